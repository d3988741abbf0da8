/*
 * Hosts the forgot, change and set password flows as a sequence of fragments in one container, and
 * holds the values those fragments pass between steps. initData reads the flow type from the
 * intent's "type" extra, defaulting to forgot. It then shows the first page: account input for
 * forgot, or the verify page directly for change and set. Input fragments call showVerifyPage to
 * store the account, and showPasswordPage stores the step data that SetPsdFragment later reads
 * from the public fields. Whether email or mobile pages are used depends only on
 * isEmailPasswordFlow.
 */
package com.dalverix.login.password;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.buriedpoint.ui.BaseBuriedPointActivity;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.core.util.ACGSystemBarUtils;
import com.dalverix.library.datacenter.febase.utils.ACGAppProduct;
import com.dalverix.login.R;
import com.dalverix.login.entity.StepEntity;
import com.dalverix.login.mvp.p.PsdPresenter;

import java.util.HashMap;
import java.util.Map;

public class PsdActivity extends BaseBuriedPointActivity<PsdPresenter> {

    public static final String FROM_TYPE = "type";
    public static final String FORGET_PSD = "forget";
    public static final String CHANGE_PSD_VERIFY = "change";
    public static final String SET_PSD_VERIFY = "set";

    /**
     * Account value for the verify and reset steps. It holds an email address in the email flow,
     * or "areaCode-number" from InputMobileFragment in the mobile flow.
     */
    public String mobile;
    public String stepCode;
    public String stepCodeToken;
    public String verifyCode;
    private boolean mIsForgetPsd;
    public String fromType = FORGET_PSD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ACGSystemBarUtils.setContentViewArea(findViewById(R.id.page_root), false, true);
    }

    @Override
    protected PageBean getPageBean() {
        // Built once and cached in mPage. The page id is the password page only when the intent
        // explicitly carries type "forget", so an intent without the extra gets the mobile page
        // here.
        if (mPage == null) {
            mPage = new PageBean();
            mPage.setPage_type("native");
            Intent intent = getIntent();
            if (intent != null) {
                if (intent.hasExtra(FROM_TYPE) && TextUtils.equals(FORGET_PSD, getIntent().getStringExtra(FROM_TYPE))) {
                    mPage.setPage_id(PageEnum.LOGIN_PASSWORD.getPageId());
                    mPage.setPage_name(PageEnum.LOGIN_PASSWORD.getPageName());
                    return mPage;
                }
            }
            mPage.setPage_id(PageEnum.LOGIN_MOBILE.getPageId());
            mPage.setPage_name(PageEnum.LOGIN_MOBILE.getPageName());
        }
        return mPage;
    }

    @Override
    protected void extendBuilder() {
        if (mPvAttributeBean == null) {
            return;
        }
        // Maps the flow type to a business code: change gives "2", forget "3", set "1", and
        // anything else, including a missing extra, gives "4".
        String type = getIntent().getStringExtra(FROM_TYPE);
        Map<String, String> business = new HashMap<>(1);
        // Null is mapped to empty because a switch on a null String throws NullPointerException.
        switch (type == null ? "" : type) {
            case CHANGE_PSD_VERIFY:
                business.put("type", "2");
                break;
            case FORGET_PSD:
                business.put("type", "3");
                break;
            case SET_PSD_VERIFY:
                business.put("type", "1");
                break;
            default:
                business.put("type", "4");
                break;
        }
        mPvAttributeBean.setBusiness(business);
    }

    @Override
    public PsdPresenter initPresenter() {
        return new PsdPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getString with a default returns "forget" for a missing or null value, and a null
            // bundle keeps the field's "forget" default, so fromType is never null below.
            fromType = bundle.getString(FROM_TYPE, FORGET_PSD);
        }
        mIsForgetPsd = TextUtils.equals(FORGET_PSD, fromType);
        showInitialPage();
    }

    @Override
    public void initView() {
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.module_user_activity_container;
    }

    private void showInitialPage() {
        // An unrecognized type falls through to default and adds no fragment, leaving the
        // container empty.
        switch (fromType) {
            case CHANGE_PSD_VERIFY:
            case SET_PSD_VERIFY:
                showVerifyPage(mobile);
                break;
            case FORGET_PSD:
                if (isEmailPasswordFlow()) {
                    addFragment(R.id.frame_container, InputEmailFragment.newInstance());
                } else {
                    addFragment(R.id.frame_container, InputMobileFragment.newInstance());
                }
                break;
            default:
                break;
        }
    }

    public void showVerifyPage(String accountValue) {
        // An empty or null argument keeps the previously stored account, so calling this with an
        // unset mobile does not clear a value already stored.
        if (!TextUtils.isEmpty(accountValue)) {
            mobile = accountValue;
        }
        if (isEmailPasswordFlow()) {
            // Each call adds another fragment to the same container. The email page receives
            // fromType, while the mobile page receives the forgot flag and whether this is the
            // set-password flow.
            addFragment(R.id.frame_container, VerifyEmailFragment.newInstance(mobile, fromType));
        } else {
            addFragment(R.id.frame_container, VerifyMobileFragment.newInstance(mobile, mIsForgetPsd, TextUtils.equals(SET_PSD_VERIFY, fromType)));
        }
    }

    public void showPasswordPage(StepEntity stepEntity, String code) {
        // Stored before the fragment is added, so SetPsdFragment can read the values from this
        // activity when confirm is tapped.
        this.stepCode = stepEntity.stepCode;
        this.stepCodeToken = stepEntity.stepCodeToken;
        this.verifyCode = code;
        addFragment(R.id.frame_container, SetPsdFragment.newInstance(mIsForgetPsd));
    }

    public boolean isEmailPasswordFlow() {
        // Decided by the current app product rather than the flow type, so the input, verify and
        // reset steps all switch between email and mobile together.
        return ACGAppProduct.current().isEimele();
    }
}
