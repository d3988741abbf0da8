/*
 * Base activity for the app's screens. It wraps the context for the chosen language, injects
 * routed fields with ARouter and sets an immersive, dark-mode status bar. It binds ButterKnife
 * views whenever a View is set as content and unbinds them on destroy. Toast helpers ignore empty
 * messages and do nothing once isDeAttach reports the activity finishing or destroyed. A simple
 * title bar, whose left button finishes the activity, is built only for the TITLE type. EXIT_APP
 * and LOGOUT bus events are handled, and touches outside edit fields hide the soft keyboard.
 */
package com.bravolin.app.pack_age.activitys.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.manager.SDGlideManager;
import com.bravolin.app.pack_age.utils.SDFileUtil;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.SDTitleSimple;
import com.dalverix.base.activity.SDBaseActivity;
import com.dalverix.base.constant.EnumEventTag;
import com.dalverix.library.framework.utils.MultilingualUtils;
import com.dalverix.library.framework.utils.PermissionCompatUtils;
import com.dalverix.library.framework.utils.StatusBarUtil;
import com.dalverix.library.mq.utils.CommonMsgUtils;
import com.dalverix.library.permission.listener.PermissionListener;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sunday.eventbus.SDBaseEvent;
import com.elbevik.widget.toast.VTNToast;

/**
 * activity基类
 */
public abstract class BaseActivity extends SDBaseActivity implements SDTitleSimple.SDTitleSimpleListener {

    public static final int SAVE_PHOTO_STORAGE = 1000;

    /**
     * Defaults to TITLE_NONE, so no title bar is built unless setTitleType(TITLE) has run by the
     * time onCreateTitleView reads this field.
     */
    private Constant.TitleType mTitleType = Constant.TitleType.TITLE_NONE;

    protected TextView text;

    public Constant.TitleType getmTitleType() {
        return mTitleType;
    }

    public SDTitleSimple getmTitle() {
        return mTitle;
    }

    /**
     * Assigned only by onCreateTitleView for the TITLE type and otherwise stays null, so callers
     * of getmTitle must handle null.
     */
    protected SDTitleSimple mTitle;

    public void setTitleType(Constant.TitleType mTitleType) {
        this.mTitleType = mTitleType;
    }

    @Override
    protected void baseGetIntentData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills fields annotated for ARouter injection from the launching intent's extras, after
        // the base class has completed its own creation.
        ARouter.getInstance().inject(this);
        // initSwipeBackFinish only styles the status bar here, making it immersive and switching
        // it to dark mode; subclasses may override it.
        initSwipeBackFinish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the incoming context before the base class attaches it lets resources resolve
        // in the language selected through MultilingualUtils.
        super.attachBaseContext(MultilingualUtils.getAttachBaseContext(newBase));
    }

    protected void initSwipeBackFinish() {
        StatusBarUtil.immersiveStatusBar(this, 0);
        StatusBarUtil.setStatusBarDarkMode(this, true);
    }

    public void showPromptToast(String msg) {


        // Returning early avoids showing a toast for a screen that is going away; null or empty
        // text is also skipped by the StringUtils check below.
        if (isDeAttach()) {
            return;
        }

        if (!StringUtils.isEmpty(msg)) {
            VTNToast.showWarnToast(msg, false);
        }
    }

    public void showErrToast(String msg) {

        if (isDeAttach()) {
            return;
        }

        if (!StringUtils.isEmpty(msg)) {
            VTNToast.showWarnToast(msg, false);
        }
    }

    public void showSuccessToast(String msg) {


        // Same guards as the warning toasts; only the toast style differs.
        if (isDeAttach()) {
            return;
        }

        if (!StringUtils.isEmpty(msg)) {
            VTNToast.showSuccessToast(msg, false);
        }
    }

    private Bitmap mBitmap = null;

    /**
     * The permission check is asynchronous: the file is written and the success toast shown only
     * in the granted callback, and a denial does nothing.
     */
    public void saveBitmap(final Bitmap bitmap) {
        this.mBitmap = bitmap;
        PermissionCompatUtils.hasWriteGalleryPermission(this, new PermissionListener() {
            @Override
            public void granted() {
                SDFileUtil.saveBitmapFile(bitmap);
                showSuccessToast("保存成功");
            }

            @Override
            public void denied() {

            }
        });
    }

    @Override
    public void baseInit() {
        // Passing the application context keeps the Glide manager from holding a reference to this
        // activity.
        SDGlideManager.getInstance(getApplicationContext());
    }

    public void showListenerErrToast(String str) {
        if (isDeAttach()) {
            return;
        }

        if (!StringUtils.isEmpty(str)) {
            VTNToast.showWarnToast(str, false);

        }
    }

    public void showListenerSuccessToast(String str) {

        if (isDeAttach()) {
            return;
        }

        if (!StringUtils.isEmpty(str)) {
            VTNToast.showSuccessToast(str, false);
        }
    }

    public boolean isDeAttach() {
        boolean activityDeAttached = false;
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices rely on
        // isFinishing alone; for example, on API 16 a destroyed activity that is not finishing
        // reports false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            activityDeAttached = isFinishing() || isDestroyed();
        } else {
            activityDeAttached = isFinishing();
        }

        return activityDeAttached;

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected View onCreateTitleView() {
        // Only TITLE inflates a view; every other type breaks out and null is returned, meaning no
        // title bar.
        switch (getmTitleType()) {
            case TITLE:
                View view = SDViewUtil.inflate(R.layout.abm_title_simple_sd, null, false);
                mTitle = view.findViewById(R.id.title);
                // The inflated view is returned even if it has no child with id title, in which
                // case mTitle stays null and no back icon or listener is set.
                if (mTitle != null) {
                    mTitle.setLeftImageLeft(R.drawable.ic_back);
                    mTitle.setmListener(this);
                }
                return view;

            default:
                break;
        }
        return null;
    }

    private Unbinder mBind;

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Binding after super.setContentView means the view hierarchy exists when ButterKnife
        // looks up the annotated views.
        mBind = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinder.EMPTY is the shared placeholder returned when nothing was bound, so it is
        // skipped; nulling the field afterwards prevents a second unbind.
        if (mBind != null && mBind != Unbinder.EMPTY)
            mBind.unbind();
        mBind = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onEventMainThread(SDBaseEvent event) {
        // The integer tag is mapped to an enum constant; only EXIT_APP and LOGOUT have handling
        // here.
        EnumEventTag enumEventTag = EnumEventTag.valueOf(event.getTagInt());
        switch (enumEventTag) {
            case EXIT_APP:
                // On exit, the dateIn and dateOut entries are removed from the private "date"
                // preferences before the activity finishes.
                SharedPreferences sp = this.getSharedPreferences("date", Context.MODE_PRIVATE);
                if (sp != null) {
                    sp.edit().remove("dateIn").apply();
                    sp.edit().remove("dateOut").apply();
                }
                finish();
                break;
            case LOGOUT:
                CommonMsgUtils.sendLogoutToMQ();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCLickLeft_SDTitleSimple(RelativeLayout view) {
        // The left button carries the back arrow set in onCreateTitleView, so tapping it closes
        // this activity.
        finish();
    }

    @Override
    public void onCLickMiddle_SDTitleSimple(TextView view) {
    }

    @Override
    public void onCLickRight_SDTitleSimple(View view, int index) {
    }

    /**
     * 点击屏幕空白处关闭键盘
     */
    public void hideKeyboradOnTouchOutside(final Activity activity, View view) {

        // initUI walks the whole tree under view, attaching the keyboard-hiding listener view by
        // view.
        initUI(view, activity);


    }

    private void initUI(View view, final Activity activity) {
        // EditText views are skipped so touching a field keeps its keyboard; setOnTouchListener
        // replaces any touch listener the view already had.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard(activity);
                    // Returning false leaves the touch unconsumed, so clicks and scrolling on the
                    // view still work normally.
                    return false;
                }
            });
        }
        //如果是容器，继续查找
        if (view instanceof ViewGroup) {
            // Recursion covers nested layouts at any depth, since each child container repeats the
            // same check and loop.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                initUI(innerView, activity);
            }
        }
    }

    // 输入法关闭
    public void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (view != null && (inputMethodManager != null)) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //点击空白隐藏键盘
        hideSoftKeyboard(this);
        // Activity.onTouchEvent is reached only for touches that no view consumed, which is how
        // taps on blank areas hide the keyboard.
        return super.onTouchEvent(event);
    }

}
