/*
 * Drives a bottom tab bar built on RecyclerView. Each item takes an equal share of the screen
 * width, and the item at mIndex shows its selected image and colour. On that item a crossfade
 * between a default and a top image is played according to mItemChangeStatus. Clicks go through
 * onItemClick to setSelect, which refreshes the old and new items, and to the TabItemListener.
 * Sticky ItemEventMsg events, received after registerEventBus, set the top state by matching the
 * event path against item URLs. Red dots and message counts are requested through RedMsgListener
 * while binding and pushed back with setRefreshRedDot and setRefreshMsgNum.
 */
package com.dalverix.library.tabbar.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.library.framework.utils.DensityUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.tabbar.LibTabBarManager;
import com.dalverix.library.tabbar.R;
import com.dalverix.library.tabbar.bean.ItemEventMsg;
import com.dalverix.library.tabbar.bean.TabMenuBean;
import com.dalverix.library.tabbar.listener.RedMsgListener;
import com.dalverix.library.tabbar.listener.TabItemListener;
import com.dalverix.library.tabbar.view.BadgeTextView;
import com.dalverix.library.tabbar.view.NoTouchRlv;
import com.dalverix.library.webimage.AccessWebImage;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabBarAdapter<T extends TabMenuBean.DataBean> extends RecyclerView.Adapter<TabBarAdapter.TabBarViewHolder> {
    private List<T> mList;
    private Context mContext;
    /**
     * 默认选中位置
     */
    private volatile int mIndex;
    private int mItemW;
    private boolean mLabelSelNeedBold;
    private LinearInterpolator mInterpolator;
    /**
     * 默认Item变化状态（1：未选中，2：置顶，3：选中）
     */
    private volatile int mItemChangeStatus = 1;
    /**
     * 滑动动画时长
     */
    private int mAnimDuration = 180;

    private TabItemListener mTabItemListener;
    private RedMsgListener mRedMsgListener;

    private NoTouchRlv mRlv;
    /**
     * 消息红点样式：红点
     */
    public static final String TAB_BADGE_STYLE_DOT = "1";
    /**
     * 消息红点样式：消息数字
     */
    public static final String TAB_BADGE_STYLE_MSG = "3";
    private static final int ITEM_Y_OFFSET = DensityUtil.dipToPx(20);

    public TabBarAdapter(Context context, List<T> dataList) {
        mContext = context;
        mList = dataList;
        mInterpolator = new LinearInterpolator();
    }

    public void bindRedMsgListener(@NonNull RedMsgListener listener) {
        mRedMsgListener = listener;
    }

    public void bindRlv(NoTouchRlv mRlv) {
        this.mRlv = mRlv;
    }

    public void setLabelSelNeedBold(boolean mLabelSelNeedBold) {
        this.mLabelSelNeedBold = mLabelSelNeedBold;
    }

    public void setAnimDuration(int animDuration) {
        mAnimDuration = animDuration;
    }

    public static class TabBarViewHolder extends RecyclerView.ViewHolder {
        ImageView defItemIv;
        ImageView stickItemIv;
        View itemVisView;
        TextView itemNameTv;
        /**
         * 小红点
         */
        TextView redDotTv;
        BadgeTextView msgNumTv;

        /**
         * Views are looked up once per holder and reused each time the holder is rebound.
         */
        TabBarViewHolder(View itemView) {
            super(itemView);
            itemVisView = itemView.findViewById(R.id.item_visible_view);
            defItemIv = itemView.findViewById(R.id.item_iv_default);
            stickItemIv = itemView.findViewById(R.id.item_iv_stick);
            itemNameTv = itemView.findViewById(R.id.item_tv_name);
            redDotTv = itemView.findViewById(R.id.item_tv_red_dot);
            msgNumTv = itemView.findViewById(R.id.item_tv_msg_num);
        }
    }

    /**
     * 根据页面地址查找对应的Item位置
     *
     * @param url 页面地址
     * @return 匹配的位置，未找到时返回0
     */
    public int getPosByTabUrl(String url) {
        //判空兼容处理
        int index = 0;
        // An empty list or an empty url also yields 0. Callers cannot tell a match at position 0
        // from no match without checking item 0 themselves.
        if (EmptyUtil.isEmpty(mList) || EmptyUtil.isEmpty(url)) {
            return index;
        }
        List<T> items = mList;
        for (int i = 0, size = items.size(); i < size; i++) {
            T dataBean = items.get(i);
            // Substring match, first hit wins. With url "b", a nativeUrl of "ab/c" matches, so a
            // short path can match an earlier tab than intended.
            if (dataBean.nativeUrl.contains(url) || dataBean.getUrl().contains(url)) {
                index = i;
                break;
            }
        }
        return index;
    }

    public void changeItemStatus(ItemEventMsg itemEventMsg) {
        // Repeating the current status refreshes nothing, which keeps the same animation from
        // being requested twice in a row.
        if (mItemChangeStatus == itemEventMsg.itemShowType) {
            LibTabBarManager.getInstance().showLog("changeItemStatus>>>mItemChangeStatus == eventMsg.itemShowType");
            return;
        }
        // The status is stored before notifyItemChanged. The rebind that follows reads it in
        // itemInteractionAnim to pick the animation.
        mItemChangeStatus = itemEventMsg.itemShowType;
        int pos = getPosByTabUrl(itemEventMsg.getPath());
        notifyItemChanged(pos);
        LibTabBarManager.getInstance().showLog("changeItemStatus>>>事件索引：" + pos + "" +
                ">>>当前选中索引：" + mIndex);
    }

    public TabItemListener getTabItemListener() {
        return mTabItemListener;
    }

    public void setOnTabItemListener(TabItemListener listener) {
        mTabItemListener = listener;
    }

    /**
     * The isRegistered guard makes repeated calls harmless. Once registered, the adapter also
     * receives the latest sticky ItemEventMsg posted earlier.
     */
    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 底部按钮视图变化事件（黏性事件）
     *
     * @param eventMsg 消息实体类
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void handleItemShowType(final ItemEventMsg eventMsg) {
        if (null == eventMsg) {
            return;
        }
        //此处需要注意，sticky事件接收后，必须要手动清除粘性事件，否则sticky=true接收到的事件会一直重现
        EventBus.getDefault().removeStickyEvent(eventMsg);
        //底部导航栏事件触发Item状态刷新
        final String path = eventMsg.getPath();
        // getPosByTabUrl falls back to 0 on a miss, so item 0 is checked again here and is used
        // only if it really contains the path. An empty path is let through and targets position
        // 0. A null item means the list is empty.
        final int pos = getPosByTabUrl(path);
        final TabMenuBean.DataBean matched = getData(pos);
        if (null == matched || (!EmptyUtil.isEmpty(path) && !matched.nativeUrl.contains(path)
                && !matched.getUrl().contains(path))) {
            return;
        }
        // For a tab that is not selected, only the isShowTop flag is recorded and nothing is
        // refreshed. onBindViewHolder shows that state without animation once the tab becomes
        // selected.
        if (pos != getSelect()) {
            //事件对应的item不是当前选中的item
            TabMenuBean.DataBean data = getData(pos);
            data.isShowTop = false;
            if (2 == eventMsg.itemShowType) {
                data.isShowTop = true;
            }
            return;
        }
        changeItemStatus(eventMsg);
    }

    private void onItemClick(final TabBarViewHolder vh, final View view) {
        // The position comes from the tag set in onBindViewHolder, so it reflects the last bind of
        // this holder.
        int position = (int) vh.itemView.getTag();
        TabMenuBean.DataBean data = getData(position);

        boolean isItemClickRefresh = false;
        // Tapping a tab that shows a red dot clears both red flags. This also stops
        // onBindViewHolder from asking RedMsgListener again for this tab.
        if (data.isShowRed) {
            data.isShowRed = false;
            data.isRed = false;
            isItemClickRefresh = true;
        }
        // A new tab resets the status to 1 before setSelect, so the rebinds caused by setSelect
        // play no animation. setSelect also refreshes the tapped item, covering a cleared red dot.
        if (mIndex != position) {
            mItemChangeStatus = 1;
            setSelect(position);
            final TabItemListener tabItemListener = getTabItemListener();
            if (null != tabItemListener) {
                tabItemListener.onItemClick(view, position);
            }
        } else {
            //重复点击，执行同一页面处理
            if (null != mTabItemListener) {
                mTabItemListener.onItemStick(position);
            }
            // A repeat tap does not go through setSelect, so the item is refreshed here only when
            // its red dot was just cleared.
            if (isItemClickRefresh) {
                notifyItemChanged(position);
            }
        }
    }

    @NonNull
    @Override
    public TabBarAdapter.TabBarViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int viewType) {
        final View itemView = LayoutInflater.from(mContext).inflate(R.layout.lib_tabbar_itemview_layout, viewGroup, false);
        return new TabBarAdapter.TabBarViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final TabBarViewHolder vh, final int position) {
        final TabMenuBean.DataBean data = getData(position);
        if (null == data) {
            return;
        }
        vh.itemView.setTag(position);
        // Width is the screen width divided by the item count; for example 1080 px across 5 tabs
        // gives 216 px per item. A bound item implies the count is at least 1.
        vh.itemView.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth() / getItemCount(),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        vh.itemVisView.setFocusable(true);
        // The listener is set again on every bind because holders are recycled across positions.
        vh.itemVisView.setOnClickListener(view -> onItemClick(vh, view));
        String imgResId = data.getUnselectedImage();
        String itemNameColor = data.unselectedColor;
        boolean isIndexSelect = false;
        if (position == mIndex) {
            isIndexSelect = true;
            imgResId = data.getSelectedImage();
            itemNameColor = data.selectedColor;
        }
        LibTabBarManager.getInstance().showLog("刷新adapter>>>pos = " + position);

        // isTop holds only for the selected item, so an unselected tab always shows its default
        // title and image even when isShowTop is set.
        boolean isTop = data.isShowTop & isIndexSelect;
        //3.Item标题状态刷新
        vh.itemNameTv.setText(isTop ? data.getTopTitle() : data.getTitle());
        // Both images stay laid out and are switched by alpha alone. This lets showStickAnim and
        // showSelectAnim crossfade them from these starting values.
        vh.defItemIv.setAlpha(isTop ? 0f : 1f);
        vh.stickItemIv.setAlpha(isTop ? 1f : 0f);
        //4.Item红点视图初始化
        vh.redDotTv.setVisibility(data.isShowRed ? View.VISIBLE : View.GONE);
        setDotColor(vh, data);
        //5.Item请求红点消息
        if (data.isRed && !data.isShowRed && null != mRedMsgListener) {
            mRedMsgListener.requestRedMsg(position);
        }

        //6.Item图片切换
        AccessWebImage.with(mContext).diskCacheStrategy(DiskCacheStrategy.ALL)
                .load(imgResId).into(vh.defItemIv);
        AccessWebImage.with(mContext).diskCacheStrategy(DiskCacheStrategy.ALL)
                .load(data.topImageAndroid).into(vh.stickItemIv);

        // Color.parseColor throws on an unparseable color string. The catch keeps binding going,
        // and the color is set last so the bold and message-count steps still run.
        try {
            if (mLabelSelNeedBold) {
                vh.itemNameTv.setTypeface(isIndexSelect ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            //7.item消息数
            vh.msgNumTv.setVisibility(View.GONE);
            // The count badge is shown only for red-enabled tabs with a non-empty count other than
            // "0". Passing "0" to setRefreshMsgNum hides it.
            if (data.isRed && EmptyUtil.isNotEmpty(data.msgNum) && !TextUtils.equals(data.msgNum, "0")) {
                //文字大小动态赋值
                if (data.msgFontSizeFormatSP > 0) {
                    vh.msgNumTv.setTextSize(data.msgFontSizeFormatSP);
                }
                vh.msgNumTv.setVisibility(View.VISIBLE);
                vh.msgNumTv.setText(data.msgNum);
            }
            //label颜色
            vh.itemNameTv.setTextColor(Color.parseColor(itemNameColor));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the selected item animates, and only when mItemChangeStatus is 2 or 3.
        if (position == mIndex) {
            //10.Item状态改变执行动画
            itemInteractionAnim(vh, data);
        }
    }

    private void setDotColor(TabBarViewHolder vh, TabMenuBean.DataBean data) {
        // An empty dotColor keeps the background colour from the layout. Only a GradientDrawable
        // background is recoloured, and an unparseable colour is logged and ignored.
        if (TextUtils.isEmpty(data.dotColor)) {
            return;
        }
        Drawable drawable = vh.redDotTv.getBackground();
        if (drawable instanceof GradientDrawable) {
            try {
                int intColor = ColorUtils.string2Int(data.dotColor);
                ((GradientDrawable) drawable).setColor(intColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Item交互逻辑
     *
     * @param vh  vh
     * @param data data
     */
    private void itemInteractionAnim(@NonNull final TabBarViewHolder vh, TabMenuBean.DataBean data) {
        if (EmptyUtil.isEmpty(data)) {
            return;
        }
        synchronized (data) {
            switch (mItemChangeStatus) {
                case 3:
                    //10.返回选中Item
                    showSelectAnim(vh, data);
                    break;
                case 2:
                    //10.返回置顶Item
                    showStickAnim(vh, data);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Item置顶动画
     *
     * @param vh vh
     */
    private void showStickAnim(@NonNull TabBarViewHolder vh, TabMenuBean.DataBean data) {
        // The isShowTop check stops a rebind from replaying the animation once the item already
        // shows its top state. The flag is set before animating.
        LibTabBarManager.getInstance().showLog("ItemShowType.STICK>>>data.showTop = " +
                data.isShowTop);
        if (data.isShowTop) {
            LibTabBarManager.getInstance().showLog("ItemShowType.STICK>>>已显示置顶");
            return;
        }
        LibTabBarManager.getInstance().showLog("ItemShowType.STICK>>>执行动画");
        data.isShowTop = true;
        //置顶图片和title同时切换
        vh.itemNameTv.setText(data.getTopTitle());
        // onBindViewHolder set the default image to alpha 1 and the top image to 0 just before
        // this call, because isShowTop was still false. The two fades run together for
        // mAnimDuration, 180 ms unless changed.
        ObjectAnimator hideAnim = ObjectAnimator.ofFloat(vh.defItemIv, "alpha", 1f, 0f);
        ObjectAnimator showAnim = ObjectAnimator.ofFloat(vh.stickItemIv, "alpha", 0f, 1f);
        AnimatorSet itemAnimSet = new AnimatorSet();
        itemAnimSet.setInterpolator(mInterpolator);
        itemAnimSet.setDuration(mAnimDuration);
        itemAnimSet.playTogether(hideAnim, showAnim);
        itemAnimSet.start();
    }

    /**
     * Item选中动画
     *
     * @param vh vh
     */
    private void showSelectAnim(@NonNull TabBarViewHolder vh, TabMenuBean.DataBean data) {
        // Mirror of showStickAnim. It runs only while the top state is shown, clears isShowTop,
        // and fades the top image out and the default image in.
        LibTabBarManager.getInstance().showLog("ItemShowType.SELECTED>>>!data.showTop = " +
                !data.isShowTop);

        if (!data.isShowTop) {
            LibTabBarManager.getInstance().showLog("ItemShowType.SELECTED>>>已显示选中");
            return;
        }
        LibTabBarManager.getInstance().showLog("ItemShowType.SELECTED>>>执行动画");
        data.isShowTop = false;
        //默认图片和title同时切换
        vh.itemNameTv.setText(data.getTitle());
        ObjectAnimator hideAnim = ObjectAnimator.ofFloat(vh.stickItemIv, "alpha", 1f, 0f);
        ObjectAnimator showAnim = ObjectAnimator.ofFloat(vh.defItemIv, "alpha", 0f, 1f);
        AnimatorSet itemAnimSet = new AnimatorSet();
        itemAnimSet.setInterpolator(mInterpolator);
        itemAnimSet.setDuration(mAnimDuration);
        itemAnimSet.playTogether(hideAnim, showAnim);
        itemAnimSet.start();
    }

    @Override
    public int getItemCount() {
        return EmptyUtil.isEmpty(mList) ? 0 : mList.size();
    }

    /**
     * 接口设置初始默认Item
     *
     * @param index int
     */
    public void setDefaultShowIndex(int index) {
        // Only stores the index. Items show the new selection after the next refresh, for example
        // one triggered by setData or notifyDataSetChanged.
        mIndex = index;
    }

    public void setRefreshRedDot(int pos) {
        final TabMenuBean.DataBean data = getData(pos);
        // The item is refreshed only when the dot state actually changes. The rebind then shows
        // the dot and skips the red-message request.
        if (null != data && !data.isShowRed) {
            data.isShowRed = true;
            notifyItemChanged(pos);
        }
    }

    /**
     * 消息数接口数据
     *
     * @param pos    int
     * @param msgNum String
     */
    public void setRefreshMsgNum(int pos, String msgNum) {
        final TabMenuBean.DataBean data = getData(pos);
        // A null or empty count is ignored, so the last count stays. Use "0" to hide the badge.
        if (null != data && !EmptyUtil.isEmpty(msgNum)) {
            data.msgNum = msgNum;
            notifyItemChanged(pos);
        }
    }

    /**
     * 重置选中位置
     */
    public void resetIndex() {
        mIndex = 0;
    }

    /**
     * Both the previous and the new position are refreshed, each only if within range. An index of
     * -1 or past the end just updates mIndex.
     */
    public void setSelect(int index) {
        if (index == mIndex) {
            return;
        }
        int lastPos = mIndex;
        mIndex = index;
        //刷新上次和当前选中的Item
        if (lastPos >= 0 && lastPos < getItemCount()) {
            notifyItemChanged(lastPos);
        }
        if (mIndex >= 0 && mIndex < getItemCount()) {
            notifyItemChanged(mIndex);
        }
    }

    /**
     * 清空TabBar数据
     */
    public void clear() {
        // mList is the list object handed in through the constructor or setData, so this empties
        // the caller's list in place.
        if (EmptyUtil.isNotEmpty(mList)) {
            mList.clear();
        }
        resetIndex();
        notifyDataSetChanged();
    }

    public int getSelect() {
        return mIndex != -1 ? mIndex : 0;
    }

    public void setData(List<T> items) {
        // The old list is emptied only when the new one has items, then replaced by reference. The
        // selection returns to 0 without calling setSelect, and notifyDataSetChanged rebinds every
        // item.
        if (EmptyUtil.isNotEmpty(items) && EmptyUtil.isNotEmpty(mList)) {
            mList.clear();
        }
        mIndex = 0;
        mList = items;
        mItemW = ScreenUtils.getScreenWidth() / items.size();
        notifyDataSetChanged();
    }

    public TabMenuBean.DataBean getData(int position) {
        // Positions at or past the end yield null, which onBindViewHolder and the refresh methods
        // treat as nothing to do.
        if (position >= mList.size()) {
            return null;
        } else {
            return mList.get(position);
        }
    }

    /**
     * Returns the live list, so changes made by callers show up at the next bind.
     */
    public List<T> getData() {
        return mList;
    }
}
