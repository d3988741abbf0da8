/*
 * Serves a card detail screen: loading the card, paging top-level and reply comments, posting and
 * deleting comments, deleting the card, liking, following and dislike feedback. Each is one
 * request through a shared CardDetailModel passed to loadNetData. Most methods call showLoading
 * before the request. Their callbacks then check getView() for null, hand success results to a
 * matching CardDetailView setter and, on failure, hide loading and toast the error code. Values
 * the server is not asked to return, such as a list position, a comment id or a reply id, are
 * captured by the callbacks and given back to the view with the result.
 */
package com.dalverix.community.mvp.p;

import com.dalverix.community.model.CommunitySubBaseBean;
import com.dalverix.community.module.CommentResultModule;
import com.dalverix.community.module.CommentsListModule;
import com.dalverix.community.module.CommunityCardDetailModule;
import com.dalverix.community.mvp.m.CardDetailModel;
import com.dalverix.community.mvp.v.CardDetailView;
import com.dalverix.community.publish.model.AttentionInfoBean;
import com.dalverix.library.framework.base.callback.INetCallBack;

import java.util.List;

public class CardDetailPresenter extends CommunityBasePresenter<CardDetailView> {

    private static final String TAG = "CommunityPresenter >> ";
    /**
     * Created in the constructor and reused by every request method.
     */
    private CardDetailModel model;

    public CardDetailPresenter(CardDetailView dataView) {
        super(dataView);
        model = new CardDetailModel();
    }

    /**
     * On failure this also calls setCardDetailError after hiding loading, so the view learns the
     * detail load failed as well as getting the toast.
     */
    public void getCardDetail(int cardId){
        getView().showLoading();
        loadNetData(model.getCardDetail(cardId), new INetCallBack<CommunityCardDetailModule>() {
            @Override
            public void onSuccess(CommunityCardDetailModule result) {
                if (getView() != null) {
                    getView().setCardDetailResult(result);
                }
            }

            @Override
            public void onFailed(String code, CommunityCardDetailModule error) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().setCardDetailError();
                    getView().showToast(code);
                }
            }
        });
    }

    /**
     * All paging and id arguments go to the model unchanged; the presenter never inspects them.
     * The whole CommentsListModule goes to setCommentsListResult.
     */
    public void getCommentsList(String cardId, List<Long> childCommentIds, int commentId, int commentReplyPs, int commentPs, List<Long> commentIds, long replyId){
        getView().showLoading();
        loadNetData(model.getCommentsList(cardId, childCommentIds, commentId, commentReplyPs, commentPs, commentIds, replyId), new INetCallBack<CommentsListModule>() {
            @Override
            public void onSuccess(CommentsListModule result) {
                if (getView() != null) {
                    getView().setCommentsListResult(result);
                }
            }

            @Override
            public void onFailed(String code, CommentsListModule error) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showToast(code);
                }
            }
        });
    }

    /**
     * position is not sent to the model. The callback keeps it and passes it to
     * setSecondLevelComments beside the result, so the view gets back the same position the caller
     * supplied.
     */
    public void getSecondLevelComments(int cardId, long commentId, int replyPn, int replyPs, List<Long> commentIds, int position, long replyId){
        getView().showLoading();
        loadNetData(model.getSecondLevelComments(cardId, commentId, replyPn, replyPs, commentIds, replyId), new INetCallBack<CommentsListModule>() {
            @Override
            public void onSuccess(CommentsListModule result) {
                if (getView() != null) {
                    getView().setSecondLevelComments(result, position);
                }
            }

            @Override
            public void onFailed(String code, CommentsListModule error) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showToast(code);
                }
            }
        });
    }

    public void commitComment(int cardId, String content, long replyId){
        getView().showLoading();
        loadNetData(model.commitComment(cardId, content, replyId), new INetCallBack<CommentResultModule>() {
            @Override
            public void onSuccess(CommentResultModule result) {
                // A response reaches the view when it is non-null and its code is 0, with or
                // without data; the view confirms the comment either way. Other codes go to
                // onFailed, and loadNetData hides the loading.
                if (null != result && result.getCode() == 0){
                    if (getView() != null) {
                        // When replyId is not 0 and data exists, the id is stamped on the returned
                        // data; otherwise the result passes through untouched. For example,
                        // replyId 42 with non-null data sets data.replyId to 42 before
                        // setCommitCommentResult runs.
                        if (replyId != 0 && result.getData() != null) {
                            result.getData().setReplyId(replyId);
                        }
                        getView().setCommitCommentResult(result);
                    }
                }
            }

            @Override
            public void onFailed(String code, CommentResultModule error) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showToast(code);
                }
            }
        });
    }

    public void deleteCardById(int cardId){
        getView().showLoading();
        loadNetData(model.deleteCardById(cardId), new INetCallBack<CommunitySubBaseBean>() {
            @Override
            public void onSuccess(CommunitySubBaseBean result) {
                if (getView() != null) {
                    getView().setDeleteCardResult(result);
                }
            }

            @Override
            public void onFailed(String code, CommunitySubBaseBean error) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showToast(code);
                }
            }
        });
    }

    /**
     * commentId is captured by the callback and returned with the result, so
     * setDeleteCommentResult receives the comment the delete was for.
     */
    public void deleteCommentById(long commentId){
        getView().showLoading();
        loadNetData(model.deleteCommentById(commentId), new INetCallBack<CommunitySubBaseBean>() {
            @Override
            public void onSuccess(CommunitySubBaseBean result) {
                if (getView() != null) {
                    getView().setDeleteCommentResult(result, commentId);
                }
            }

            @Override
            public void onFailed(String code, CommunitySubBaseBean error) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showToast(code);
                }
            }
        });
    }

    /**
     * Success reports true and failure reports false to setDoLikeResult. actionType passes through
     * to the model unchanged.
     */
    public void doCardLike(String cardId, int actionType){
        getView().showLoading();
        // like target type 1: card
        loadNetData(model.likeOrCancelLike(cardId, 1, actionType), new INetCallBack<CommunitySubBaseBean>() {
            @Override
            public void onSuccess(CommunitySubBaseBean result) {
                if (getView() != null){
                    getView().setDoLikeResult(true);
                }
            }

            @Override
            public void onFailed(String code, CommunitySubBaseBean error) {
                if (getView() != null){
                    getView().hideLoading();
                    getView().showToast(code);
                    getView().setDoLikeResult(false);
                }
            }
        });
    }

    /**
     * Unfollows. Unlike attention, its failure path does not call cancelAttention, so the view
     * only hears about an unfollow that went through.
     */
    public void cancelAttention(long userId){
        getView().showLoading();
        loadNetData(model.cancelAttention(userId), new INetCallBack<AttentionInfoBean>() {
            @Override
            public void onSuccess(AttentionInfoBean result) {
                if (getView() != null) {
                    getView().cancelAttention(result);
                }
            }

            @Override
            public void onFailed(String code, AttentionInfoBean error) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showToast(code);
                }
            }
        });
    }

    public void attention(long userId){
        getView().showLoading();
        loadNetData(model.attention(userId), new INetCallBack<AttentionInfoBean>() {
            @Override
            public void onSuccess(AttentionInfoBean result) {
                if (getView() != null) {
                    getView().attention(result);
                }
            }

            @Override
            public void onFailed(String code, AttentionInfoBean error) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showToast(code);
                    // As in the other follow calls, the failure payload is passed to attention
                    // too, so the view's handler runs after success and after failure.
                    getView().attention(error);
                }
            }
        });
    }

    /**
     * This method issues no showLoading and reports nothing on success. A failure only toasts the
     * code, without calling hideLoading.
     */
    public void doCommentLike(String cardId, int actionType) {
        // like target type 2: comment
        loadNetData(model.likeOrCancelLike(cardId, 2, actionType), new INetCallBack<CommunitySubBaseBean>() {
            @Override
            public void onSuccess(CommunitySubBaseBean result) {
            }

            @Override
            public void onFailed(String code, CommunitySubBaseBean error) {
                if (getView() != null) {
                    getView().showToast(code);
                }
            }
        });
    }

    /**
     * Both outcomes show the same toast text, so the user sees the same acknowledgement whether or
     * not the request went through. No loading indicator is involved.
     */
    public void requestOnDislike(int cardId) {
        loadNetData(model.unLike(cardId), new INetCallBack<CommunitySubBaseBean>() {
            @Override
            public void onSuccess(CommunitySubBaseBean result) {
                if (getView() != null){
                    getView().showToast("反馈成功，我们将减少此类内容推荐");
                }
            }

            @Override
            public void onFailed(String code, CommunitySubBaseBean error) {
                if (getView() != null){
                    getView().showToast("反馈成功，我们将减少此类内容推荐");
                }
            }
        });
    }

}
