/*
 * Reads and writes plain text on the system clipboard through the context held by
 * X5WebViewManager; both methods print and swallow any exception.
 */
package com.dalverix.library.x5webview.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.dalverix.library.x5webview.manager.X5WebViewManager;

public class X5ClipboardUtil {
    /**
     * Empty or null content is ignored. setText stores the trimmed text, but setPrimaryClip then
     * replaces it, so the untrimmed content is what remains.
     */
    public static void copy(String content) {
        try {
            if (!TextUtils.isEmpty(content)) {
                ClipboardManager clipboard = (ClipboardManager) X5WebViewManager.getInstance().getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(content.trim());
                ClipData clip = ClipData.newPlainText(null, content);
                clipboard.setPrimaryClip(clip);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getClipContent() {
        try {
            ClipboardManager cm = (ClipboardManager) X5WebViewManager.getInstance().getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Never returns null: a missing manager or clip, an empty clip, an item without text
            // or any exception all give an empty string. Only the first item is read.
            if (null == cm || null == cm.getPrimaryClip() || !cm.hasPrimaryClip() || cm.getPrimaryClip().getItemCount() <= 0)
                return "";
            CharSequence text = cm.getPrimaryClip().getItemAt(0).getText();
            String content = text == null ? "" : text.toString();
            if (TextUtils.isEmpty(content)) {
                return "";
            } else {
                return content;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
