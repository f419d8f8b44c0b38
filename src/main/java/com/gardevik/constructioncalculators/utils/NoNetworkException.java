/*
 * A SocketException carrying the fixed message "No network!", for code that must report missing
 * connectivity.
 */
package com.gardevik.constructioncalculators.utils;

import java.net.SocketException;

public class NoNetworkException extends SocketException {

    private static final long serialVersionUID = 2444341614218317310L;

    public NoNetworkException() {
        super("No network!");
    }

}
