/*
 * One shared instance writes plain text to the system clipboard and reads the first item back. It
 * reaches the clipboard through the application object, so it works with no activity open.
 */
package com.bravolin.app.pack_age.tcommand;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.bravolin.app.pack_age.app.ZXApplication;

/**
 * Puts text on the system clipboard (and reads it back), under the label given.
 */
public class ClipboardHelper {

    private static ClipboardHelper sInstance;

    /**
     * Created lazily under the class lock, so concurrent first calls still share one instance.
     */
    public static synchronized ClipboardHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ClipboardHelper();
        }
        return sInstance;
    }

    private ClipboardManager manager() {
        return (ClipboardManager) ZXApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public void copyText(String label, String text) {
        ClipboardManager manager = manager();
        if (manager != null) {
            // A null text is stored as an empty clip rather than skipped, so it still replaces
            // whatever was copied before.
            manager.setPrimaryClip(ClipData.newPlainText(label, text == null ? "" : text));
        }
    }

    public String getText() {
        ClipboardManager manager = manager();
        // Returns "" when there is no clipboard service, no clip, or a clip with no items.
        if (manager == null || !manager.hasPrimaryClip() || manager.getPrimaryClip().getItemCount() == 0) {
            return "";
        }
        CharSequence text = manager.getPrimaryClip().getItemAt(0).getText();
        // An item that holds only a URI or intent has no text, which also gives "".
        return text == null ? "" : text.toString();
    }
}
