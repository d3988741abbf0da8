package com.dalverix.library.dialoglevel.dialoglevel;

import android.app.Activity;
import android.content.DialogInterface;

import com.dalverix.library.dialoglevel.dialoglevel.controller.DialogLevelController;

/**
 * 弹窗的显示管理，其他模块只要调用此方法即可[根据层级显示弹窗]
 */
public class DialogManager {

    //弹窗层级的调度器。弹窗显示的调度中心
    private static DialogLevelController mDialogLevelController = DialogLevelController.getInstance();

    /**
     * @param mLevel 层级
     * @param mDelayMillis  多少时间后再显示dialog
     * @param iHomeDialog  dialog具体实现
     * @param mActivity  dialog所在的活动
     * @param mOnDismissListener dialog消失时的回调
     */
    public static void showDelay(int mLevel, long mDelayMillis, IHomeDialogChain iHomeDialog, Activity mActivity, DialogInterface.OnDismissListener mOnDismissListener) {
        // All calls go through one shared controller, which keeps a separate level object per
        // Activity.
        mDialogLevelController.safeShow(mLevel,mDelayMillis,iHomeDialog,mActivity, mOnDismissListener);
    }

    /**
     * 不延迟、不设置dismiss回调地显示dialog
     * @param mLevel    层级
     * @param iHomeDialog dialog具体实现
     * @param mActivity dialog所在的活动
     */
    public static void showDelay(int mLevel, IHomeDialogChain iHomeDialog, Activity mActivity) {
        // Zero delay and a null listener. Pass the Activity that really hosts the dialog, because
        // dialogs are grouped by that Activity instance.
        showDelay(mLevel,0L,iHomeDialog,mActivity,null);
    }
}
