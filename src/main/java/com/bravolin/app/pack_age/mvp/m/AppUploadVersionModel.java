/*
 * Wraps the version-check, app file download and new-user coupon endpoints of one API service.
 * checkVersion sends the fixed version "7.0.4", the platform, a group string and the user token.
 * It then sets the reply's show-update-dialog flag by comparing a local version number with the
 * server's stable version. That local number is the fixed 704 for manual checks or when the point
 * rate is 1; otherwise it is the stored "app_check_version" value, which defaults to 704.
 */
package com.bravolin.app.pack_age.mvp.m;

import com.bravolin.app.pack_age.api.AppUploadVersionApiService;
import com.bravolin.app.pack_age.entity.FirstLoginCouponDrawRequest;
import com.bravolin.app.pack_age.entity.VTNSeaNewUserCouponPopInfo;
import com.bravolin.app.pack_age.entity.VersionBean;
import com.dalverix.library.datacenter.febase.utils.ACGAppProduct;
import com.dalverix.library.hostconfig.config.ServerUtil;
import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.base.BaseModel;
import com.dalverix.library.network.base.entity.WrapperRespEntity;
import com.dc.cache.SPFactory;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

public class AppUploadVersionModel extends BaseModel {
    private AppUploadVersionApiService mAppUploadVersionApiService;

    public AppUploadVersionModel() {
        if (mAppUploadVersionApiService == null) {
            mAppUploadVersionApiService = ApiClient.getInstance().create(AppUploadVersionApiService.class);
        }
    }

    public Observable<VersionBean> checkVersion(boolean isManualUpdate) {
        String token = SPFactory.createUserSP().getToken();
        // The group is "DC_PRE" when the environment type is 2 and "ABM" otherwise; overseas
        // products replace either with their legacy source value.
        String last_mdm_group = ServerUtil.getInstance().getNativeEvnType() == 2 ? "DC_PRE" : "ABM";
        last_mdm_group = ACGAppProduct.current().isOverseas() ? ACGAppProduct.current().getLegacyFrom() : last_mdm_group;

        return mAppUploadVersionApiService.checkVersion("7.0.4", "android", last_mdm_group, token).map(new Function<VersionBean, VersionBean>() {
            @Override
            public VersionBean apply(VersionBean versionBean) throws Exception {
                // A null reply or null data passes through without the flag being set here.
                if (null != versionBean && versionBean.getData() != null) {
                    versionBean.getData().setShowUpdateDialog(judgeNeedShowUpdateDialog(versionBean.getData(),isManualUpdate));
                }
                return versionBean;
            }
        });
    }

    /**
     * 判断是否需要展示升级弹框
     */
    private boolean judgeNeedShowUpdateDialog(VersionBean.DataBean dataBean,boolean isManualUpdate) {
        // Force update wins first; an upgrade value of 0 then suppresses the dialog. Otherwise the
        // dialog shows only when the local number is lower, e.g. a stored 703 against a stable 704
        // shows it, while 704 against 704 does not.
        if (dataBean.getIsForceUpdate() == 1) {
            return true;
        }
        if (dataBean.getUpgrade() == 0) {
            return false;
        }
        return getNativeVersion(isManualUpdate,dataBean) < dataBean.getStableAppVersion();
    }

    private int getNativeVersion(boolean isManualUpdate,VersionBean.DataBean dataBean) {
        if (isManualUpdate) {//手动检查升级，使用本地版本号
            return 704;
        }
        if (dataBean.getPointRate() == 1) {//灰度升级
            return 704;
        }

        return SPFactory.createDataSP().getIntValue("app_check_version", 704);
    }

    public Observable<ResponseBody> downloadAPPFile(String fileUrl) {

        return mAppUploadVersionApiService.downloadAPPFile(fileUrl);
    }

    public Observable<WrapperRespEntity<VTNSeaNewUserCouponPopInfo>> getNewUserCouponInfo() {
        return mAppUploadVersionApiService.getNewUserCouponInfo();
    }

    public Observable<WrapperRespEntity<Object>> drawFirstLoginCoupon(String templateId) {
        return mAppUploadVersionApiService.drawFirstLoginCoupon(new FirstLoginCouponDrawRequest(templateId));
    }
}
