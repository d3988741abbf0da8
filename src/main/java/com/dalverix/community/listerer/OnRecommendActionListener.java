/*
 * A single callback for following a recommended item, passing its position and the follow views.
 */
package com.dalverix.community.listerer;

import android.widget.LinearLayout;
import android.widget.TextView;

public interface OnRecommendActionListener {

    void onAttention(int position, LinearLayout mLLAttentionRecommend, TextView tvAttention);
}
