// STAND-IN for JMessage cn.jpush.im (IM server, not served): the answer of a call, code 0 is success.
package cn.jpush.im.api;

public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}
