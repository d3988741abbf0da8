package com.dalverix.community.listerer;

/**
 * @Description: 评论点击接口
 */
public interface OnCommentItemClickListener {
    /**
     * 点赞
     * @param position
     */
    void onCommentLikeClick(int position);

    /**
     * 更多
     * @param position
     */
    void onLoadMoreClick(int position);

    /**
     * 长按
     */
    void onItemLongClick(int position);
    /**
     * 跳转二级评论
     * @param position
     */
    void onCommentContentClick(int position);
    /**
     * Unlike the other callbacks, this one takes two positions: the comment's and the item's.
     */
    void onUserInfoItemOnClick(int commentPosition,int itemPosition);
}
