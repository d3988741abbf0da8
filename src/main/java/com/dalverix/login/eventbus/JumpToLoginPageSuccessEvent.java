/*
 * Empty marker event; its type alone carries the signal.
 */
package com.dalverix.login.eventbus;

public class JumpToLoginPageSuccessEvent {

    public JumpToLoginPageSuccessEvent() {
    }
}
