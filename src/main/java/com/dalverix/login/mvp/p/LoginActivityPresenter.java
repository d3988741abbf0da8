/*
 * Fetches app channel info and user region info through AreaModel for a login screen.
 * getChannelAndRegionInfo chains the two requests. The channel Observable subscribes on the IO
 * scheduler and observes on the main thread, and each channel result, or an empty list on error,
 * starts the region request through loadNetData. The view then receives the channels and the
 * region together in one callback. getChannelInfo fetches only the channels. The type parameter
 * lets subclasses work with extended login views.
 */
package com.dalverix.login.mvp.p;

import com.dalverix.library.datacenter.febase.bean.AppChannelInfo;
import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.network.base.entity.WrapperRespEntity;
import com.dalverix.login.entity.UserRegionInfo;
import com.dalverix.login.mvp.m.AreaModel;
import com.dalverix.login.mvp.v.ILoginActivityView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Generic in V so subclass presenters keep their own view type while reusing these requests.
 */
public class LoginActivityPresenter<V extends ILoginActivityView> extends BasePresenter<V> {
    
    private AreaModel mAreaModel;
    
    public LoginActivityPresenter(V view) {
        super(view);
        mAreaModel = new AreaModel();
    }

    /**
     * The view is called only after the region request finishes; if the channel Observable
     * completes without emitting, no region request starts.
     */
    public void getChannelAndRegionInfo() {
        //渠道信息
        mAreaModel.getChannelInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AppChannelInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<AppChannelInfo> list) {
                        // Each emitted list starts its own region request, so an Observable that
                        // emits twice makes two region requests.
                        getRegionInfo(list);
                    }

                    // If the channel request fails, the region request still starts, with an empty
                    // channel list.
                    @Override
                    public void onError(Throwable e) {
                        getRegionInfo(new ArrayList<>());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Channel-only variant, delivered through getChannelInfoSuccess; onError is empty, so on
     * failure the view receives no callback.
     */
    public void getChannelInfo(){
        mAreaModel.getChannelInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AppChannelInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<AppChannelInfo> list) {
                        if (getView() != null) {
                            // Guarded because the result is delivered on the main thread after the
                            // request, when the view may be gone.
                            getView().getChannelInfoSuccess(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * channelList is captured by both callbacks so the view receives it whatever the region result
     * is.
     */
    private void getRegionInfo(List<AppChannelInfo> channelList) {
        loadNetData(mAreaModel.getRegionInfo(), new INetCallBack<WrapperRespEntity<UserRegionInfo>>() {
            @Override
            public void onSuccess(WrapperRespEntity<UserRegionInfo> data) {
                // Passes the inner region object from the wrapper alongside the channel list.
                getView().getChannelAndRegionInfoSuccess(channelList, data.data);
            }

            @Override
            public void onFailed(String msg, WrapperRespEntity<UserRegionInfo> data) {
                // On failure the same success method is called with a null region, so the view
                // must handle a null UserRegionInfo.
                getView().getChannelAndRegionInfoSuccess(channelList, null);
            }
        });
    }

}
