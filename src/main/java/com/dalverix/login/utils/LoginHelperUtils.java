/*
 * Only when UIStackHelper reports ShanYanOneKeyActivity on the stack, this calls backTo for that
 * class and then pop for it, in that order.
 */
package com.dalverix.login.utils;

import com.dalverix.library.framework.helper.UIStackHelper;
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;

public class LoginHelperUtils {

    /**
     * 根据APP当前的浏览状态，尝试关闭闪验SDK的弹层
     */
    public static void attemptPopShanYanPage() {
        //只有栈中存在ShanYanOneKeyActivity的情况下，才执行回退操作
        if (UIStackHelper.getInstance().containClass(ShanYanOneKeyActivity.class)) {
            UIStackHelper.getInstance().backTo(ShanYanOneKeyActivity.class);
            UIStackHelper.getInstance().pop(ShanYanOneKeyActivity.class);
        }
    }
}
