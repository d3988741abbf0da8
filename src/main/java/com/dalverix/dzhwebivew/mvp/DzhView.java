/*
 * Callback contract for delivering share info, QR-code, short-link, welfare-tag and
 * account-balance results to a view. Every method has an empty default body, so an implementer
 * overrides only the results it uses and the rest are dropped.
 */
package com.dalverix.dzhwebivew.mvp;

import com.dalverix.dzhwebivew.bean.ShortLinkShareParams;
import com.dalverix.dzhwebivew.bean.WelFareShareRep;
import com.dalverix.dzhwebivew.bean.WelFareTagRep;
import com.dalverix.dzhwebivew.bean.XiaMenAccountBalanceResp;
import com.dalverix.library.framework.base.IView;
import com.dalverix.library.x5webview.share.bean.ShareQrCodeBean;
import com.lib.sharedialog.bean.BirthdayInfoBean;
import com.elbevik.widget.share.model.VipProductShareBean;

public interface DzhView extends IView {

    default void getBirthdayShareInfo(BirthdayInfoBean bean) {
    }

    default void getWelfareShareInfo(WelFareShareRep.DataBean bean) {
    }

    default void getVipProductShareInfo(VipProductShareBean.DataBean bean) {
    }

    default void getMiniProgramQrUrl(String picUrl) {
    }

    default void getMiniProgramShortLinkSuccess(ShortLinkShareParams shortLinkShareParams) {
    }

    default void getMiniProQrUrl(ShareQrCodeBean.Data data) {
    }

    /**
     * Takes no argument, so a failed QR fetch gives the implementer no reason, unlike
     * xiaMenBalanceFail, which receives a message.
     */
    default void getMiniProQrUrlFail() {
    }

    default void getWelfareTagInfo(WelFareTagRep data) {
    }

    default void xiaMenBalanceSuccess(XiaMenAccountBalanceResp resp) {
    }

    default void xiaMenBalanceFail(String msg) {
    }
}
