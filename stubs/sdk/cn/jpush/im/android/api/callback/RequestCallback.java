// STAND-IN for JMessage cn.jpush.im (IM server, not served): the answer of a call that returns a value.
package cn.jpush.im.android.api.callback;

public abstract class RequestCallback<T> {
    public abstract void gotResult(int responseCode, String responseMessage, T result);
}
