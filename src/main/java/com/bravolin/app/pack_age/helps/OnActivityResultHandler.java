/*
 * Base for helpers that launch screens from an Activity or a Fragment and get the result back;
 * subclasses use the protected start methods, and the host must forward its onActivityResult here.
 */
package com.bravolin.app.pack_age.helps;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * act or fragment来进行 startActivityForResult.
 */
public abstract class OnActivityResultHandler {
    protected Activity mActivity;
    protected Fragment mFragment;

    public OnActivityResultHandler(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * The host activity is read only at construction, and getActivity returns null for a fragment
     * not yet attached.
     */
    public OnActivityResultHandler(Fragment fragment) {
        this.mFragment = fragment;
        if (mFragment != null) {
            this.mActivity = fragment.getActivity();
        }
    }


    protected void startActivity(Intent intent) {
        // The fragment goes first so the result reaches the fragment's onActivityResult; with
        // neither set, the call does nothing.
        if (mFragment != null) {
            mFragment.startActivity(intent);
        } else if (mActivity != null) {
            mActivity.startActivity(intent);
        }
    }

    protected void startActivityForResult(Intent intent, int requestCode) {
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, requestCode);
        } else if (mActivity != null) {
            mActivity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 必须在act or fragment的onActivityResult内部调用.
     */
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
