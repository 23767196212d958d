/*
 * Event payload with one public int, LoginState, and no constructor, so it starts at 0.
 */
package com.garvoro.accompany.model.eventbus;

public class LoginMessage {
    public int LoginState;
}
