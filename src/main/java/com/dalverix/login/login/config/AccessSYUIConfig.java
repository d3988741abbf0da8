/*
 * Builds the page configuration for the one-key login SDK. The builder sets the logo, phone
 * number, login button and privacy agreement layout, and adds four custom views: a top-right
 * visitor button or close icon, an "other number" button that opens LoginActivity, a WeChat login
 * view, and a hidden hint image above the privacy bar. The constructor builds both the config and
 * the hint's bounce animation, and callers then read the config with getShanYanUIConfig. When the
 * app's WeChat delegate returns true, startAnim shows and bounces the hint; dismissAnimaView stops
 * and hides it.
 */
package com.dalverix.login.login.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.library.framework.helper.UIStackHelper;
import com.dalverix.login.R;
import com.dalverix.login.interceptor.LoginInterceptor;
import com.dalverix.login.login.LoginActivity;
import com.dalverix.login.login.QuickLoginActivity;
import com.dalverix.login.utils.LoginDeviceUtils;
import com.dalverix.login.utils.LoginHelper;
import com.dalverix.login.widgets.WXLoginView;
import com.dalverix.login.widgets.WeChatOnClickDelegate;
import com.dalverix.router.ProviderRouterHelper;
import com.dalverix.router.provider.module.login.outin.IPolicyProvider;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;

public class AccessSYUIConfig {

    private static final int NAV_TITLE_HEIGHT_FORMAT_DP = 44 + 32;
    /**
     * Built once in the constructor; getShanYanUIConfig returns this same instance on every call.
     */
    private ShanYanUIConfig mShanYanUIConfig;

    /**
     * Hint image placed above the privacy bar; it is shared by the SDK page and the animation
     * methods.
     */
    private ImageView mImageViewAnim;
    /**
     * Bounce animation built in initAnim and replayed on mImageViewAnim each time startAnim runs.
     */
    private AnimationSet animations;

    /**
     * @param isShowRightTopVisitorButton 是否显示右上角游客模式按钮
     */
    public AccessSYUIConfig(Context context, boolean isShowRightTopVisitorButton, WeChatOnClickDelegate weChatOnClickDelegate) {
        // init creates mImageViewAnim and initAnim creates animations, and startAnim needs both.
        init(context, isShowRightTopVisitorButton, weChatOnClickDelegate);
        initAnim();
    }

    public ShanYanUIConfig getShanYanUIConfig() {
        return mShanYanUIConfig;
    }

    /**
     * Makes the hint visible before it animates, because it starts out INVISIBLE.
     */
    public void startAnim() {
        mImageViewAnim.setVisibility(View.VISIBLE);
        // When fill is not enabled, the set is reset, so a repeated start replays from the
        // beginning.
        if (!animations.isFillEnabled()) animations.reset();
        mImageViewAnim.startAnimation(animations);
    }

    /**
     * INVISIBLE keeps the image's layout space, so the page does not shift when the hint is
     * hidden.
     */
    public void dismissAnimaView() {
        mImageViewAnim.clearAnimation();
        mImageViewAnim.setVisibility(View.INVISIBLE);
    }

    private void init(Context context, boolean isShowRightTopVisitorButton, WeChatOnClickDelegate weChatOnClickDelegate) {

        mShanYanUIConfig = getCConfig(context, isShowRightTopVisitorButton, weChatOnClickDelegate);

    }

    private ShanYanUIConfig getCConfig(Context context, boolean isShowRightTopVisitorButton, WeChatOnClickDelegate weChatOnClickDelegate) {

        // Passed as the "type" extra to LoginActivity when the user picks another phone number.
        final int SWITCH_OTHER_LOGIN = 1;

        // Created before the builder chain because the same ImageView is both added to the SDK
        // page below and animated later.
        mImageViewAnim = getPrivacyAgreementAnimaView(context);

        // The Y offsets order the page top to bottom: logo at 78, number at 222, login button at
        // 299. The custom views at 363 and 463 continue below them. The privacy checkbox starts
        // unchecked. The privacy width is the screen width minus 48dp, which with the 24dp X
        // offset leaves 24dp on each side; for example, a 1080px screen at 3x density gives 1080 -
        // 144 = 936px. If sIsPreViewAddAccount is set, the page enters from the bottom with no
        // exit animation; otherwise it slides in from the right and out to the left. The three
        // agreement URLs come from the routed IPolicyProvider.
        return new ShanYanUIConfig.Builder()
                .setNavText("")
                .setSloganHidden(true)
                .setLogoImgPath(convertResToDrawable(context, R.drawable.module_user_icon_pre_logo))
                .setLogoWidth(166)
                .setLogoHeight(64)
                .setLogoOffsetY(78)
                .setNumFieldOffsetY(222)
                .setNumberSize(24)
                .setNumberBold(true)
                .setLogBtnImgPath(convertResToDrawable(context, R.drawable.module_user_blank_corner_1))
                .setLogBtnText("本机号码一键登录")
                .setLogBtnOffsetY(299)
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnWidth(327)
                .setLogBtnTextSize(14)
                .setBackPressedAvailable(false)
                .setPrivacyCustomToast(getToast(context))
                .setLoadingView(new LinearLayout(context))//当点击登录按钮，处理耗时任务，设置加载框
                .setActivityTranslateAnim(LoginInterceptor.sIsPreViewAddAccount ? "module_framework_slide_in_from_bottom" : "module_user_anim_slide_in_from_right", !LoginInterceptor.sIsPreViewAddAccount ? "module_user_anim_slide_out_to_left" : "")
                .addCustomView(getRightTopView(context, isShowRightTopVisitorButton), false, true, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        // Visitor mode continues without logging in and records an event.
                        // Otherwise the close icon ends the SDK auth page and, if that activity is
                        // still on the UI stack, swaps its exit for a slide down.
                        if (isShowRightTopVisitorButton) {
                            LoginHelper.loginWithBackTo(null, false, 0);
                            BuriedPointAgent.onEvent(EventEnum.DC_254, PageEnum.DC_LOGIN, null, null);
                        } else {
                            OneKeyLoginManager.getInstance().finishAuthActivity();
                            Activity activity = UIStackHelper.getInstance().obtainActivityByClass(ShanYanOneKeyActivity.class);
                            if (activity != null)
                                activity.overridePendingTransition(0, R.anim.module_framework_slide_out_to_bottom);
                        }
                    }
                })
                .addCustomView(getOtherLoginBtn(context), false, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        BuriedPointAgent.onEvent(EventEnum.DC_427, PageEnum.DC_LOGIN, null, null);
                        Intent intent = new Intent(context, LoginActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is needed because the context the SDK passes in
                        // may not be an Activity. SHOW_VISITOR is false, so the other-number
                        // screen hides the visitor option.
                        intent.putExtra("type", SWITCH_OTHER_LOGIN);
                        intent.putExtra("SHOW_Nav", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("SHOW_VISITOR", false);
                        context.startActivity(intent);
                    }
                })
                .addCustomView(getWeiXinView(context, weChatOnClickDelegate), false, false, new ShanYanCustomInterface() {
                    // Empty here because clicks on this view go through the delegate set in
                    // getWeiXinView.
                    @Override
                    public void onClick(Context context, View view) {

                    }
                })
                .addCustomView(mImageViewAnim, false, false, new ShanYanCustomInterface() {
                    // The hint's layout rules refer to the SDK's privacy include id, so the image
                    // only lines up once it is inside the SDK's RelativeLayout.
                    @Override
                    public void onClick(Context context, View view) {

                    }
                })
                //导航栏返回按钮是否隐藏
                .setNavReturnImgHidden(true)
                .setCheckBoxHidden(false)
                .setCheckBoxWH(14, 14)
                .setPrivacyState(false)//设置隐私条款的CheckBox默认状态
                .setPrivacyGravityHorizontalCenter(false)//设置隐私栏位置是否相对居中
                .setPrivacyOffsetGravityLeft(true)//设置隐私栏位置相对屏幕左侧
                .setcheckBoxOffsetXY(0, 1)
                .setPrivacyTextSize(12)
                .setPrivacyWidth(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(48))
                .setPrivacyOffsetX(24)
                .setCheckedImgPath(ResourceUtils.getDrawable(R.drawable.module_user_app_checked))
                .setUncheckedImgPath(ResourceUtils.getDrawable(R.drawable.module_user_app_uncheck))
                .setCheckBoxMargin(0, 0, 8, 8)
                .setcheckBoxOffsetXY(0, 6)
                .setPrivacyOffsetBottomY(24)
                .setAppPrivacyColor(Color.parseColor("#999999"), Color.BLACK)//协议文字颜色
                .setAppPrivacyOne("VTN服务协议", ProviderRouterHelper.getInstance().findRouterServer(IPolicyProvider.class).getServerPolicyUrl())
                .setAppPrivacyTwo("会员服务协议", ProviderRouterHelper.getInstance().findRouterServer(IPolicyProvider.class).getMemberPolicyUrl())
                .setAppPrivacyThree("用户隐私协议", ProviderRouterHelper.getInstance().findRouterServer(IPolicyProvider.class).getPrivatePolicyUrl())
                .setPrivacyText("同意", "、", "、", "和", "并授权VTN获取本机号码")
                .build();
    }

    /**
     * 空白fake验证码toast
     */
    private Toast getToast(Context context) {
        // Creating a Toast needs a Looper on the current thread. Preparing one lets this config be
        // built off the main thread without throwing.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        Toast toast = new Toast(context);
        // A blank View as the toast content means showing this toast displays no text.
        View view = new View(context);
        toast.setView(view);
        return toast;
    }

    /**
     * 隐私协议提示的动画视图，位于协议栏上方，默认不可见
     */
    private ImageView getPrivacyAgreementAnimaView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.module_user_privacy_agreement);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        // Aligns the image's top-left corner with the privacy bar. The negative margins then move
        // it 10dp left and 47dp up, so it sits just above the bar.
        params.addRule(RelativeLayout.ALIGN_TOP, R.id.shanyan_view_privacy_include);
        params.addRule(RelativeLayout.ALIGN_LEFT, R.id.shanyan_view_privacy_include);
        params.setMargins(-SizeUtils.dp2px(10), -SizeUtils.dp2px(47), 0, 0);
        imageView.setLayoutParams(params);
        imageView.setVisibility(View.INVISIBLE);
        return imageView;
    }

    private void initAnim() {
        animations = new AnimationSet(false);
        // Moves the image 12dp down from its own position. With the bounce interpolator over 900ms
        // it lands with a bounce, and fillAfter keeps it at the end position.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, SizeUtils.dp2px(12));
        animation.setDuration(900);
        animation.setInterpolator(new BounceInterpolator());
        animations.addAnimation(animation);
        animations.setFillAfter(true);
    }

    private Drawable convertResToDrawable(Context context, int imageID) {
        return context.getResources().getDrawable(imageID);
    }

    private TextView getOtherLoginBtn(Context context) {
        TextView textView = new TextView(context);
        textView.setText("使用其它手机号登录");
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setBackgroundResource(R.drawable.module_user_blank_stroke_1);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 327dp matches setLogBtnWidth(327), so this button lines up with the one-key login
        // button. At 363dp from the top it sits 64dp below the login button's offset of 299.
        params.width = LoginDeviceUtils.dp2px(context, 327);
        params.height = LoginDeviceUtils.dp2px(context, 44);
        params.setMargins(0, LoginDeviceUtils.dp2px(context, 363), 0, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textView.setLayoutParams(params);
        return textView;
    }

    /**
     * 微信的点击操作和成功登录回调均交给app 这里闪验sdk不做操作和逻辑处理
     */
    private View getWeiXinView(Context activity, WeChatOnClickDelegate wxAuthSuccessCallback) {
        // Inflated with no parent, so the layout params are set by hand at the end of this method.
        WXLoginView wxLoginView = (WXLoginView) LayoutInflater.from(activity).inflate(R.layout.module_user_wei_xin_layout, null);
        // Without an app delegate no wrapper is installed. With one, the hint animation plays only
        // when the app's delegate returns true, and that result is passed back unchanged.
        if (wxAuthSuccessCallback != null) {
            wxLoginView.setWeChatOnClickDelegate(new WeChatOnClickDelegate() {
                @Override
                public boolean onClick(View view) {
                    if (wxAuthSuccessCallback.onClick(view)) {
                        //输出带动画
                        startAnim();
                        return true;
                    }
                    return false;
                }
            });
        }

        wxLoginView.setAuthSuccessCallback(new WXLoginView.WXAuthSuccessCallback() {
            @Override
            public void authSuccess(String code, String userInfo) {
                BuriedPointAgent.onEvent(EventEnum.DC_257, PageEnum.DC_LOGIN, null, null);
                // On WeChat auth success an event is recorded, then QuickLoginActivity is launched
                // with type 2 and the returned code and user info.
                QuickLoginActivity.launch(activity, 2, code, userInfo);
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 463dp places this view 100dp below the other-number button's 363dp top margin.
        params.setMargins(0, LoginDeviceUtils.dp2px(activity, 463), 0, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        wxLoginView.setLayoutParams(params);
        return wxLoginView;
    }

    private View getRightTopView(Context context, boolean isShowRightTopVisitorButton) {
        View rightTopView;
        RelativeLayout.LayoutParams params;
        // Chooses a "visitor mode" text button, or otherwise a 55x55dp close icon, for the
        // top-right corner.
        if (isShowRightTopVisitorButton) {
            //显示游客模式按钮
            TextView textView = new TextView(context);
            rightTopView = textView;
            textView.setText("游客模式");
            textView.setTextColor(Color.parseColor("#555555"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, LoginDeviceUtils.dp2px(context, 20), LoginDeviceUtils.dp2px(context, 24), 0);

        } else {
            //不显示游客模式按钮
            ImageView imageView = new ImageView(context);
            rightTopView = imageView;
            imageView.setImageResource(R.drawable.module_user_login_close);
            params = new RelativeLayout.LayoutParams(LoginDeviceUtils.dp2px(context, 55), LoginDeviceUtils.dp2px(context, 55));
            params.setMargins(0, LoginDeviceUtils.dp2px(context, 20), 0, 0);
        }
        // Replaces the margins set in either branch, so both variants end up 20dp from the top and
        // 24dp from the right, including the close icon whose earlier right margin was 0.
        params.setMargins(0, LoginDeviceUtils.dp2px(context, 20), LoginDeviceUtils.dp2px(context, 24), 0);
        // Anchors the view to the right edge of the SDK's RelativeLayout.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightTopView.setLayoutParams(params);
        return rightTopView;

    }

}
