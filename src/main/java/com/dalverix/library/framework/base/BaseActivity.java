/*
 * Base activity that, in onCreate, styles the system bars white, inflates the layout from
 * getLayoutId, creates the presenter, fragment manager, disposable container and router-supplied
 * widget provider, and then calls initView and initData. Loading and toast requests go first to
 * the widget provider and fall back to a local LoadingDialog or DCToastUtils when there is no
 * provider or it returns false. onDestroy tears down the presenter, the subscriptions and any
 * EventBus registration, after which bindDisposable disposes whatever it is given. Back presses
 * pop fragments, finish, or need a second press within 2000 ms when UIStackHelper reports
 * isSingle.
 */
package com.dalverix.library.framework.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalverix.library.framework.R;
import com.dalverix.library.framework.base.delegate.IActivity;
import com.dalverix.library.framework.base.performance.BasePerformanceActivity;
import com.dalverix.library.framework.helper.UIStackHelper;
import com.dalverix.library.framework.loading.LoadingDialog;
import com.dalverix.library.framework.router.IWidgetProvider;
import com.dalverix.library.framework.toast.DCToastUtils;
import com.dalverix.library.framework.utils.MultilingualUtils;
import com.dalverix.library.framework.utils.StatusBarUtil;
import com.dalverix.library.framework.widgets.BackFromAppView;
import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * T is the presenter type returned by initPresenter and exposed through getPresenter.
 */
public abstract class BaseActivity<T extends IPresenter> extends BasePerformanceActivity implements IActivity<T> {
    /**
     * 来源app的key
     */
    public static final String EXTRA_KEY_SOURCE_APP = "_source_app";
    /**
     * Set in onCreate after setContentView and nulled in onDestroy, so code that can run after
     * destruction must null-check it.
     */
    protected T mPresenter;
    //页面销毁时取消的订阅
    private CompositeDisposable mCompositeDisposable;
    //loading
    private LoadingDialog mLoadingDialog;
    //fragment管理类
    private FragmentManager mFragmentManager;
    //退出应用的计时器
    private long exitTime = 0;

    /**
     * Looked up through ARouter; each loading and toast method null-checks it and then uses the
     * local fallback.
     */
    private IWidgetProvider mWidgetProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTheme();
        // getLayoutId receives savedInstanceState; a zero or negative id throws InflateException,
        // so every subclass must return a real layout resource.
        int layoutId = getLayoutId(savedInstanceState);
        if (layoutId <= 0) {
            throw new InflateException("getLayoutId没有重写");
        }
        setContentView(layoutId);
        // The presenter, fragment manager, disposable container and widget provider are all
        // assigned before initView and initData, so both hooks may call showLoading,
        // bindDisposable or addFragment.
        mPresenter = initPresenter();
        mFragmentManager = getSupportFragmentManager();
        mCompositeDisposable = new CompositeDisposable();
        mWidgetProvider = (IWidgetProvider) ARouter.getInstance().navigation(IWidgetProvider.class);
        initView();
        initData(savedInstanceState);
        // Runs last, so the overlay is added to the content container after the page layout and
        // sits above it.
        appendBackToFromAppView();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is replaced with the one from MultilingualUtils before the activity
        // attaches it, so resource lookups in this activity go through that context.
        super.attachBaseContext(MultilingualUtils.getAttachBaseContext(base));
    }

    /**
     * 判断是否需要添加backtoApp
     */
    private void appendBackToFromAppView() {
        String fromAppTag = getSourceAppTag();
        // With no source-app extra, or an empty one, no overlay is added.
        if (TextUtils.isEmpty(fromAppTag)) {
            return;
        }
        // Passing the content view as root attaches the inflated layout to it, which is why
        // findViewById can then find back_from_app_view.
        getLayoutInflater().inflate(R.layout.module_framework_back_to_from_app, (ViewGroup) findViewById(android.R.id.content));
        BackFromAppView backFromAppView = findViewById(R.id.back_from_app_view);
        backFromAppView.setFromAppTag(fromAppTag);
    }

    /**
     * 获取来源的app tag
     */
    public String getSourceAppTag() {
        // Returns null when the launching intent carries no EXTRA_KEY_SOURCE_APP.
        return getIntent().getStringExtra(EXTRA_KEY_SOURCE_APP);
    }

    /**
     * Skipped when isNeedHandleStatusBar returns false; on API 21 and above
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the white status and navigation bar colors
     * to take effect, and the translucent flags are cleared first.
     */
    private void setStatusBarTheme() {
        if (!isNeedHandleStatusBar()) {
            return;
        }
        StatusBarUtil.setLightMode(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.WHITE);
            window.setStatusBarColor(Color.WHITE);
        }
    }

    /**
     * Subclasses return false to keep the window's own system bar styling.
     */
    public boolean isNeedHandleStatusBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a showing dialog before the presenter is released.
        hideLoading();
        if (mPresenter != null) {
            // BasePresenter.onDestroy removes its pending main-thread posts and calls hideLoading
            // on this view again.
            mPresenter.onDestroy();
        }
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            // Set to null after disposal; a later bindDisposable disposes what it is given.
            mCompositeDisposable = null;
        }
        // Only unregisters when a subclass registered this activity with the default EventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mWidgetProvider = null;
        this.mPresenter = null;
    }

    @Override
    public void showLoading() {
        // An empty title leaves the dialog's current message unchanged, because the message is set
        // only for non-empty text.
        showLoading("");
    }

    @Override
    public void showLoading(CharSequence title, int loadType, int retryId) {
        if (mWidgetProvider != null) {
            boolean isSupport = mWidgetProvider.showLoading(title, loadType, retryId);
            if (isSupport) {
                return;
            }
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        if(!TextUtils.isEmpty(title)){
            mLoadingDialog.setMsg(title);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void showLoading(CharSequence title) {
        if (mWidgetProvider != null) {
            boolean isSupport = mWidgetProvider.showLoading(title);
            if (isSupport) {
                return;
            }
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        if(!TextUtils.isEmpty(title)){
            mLoadingDialog.setMsg(title);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // Both the provider and the dialog are told to hide, since either one may have shown the
        // loading state.
        if (mWidgetProvider != null) {
            mWidgetProvider.hideLoading();
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.cancel();
        }
    }

    @Override
    public T getPresenter() {
        return mPresenter;
    }

    @Override
    public void showToast(String msg) {
        if (mWidgetProvider != null) {
            boolean isSupport = mWidgetProvider.showToast(msg);
            if (isSupport) {
                return;
            }
        }
        DCToastUtils.showAbm(msg);//默认与组件同样的实现
    }

    public void addFragment(int belongId, BaseFragment fragment) {
        // Adds with the slide animations on.
        addFragment(belongId, fragment, true);
    }

    /**
     * @param showAnim 是否启动切换动画
     */
    public void addFragment(int belongId, BaseFragment fragment, boolean showAnim) {
        // The last fragment in the manager's list is treated as the current page and is hidden,
        // not removed, so it keeps its state under the new one.
        List<Fragment> fragments = mFragmentManager.getFragments();
        Fragment lastFragment = null;
        if (fragments.size() > 0) {
            lastFragment = fragments.get(fragments.size() - 1);
        }
        FragmentTransaction fragmentTransaction = getFragmentTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        if (showAnim) {
            // The last two animations play when the back stack is popped, sliding the old page
            // back in from the left.
            fragmentTransaction.setCustomAnimations(R.anim.module_framework_slide_in_from_right, R.anim.module_framework_slide_out_to_left, R.anim.module_framework_slide_in_from_left, R.anim.module_framework_slide_out_to_right);
        }
        fragmentTransaction.add(belongId, fragment);
        if (lastFragment != null) {
            fragmentTransaction.hide(lastFragment);
        }
        // The back-stack entry lets a pop remove the new fragment and show the hidden one again;
        // onBackPressed counts these entries.
        fragmentTransaction.addToBackStack(null);
        // Allowing state loss avoids an exception when called after onSaveInstanceState, but such
        // a transaction can be lost if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public FragmentTransaction getFragmentTransaction() {
        // Each call starts a new transaction that the caller must commit.
        return mFragmentManager.beginTransaction();
    }

    @Override
    public void onBackPressed() {
        // With 2 back-stack entries the top one is popped; with 1 entry this activity finishes
        // unless isSingle, which falls through to the double-press check; with 0 entries and not
        // isSingle, the default back handling runs.
        boolean isSingle = UIStackHelper.getInstance().isSingle();
        if (mFragmentManager != null && mFragmentManager.getBackStackEntryCount() > 0) {
            //回退栈中多于一个fragment时只弹出栈顶
            if (mFragmentManager.getBackStackEntryCount() > 1) {
                mFragmentManager.popBackStack();
                return;
            }
            if (!isSingle) {
                finish();
                return;
            }
        }
        if (isSingle) {
            // Example: exitTime 0, press at 10000 ms gives 10000 > 2000, so a toast shows and
            // exitTime becomes 10000; a press at 11500 gives 1500, so the activity finishes.
            if (System.currentTimeMillis() - exitTime > 2000) {
                String again = getString(R.string.module_framework_press_again_to_exit);
                showToast(again);
            } else {
                finish();
            }
            exitTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void bindDisposable(Disposable disposable) {
        // The container is null only before onCreate or after onDestroy, and a late subscription
        // is disposed at once instead of being kept.
        if (mCompositeDisposable == null) {
            disposable.dispose();
            return;
        }
        mCompositeDisposable.add(disposable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //触摸时隐藏软键盘
        InputMethodManager manager = ((InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE));
        if (manager != null) {
            View focus = getCurrentFocus();
            if (focus != null) {
                manager.hideSoftInputFromWindow(focus.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(ev);
    }

}
