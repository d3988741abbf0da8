/*
 * Runs the steps of the home dialog chain. actionShow takes a typed step and starts the matching
 * request, then stores the result, or null on failure, in that step's data. It hands the same step
 * back through the view's onChainResult. The first-login coupon draw and the trial VIP request
 * report through toasts or a success callback instead. One flag, shared by the coupon step and a
 * reset method, stops the new-user coupon from being fetched twice in one cold start.
 */
package com.bravolin.app.pack_age.mvp.p;

import android.text.TextUtils;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.app.VtnApplicationLike;
import com.bravolin.app.pack_age.entity.BaseEntity;
import com.bravolin.app.pack_age.entity.HomeIntegralResponse;
import com.bravolin.app.pack_age.entity.UpgradeBlackPlusUpgradeEntity;
import com.bravolin.app.pack_age.entity.UpgradeRemindInfo;
import com.bravolin.app.pack_age.entity.VTNSeaNewUserCouponPopInfo;
import com.bravolin.app.pack_age.entity.VersionBean;
import com.bravolin.app.pack_age.entity.splash.PolicyUpgradeVersionBean;
import com.bravolin.app.pack_age.entity.splash.ResourcesContentBean;
import com.bravolin.app.pack_age.mvp.m.AppUploadVersionModel;
import com.bravolin.app.pack_age.mvp.m.HomeProcessStackModel;
import com.bravolin.app.pack_age.mvp.m.ResourcesModel;
import com.bravolin.app.pack_age.mvp.v.HomeProcessStackView;
import com.bravolin.app.pack_age.policy.FirstInstallPolicyHelper;
import com.bravolin.app.pack_age.policy.PolicyModel;
import com.bravolin.app.pack_age.policy.UpgradePolicyHelper;
import com.bravolin.app.pack_age.utils.APPHomeDialogChainManager;
import com.dalverix.library.datacenter.febase.utils.ACGAppProduct;
import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.framework.toast.DCToastUtils;
import com.dalverix.library.network.base.entity.WrapperRespEntity;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

public class AppHomeProcessStackPresenter extends BasePresenter<HomeProcessStackView> {
    private final HomeProcessStackModel model;
    private final ResourcesModel resourcesModel;
    /**
     * Serves the version check, the new-user coupon fetch and the coupon draw.
     */
    private final AppUploadVersionModel mAppUploadVersionModel;
    /**
     * Set after a successful new-user coupon fetch and cleared only by
     * resetFirstLoginCouponHandledState; while it is set, the coupon step reports null without
     * making a request.
     */
    private boolean hasHandledFirstLoginCouponInColdStart;
    /**
     * Used only to upload the two policy logs when an agreement is pending sync.
     */
    private PolicyModel policyModel;

    public AppHomeProcessStackPresenter(HomeProcessStackView baseView) {
        super(baseView);
        hasHandledFirstLoginCouponInColdStart = false;
        model = new HomeProcessStackModel();
        resourcesModel = new ResourcesModel();
        mAppUploadVersionModel = new AppUploadVersionModel();
        policyModel = new PolicyModel();
    }

    /**
     * Each case returns after starting its work. A type matching no case does nothing, so the view
     * receives no result for it.
     */
    public void actionShow(APPHomeDialogChainManager.Type type) {
        switch (type.getType()) {
            case APPHomeDialogChainManager.ACTION_SHOW_POLICY:
                checkPolicyIsNeedUpgrade(type);
                return;
            case APPHomeDialogChainManager.ACTION_CHECK_VERSION: // 版本更新
                requestCheckVersion(type);
                return;
            case APPHomeDialogChainManager.ACTION_VTN_SEA_NEW_USER_COUPON:
                // The step still reports back, with null data, so the view gets a result for this
                // step even though nothing is requested.
                if (hasHandledFirstLoginCouponInColdStart) {
                    if (getView() != null) {
                        type.setData(null);
                        getView().onChainResult(type);
                    }
                    return;
                }
                requestNewUserCoupon(type);
                return;
            case APPHomeDialogChainManager.ACTION_GUIDE_USER_UPGRADE_BLACK_PLUS:
                getUpgradeBlackPlusInfo(type);
                return;
            case APPHomeDialogChainManager.ACTION_GUIDE_USER_UPGRADE_DIALOG:
                getUpgradeRemind(type);
                return;
            case APPHomeDialogChainManager.ACTION_INTEGRAL:
                requestAPPIntegral(type);
                return;
            case APPHomeDialogChainManager.ACTION_NOTIFICATION:
                // This type makes no request. It reports the marker "notification" for the view to
                // act on.
                type.setData("notification");
                if (getView() != null) {
                    getView().onChainResult(type);
                }
                return;
            case APPHomeDialogChainManager.ACTION_SHOW_AD:
                requestHomeAD(type);
                return;
        }

    }

    /**
     * 检测版本
     */
    private void requestCheckVersion(APPHomeDialogChainManager.Type data) {
        // false marks an automatic check, so the stored version number rather than the fixed one
        // decides the dialog flag, unless the server's point rate is 1.
        loadNetData(mAppUploadVersionModel.checkVersion(false), new INetCallBack<VersionBean>() {
            @Override
            public void onSuccess(VersionBean t) {
                if (getView() != null) {
                    // Only the inner data is passed on, with the show-update flag already set by
                    // the model.
                    data.setData(t.getData());
                    getView().onChainResult(data);
                }
            }

            @Override
            public void onFailed(String msg, VersionBean t) {
                // A failed check still reports the step, with null data.
                if (getView() != null) {
                    data.setData(null);
                    getView().onChainResult(data);
                }
            }
        });
    }

    /**
     * 新人优惠券
     */
    private void requestNewUserCoupon(APPHomeDialogChainManager.Type data) {
        loadNetData(mAppUploadVersionModel.getNewUserCouponInfo(),
                new INetCallBack<WrapperRespEntity<VTNSeaNewUserCouponPopInfo>>() {
                    @Override
                    public void onSuccess(WrapperRespEntity<VTNSeaNewUserCouponPopInfo> t) {
                        // Set only on success, so a failed fetch is requested again the next time
                        // this step runs.
                        hasHandledFirstLoginCouponInColdStart = true;
                        if (getView() != null) {
                            data.setData(t.data);
                            getView().onChainResult(data);
                        }
                    }

                    @Override
                    public void onFailed(String msg, WrapperRespEntity<VTNSeaNewUserCouponPopInfo> t) {
                        if (getView() != null) {
                            data.setData(null);
                            getView().onChainResult(data);
                        }
                    }
                });
    }

    /**
     * Clearing the flag lets the next coupon step ask the server again.
     */
    public void resetFirstLoginCouponHandledState() {
        hasHandledFirstLoginCouponInColdStart = false;
    }

    /**
     * Not part of the chain: the outcome is shown only as a toast.
     */
    public void requestFirstLoginCouponDraw(String templateId, String successText) {
        // The model wraps the template id in a request object.
        loadNetData(mAppUploadVersionModel.drawFirstLoginCoupon(templateId),
                new INetCallBack<WrapperRespEntity<Object>>() {
                    @Override
                    public void onSuccess(WrapperRespEntity<Object> t) {
                        if (getView() == null) {
                            return;
                        }
                        // An empty successText falls back to the success string resource.
                        getView().showToast(TextUtils.isEmpty(successText)
                                ? getDrawSuccessText() : successText);
                    }

                    @Override
                    public void onFailed(String msg, WrapperRespEntity<Object> t) {
                        if (getView() == null) {
                            return;
                        }
                        // The text comes from the response when there is one, else from msg. If
                        // that is empty too, the failure string resource is shown.
                        String toast = null == t ? msg : t.getMsg();
                        getView().showToast(TextUtils.isEmpty(toast)
                                ? getDrawFailedText() : toast);
                    }
                });
    }

    /**
     * Read from the application's resources on each call.
     */
    private String getDrawSuccessText() {
        return VtnApplicationLike.getAppInstance().getString(R.string.first_login_coupon_draw_success);
    }

    private String getDrawFailedText() {
        return VtnApplicationLike.getAppInstance().getString(R.string.first_login_coupon_draw_failed);
    }

    public void requestHomeAD(APPHomeDialogChainManager.Type data) {

        // Checks run in order: the first product flag, the second product flag, then the channels
        // "SEA_MY" and "SEA_VN". Any other channel falls through to "sea_sg_workbench_alert".
        String type = ACGAppProduct.current().isVtn() ? "mini_index_dialog_content" :
                ACGAppProduct.current().isEimele() ? "eimele_workbench_alert" :
                        TextUtils.equals("SEA_MY", ACGAppProduct.current().getChannel())? "sea_my_workbench_alert":
                                TextUtils.equals("SEA_VN", ACGAppProduct.current().getChannel()) ? "sea_vn_workbench_alert":"sea_sg_workbench_alert";
        loadNetData(resourcesModel.getResourcesContent(type), new INetCallBack<ResourcesContentBean>() {

            @Override
            public void onSuccess(ResourcesContentBean t) {

                if (getView() != null) {
                    // The whole resource bean is passed on, not an inner field. The same Type
                    // object returns to the view, which tells the view which step finished.
                    data.setData(t);
                    getView().onChainResult(data);
                }
            }

            @Override
            public void onFailed(String msg, ResourcesContentBean t) {
                if (getView() != null) {
                    data.setData(null);
                    getView().onChainResult(data);
                }
            }
        });
    }

    private void requestAPPIntegral(APPHomeDialogChainManager.Type data) {
        loadNetData(model.queryLoginPoint(), new INetCallBack<HomeIntegralResponse>() {
            @Override
            public void onSuccess(HomeIntegralResponse t) {
                if (getView() != null) {
                    // The login-points response is passed on whole.
                    data.setData(t);
                    getView().onChainResult(data);
                }
            }

            @Override
            public void onFailed(String msg, HomeIntegralResponse t) {
                if (getView() != null) {
                    data.setData(null);
                    getView().onChainResult(data);
                }
            }
        });
    }

    public void getUpgradeBlackPlusInfo(APPHomeDialogChainManager.Type data) {
        // Shows the view's loading state before the request, as getUpgradeRemind also does.
        getView().showLoading();
        loadNetData(model.getUpgradeBlackPlusInfo(),
                new INetCallBack<WrapperRespEntity<UpgradeBlackPlusUpgradeEntity>>() {

                    @Override
                    public void onSuccess(WrapperRespEntity<UpgradeBlackPlusUpgradeEntity> t) {
                        // Only a non-null response is forwarded; its inner data may still be null.
                        if (t != null && getView() != null) {
                            data.setData(t.data);
                            getView().onChainResult(data);
                        }
                    }

                    @Override
                    public void onFailed(String msg, WrapperRespEntity<UpgradeBlackPlusUpgradeEntity> t) {
                        if (getView() != null) {
                            data.setData(null);
                            getView().onChainResult(data);
                        }
                    }
                });
    }

    /**
     * Same shape as getUpgradeBlackPlusInfo, but for the upgrade reminder.
     */
    public void getUpgradeRemind(APPHomeDialogChainManager.Type data) {
        getView().showLoading();
        loadNetData(model.getUpgradeRemind(), new INetCallBack<WrapperRespEntity<UpgradeRemindInfo>>() {

            @Override
            public void onSuccess(WrapperRespEntity<UpgradeRemindInfo> t) {
                if (t != null && getView() != null) {
                    data.setData(t.data);
                    getView().onChainResult(data);
                }
            }

            @Override
            public void onFailed(String msg, WrapperRespEntity<UpgradeRemindInfo> t) {
                if (getView() != null) {
                    data.setData(null);
                    getView().onChainResult(data);
                }
            }
        });
    }

    /**
     * Outside the chain: success calls receiveTrialVIPSuccess on the view, and failure shows msg
     * through the shared toast utility.
     */
    public void receiveTrialVIP() {
        loadNetData(model.receiveTrialVIP(), new INetCallBack<BaseEntity>() {

            @Override
            public void onSuccess(BaseEntity t) {
                if (t != null && getView() != null) {
                    getView().receiveTrialVIPSuccess();
                }
            }

            @Override
            public void onFailed(String msg, BaseEntity t) {
                if (getView() != null) {
                    DCToastUtils.show(msg);
                }
            }
        });
    }

    public void checkPolicyIsNeedUpgrade(APPHomeDialogChainManager.Type data) {
        // The log sync runs only when the stored status says the user agreed but the agreement is
        // not yet synced. In that case this run skips the server policy check.
        if (TextUtils.equals(FirstInstallPolicyHelper.getPolicyStatus(),
                FirstInstallPolicyHelper.FirstInstallPolicyStatus.USER_AGREED_PENDING_SYNC.name())) {
            // zip subscribes to both log requests and emits once both have emitted; an error in
            // either goes to onFailed. The combiner discards both strings because only completion
            // matters.
            loadNetData(Observable.zip(policyModel.collectPolicyLog(UpgradePolicyHelper.getServerPolicyArticleId())
                    , policyModel.collectPolicyLog(UpgradePolicyHelper.getPrivatePolicyArticleId()),
                    new BiFunction<String, String, String>() {
                        @Override
                        public String apply(String serverString, String privateString) throws Exception {
                            return "";
                        }
                    }), new INetCallBack<String>() {
                @Override
                public void onSuccess(String t) {
                    // Success and failure both set the status to synced and report null data to
                    // the chain.
                    FirstInstallPolicyHelper.updatePolicyStatus(FirstInstallPolicyHelper.FirstInstallPolicyStatus.USER_AGREED_AND_SYNCED);
                    if (getView() != null) {
                        data.setData(null);
                        getView().onChainResult(data);
                    }
                }

                @Override
                public void onFailed(String msg, String t) {
                    FirstInstallPolicyHelper.updatePolicyStatus(FirstInstallPolicyHelper.FirstInstallPolicyStatus.USER_AGREED_AND_SYNCED);
                    if (getView() != null) {
                        data.setData(null);
                        getView().onChainResult(data);
                    }
                }
            });

            return;
        }
        // Any other status goes straight to the server check.
        _checkPolicyIsNeedUpgrade(data);
    }

    public void _checkPolicyIsNeedUpgrade(APPHomeDialogChainManager.Type data) {
        // Asks the server whether the policy version needs an upgrade and forwards the inner bean,
        // or null on failure.
        loadNetData(model.checkPolicyIsNeedUpgrade(),
                new INetCallBack<WrapperRespEntity<PolicyUpgradeVersionBean>>() {
                    @Override
                    public void onSuccess(WrapperRespEntity<PolicyUpgradeVersionBean> t) {
                        if (getView() != null) {
                            data.setData(t.data);
                            getView().onChainResult(data);
                        }
                    }

                    @Override
                    public void onFailed(String msg, WrapperRespEntity<PolicyUpgradeVersionBean> t) {
                        if (getView() != null) {
                            data.setData(null);
                            getView().onChainResult(data);
                        }
                    }
                });
    }
}
