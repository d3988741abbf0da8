/*
 * Fetches the tab menu for MenuView from the network on every call, with no home_menu_cache check.
 * The request argument and cache key are picked by environment type from two parallel resource
 * arrays. A successful response is saved in another SP store under that key, and a failed request
 * is answered from that saved copy or, when none exists, from the bundled asset with the same
 * name. MenuView gets either the menu or a failure callback, each behind a getView() check.
 */
package com.bravolin.app.pack_age.mvp.p;

import android.text.TextUtils;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.splash.model.VTNTabBean;
import com.bravolin.app.pack_age.mvp.m.HomeModel;
import com.bravolin.app.pack_age.mvp.v.MenuView;
import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.framework.utils.GsonUtil;
import com.dalverix.library.hostconfig.config.ServerUtil;
import com.dalverix.library.tabbar.bean.TabMenuBean;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.Utils;
import com.dc.cache.SPFactory;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * 功能：获取tab栏目详情数据
 */
public class MenuPresenter extends BasePresenter<MenuView> {
    private HomeModel model;


    public MenuPresenter(MenuView view) {
        super(view);
        model = new HomeModel();
    }


    /**
     * Each call makes a request; nothing is read from or written to home_menu_cache here.
     */
    public void getMenu() {
        loadNetData(generateHomeMenuObservable(), new INetCallBack<TabMenuBean<VTNTabBean>>() {
            @Override
            public void onSuccess(TabMenuBean<VTNTabBean> data) {
                if (getView() != null) {
                    getView().getMenuSuccess(data);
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
     * 首页Tab栏目请求菜单请求逻辑
     */
    private Observable<TabMenuBean<VTNTabBean>> generateHomeMenuObservable() {
        // menuList supplies the request argument and cacheFileNameList the key and asset name for
        // the same index.
        String[] menuList = Utils.getApp().getResources().getStringArray(R.array.menu_list);
        String[] cacheFileNameList = Utils.getApp().getResources().getStringArray(R.array.menu_cache_file_name_list);
        final int evnType = ServerUtil.getInstance().getNativeEvnType();
        // Only values at or above the array length are replaced; for example, with five menu
        // entries an evnType of 6 uses index 3.
        int requestTagIndex = evnType >= menuList.length ? 3 : evnType; //越界时回退到索引 3
        final String key = cacheFileNameList[requestTagIndex];
        return model.getOSSAPPMenu(menuList[requestTagIndex])
                .map(new Function<TabMenuBean<VTNTabBean>, TabMenuBean<VTNTabBean>>() {
                    @Override
                    public TabMenuBean<VTNTabBean> apply(TabMenuBean<VTNTabBean> tabMenuBean) throws Exception {
                        // Saving here, inside the chain, keeps the fallback copy current even if
                        // no view is attached when the result arrives.
                        SPFactory.createOtherSP().saveValue(key, GsonUtil.gsonToString(tabMenuBean));
                        return tabMenuBean;
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<TabMenuBean<VTNTabBean>>>() {
                    @Override
                    public ObservableSource<TabMenuBean<VTNTabBean>> apply(Throwable throwable) throws Exception {
                        // The error is dropped: the last saved copy is used, then the asset file
                        // named by the key, and the result is parsed as if it came from the
                        // server.
                        String cacheResult = SPFactory.createOtherSP().getValue(key, "");
                        if (TextUtils.isEmpty(cacheResult)) {
                            cacheResult = ResourceUtils.readAssets2String(key);
                        }
                        return Observable.just(GsonUtils.fromJson(cacheResult, new TypeToken<TabMenuBean<VTNTabBean>>() {
                        }.getType()));
                    }
                });
    }

}
