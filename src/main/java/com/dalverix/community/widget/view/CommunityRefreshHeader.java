/*
 * Pull-to-refresh header for SmartRefreshLayout. It shows one centered TextView whose text follows
 * the layout's refresh state changes. It shows a done or failed message when refreshing finishes,
 * and returns how long that message stays.
 */
package com.dalverix.community.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * 社区列表的下拉刷新头：按刷新状态显示提示文字
 */
public class CommunityRefreshHeader extends SimpleComponent implements RefreshHeader {
    private final TextView mTitleText;

    public CommunityRefreshHeader(Context context) {
        this(context, null);
    }

    public CommunityRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mTitleText = new TextView(context);
        mTitleText.setGravity(Gravity.CENTER);
        // 16 dp of vertical padding turned into pixels, which sets the header's height around the
        // text.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        mTitleText.setPadding(0, padding, 0, padding);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Centers the text in the header's parent layout.
        lp.addRule(CENTER_IN_PARENT);
        addView(mTitleText, lp);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // States not listed here keep whatever text was set last.
        switch (newState) {
            case PullDownToRefresh:
                mTitleText.setText("下拉刷新");
                break;
            case ReleaseToRefresh:
                mTitleText.setText("释放刷新");
                break;
            case Refreshing:
            // Released and Refreshing show the same text, so there is no flicker between them.
            case RefreshReleased:
                mTitleText.setText("正在刷新...");
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        mTitleText.setText(success ? "刷新完成" : "刷新失败");
        // SmartRefreshLayout waits this many milliseconds before it retracts the header, so the
        // done or failed text stays visible for 300 ms.
        return 300;
    }
}
