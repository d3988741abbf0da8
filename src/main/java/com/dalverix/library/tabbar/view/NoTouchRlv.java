/*
 * RecyclerView for the home tab list that disables overscroll and item animations, lets children
 * draw past their bounds, and ignores presses in its top 25dp. On construction it subscribes to
 * "app_tab_badge_event" messages. Each JSON payload is parsed on the UI thread into a TabBadgeBean
 * and matched by path against the adapter's tabs. The badge is written into the matching DataBean,
 * and the whole adapter is then refreshed. Matching requires the adapter to be a TabBarAdapter.
 */
package com.dalverix.library.tabbar.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.library.framework.utils.DensityUtil;
import com.dalverix.library.mq.ACGMsgManager;
import com.dalverix.library.mq.subscriber.NativeSubscriber;
import com.dalverix.library.tabbar.adapter.TabBarAdapter;
import com.dalverix.library.tabbar.bean.TabBadgeBean;
import com.dalverix.library.tabbar.bean.TabMenuBean;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;

import java.util.List;

/**
 * 首页tab列表
 */
public class NoTouchRlv extends RecyclerView {


    public NoTouchRlv(Context context) {
        this(context, null);
    }

    public NoTouchRlv(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoTouchRlv(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        // With no item animator, the full refreshes triggered by badge messages redraw without
        // change animations.
        setItemAnimator(null);
        setClipChildren(false);
        addEventListener();
    }


    private void addEventListener() {
        ACGMsgManager.getInstance().subscribe(new NativeSubscriber(getContext().toString(), "app_tab_badge_event", msgStr -> {
            // Parsing, bean changes and the refresh all run on the UI thread, so tab data is never
            // modified while the adapter binds it.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(msgStr)) return;
                    TabBadgeBean tabBadgeBean = GsonUtils.fromJson(msgStr, TabBadgeBean.class);
                    if (tabBadgeBean == null) return;
                    TabMenuBean.DataBean selectedTab = findTabBean(tabBadgeBean);
                    if (selectedTab == null) return;
                    // Style "1" turns on a colored dot, and style "3" turns on a number badge. Any
                    // other style leaves the bean untouched but still refreshes. Badge flags are
                    // only ever set to true here.
                    if ("1".equals(tabBadgeBean.style)) {
                        selectedTab.isShowRed = true;
                        selectedTab.dotColor = tabBadgeBean.dotColor;
                    } else if ("3".equals(tabBadgeBean.style)) {
                        selectedTab.isRed = true;
                        selectedTab.msgNum = tabBadgeBean.value;
                        selectedTab.msgFontSizeFormatSP = tabBadgeBean.fontSize;
                    }
                    if (getAdapter() != null) {
                        getAdapter().notifyDataSetChanged();
                    }
                }
            });
        }));
    }

    @SuppressWarnings("unchecked")
    private TabMenuBean.DataBean findTabBean(TabBadgeBean tabBadgeBean) {
        if (TextUtils.isEmpty(tabBadgeBean.path)) return null;
        // The cast throws ClassCastException if some other adapter type is attached.
        TabBarAdapter adapter = (TabBarAdapter) getAdapter();
        if (adapter == null) return null;
        List<TabMenuBean.DataBean> data = adapter.getData();
        if (data == null) return null;
        if (TextUtils.isEmpty(tabBadgeBean.path)) return null;
        for (TabMenuBean.DataBean datum : data) {
            // The first tab whose combined address contains the path wins; path "manage" matches a
            // tab with url "pages/manage/manage".
            if (datum.getCombineUrl().contains(tabBadgeBean.path)) {
                return datum;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //顶部25dp内的按下事件不处理
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Returning false for a press at or above 25dp keeps this view from claiming the
            // gesture, so its later move and up events do not come here.
            if (event.getY() <= DensityUtil.dipToPx(25.0F)) {
                return false;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }


}
