/*
 * Copies text to the clipboard through CommonUtil, then shows a toast. Nothing happens without a
 * context or when EmptyUtil judges the text empty.
 */
package com.dalverix.library.framework.utils;

import android.content.Context;

import com.dalverix.library.framework.toast.DCToastUtils;

public final class CopyTextUtil {

    private CopyTextUtil() {
    }

    public static void copy(String text, Context context) {
        if (context == null || EmptyUtil.isEmpty(text)) {
            return;
        }
        CommonUtil.copyTxt(text, context);
        DCToastUtils.show("复制成功");
    }
}
