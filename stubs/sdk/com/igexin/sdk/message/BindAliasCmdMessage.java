// STAND-IN for the Getui push SDK: the answer to a BindAlias command (action 10010); code "0" is success.
package com.igexin.sdk.message;

public class BindAliasCmdMessage extends GTCmdMessage {
    private final String sn;
    private final String code;

    public BindAliasCmdMessage(String sn, String code) {
        this.sn = sn;
        this.code = code;
        setAction(10010);
    }

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
