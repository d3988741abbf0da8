// STAND-IN for the Getui push SDK: the answer to a SetTag command (action 10009); code "0" is success.
package com.igexin.sdk.message;

public class SetTagCmdMessage extends GTCmdMessage {
    private final String sn;
    private final String code;

    public SetTagCmdMessage(String sn, String code) {
        this.sn = sn;
        this.code = code;
        setAction(10009);
    }

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
