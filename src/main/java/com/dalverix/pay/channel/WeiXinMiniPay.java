/*
 * Payment by launching a WeChat mini program. startPay checks that WeChat is installed and
 * supports mini programs, reporting "0" with a message if either check fails. startWeXinPay parses
 * payInfo as JSON into WeXinMiniPayInfo, registers the app id and sends a WXLaunchMiniProgram
 * request. No result reaches this class from WeChat; instead, each onActivityResume reports "-1".
 */
package com.dalverix.pay.channel;

import android.content.Intent;

import com.dalverix.library.framework.utils.GsonUtil;
import com.dalverix.pay.IPayResult;
import com.dalverix.pay.bean.PayCompleteInfo;
import com.dalverix.pay.bean.WeXinMiniPayInfo;
import com.dalverix.sdk.wechat.wxapi.WXApiImpl;
import com.blankj.utilcode.util.Utils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

public class WeiXinMiniPay implements IPay {
    private IPayResult mIPayResult;

    @Override
    public String getPayType() {
        return "weiXinMiniPay";
    }

    @Override
    public void startPay(String payInfo, IPayResult iPayResult) {
        mIPayResult = iPayResult;
        if (!WXApiImpl.getInstance().isWXAppInstalled()) {
            //检查是否安装微信客户端
            mIPayResult.payComplete(new PayCompleteInfo("0",
                    "请检查微信是否安装！"));
            return;
        } else if (!WXApiImpl.getInstance().isSupportMiniProgram()) {
            //微信版本不支持跳转小程序
            mIPayResult.payComplete(new PayCompleteInfo("0",
                    "当前微信版本不支持打开"));
            return;
        } else {
            startWeXinPay(payInfo);
        }
    }

    private void startWeXinPay(String payInfo) {
        // If the JSON gives no object, the caller is told through payParamsMissing instead of
        // payComplete.
        final WeXinMiniPayInfo weXinMiniPayInfo = GsonUtil.gsonToBean(payInfo, WeXinMiniPayInfo.class);
        if (weXinMiniPayInfo == null) {
            mIPayResult.payParamsMissing();
            return;
        }
        // The app id comes from the payment payload, so the request is sent under the id it names.
        WXApiImpl.getInstance().registerApp(Utils.getApp(), weXinMiniPayInfo.app_id);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = weXinMiniPayInfo.user_name; // 小程序原始id
        req.path = weXinMiniPayInfo.path; // 小程序页面路径
        req.miniprogramType = weXinMiniPayInfo.mini_program_type; // 小程序版本类型
        WXApiImpl.getInstance().sendReq(req);
    }

    @Override
    public void onActivityResume() {
        // There is no pending flag, so every resume reports "-1", including resumes after the
        // payment has already been handled.
        mIPayResult.payComplete(new PayCompleteInfo("-1", ""));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onActivityDestroyed() {

    }
}
