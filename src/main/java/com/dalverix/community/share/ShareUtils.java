/*
 * Opens the share dialog for a channel item, but only for a logged-in user; anyone else is sent to
 * the login route. A request on the io scheduler fetches the share info, and flatMap turns it into
 * a mini-program QR code request built from that info. On the main thread, onNext shows
 * ShareDialog with the share data and the QR code. State is kept in static fields shared across
 * calls: model is created once and reused, isH5 and actionType carry settings, and the listener is
 * cleared at the start of each call.
 */
package com.dalverix.community.share;

import android.app.Activity;

import com.dalverix.community.module.CommunityShareInfoModule;
import com.dalverix.community.module.MiniQRCodeModule;
import com.dalverix.community.mvp.m.CommunityBaseModel;
import com.dalverix.library.router.CRouterHelper;
import com.blankj.utilcode.util.ActivityUtils;
import com.dc.cache.SPFactory;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 内容分享工具类
 */
public class ShareUtils {

    /**
     * 操作行为
     */
    public static int actionType = -1;

    /**
     * Created lazily on the first showShareDialog call and reused after that.
     */
    public static CommunityBaseModel model;
    //是否是h5分享
    public static boolean isH5;

    /**
     * Gets the dialog's delete/report and dislike actions. showShareDialog resets it to null, so
     * callers must assign it after calling, and it is read only when an action fires.
     */
    public static OnShareActionListener onShareActionListener;
    /**
     * The share info from the latest call, written inside flatMap on the io thread.
     */
    private static CommunityShareInfoModule shareInfoModule;

    public static void showShareDialog(Activity activity, int channel, String channelId, boolean isH5) {
        //检验登录状态
        if (!SPFactory.createUserSP().isLogin()) {
            // Not logged in: navigates to the login route and returns without making a request.
            CRouterHelper.getInstance()
                         .build("/login/login")
                         .navigation();
            return;
        }
        ShareUtils.isH5 = isH5;
        if (model == null) {
            model = new CommunityBaseModel();
        }

        // Cleared before the request so that a listener or info from an earlier call cannot act on
        // this dialog.
        onShareActionListener = null;
        shareInfoModule = null;
        // A one-element array acts as a holder the anonymous Function can write, since captured
        // locals must be effectively final; onNext reads it.
        final CommunityShareInfoModule[] requestInfo = new CommunityShareInfoModule[1];
        model.getShareInfo(channel, channelId)
             .subscribeOn(Schedulers.io())
             .flatMap(new Function<CommunityShareInfoModule, Observable<MiniQRCodeModule>>() {
                 @Override
                 public Observable<MiniQRCodeModule> apply(@NonNull CommunityShareInfoModule shareInfoModule) throws Exception {
                     if (ActivityUtils.isActivityAlive(activity) && shareInfoModule != null && shareInfoModule.getData() != null) {
                        ShareUtils.shareInfoModule = shareInfoModule;
                         requestInfo[0] = shareInfoModule;
                         String pageUrl = "pages/web/index";
                         int userId = SPFactory.createUserSP().getCurrentUserIdCode();
                         // A user id of 0 stands for no user and gives an empty c value.
                         String userCode = userId == 0 ? "" : String.valueOf(userId);
                         // For example, channel 2, user 123 and channel id abc give
                         // t=2ANDc=123ANDs=vANDid=abc.
                         String shareUrl = "t=" + shareInfoModule.getData().getChannel() + "AND" +
                                 "c=" + userCode + "AND" +
                                 "s=v" +
                                 "ANDid=" + shareInfoModule.getData().getChannelId();
                         return model.getMiniQQCode(pageUrl, shareUrl);
                     }
                     return null;
                 }
             })
             .observeOn(AndroidSchedulers.mainThread())
             .unsubscribeOn(Schedulers.io())
             .subscribe(new Observer<MiniQRCodeModule>() {
                 @Override
                 public void onSubscribe(@NonNull Disposable d) {

                 }

                 @Override
                 public void onNext(MiniQRCodeModule shareInfoModule) {
                     // Checked again because the activity can finish while the two requests run.
                     if (ActivityUtils.isActivityAlive(activity)) {
                         if (shareInfoModule != null) {
                             Map<String, String> map = new HashMap<>();
                             ShareDialog shareDialog = new ShareDialog(activity);
                             //设置默认行为数据
                             shareDialog.setActionType(ShareUtils.actionType);
                             shareDialog.setShareActionListener(new ShareDialog.ShareActionListener() {
                                 @Override
                                 public boolean isShowUnLikeEntry() {
                                     // The dislike entry is offered only for channel 5.
                                     return channel == 5;
                                 }

                                 @Override
                                 public void onShareActionDelOrReport(int actionType) {
                                     // Forwarded only if a listener was set after this
                                     // showShareDialog call.
                                     if (onShareActionListener != null) {
                                         onShareActionListener.onDeleteOrReport(actionType);
                                     }
                                 }

                                 @Override
                                 public void onDislikeAction() {
                                     if (onShareActionListener != null) {
                                         onShareActionListener.onDislikeAction();
                                     }
                                 }

                                 @Override
                                 public void onShareActionWxCircle() {
                                 }

                                 @Override
                                 public void onShareActionWechat() {
                                 }

                                 @Override
                                 public void onShareActionCancel() {
                                 }

                                 @Override
                                 public void onShareActionSaveImage() {
                                 }
                             });

                             shareDialog.show();
                             // The share data comes from this call's holder set in flatMap; the
                             // onNext parameter holds only the QR code result.
                             shareDialog.setData(requestInfo[0].getData());
                             shareDialog.setMiniQR(shareInfoModule.getData());

                             if (requestInfo[0].getData() != null) {
                                 requestInfo[0].getData().getGoodsShareDTO();
                             }
                         }
                     }
                 }

                 @Override
                 public void onError(@NonNull Throwable e) {
                 }

                 @Override
                 public void onComplete() {
                 }
             });
    }

}
