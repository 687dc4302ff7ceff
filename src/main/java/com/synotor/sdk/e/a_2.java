package com.synotor.sdk.e;

/**
 * Error codes class.
 */
public enum a_2 {
    // 连接超时
    TIMEOUT,
    // 连接失败
    CONNECT_ERR,
    // GATT 错误
    GATT_ERR,
    /**
     * INITIATED_ERR and OTHER_ERR carry no comment of their own; constants are referred to by
     * name, so reordering them changes only ordinal().
     */
    INITIATED_ERR,
    OTHER_ERR,
}
