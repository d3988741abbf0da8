/*
 * Builds the requests behind a card detail screen: loading the card, paging first-level and reply
 * comments, posting and deleting comments, following users and liking. Both comment list methods
 * post to the same getCardCommentsList endpoint and differ only in the keys they put in the body.
 * Optional arguments are left out of the body when null or zero. The ACTION_ and TYPE_ constants
 * are the operateType and type values that likeOrCancelLike sends.
 */
package com.dalverix.community.mvp.m;

import com.dalverix.community.api.CardDetailService;
import com.dalverix.community.model.CommunitySubBaseBean;
import com.dalverix.community.module.CommentResultModule;
import com.dalverix.community.module.CommentsListModule;
import com.dalverix.community.module.CommunityCardDetailModule;
import com.dalverix.community.publish.model.AttentionInfoBean;
import com.dalverix.library.network.ApiClient;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardDetailModel extends BaseCommunityModel {

    /**
     * ACTION_ values go in likeOrCancelLike's operateType, and TYPE_ values go in its type.
     */
    public static final int ACTION_LIKE = 1;//点赞
    public static final int ACTION_CANCEL_LIKE = 2;//取消点赞
    public static final int TYPE_CARD = 1;//卡片点赞
    public static final int TYPE_COMMENT = 2;//评论点赞

    CardDetailService apiService = ApiClient.getInstance().create(CardDetailService.class);

    public Observable<CommunityCardDetailModule> getCardDetail(int idInvitation) {
        return apiService.getCardDetail(idInvitation);
    }

    /**
     * Numbers are sent as strings, while the list arguments stay as List<Long> inside an Object
     * map. That is why this uses getRequestObjBody instead of getRequestBody. userIdCode is
     * accepted but never placed in the body.
     */
    public Observable<CommentsListModule> getCommentsList(String userIdCode, List<Long> firstCommentIds, int idInvitation, int current, int size, List<Long> excludeCommentId, long lastCommentId) {
        Map<String, Object> map = new HashMap<>();
        map.put("current", String.valueOf(current));
        map.put("size", String.valueOf(size));
        map.put("contentId", String.valueOf(idInvitation));
        // A null list is left out. A non-null empty list is still sent.
        if (excludeCommentId != null) {
            map.put("excludeCommentId", excludeCommentId);
        }
        if (firstCommentIds != null) {
            map.put("firstCommentIds", firstCommentIds);
        }
        // Zero means no cursor. For example, current 1, size 10 and lastCommentId 0 send only the
        // paging keys and contentId, while lastCommentId 1234 adds "lastCommentId":"1234".
        if (lastCommentId != 0) {
            map.put("lastCommentId", String.valueOf(lastCommentId));
        }
        return apiService.getCardCommentsList(getRequestObjBody(map));
    }

    /**
     * Uses the same endpoint as getCommentsList, with commentId naming the parent comment whose
     * replies are paged. firstCommentIds is never sent here.
     */
    public Observable<CommentsListModule> getSecondLevelComments(int idInvitation, long commentCode, int currentPage, int pageSize, List<Long> excludeCommentId, long lastCommentId) {
        Map<String, Object> map = new HashMap<>();
        map.put("contentId", String.valueOf(idInvitation));
        map.put("commentId", String.valueOf(commentCode));
        map.put("current", String.valueOf(currentPage));
        map.put("size", String.valueOf(pageSize));
        if (excludeCommentId != null) {
            map.put("excludeCommentId", excludeCommentId);
        }
        if (lastCommentId != 0) {
            map.put("lastCommentId", String.valueOf(lastCommentId));
        }
        return apiService.getCardCommentsList(getRequestObjBody(map));
    }

    /**
     * commentId为0时不传
     */
    public Observable<CommentResultModule> commitComment(int contentId, String comment, long commentId) {
        Map<String, String> map = new HashMap<>();
        // The content id goes out under the key invitationId, not contentId.
        map.put("invitationId", String.valueOf(contentId));
        map.put("comment", comment);
        if (commentId != 0) {
            map.put("commentId", String.valueOf(commentId));
        }
        return apiService.commitComment(getRequestBody(map));
    }

    public Observable<CommunitySubBaseBean> deleteCardById(int idInvitation) {
        return apiService.deleteCardById(idInvitation);
    }

    public Observable<CommunitySubBaseBean> deleteCommentById(long commentCode) {
        return apiService.deleteCommentById(commentCode);
    }

    public Observable<AttentionInfoBean> cancelAttention(long subUserId) {
        return apiService.cancelAttention(subUserId);
    }

    public Observable<AttentionInfoBean> attention(long subUserId) {
        return apiService.attention(subUserId);
    }

    /**
     * @param type        1：卡片点赞 2：评论点赞
     * @param operateType 1为点赞 2为取消点赞
     */
    public Observable<CommunitySubBaseBean> likeOrCancelLike(String invitationId, int type, int operateType) {
        // The arguments are not checked against the constants, so any int is sent. For example,
        // ("88", TYPE_COMMENT, ACTION_CANCEL_LIKE) sends invitationId "88", type "2" and
        // operateType "2".
        Map<String, String> map = new HashMap<>();
        map.put("invitationId", invitationId);
        map.put("type", String.valueOf(type));
        map.put("operateType", String.valueOf(operateType));
        return apiService.doCardLike(getRequestBody(map));
    }

    /**
     * Unlike commitComment, the id here is sent under the key contentId.
     */
    public Observable<CommunitySubBaseBean> unLike(int contentId) {
        Map<String, String> map = new HashMap<>();
        map.put("contentId", String.valueOf(contentId));
        return apiService.unLike(getRequestBody(map));
    }
}
