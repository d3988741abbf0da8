/*
 * Receives the file path where a poster was saved.
 */
package com.lib.sharedialog.callback;

public interface SavePosterCallBack {
    void onSuccess(String filePath);
}
