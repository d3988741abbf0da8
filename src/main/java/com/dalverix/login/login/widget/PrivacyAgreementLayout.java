/*
 * Wraps an inflated checkbox, a hint image and a policy text into a privacy-consent row. Once
 * inflation finishes, it looks up the children and decides whether consent is already implied. It
 * then builds the policy sentence with three clickable policy names and prepares a bounce
 * animation for the hint image. Callers read isAgreePrivacyAgreement, and call startAnim to draw
 * the user's attention. Any checkbox toggle hides the hint again.
 */
package com.dalverix.login.login.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalverix.base.utils.ACGStringUtil;
import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.login.R;
import com.dalverix.login.login.BindPhoneNumberActivity;
import com.dalverix.login.router.manager.PolicyProviderManager;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dc.cache.SPFactory;

public class PrivacyAgreementLayout extends ConstraintLayout implements CompoundButton.OnCheckedChangeListener {

    private CheckBox mCheckBox;
    private ImageView mImageViewAnim;
    private TextView mTextViewContent;
    /**
     * Created in initAnim, so it exists only after onFinishInflate.
     */
    private AnimationSet animations;

    public PrivacyAgreementLayout(Context context) {
        this(context, null);
    }

    public PrivacyAgreementLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children can only be found after inflation, so lookups happen here rather than in the
        // constructors.
        initView();
        initAnim();
    }

    private void initAnim() {
        animations = new AnimationSet(false);
        // Moves the hint image from its place to 12dp lower on the y axis; the bounce interpolator
        // makes it settle with a rebound over 900 ms.
        Animation translateAnimation = new TranslateAnimation(0, 0, 0, SizeUtils.dp2px(12));
        translateAnimation.setDuration(900);
        translateAnimation.setInterpolator(new BounceInterpolator());
        animations.addAnimation(translateAnimation);
        // Keeps the image at its lowered end position after the animation finishes.
        animations.setFillAfter(true);
    }

    private void initView() {
        // The image must be looked up before the listener is set: setChecked(true) below fires
        // onCheckedChanged, which touches mImageViewAnim.
        mImageViewAnim = findViewById(R.id.iv_anim);
        mCheckBox = findViewById(R.id.cb);
        mCheckBox.setOnCheckedChangeListener(this);
        // When consent is implied, the box is checked and hidden, so isAgreePrivacyAgreement
        // returns true without any user action.
        if (isDefaultSelected()) {
            mCheckBox.setChecked(true);
            mCheckBox.setVisibility(GONE);
        }
        initPrivacyView();
    }

    /**
     * 满足条件默认选中且不显示checkbox
     */
    private boolean isDefaultSelected() {
        // True for a logged-in user, or when the layout sits inside BindPhoneNumberActivity.
        return SPFactory.createUserSP().isLogin()
                || getContext() instanceof BindPhoneNumberActivity;
    }


    private String getStringById(@StringRes int resId) {
        return getContext().getString(resId);
    }

    private String getPolicyStr(String policyName) {
        return getContext().getString(R.string.module_user_policy, policyName, getStringById(R.string.module_user_member_server_policy)
                , getStringById(R.string.module_user_update_policy_privacy_text));
    }

    private void initPrivacyView() {
        mTextViewContent = findViewById(R.id.tv_text);
        // The app name is inserted into the service-terms title, and that formatted text is passed
        // directly as the span target rather than a resource id.
        String policyName = getContext().getString(R.string.module_user_server_policy, AppUtils.getAppName());
        SpannableString spannableString = new SpannableString(getPolicyStr(policyName));
        mTextViewContent.setHighlightColor(Color.TRANSPARENT);
        // Each call receives the plain text and the same spannable, adding one clickable span to
        // it.
        ACGStringUtil.setClickSpan(spannableString.toString(), spannableString, new PrivacyClickableSpan(v -> {
            //服务条款
            PolicyProviderManager.getInstance().showServerPolicyDetails(getContext());
            BuriedPointAgent.onEvent(EventEnum.DC_405, PageEnum.LOGIN_IN);
        }), policyName);

        ACGStringUtil.setClickSpan(spannableString.toString(), spannableString, new PrivacyClickableSpan(v -> {
            //会员条款
            PolicyProviderManager.getInstance().showMemberPolicyDetails(getContext());
        }), R.string.module_user_member_server_policy);

        ACGStringUtil.setClickSpan(spannableString.toString(), spannableString, new PrivacyClickableSpan(v -> {
            //隐私政策
            PolicyProviderManager.getInstance().showPrivatePolicyDetails(getContext());
            BuriedPointAgent.onEvent(EventEnum.DC_406, PageEnum.LOGIN_IN);
        }), R.string.module_user_update_policy_privacy_text);

        // The text is set only after all three spans are attached.
        mTextViewContent.setText(spannableString);
        mTextViewContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public boolean isAgreePrivacyAgreement() {
        return mCheckBox.isChecked();
    }

    public void startAnim() {
        mImageViewAnim.setVisibility(VISIBLE);
        // The reset step runs only when fill is not enabled on the set; startAnimation then plays
        // it from the start.
        if (!animations.isFillEnabled()) {
            animations.reset();
        }
        mImageViewAnim.startAnimation(animations);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any change, checked or unchecked, stops the hint animation and hides the image while
        // keeping its layout space.
        mImageViewAnim.clearAnimation();
        mImageViewAnim.setVisibility(INVISIBLE);
    }
}
