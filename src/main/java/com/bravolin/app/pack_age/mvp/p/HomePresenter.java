/*
 * Serves the home screen its tab menu and cart count, and fires background calls for the user
 * event entry, channel info and push binding. The menu comes from the SP key "home_menu_cache"
 * unless forced; otherwise it comes from a network request whose failure falls back to a
 * per-environment copy in another SP store and then to an asset file with the same name. Only the
 * menu and cart callbacks reach HomeView, each behind a getView() check; the other calls leave
 * their results unused.
 */
package com.bravolin.app.pack_age.mvp.p;

import android.text.TextUtils;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.splash.model.VTNTabBean;
import com.bravolin.app.pack_age.app.VtnApplicationLike;
import com.bravolin.app.pack_age.entity.GetCartNumResp;
import com.bravolin.app.pack_age.getui.GTNotificationMessage;
import com.bravolin.app.pack_age.mvp.m.HomeModel;
import com.bravolin.app.pack_age.mvp.v.HomeView;
import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.framework.utils.GsonUtil;
import com.dalverix.library.hostconfig.config.ServerUtil;
import com.dalverix.library.network.base.entity.BaseRespEntity;
import com.dalverix.library.network.base.entity.WrapperRespEntity;
import com.dalverix.library.tabbar.bean.TabMenuBean;
import com.dalverix.login.mvp.m.AreaModel;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.dc.cache.SPFactory;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;

public class HomePresenter extends BasePresenter<HomeView> {
    private HomeModel model;
    private AreaModel mAreaModel;


    public HomePresenter(HomeView view) {
        super(view);
        model = new HomeModel();
        mAreaModel = new AreaModel();
    }

    /**
     * @param isForce 是否强制使用网络加载，默认情况下使用缓存中的数据
     */
    public void getMenu(boolean isForce) {
        String cacheResult = SPUtils.getInstance().getString("home_menu_cache");
        // With isForce false and a cache present, the menu is served synchronously with no
        // request; with isForce true the network is always tried, though a failed request still
        // goes through the fallback chain.
        if (!isForce && !TextUtils.isEmpty(cacheResult)) {
            if (getView() != null) {
                Type type = new TypeToken<TabMenuBean<VTNTabBean>>() {
                }.getType();
                getView().getMenuSuccess((TabMenuBean<VTNTabBean>) GsonUtils.fromJson(cacheResult, type));
            }
            return;
        }

        loadNetData(generateHomeMenuObservable(), new INetCallBack<TabMenuBean<VTNTabBean>>() {
            @Override
            public void onSuccess(TabMenuBean<VTNTabBean> data) {
                if (getView() != null) {
                    getView().getMenuSuccess(data);
                    // The cache is written only while a view is attached, so a result arriving
                    // after detach is not saved under this key, although the observable already
                    // saved its own per-environment copy.
                    SPUtils.getInstance().put("home_menu_cache", GsonUtil.gsonToString(data));
                }
            }

            @Override
            public void onFailed(String code, TabMenuBean<VTNTabBean> data) {
                if (getView() != null) {
                    getView().getMenuFailed();
                }
            }
        });
    }

    /**
     * 首页请求菜单请求逻辑
     */
    private Observable<TabMenuBean<VTNTabBean>> generateHomeMenuObservable() {
        // The two resource arrays are indexed together: menuList gives the request argument,
        // cacheFileNameList gives the cache key and asset file name for the same environment.
        String[] menuList = VtnApplicationLike.getAppInstance().getResources().getStringArray(R.array.menu_list);
        String[] cacheFileNameList = VtnApplicationLike.getAppInstance().getResources().getStringArray(R.array.menu_cache_file_name_list);
        final int evnType = ServerUtil.getInstance().getNativeEvnType();
        // Only values at or above the array length are replaced; for example, with five menu
        // entries an evnType of 7 uses index 3.
        int requestTagIndex = evnType >= menuList.length ? 3 : evnType; //越界时回退到索引 3
        final String key = cacheFileNameList[requestTagIndex];
        return model.getOSSAPPMenu(menuList[requestTagIndex])
                .map(new Function<TabMenuBean<VTNTabBean>, TabMenuBean<VTNTabBean>>() {
                    @Override
                    public TabMenuBean<VTNTabBean> apply(TabMenuBean<VTNTabBean> tabMenuBean) throws Exception {
                        // Every successful response is saved under the environment's key,
                        // separately from home_menu_cache.
                        SPFactory.createOtherSP().saveValue(key, GsonUtil.gsonToString(tabMenuBean));
                        return tabMenuBean;
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<TabMenuBean<VTNTabBean>>>() {
                    @Override
                    public ObservableSource<TabMenuBean<VTNTabBean>> apply(Throwable throwable) throws Exception {
                        // The error is discarded and replaced by the last saved network copy, or
                        // by the bundled asset named by the key when no copy exists.
                        String cacheResult = SPFactory.createOtherSP().getValue(key, "");
                        if (TextUtils.isEmpty(cacheResult)) {
                            cacheResult = ResourceUtils.readAssets2String(key);
                        }
                        return Observable.just(GsonUtils.fromJson(cacheResult, new TypeToken<TabMenuBean<VTNTabBean>>() {
                        }.getType()));
                    }
                });
    }

    //获取购物车数量
    public void getCartNum() {
        loadNetData(model.getCartNum(), new INetCallBack<WrapperRespEntity<GetCartNumResp>>() {
            @Override
            public void onSuccess(WrapperRespEntity<GetCartNumResp> data) {
                if (getView() != null) {
                    // Reads data.data.count directly, relying on the response carrying a data
                    // object.
                    getView().getCartNum(data.data.count);
                }
            }

            @Override
            public void onFailed(String code, WrapperRespEntity<GetCartNumResp> data) {

            }
        });
    }

    //用户入口接口
    public void getUserEventEntry() {
        // Called for its effect on the server only; both callbacks are empty.
        loadNetData(model.getUserEventEntry(), new INetCallBack<BaseRespEntity>() {
            @Override
            public void onSuccess(BaseRespEntity data) {
            }

            @Override
            public void onFailed(String code, BaseRespEntity data) {
            }
        });
    }

    //刷新渠道信息
    public void refreshChannelInfo() {
        // Subscribed without consumers: the request runs on io and its result is not used here.
        mAreaModel.getChannelInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    //绑定pushId
    public void bindPushId() {
        // Uses the client id held by GTNotificationMessage first and PushManager's as a fallback;
        // with neither, no bind request is sent.
        String cid = GTNotificationMessage.getInstance().getCid();
        if (TextUtils.isEmpty(cid)) {
            cid = PushManager.getInstance().getClientid(Utils.getApp());
        }
        if (TextUtils.isEmpty(cid)) {
            return;
        }
        loadNetData(model.pushBind(cid), new INetCallBack<BaseRespEntity>() {
            @Override
            public void onSuccess(BaseRespEntity data) {

            }

            @Override
            public void onFailed(String code, BaseRespEntity data) {
            }
        });
    }

}
