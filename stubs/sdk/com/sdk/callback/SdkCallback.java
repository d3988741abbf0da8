// STAND-IN for the carrier one-key SDK core (com.sdk.*, bundled with the one-key login vendor SDK, not served):
// only the members the app calls. It talks to no carrier network.
package com.sdk.callback;

public interface SdkCallback<T> {
    void onSuccess(int code, String msg, int status, T response, String seq);

    void onFailed(int code, int status, String msg, String seq);
}
