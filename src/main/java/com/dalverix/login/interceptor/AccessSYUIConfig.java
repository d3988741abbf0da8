/*
 * Builds the UI config for the one-key phone login page of the ShanYan SDK and adds custom views
 * to it: a visitor or close button at the top right, a button to the regular login screen, a WX
 * login view, and a hint image beside the privacy block. The constructor runs init and then
 * initAnim. init creates the hint image while building the config; initAnim creates the animation
 * that startAnim plays on that image. Callers read the result through getShanYanUIConfig and show
 * or hide the hint with startAnim and dismissAnimaView. startAnim also fires from the wrapped WX
 * click delegate.
 */
package com.dalverix.login.interceptor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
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

    /**
     * dp
     */

    private static final int NAV_TITLE_HEIGHT_FORMAT_DP = 76;

    /**
     * Hint image added to the SDK page as a custom view. It is created inside getCConfig, so it
     * exists only after init has run.
     */
    private ImageView mImageViewAnim;
    /**
     * Built by initAnim after the config exists; startAnim plays it on mImageViewAnim.
     */
    private AnimationSet animations;
    private ShanYanUIConfig mShanYanUIConfig;

    /**
     * Returns the config built in the constructor; nothing rebuilds it afterwards.
     */
    public ShanYanUIConfig getShanYanUIConfig() {
        return mShanYanUIConfig;
    }

    /**
     * Order matters: calling startAnim before both init and initAnim have run would reach a null
     * field.
     */
    public AccessSYUIConfig(Context context, boolean isShowRightTopVisitorButton, WeChatOnClickDelegate wxOnClickDelegate) {
        init(context, isShowRightTopVisitorButton, wxOnClickDelegate);
        initAnim();
    }

    /**
     * Shows the hint and plays the bounce. A set without fill enabled is reset first, so a
     * repeated call replays from the start.
     */
    public void startAnim() {
        mImageViewAnim.setVisibility(View.VISIBLE);

        if (!animations.isFillEnabled()) {
            animations.reset();
        }
        mImageViewAnim.startAnimation(animations);
    }

    /**
     * Stops any running bounce and hides the hint with INVISIBLE, which keeps its place in the
     * layout.
     */
    public void dismissAnimaView() {
        mImageViewAnim.clearAnimation();
        mImageViewAnim.setVisibility(View.INVISIBLE);
    }

    private void init(Context context, boolean isShowRightTopVisitorButton, WeChatOnClickDelegate wxOnClickDelegate) {
        mShanYanUIConfig = getCConfig(context, isShowRightTopVisitorButton,  wxOnClickDelegate);
    }

    /**
     * The logo, phone number and one-key button come from builder settings. The top-right button,
     * the other-number button, the WX view and the hint image are added as custom views. The
     * privacy block lists three agreements whose URLs come from IPolicyProvider, joined by the
     * separators given to setPrivacyText.
     */
    private ShanYanUIConfig getCConfig(Context context, boolean isShowRightTopVisitorButton, WeChatOnClickDelegate wxAuthSuccessCallback) {
        // Created before the builder chain because the chain adds it as the last custom view, and
        // startAnim animates this same object later.
        mImageViewAnim = getPrivacyAgreementAnimaView(context);
        // Vertical offsets in dp: logo at 76 + 2 = 78, phone number at 222, one-key button at 76 +
        // 102 + 21 + 100 = 299. The custom buttons use top margins of 363 and 463 dp. The privacy
        // block is the screen width minus 48dp, offset 24dp, leaving 24dp on each side. When
        // LoginInterceptor.sIsPreViewAddAccount is set, the page slides up from the bottom with no
        // exit animation; otherwise it slides in from the right and out to the left. Back press is
        // off, and the loading view is an empty LinearLayout.
        return new ShanYanUIConfig.Builder()
                .setNavText("") // 导航栏标题
                .setSloganHidden(true)
                .setLogoImgPath(convertResToDrawable(context, R.drawable.module_user_icon_pre_logo)) // logo图片
                .setLogoWidth(166)
                .setLogoHeight(64)
                .setLogoOffsetY(NAV_TITLE_HEIGHT_FORMAT_DP + 2)
                .setNumFieldOffsetY(222)    // 电话码
                .setNumberSize(24)// 字体size
                .setNumberBold(true)
                .setLogBtnImgPath(convertResToDrawable(context, R.drawable.module_user_blank_corner_1)) // 默认文字登录按钮图片
                .setLogBtnText("本机号码一键登录") //默认文字登录按钮文字
                .setLogBtnOffsetY(NAV_TITLE_HEIGHT_FORMAT_DP + 102 + 21 + 100)
                .setLogBtnTextColor(Color.WHITE) //默认文字登录按钮字体颜色
                .setLogBtnWidth(327)
                .setLogBtnTextSize(14)// 设置登录按钮文字大小 单位sp
                .setBackPressedAvailable(false)
                .setPrivacyCustomToast(getToast(context))
                .setLoadingView(new LinearLayout(context))
                .setActivityTranslateAnim(
                        LoginInterceptor.sIsPreViewAddAccount ? "module_framework_slide_in_from_bottom" : "module_user_anim_slide_in_from_right",
                        LoginInterceptor.sIsPreViewAddAccount ? "" : "module_user_anim_slide_out_to_left")
                .addCustomView(getRightTopView(context, isShowRightTopVisitorButton), false, true, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        // Visitor mode logs in through LoginHelper.loginWithBackTo and records
                        // DC_254. With the close icon the same click finishes the SDK page
                        // instead.
                        if (isShowRightTopVisitorButton) {
                            // 游客身份登录
                            LoginHelper.loginWithBackTo(null, false, 0);
                            //埋点
                            BuriedPointAgent.onEvent(EventEnum.DC_254, PageEnum.DC_LOGIN, null, null);
                        } else {
                            // 取消, 返回闪验activity。
                            OneKeyLoginManager.getInstance().finishAuthActivity();
                            // 进一步处理，关闭activity中间全虚化页面
                            Activity activity = UIStackHelper.getInstance().obtainActivityByClass(ShanYanOneKeyActivity.class);
                            // The one-key activity is looked up in the UI stack and may be
                            // missing. Its exit is set to slide out to the bottom only when it is
                            // found.
                            if (activity != null) {
                                activity.overridePendingTransition(0, R.anim.module_framework_slide_out_to_bottom);
                            }
                        }
                    }
                })
                .addCustomView(getOtherLoginBtn(context), false, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        //埋点
                        BuriedPointAgent.onEvent(EventEnum.DC_427, PageEnum.DC_LOGIN, null, null);
                        // Opens LoginActivity with type 1, the nav shown and the visitor button
                        // hidden.
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("SHOW_Nav", true);
                        // The context handed to the SDK callback may not be an Activity, and
                        // starting an activity from a non-Activity context needs NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("SHOW_VISITOR", false);
                        context.startActivity(intent);
                    }
                })
                .addCustomView(getWeiXinView(context, wxAuthSuccessCallback), false, false, new ShanYanCustomInterface() {
                    // Left empty because clicks on the WX view are handled by the delegate and
                    // callback set in getWeiXinView.
                    @Override
                    public void onClick(Context context, View view) {
                    }
                })
                .addCustomView(mImageViewAnim, false, false, new ShanYanCustomInterface() {
                    // Left empty: the hint image only plays its animation.
                    @Override
                    public void onClick(Context context, View view) {

                    }
                })
                // 导航
                .setNavReturnImgHidden(true)
                //选择框
                .setCheckBoxHidden(false)
                .setCheckBoxWH(14, 14)
                .setPrivacyState(false)//默认false
                .setPrivacyGravityHorizontalCenter(false)
                .setPrivacyOffsetGravityLeft(true)//true 靠左
                .setcheckBoxOffsetXY(0, 1)
                .setPrivacyTextSize(12)
                .setPrivacyWidth(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(48))
                .setPrivacyOffsetX(24)
                .setCheckedImgPath(ResourceUtils.getDrawable(R.drawable.module_user_app_checked))
                .setUncheckedImgPath(ResourceUtils.getDrawable(R.drawable.module_user_app_uncheck))
                .setCheckBoxMargin(0, 0, 8, 8)
                .setcheckBoxOffsetXY(0, 6)
                .setPrivacyOffsetBottomY(24) //协议离底部距离
                .setAppPrivacyColor(Color.parseColor("#999999"), Color.BLACK)
                .setAppPrivacyOne("VTN服务协议", ProviderRouterHelper.getInstance().findRouterServer(IPolicyProvider.class).getServerPolicyUrl())
                .setAppPrivacyTwo("会员服务协议", ProviderRouterHelper.getInstance().findRouterServer(IPolicyProvider.class).getMemberPolicyUrl())
                .setAppPrivacyThree("用户隐私协议", ProviderRouterHelper.getInstance().findRouterServer(IPolicyProvider.class).getPrivatePolicyUrl())
                .setPrivacyText("同意", "、", "、", "和", "并授权VTN获取本机号码")
                .build();
    }

    /**
     * Toast needs a Looper on the calling thread, so one is prepared when the current thread has
     * none. The toast's view is a bare View, so the SDK's privacy toast shows nothing visible.
     */
    private Toast getToast(Context context) {
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        Toast toast = new Toast(context);
        toast.setView(new View(context));
        // hack系统
        return toast;
    }

    /**
     * 获得隐私政策动画视图
     *
     * @param context 全局上下文
     * @return 动画视图
     */
    private ImageView getPrivacyAgreementAnimaView(Context context) {
        // Pinned to the top-left of the SDK's privacy include view and shifted 10dp left and 47dp
        // up, above the privacy block. It starts INVISIBLE until startAnim runs.
        ImageView view = new ImageView(context);
        view.setImageResource(R.drawable.module_user_privacy_agreement);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.shanyan_view_privacy_include);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.shanyan_view_privacy_include);
        layoutParams.setMargins(-SizeUtils.dp2px(10), -SizeUtils.dp2px(47), 0, 0);
        view.setLayoutParams(layoutParams);
        view.setVisibility(View.INVISIBLE);
        return view;
    }

    private void initAnim() {
        // false lets each child keep its own interpolator, here the bounce.
        animations = new AnimationSet(false);

        // Moves the image down 12dp (36px at 3x density) over 900 ms with a bounce at the end. It
        // stays there until dismissAnimaView clears the animation.
        Animation translateAnim = new TranslateAnimation(0, 0, 0, SizeUtils.dp2px(12));
        translateAnim.setDuration(900);
        translateAnim.setInterpolator(new BounceInterpolator());
        animations.addAnimation(translateAnim);
        //动画执行完后是否停留在执行完的状态
        animations.setFillAfter(true);
    }

    private Drawable convertResToDrawable(Context context, int resourceId) {
        Resources res = context.getResources();
        return res.getDrawable(resourceId);
    }

    /**
     * 获取其他登录按钮
     *
     * @param context 全局上下文
     * @return button
     */
    private TextView getOtherLoginBtn(Context context) {
        // Button 327 by 44 dp, centered horizontally, with a 363dp top margin below the one-key
        // button's offset.
        TextView btn = new TextView(context);
        RelativeLayout.LayoutParams layoutParams = null;
        btn.setText("使用其它手机号登录");
        btn.setTextColor(Color.BLACK);
        btn.setGravity(Gravity.CENTER);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        btn.setBackgroundResource(R.drawable.module_user_blank_stroke_1);
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = LoginDeviceUtils.dp2px(context, 327);
        layoutParams.height = LoginDeviceUtils.dp2px(context, 44);
        layoutParams.setMargins(0, LoginDeviceUtils.dp2px(context, 363), 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        btn.setLayoutParams(layoutParams);
        return btn;
    }

    /**
     * 获取微信登录按钮
     *
     * @param activity             全局上下文
     * @param wxAuthSuccessCallback 微信点击回调
     * @return button
     */
    private View getWeiXinView(Context activity, WeChatOnClickDelegate wxAuthSuccessCallback) {
        // Inflated with no parent, so its LayoutParams are built here rather than taken from the
        // layout file.
        WXLoginView wxLoginView = (WXLoginView) LayoutInflater.from(activity).inflate(R.layout.module_user_wei_xin_layout, null);
        // With no delegate given, none is set. Otherwise the given delegate decides: a true result
        // also starts the hint animation, and false is passed through with no animation.
        if (wxAuthSuccessCallback != null) {
            wxLoginView.setWeChatOnClickDelegate(new WeChatOnClickDelegate() {
                @Override
                public boolean onClick(View v) {
                    if (wxAuthSuccessCallback.onClick(v)) {
                        //展示动画
                        AccessSYUIConfig.this.startAnim();
                        return true;
                    }
                    return false;
                }
            });
        }
        // A finished authorization records DC_257 and opens QuickLoginActivity with 2, the openid
        // and the avatar.
        wxLoginView.setAuthSuccessCallback(new WXLoginView.WXAuthSuccessCallback() {
            @Override
            public void authSuccess(String openid, String avatar) {
                //埋点
                BuriedPointAgent.onEvent(EventEnum.DC_257, PageEnum.DC_LOGIN, null, null);
                QuickLoginActivity.launch(activity, 2, openid, avatar);
            }
        });
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0,
                LoginDeviceUtils.dp2px(activity, 463), 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        wxLoginView.setLayoutParams(layoutParams);
        return wxLoginView;
    }

    /**
     * Visitor mode gives a wrap-content text button; otherwise the view is a 55 by 55 dp close
     * icon.
     */
    private View getRightTopView(Context activity, boolean isShowRightTopVisitorButton) {
        View rightView;
        RelativeLayout.LayoutParams layoutParams;
        if (isShowRightTopVisitorButton) {
            TextView btn = new TextView(activity);
            btn.setText("游客模式");
            btn.setTextColor(Color.parseColor("#555555"));
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, LoginDeviceUtils.dp2px(activity, 20), LoginDeviceUtils.dp2px(activity, 24), 0);
            rightView = btn;
        } else {
            ImageView btn = new ImageView(activity);
            btn.setImageResource(R.drawable.module_user_login_close);
            layoutParams = new RelativeLayout.LayoutParams(LoginDeviceUtils.dp2px(activity, 55), LoginDeviceUtils.dp2px(activity, 55));
            layoutParams.setMargins(0, LoginDeviceUtils.dp2px(activity, 20), 0, 0);
            rightView = btn;
        }
        // These margins replace the ones set inside either branch. Both views end up 20dp from the
        // top and 24dp from the right, aligned to the parent's right edge.
        layoutParams.setMargins(0, LoginDeviceUtils.dp2px(activity, 20), LoginDeviceUtils.dp2px(activity, 24), 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightView.setLayoutParams(layoutParams);
        return rightView;
    }


}
