/*
 * Shows a full-screen error page that picks one of two layouts when built and lets a bind-data
 * helper fill it by error type. Callers set the type (and optionally a trace id) first, then show
 * the page. The first show sends one upload log for the view's lifetime. A refresh tap calls the
 * listener and locks the button through a five-second countdown. A back tap closes the top
 * activity of the UI stack.
 */
package com.dalverix.library.errpage.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalverix.library.datacenter.febase.utils.TenantAndChannelUtils;
import com.dalverix.library.errpage.R;
import com.dalverix.library.errpage.interfaces.ErrorPageUser;
import com.dalverix.library.errpage.interfaces.RefreshClickListener;
import com.dalverix.library.errpage.manager.ErrorPageManager;
import com.dalverix.library.errpage.utils.Base64Utils;
import com.dalverix.library.errpage.utils.UploadLogUtils;
import com.dalverix.library.errpage.view.binddata.AbmErrorBindData;
import com.dalverix.library.errpage.view.binddata.BaseErrorBindData;
import com.dalverix.library.errpage.view.binddata.VtnErrorBindData;
import com.dalverix.library.framework.helper.UIStackHelper;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.blankj.utilcode.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * @ClassName ErrorPageView
 **/
public class ErrorPageView extends FrameLayout implements View.OnClickListener {

    /**
     * Hidden until showToolBar is called; holds the back arrow.
     */
    private ImageView mIvBack;
    private RelativeLayout mRlTitle;
    private ViewStub mStubView;
    private View mErrorView;
    /**
     * Kept because the error-code label is built as "type-code" and the log upload reports it.
     */
    private String mErrorType;
    private String mErrorTraceId;
    /**
     * Set once the first show has uploaded a log, so later shows of this same instance only change
     * visibility.
     */
    private boolean uploadLogStatus = false;
    /**
     * Null only if neither layout branch set it; every public setter checks for null before use.
     */
    private BaseErrorBindData mErrorBindData;
    /**
     * Countdown length in seconds; also the first number shown on the locked refresh button.
     */
    private static final long MAX_COUNT_TIME = 5;
    /**
     * False while the refresh countdown runs, so repeated taps are ignored until it reaches zero.
     */
    private boolean mCanRefresh = true;
    private RefreshClickListener mRefreshClickListener;

    public ErrorPageView(Context context) {
        this(context, null);
    }

    public ErrorPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.lib_errpage_container_layout, this);
        initView();
        // Only one of the two ViewStubs is inflated, and the matching bind-data type is chosen to
        // match that layout's views.
        if (TenantAndChannelUtils.isCApp()) {
            mStubView = findViewById(R.id.vs_vtn_container);
            if (mErrorView == null) {
                mErrorView = mStubView.inflate();
                mErrorBindData = new VtnErrorBindData(mErrorView);

            }
        } else {
            mStubView = findViewById(R.id.vs_abm_container);
            if (mErrorView == null) {
                mErrorView = mStubView.inflate();
                mErrorBindData = new AbmErrorBindData(mErrorView);
            }
        }

        if (mErrorBindData != null) {
            // initView must run before setClkRefresh and the setters, because it looks up the text
            // and image views they write to.
            mErrorBindData.initView();
            mErrorBindData.setClkRefresh(this::clkRefresh);
        }

        // Starts hidden; showErrorPageView makes it visible.
        setVisibility(GONE);
    }

    private void initView() {
        mRlTitle = findViewById(R.id.rlTitle);
        mIvBack = findViewById(R.id.ivBack);
        mIvBack.setOnClickListener(this);
    }

    public void setIvBackVisibility(int visibility) {
        mIvBack.setVisibility(visibility);
    }

    public void setErrorType(String errorType) {
        if (mErrorBindData != null) {
            // Stored before setErrorCode runs, because the code label reads mErrorType.
            mErrorType = errorType;
            mErrorBindData.setImagePlaceholder(errorType);
            mErrorBindData.setHeadTitleContent(errorType);
            mErrorBindData.setSubHeadTitleContent(errorType);
            mErrorBindData.fillCmsImg(errorType);
            mErrorBindData.setShowRefreshButton(true);
            ErrorPageUser errorPageUser = ErrorPageManager.getInstance().getErrorPageUser();
            // With no registered user the error-code label keeps whatever state it had before.
            if (EmptyUtil.isNotEmpty(errorPageUser)) {
                setErrorCode(errorPageUser.idCode());
            }
        }
    }

    public String getErrorType() {
        return mErrorType;
    }

    /**
     * The trace id is stored before the type is applied and is only read later, in the log upload
     * on first show.
     */
    public void setErrorType(String errorType, String traceId) {
        mErrorTraceId = traceId;
        setErrorType(errorType);
    }

    public String getErrorTraceId() {
        return mErrorTraceId;
    }

    public void showToolBar() {
        mRlTitle.setVisibility(VISIBLE);
    }

    private void setErrorCode(String errorCode) {
        if (mErrorBindData == null) return;
        if (!TextUtils.isEmpty(errorCode)) {
            // The id is Base64-encoded, then trailing padding is stripped. For example, "ab=="
            // becomes "ab", so the label reads "3-ab" for type "3".
            errorCode = Base64Utils.encodeToString(errorCode);
            errorCode = substring(errorCode);
            mErrorBindData.mTv_errorCode.setText(mErrorType + "-" + errorCode);
            mErrorBindData.mTv_errorCode.setVisibility(VISIBLE);
        } else {
            mErrorBindData.mTv_errorCode.setVisibility(GONE);
        }
    }

    /**
     * Cuts at the last "==" if present, otherwise at the last "=", otherwise returns the input
     * unchanged. "abc=" becomes "abc"; "abcd" stays "abcd".
     */
    private String substring(String errorCode) {
        int index = errorCode.lastIndexOf("==");
        if (index != -1) {
            return errorCode.substring(0, index);
        }
        index = errorCode.lastIndexOf("=");
        if (index != -1) {
            return errorCode.substring(0, index);
        }
        return errorCode;
    }

    public void showErrorPageView() {
        showErrorPageView(null);
    }

    public void showErrorPageView(String message) {
        showErrorPageView(message, null);
    }

    public void showErrorPageView(String message, String errorResponse) {
        // Pages shown without an explicit URL are logged with "NATIVE" as the URL.
        showErrorPageView(message, "NATIVE", errorResponse);
    }

    public void showErrorPageView(String message, String errUrl, String errorResponse) {
        setVisibility(VISIBLE);
        if (!uploadLogStatus) {
            UploadLogUtils.getInstance().uploadLog(mErrorType, mErrorTraceId, errUrl, message, errorResponse);
            uploadLogStatus = true;
        }
    }

    public void hideErrorPageView() {
        setVisibility(GONE);
    }

    /**
     * The guard and flag are set before notifying the listener, so a re-entrant tap during
     * onRefreshClick is ignored.
     */
    private void clkRefresh() {
        if (!mCanRefresh) return;
        if (mErrorBindData == null) return;
        mCanRefresh = false;
        mErrorBindData.setRefreshButtonContent(StringUtils.getString(com.bravolin.app.R.string.lib_errpage_refresh_after, MAX_COUNT_TIME), false);
        if (mRefreshClickListener != null) {
            mRefreshClickListener.onRefreshClick();
        }
        // interval emits 0..4 on the io scheduler, and map turns these into 4, 3, 2, 1, 0 on the
        // main thread. Together with the initial label of 5, the button counts down once per
        // second, and at 0 it unlocks with the normal label. Ticks are skipped if the page is
        // finished, which also leaves mCanRefresh false.
        Observable.interval(1, TimeUnit.SECONDS, Schedulers.io()).take(MAX_COUNT_TIME).map(aLong -> (MAX_COUNT_TIME - aLong) - 1).observeOn(AndroidSchedulers.mainThread()).subscribe(value -> {
            if (!CommonUtil.pageIsFinished(getContext())) {
                if (value == 0) {
                    mCanRefresh = true;
                    mErrorBindData.setRefreshButtonContent(StringUtils.getString(TenantAndChannelUtils.isCApp() ? com.bravolin.app.R.string.lib_errpage_refresh_try : com.bravolin.app.R.string.lib_errpage_refresh), true);
                } else {
                    mErrorBindData.setRefreshButtonContent(StringUtils.getString(com.bravolin.app.R.string.lib_errpage_refresh_after, value), false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            // Acts on the last activity in the UI stack, not necessarily this view's own context.
            Activity lastActivity = UIStackHelper.getInstance().getLastActivity();
            if (!CommonUtil.pageIsFinished(lastActivity)) {
                lastActivity.onBackPressed();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mErrorBindData != null) {
            // Lets the bind data release resources, such as the running GIF in the VTN variant.
            mErrorBindData.onDestroy();
        }
    }

    public void setOnRefreshClickListener(RefreshClickListener refreshClickListener) {
        this.mRefreshClickListener = refreshClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch so taps do not reach the views beneath the error page.
        return true;
    }
}
