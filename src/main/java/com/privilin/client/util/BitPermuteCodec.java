/*
 * Reorders the eight bits of each byte by a fixed table and restores them with its inverse table.
 * It works either on a string whose chars each carry one byte (scramble/unscramble) or on a
 * comma-separated list of signed decimal bytes (toByteCsv/fromByteCsv).
 */
package com.privilin.client.util;

import java.io.UnsupportedEncodingException;

/*   Codec to bit permute byte arrays
 */

public class BitPermuteCodec
{
	/* this is the order in which the bits are read for permutation */
	public static int forwardOrder[] = { 7, 2, 5, 4, 0, 1, 3, 6 };

	/* this is the reverse order (inverse) */
	public static int reverseOrder[] = { 4, 5, 1, 6, 3, 2, 7, 0 };

    /**
     * Output bit i is input bit reverseOrder[i]. Since forwardOrder[reverseOrder[i]] equals i for
     * every i, this undoes permuteByte; e.g. 0x10 (bit 4) maps back to 0x01.
     */
    public static byte unpermuteByte (byte bIn) {

        byte bOut = 0x00;

        for ( int i=0; i < 8; i++ ) {
            byte mask = (byte)( 0x01 << reverseOrder[i] );
            if ( (bIn & mask) != 0 ) {
                bOut |=  0x01 << i;
            }
        }

        return bOut;

    }

    /**
     * Output bit i is input bit forwardOrder[i]; e.g. 0x41 has bits 0 and 6, which move to bits 4
     * and 7, giving 0x90.
     */
    public static byte permuteByte (byte bIn) {

        byte bOut = 0x00;

        for ( int i=0; i < 8; i++ ) {
            byte mask = (byte)( 0x01 << forwardOrder[i] );
            if ( (bIn & mask) != 0 ) {
                bOut |=  0x01 << i;
            }
        }

        return bOut;

    }

    /** Summary: convert from string to byte, perform permutation, then convert to a string of chars
     */
    public static String scramble (String strIn) throws UnsupportedEncodingException
    {
        // Whitespace-only input also yields an empty string.
        if (strIn.trim ().equals (""))
        {
            return ("");
        }
        
    	byte[] bytes = strIn.getBytes("UTF-8");
    	
        String buf = new String (bytes, "UTF-8");

        bytes = buf.getBytes ("UTF-8");

        byte[] outBuf = new byte[bytes.length];

        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < outBuf.length; i++)
        {
        	outBuf[i] = permuteByte (bytes[i]);
            builder.append ((char)(outBuf[i]));
        }

        return (builder.toString());

    }

    /** Summary: permute byte array to restore from 'scramble'
     */
    public static String unscramble (String strIn) throws UnsupportedEncodingException {

        if (strIn.trim ().equals (""))
        {
            return ("");
        }
        
        // One byte per char, so the input must come from scramble; the restored bytes are then
        // decoded as UTF-8.
        byte[] outBuf = new byte[strIn.length ()];

        for (int i = 0; i < outBuf.length; i++)
        {
            
            Byte tByte = (byte)(strIn.charAt (i));
            outBuf[i] = unpermuteByte (tByte.byteValue ());
        }

        String tmp = new String(outBuf, "UTF-8");

        return (tmp);

    }

    public static String toByteCsv (String strIn) throws UnsupportedEncodingException {
    	
    	byte[] bytes = strIn.getBytes("UTF-8");
    	
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < bytes.length; i++)
        {
        	byte permuted = permuteByte (bytes[i]);
        	
            // Appends the signed decimal value and a trailing comma, so "A" becomes "-112,".
            builder.append (permuted);
            builder.append (",");
        }

        return new String (builder.toString ().getBytes ());

    }
   
    /** Summary: restore comma separated byte list to string
    */
   public static String fromByteCsv (String strIn) throws UnsupportedEncodingException {
       
       if ((strIn == null) || strIn.equals (""))
       {
           return "";
       }
       
       // split drops the empty field left by toByteCsv's final comma; the pattern also allows
       // spaces after each comma.
       String[] strBytes = strIn.split (",\\s*");
       byte[] outBuf = new byte[strBytes.length];

       for (int i = 0; i < strBytes.length; i++)
       {
           // Each value must lie in -128..127, or Byte.valueOf throws NumberFormatException.
           byte b = Byte.valueOf (strBytes[i]).byteValue ();
           outBuf[i] = unpermuteByte (b);
       }
       
       String tmp = new String (outBuf, "UTF-8");

       return tmp;

   }

}
