/*
 * View contract for a home-screen flow: it receives a ProcessEntity to show, VIP upgrade outcomes
 * as messages, an argument-free trial-VIP success signal, and the finishing Type reported by the
 * dialog chain manager.
 */
package com.bravolin.app.pack_age.mvp.v;

import com.bravolin.app.pack_age.entity.ProcessEntity;
import com.bravolin.app.pack_age.utils.APPHomeDialogChainManager;
import com.dalverix.library.framework.base.IView;

public interface HomeProcessStackView extends IView {

    void showHomePrecess(ProcessEntity process);

    void upgradeToVipSuccess(String msg);

    void upgradeToVipFail(String msg);

    void receiveTrialVIPSuccess();

    void onChainResult(APPHomeDialogChainManager.Type finishType);

}
