/*
 * Callbacks a feed list sends to its host for actions on the item at a position: like, comment,
 * share, follow, recommended follow and a Lottie animation.
 */
package com.dalverix.community.listerer;

import android.widget.LinearLayout;
import android.widget.TextView;

public interface OnFeedActionListener {
    void onLike(int position, String thumbsUpFlag, boolean isThumbsUp);
    void onComment(int position);
    void onShare(int position);
    void onAttention(int mPosition, LinearLayout mLLAttention, TextView mTvAttention);

    void onRecommendAttention(int mPosition, LinearLayout mLLAttentionRecommend, TextView mTvAttention);

    void onShowLottieAnimation();
}
