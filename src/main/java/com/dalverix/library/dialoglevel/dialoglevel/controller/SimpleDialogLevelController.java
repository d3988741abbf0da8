package com.dalverix.library.dialoglevel.dialoglevel.controller;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.dalverix.library.dialoglevel.dialoglevel.IHomeDialogChain;
import com.dalverix.library.dialoglevel.dialoglevel.data.DialogArrayList;
import com.dalverix.library.dialoglevel.dialoglevel.model.DialogLevelModel;

/**
 * The dialog queue of one page: dialogs show one at a time, lowest level first (equal levels in the
 * order they came); when one is dismissed the next one shows after its delay. A dialog already
 * queued or showing is not queued again. Nothing shows once the page is finishing.
 */
public class SimpleDialogLevelController {
    private final Activity mActivity;
    private final DialogArrayList mPending = new DialogArrayList();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private DialogLevelModel mShowing;

    public SimpleDialogLevelController(Activity activity) {
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public synchronized void safeShow(int level, long delayMillis, IHomeDialogChain dialog, DialogInterface.OnDismissListener listener) {
        if (dialog == null) {
            return;
        }
        if ((mShowing != null && mShowing.getDialog() == dialog) || containsDialog(dialog)) {
            return;
        }
        mPending.sortAdd(new DialogLevelModel(level, delayMillis, dialog, listener));
        if (mShowing == null) {
            showNext();
        }
    }

    private boolean containsDialog(IHomeDialogChain dialog) {
        for (DialogLevelModel model : mPending) {
            if (model.getDialog() == dialog) {
                return true;
            }
        }
        return false;
    }

    /** Dialogs still waiting (not counting the one showing). */
    public synchronized int getPendingCount() {
        return mPending.size();
    }

    private synchronized void showNext() {
        if (mActivity == null || mActivity.isFinishing()) {
            mPending.clear();
            mShowing = null;
            return;
        }
        if (mPending.isEmpty()) {
            mShowing = null;
            return;
        }
        final DialogLevelModel model = mPending.remove(0);
        mShowing = model;
        new DismissListenerBinder(model, dismissed -> {
            synchronized (SimpleDialogLevelController.this) {
                if (mShowing == dismissed) {
                    mShowing = null;
                }
            }
            showNext();
        }, model.getDismissListener()).bind();
        mHandler.postDelayed(() -> {
            if (mActivity.isFinishing()) {
                synchronized (SimpleDialogLevelController.this) {
                    mPending.clear();
                    mShowing = null;
                }
                return;
            }
            model.getDialog().show();
        }, Math.max(0, model.getDelayMillis()));
    }
}
