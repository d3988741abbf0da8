/*
 * Declares a routed service for the app's policy agreements. It supplies the private, server and
 * member policy URLs and the text shown when the user has not agreed, and it opens the related
 * dialogs and detail pages. The first-launch dialog takes clickable spans for the private and
 * server policy links and reports its two buttons through ButtonCallBack. When the user has not
 * agreed, showCancelPolicyDialog shows the given prompt text and reports its button through
 * PositionClickCallBack.
 */
package com.dalverix.router.provider.module.login.outin;

import android.content.Context;
import android.text.style.ClickableSpan;

import com.dalverix.router.provider.callback.dialog.ButtonCallBack;
import com.dalverix.router.provider.callback.dialog.PositionClickCallBack;
import com.alibaba.android.arouter.facade.template.IProvider;

public interface IPolicyProvider extends IProvider {

    String getPrivatePolicyUrl();

    String getServerPolicyUrl();

    String noAgreePolicyContent();

    String getMemberPolicyUrl();

    /**
     * 第一次拉起app 加载处理
     * 同意  处理 : 提示内容，点击会员协议或者隐私政策，进行跳转，然后进入app.。同意。
     * @param privateSpan  隐私
     * @param serverPolicySpan 服务
     */
    void showServerPolicy(Context context, ClickableSpan privateSpan, ClickableSpan serverPolicySpan, ButtonCallBack buttonCallBack);


    /**
     * 当未同意协议时，点击提示信息
     */
    void showCancelPolicyDialog(Context context,CharSequence noAgreePolicyTxt,PositionClickCallBack positionClickCallBack);

    /**
     * 会员service 详情
     */
    void showServerPolicyDetails(Context context);

    /**
     * 会员private content
     */
    void showPrivatePolicyDetails(Context context);

    /**
     * 其他页面 会员service，privateProtocol
     * 个人中心 隐私政策
     *      安插配置 appPrivacy
     */
    void showMemberPolicyDetails(Context appCompatActivity);

    /**
     * 其他页面 跳转
     */
    void showOtherPolicyDetails();

}
