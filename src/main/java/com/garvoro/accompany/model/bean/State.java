/*
 * Lists six connection states, including an UNKNOWN value.
 */
package com.garvoro.accompany.model.bean;

public enum State {
    CONNECTED,
    CONNECTING,
    DISCONNECTED,
    DISCONNECTING,
    SUSPENDED,
    UNKNOWN
}
