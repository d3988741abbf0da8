/*
 * Process-wide registry that routes each dialog request to a per-Activity
 * SimpleDialogLevelController, creating one the first time an Activity asks. Each safeShow call
 * first prunes entries whose Activity is gone or finishing. It then finds the entry by reference,
 * registers a new one if needed and hands it the level, delay, dialog and dismiss listener.
 */
package com.dalverix.library.dialoglevel.dialoglevel.controller;

import android.app.Activity;
import android.content.DialogInterface;

import com.dalverix.library.dialoglevel.dialoglevel.IHomeDialogChain;

import java.util.ArrayList;
import java.util.List;

public class DialogLevelController {

    private static DialogLevelController instance;

    private List<SimpleDialogLevelController> levelManagers = new ArrayList<SimpleDialogLevelController>();

    /**
     * @return 单例对象
     */
    public static DialogLevelController getInstance() {
        // The unsynchronized check skips locking once the instance exists; the second check inside
        // the lock keeps two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (DialogLevelController.class) {
                if (instance == null) {
                    instance = new DialogLevelController();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the live list, so changes made by callers alter the registry itself.
     */
    public List<SimpleDialogLevelController> getLevelList() {
        return levelManagers;
    }

    /**
     * 注意mActivity 参数
     * 这边把dialog和activity绑定，每个activity对应一个层级对象
     * @param mLevel    层级
     * @param mDelayMillis  将对应的dialog执行postdelay
     * @param iHomeDialog   对应的dialog对象
     * @param mActivity     对应dialog所在的activity
     * @param mOnDismissListener    dialog消失时的回调接口
     */
    public void safeShow(int mLevel, long mDelayMillis, IHomeDialogChain iHomeDialog, Activity mActivity, DialogInterface.OnDismissListener mOnDismissListener) {
        //先剔除已失效的Activity对应的层级对象
        check();
        SimpleDialogLevelController simpleDialogLevelController = null;
        //如果当前，注册过的Activity一个都没有的话
        if (levelManagers.size() == 0) {
            //创建一个简单的层级对象，这个对象将维护这个Activity和对应的弹窗
            simpleDialogLevelController = new SimpleDialogLevelController(mActivity);
            //并且为这个对象执行核心方法，
            simpleDialogLevelController.safeShow(mLevel, mDelayMillis, iHomeDialog, mOnDismissListener);
            //并且注册这个层级对象
            levelManagers.add(simpleDialogLevelController);
            return;
        }
        //如果存在注册过的Activity
        else {
            //判断当前的Activity是否在之前已经注册过，然后拿到注册过的层级对象
            for (int i = 0; i < levelManagers.size(); i++) {
                SimpleDialogLevelController item = levelManagers.get(i);
                // Entries are matched by reference, so a new instance of the same Activity class
                // gets its own entry.
                if (item.getActivity() == mActivity) {
                    simpleDialogLevelController = item;
                    break;
                }
            }
            //如果当前的Activity之前不存在。创建当前的层级对象，并且注册
            if (null == simpleDialogLevelController) {
                simpleDialogLevelController = new SimpleDialogLevelController(mActivity);
                levelManagers.add(simpleDialogLevelController);
            }
            simpleDialogLevelController.safeShow(mLevel, mDelayMillis, iHomeDialog, mOnDismissListener);
        }
    }

    /**
     * 把注册的不活跃的Activity剔除
     */
    private void check() {
        // The index advances only when nothing is removed, because removal shifts later items
        // down; for [finishing A, finishing B, live C], i stays 0 while A and B are removed, then
        // C is kept and i becomes 1.
        for (int i = 0; i <= levelManagers.size() - 1; ) {
            SimpleDialogLevelController item = levelManagers.get(i);
            if (item.getActivity() == null || item.getActivity().isFinishing()) {
                levelManagers.remove(i);
            } else {
                i++;
            }
        }
    }
}
