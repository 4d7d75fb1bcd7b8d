package com.vallaria.taptop.common.net.crypto;

/**
 * The request protocol's keys (AES-256, 32 characters each): the secret key wraps each request's body key for the
 * Signature header, the ticket key seals it for the server in Signature-Ticket. Keys of this build, shared with the
 * server stand-in in stubs/server.
 */
public final class CryptoKeys {

    private static final String SECRET_KEY = "TapTopStandInSecretKey-012345678";
    private static final String TICKET_KEY = "TapTopStandInTicketKey-987654321";

    private CryptoKeys() {
    }

    public static String getSecretKey() {
        return SECRET_KEY;
    }

    public static String getTicketKey() {
        return TICKET_KEY;
    }
}
