/*
 * Callback that receives the file paths once base64 conversion finishes.
 */
package com.lib.sharedialog.callback;

import java.util.List;

public interface Base64ToPathListener {
    void base64ToPathCompleted(List<String> paths);
}
