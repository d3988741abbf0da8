/*
 * Gives subclass activities an immersive status bar and swipe-to-go-back, binds ButterKnife views
 * when a content View is set, and releases both in onDestroy. Its toast helpers show icon dialogs,
 * but they skip empty text and activities that are finishing or destroyed. saveBitmap caches the
 * image and asks for storage permission, and onRequestPermissionsResult calls it again once the
 * permission is granted. A title bar is built only for the TITLE type. finish() opens HomeActivity
 * when the launch intent was flagged as an ad start.
 */
package com.bravolin.app.pack_age.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.constant.Constant;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.manager.SDGlideManager;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.utils.SDFileUtil;
import com.bravolin.app.pack_age.utils.SDToast;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.StatusBarUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.SDTitleSimple;
import com.bravolin.app.pack_age.views.dialog.SDDialogConfirm;
import com.bravolin.app.pack_age.views.dialog.SDDialogCustom;
import com.bravolin.app.pack_age.widget.dialog.ABMToastDialog;
import com.bravolin.app.pack_age.widget.dialog.ToastDialogFactory;
import com.dalverix.library.framework.constants.PermissionConstants;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.sunday.eventbus.SDBaseEvent;

import java.io.File;

public abstract class BaseActivity extends SDBaseActivity implements SDTitleSimple.SDTitleSimpleListener
{

    //广告跳转标识
    private boolean mIsStartByAdvs = false;

    //广告跳转参数
    public static final String EXTRA_IS_ADVS = "extra_is_advs";

    /**
     * Set by setContentView(View) and released in onDestroy; it stays null if content is never set
     * through that overload.
     */
    private Unbinder mBind;//黄油刀

    //标题类型
    private Constant.TitleType mTitleType = Constant.TitleType.TITLE_NONE;

    //页面标题框
    protected SDTitleSimple mTitle;

    //网络类型
    private Constant.NetWork mNetWorkType = Constant.NetWork.NETWORK_NONE;

    //加载框
    protected RelativeLayout loadLayout;

    //进度条
    protected ProgressBar progressBar;

    //底部菜单TEXT
    protected TextView footerTextView;

    //加载框文字提示
    protected TextView text;

    protected TextView allLayout;

    //缓存图片
    private Bitmap mBitmap = null;

    /**
     * Request code for the storage permission that saveBitmap asks for and
     * onRequestPermissionsResult matches; both sides must use this same value for the retry to
     * happen.
     */
    public static final int SAVE_PHOTO_STORAGE = 1000;


    public Constant.TitleType getmTitleType()
    {
        return mTitleType;
    }

    public SDTitleSimple getmTitle()
    {
        return mTitle;
    }

    /**
     * The value is read only when onCreateTitleView is called, so setting it afterwards does not
     * rebuild or remove an existing title view.
     */
    public void setmTitleType(Constant.TitleType mTitleType)
    {
        this.mTitleType = mTitleType;
    }

    public BaseActivity()
    {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initSwipeBackFinish();

    }

    /**
     * Subclasses may override this to change or skip the setup. SwipeBackHelper.onCreate has to
     * come before getCurrentPage, and onPostCreate and onDestroy below forward the rest of the
     * helper's lifecycle.
     */
    protected void initSwipeBackFinish()
    {
        StatusBarUtil.immersiveStatusBar(this, 0f);
        StatusBarUtil.setStatusBarDarkMode(this, true);
        SwipeBackHelper.onCreate(this);
        SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(true)        //设置是否可滑动退出页面
                .setSwipeSensitivity(0.5f)       //设置对滑动退出事件的敏感度，0.0f ～ 1.0f 之间，越小越敏感
                .setSwipeRelateEnable(true)      //是否与下一级 Activity 联动
                .setSwipeRelateOffset(300);
    }

    public void showPromptToast(String msg)
    {
        // A dialog shown from a finishing or destroyed activity has no usable window, so each
        // toast helper returns early in that state, and also when StringUtils.isEmpty reports no
        // text.
        if (isDeAttach()) return;
        if (StringUtils.isEmpty(msg))
        {
            return;
        }
        ABMToastDialog mDialog = ToastDialogFactory.createDialog(this, R.drawable.prompt_icon, msg);
        SDToast.showDialogToast(mDialog);

    }

    public void showErrToast(String msg)
    {
        if (isDeAttach()) return;
        if (StringUtils.isEmpty(msg))
        {
            return;
        }
        ABMToastDialog mDialog = ToastDialogFactory.createDialog(this, R.drawable.failure_icon, msg);
        SDToast.showDialogToast(mDialog);

    }

    public void showSuccessToast(String msg)
    {
        if (isDeAttach()) return;
        if (StringUtils.isEmpty(msg))
        {
            return;
        }
        ABMToastDialog mDialog = ToastDialogFactory.createDialog(this, R.drawable.success_icon, msg);
        SDToast.showDialogToast(mDialog);

    }

    /**
     * Stores bitmap in mBitmap before the permission check so that onRequestPermissionsResult can
     * call this again with the same image after access is granted. Without permission it only
     * starts the request and returns; with it, SDFileUtil writes the file and a success toast
     * follows if the file exists.
     */
    public void saveBitmap(Bitmap bitmap)
    {
        mBitmap = bitmap;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(this,
                    PermissionConstants.P_EXTERNAL_STORAGE,
                    SAVE_PHOTO_STORAGE);
            return;
        }
        File imageFile = SDFileUtil.saveBitmapFile(bitmap);
        if (imageFile.exists())
        {
            showSuccessToast("保存成功");
        }
    }

    @Override
    public void baseInit()
    {
        // Both helpers get the application context rather than this activity, so the singletons do
        // not keep a finished page alive.
        SDGlideManager.getInstance(getApplicationContext());
        OkHttpHelper.getInstance(getApplicationContext());
    }

    /**
     * 显示吐丝
     *
     * @param toast
     */
    public void showListenerErrToast(String toast,DialogInterface.OnCancelListener onCancelListener)
    {
        if (isDeAttach()) return;
        if (StringUtils.isEmpty(toast))
        {
            return;
        }
        ABMToastDialog dialog = ToastDialogFactory.createDialog(this, R.drawable.failure_icon, toast);
        // The caller's cancel listener is attached before showing, so it can react when the toast
        // dialog is cancelled; showListenerSuccessToast does the same with the success icon.
        dialog.setOnCancelListener(onCancelListener);
        SDToast.showDialogToast(dialog);
    }
    /**
     * 显示吐丝
     *
     * @param toast
     */
    public void showListenerSuccessToast(String toast,DialogInterface.OnCancelListener onCancelListener)
    {
        if (isDeAttach()) return;
        if (StringUtils.isEmpty(toast))
        {
            return;
        }
        ABMToastDialog dialog = ToastDialogFactory.createDialog(this, R.drawable.success_icon, toast);
        dialog.setOnCancelListener(onCancelListener);
        SDToast.showDialogToast(dialog);
    }

    public boolean isDeAttach()
    {
        // isDestroyed() exists only from API 17 (JELLY_BEAN_MR1), so older devices fall back to
        // isFinishing() alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            return isFinishing() || isDestroyed();
        } else
        {
            return isFinishing();
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        SwipeBackHelper.onPostCreate(this);
    }

    @Override
    protected void baseGetIntentData()
    {
        // Defaults to false when the extra is absent, so ordinary launches close without opening
        // HomeActivity.
        mIsStartByAdvs = getIntent().getBooleanExtra(EXTRA_IS_ADVS, false);
    }

    @Override
    protected View onCreateTitleView()
    {
        View view = null;
        switch (getmTitleType())
        {
            case TITLE:
                // Inflates without a parent. mTitle stays null if the layout lacks the title id,
                // so getmTitle can return null.
                view = SDViewUtil.inflate(R.layout.abm_title_simple_sd, null, false);
                mTitle = (SDTitleSimple) view.findViewById(R.id.title);
                if (mTitle != null)
                {
                    mTitle.setLeftImageLeft(R.drawable.ic_back);
                    mTitle.setmListener(this);
                }
                break;
            default:
                break;
        }
        return view;
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        // Binding runs after super.setContentView so ButterKnife can find the newly attached child
        // views; only this View overload is overridden here.
        mBind = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        SwipeBackHelper.onDestroy(this);
        // Unbinder.EMPTY is ButterKnife's no-op result for classes without bindings, so it is
        // skipped. Nulling mBind afterwards keeps a later call from unbinding twice, which would
        // throw.
        if (mBind != null && mBind != Unbinder.EMPTY)
        {
            mBind.unbind();
        }
        mBind = null;
    }

    @Override
    protected void onPause()
    {
        super.onPause();

    }

    @Override
    protected void onResume()
    {
        super.onResume();

    }

    @Override
    public void finish()
    {
        // For an ad launch, a new-task HomeActivity is started before this page closes. The flag
        // is cleared first, so repeated finish calls start it only once.
        if (mIsStartByAdvs)
        {
            mIsStartByAdvs = false;
            Intent intent = new Intent(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        super.finish();
    }

    @Override
    public void onEventMainThread(SDBaseEvent event)
    {
        EnumEventTag tag = EnumEventTag.valueOf(event.getTagInt());
        switch (tag)
        {
            case EXIT_APP:
                // Removes the dateIn and dateOut entries from the private preferences file named
                // date before this page finishes; other event tags take no action.
                SharedPreferences preferences = getSharedPreferences("date", Context.MODE_PRIVATE);
                if (preferences!=null)
                {
                    preferences.edit().remove("dateIn").apply();
                    preferences.edit().remove("dateOut").apply();
                }
                finish();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCLickLeft_SDTitleSimple(RelativeLayout v)
    {
        // The title's back arrow goes through finish(), so the ad-launch check applies here too.
        finish();
    }

    @Override
    public void onCLickMiddle_SDTitleSimple(TextView v)
    {
    }

    @Override
    public void onCLickRight_SDTitleSimple(View v, int type)
    {
    }

    /**
     * Pass the root of an inflated layout; every view under it except EditText fields then hides
     * the keyboard when touched.
     */
    public void hideKeyboradOnTouchOutside(Activity activity, View view)
    {
        initUI(view, activity);
    }

    /**
     * 初始化界面控件
     *
     * @param view
     * @param activity
     */
    private void initUI(View view, final Activity activity)
    {
        // EditText views are skipped so that tapping an input does not close its own keyboard.
        // setOnTouchListener replaces any touch listener a view already had.
        if (!(view instanceof EditText))
        {
            view.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    hideSoftKeyboard(activity);
                    // Returning false leaves the touch unconsumed, so clicks and scrolling on the
                    // view still work.
                    return false;
                }
            });
        }

        // For a root holding a LinearLayout with a Button and an EditText, the root, the
        // LinearLayout and the Button get the listener; the EditText does not.
        if (view instanceof ViewGroup)
        {
            int count = ((ViewGroup) view).getChildCount();
            for (int i = 0; i < count; i++)
            {
                View innerView = ((ViewGroup) view).getChildAt(i);
                initUI(innerView, activity);
            }
        }
    }

    /**
     * 隐藏软键盘
     *
     * @param activity
     */
    public void hideSoftKeyboard(Activity activity)
    {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // Hiding needs the focused view's window token; with no focused view or no input service,
        // nothing happens.
        if (view != null && inputMethodManager != null)
        {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 点击屏幕空白区域隐藏软件盘
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // The activity receives only touches that no view consumed, such as taps on empty space,
        // so those close the keyboard before normal handling.
        hideSoftKeyboard(this);
        return super.onTouchEvent(event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length < 1)
        {
            return;
        }
        // SAVE_PHOTO_STORAGE is the request code saveBitmap uses, so this branch only answers that
        // request.
        if (requestCode == SAVE_PHOTO_STORAGE)
        {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                // Granted: retries saveBitmap with the cached image, which now passes the
                // permission check and writes the file. With nothing cached there is nothing to
                // save.
                if (mBitmap == null)
                {
                    return;
                }
                saveBitmap(mBitmap);
            } else
            {
                // If the system would still show a rationale, the user can be asked again later,
                // so nothing more happens. Otherwise a confirm dialog offers to open this app's
                // settings page.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                {
                    return;
                }
                SDDialogConfirm dialogConfirm = new SDDialogConfirm();
                dialogConfirm.setTextContent("您已禁止该应用使用存储权限，需要开启？\n您可到\"单创应用信息\">\"权限\"中配置权限");
                dialogConfirm.setTextTitle("权限提示");
                dialogConfirm.setTextConfirm("配置权限");
                dialogConfirm.setmListener(new SDDialogCustom.SDDialogCustomListener()
                {
                    @Override
                    public void onClickConfirm(View v, SDDialogCustom dialog)
                    {
                        // ACTION_APPLICATION_DETAILS_SETTINGS needs a package: URI that names the
                        // application, so this app's details screen opens.
                        Uri uri = Uri.parse("package:" + ZXApplication.getInstance().getPackageName());
                        Intent permission = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                        startActivity(permission);
                    }

                    @Override
                    public void onClickCancel(View v, SDDialogCustom dialog)
                    {

                    }

                    @Override
                    public void onDismiss(SDDialogCustom dialog)
                    {

                    }
                }).show();

            }
        }
    }
}
