// Stand-in for Tapjoy's TJError: why a placement request failed, in its public field message.
package com.tapjoy;

public class TJError {
    public final String message;

    public TJError(String message) {
        this.message = message;
    }
}
