/*
 * A checked exception whose message is the detail text passed to its constructor.
 */
package com.privilin.client.aiba.util;

public class ClientException extends Exception {
    public ClientException(String detailMsg) {
        super(detailMsg);
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }
}
