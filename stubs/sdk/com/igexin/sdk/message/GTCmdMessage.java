// STAND-IN for the Getui push SDK: the answer to a command (10009 set tag, 10010 bind alias).
package com.igexin.sdk.message;

public class GTCmdMessage extends GTPushMessage {
    private int action;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
