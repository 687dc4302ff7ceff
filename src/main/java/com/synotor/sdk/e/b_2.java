package com.synotor.sdk.e;

/**
 * Operation status class.
 */
public enum b_2 {
    /**
     * Scanning
     */
    SCAN_PROCESS(1),
    /**
     * On found device
     */
    SCAN_SUCCESS(2),
    /**
     * Scan time out
     */
    SCAN_TIMEOUT(3),
    /**
     * Connecting
     */
    CONNECT_PROCESS(4),
    /**
     * Connect Success
     */
    CONNECT_SUCCESS(5),
    /**
     * Connect Fail
     */
    CONNECT_FAILURE(6),
    /**
     * Connect time out
     */
    CONNECT_TIMEOUT(7),
    /**
     * Connection disconnected
     */
    DISCONNECT(8);


    /**
     * Numeric code for each status, starting at 1 in declaration order; it is only stored here and
     * nothing in this enum reads it back.
     */
    private int j;

    b_2(int code) {
        this.j = code;
    }

}
