/*
 * Opens the comment dialog for a card. showCommentDialog requests the first page of comments, and
 * only after that request answers does it fill in and show one shared CommentDialogFragment. The
 * model, the isAdding flag and the fragment are static, so all callers share them and the same
 * fragment instance is reused across cards. loadNetData runs the request on the io scheduler and
 * delivers the result on the main thread, which lets the callbacks work on the fragment directly.
 */
package com.dalverix.community.util;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.community.R;
import com.dalverix.community.module.CommentsListModule;
import com.dalverix.community.mvp.m.CardDetailModel;
import com.dalverix.community.ui.fragment.CommentDialogFragment;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.framework.base.impl.BaseSubscriber;
import com.dc.cache.SPFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CommentDialogUtil {
    public static final int LEVEL_TWO_SIZE = 5;//2级评论默认显示条数
    public static final int PAGE_SIZE = 20;//一级评论默认显示条数(20)
    /**
     * Created the first time showCommentDialog runs and kept for all later calls.
     */
    public static CardDetailModel model;
    /**
     * Set when a request starts and cleared by onSuccess or onFailed; while it is set, further
     * showCommentDialog calls return at once, so rapid taps send a single request.
     */
    private static boolean isAdding = false;
    private static CommentDialogFragment commentDialogFragment;//评论弹窗

    public static void showCommentDialog(FragmentManager fm, int cardId, int position) {
        if (model == null) {
            model = new CardDetailModel();
        }
        if (isAdding) {
            return;
        }
        isAdding = true;
        // Asks for page 1 with PAGE_SIZE (20) items per page.
        loadNetData(model.getCommentsList("", null, cardId, 1, PAGE_SIZE, null, 0L), new INetCallBack<CommentsListModule>() {
            @Override
            public void onSuccess(CommentsListModule response) {
                isAdding = false;
                if (commentDialogFragment == null) {
                    commentDialogFragment = new CommentDialogFragment();
                    commentDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.lib_community_dialog_full_screen);
                }
                // An attached fragment is already showing, and showing it again would add the same
                // instance twice, so the call stops here.
                if (commentDialogFragment.isAdded()) {
                    return;
                }
                UserInfoBean userInfoBean = SPFactory.createUserSP().getCurrentUser();
                if (userInfoBean != null) {
                    commentDialogFragment.setHeadImg(userInfoBean.getHeadImg());
                }
                commentDialogFragment.setCardId(cardId);
                commentDialogFragment.setPosition(position);
                if (response != null && response.getData() != null) {//传递评论结果
                    commentDialogFragment.setCommentData(response.getData());
                }
                // Committing a fragment after the manager has saved its state throws, so the
                // dialog is not shown, but the values set above stay on the shared instance.
                if (fm.isStateSaved() || fm.isDestroyed()) {
                    return;
                }
                commentDialogFragment.show(fm, "comment-dialog");
            }

            @Override
            public void onFailed(String msg, CommentsListModule response) {
                isAdding = false;
            }
        });
    }

    /**
     * 网络请求
     *
     * @param observable
     * @param callBack
     * @param <T>
     */
    public static <T> void loadNetData(Observable<T> observable, final INetCallBack<T> callBack) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<T>(callBack) {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                    }

                    @Override
                    public void onNext(T value) {
                        super.onNext(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
