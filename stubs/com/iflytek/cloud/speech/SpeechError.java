/* Stand-in for the iFlytek speech SDK (not served by any registry): a failed speech request. */
package com.iflytek.cloud.speech;

public class SpeechError extends Exception {
}
