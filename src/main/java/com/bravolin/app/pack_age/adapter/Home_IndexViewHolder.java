/*
 * Binds the home navigator row: four equally sized entry tiles for coupons, store, matters and
 * college, plus a message icon with an unread badge. The constructor looks up the views and sizes
 * each tile once. bindItem reads the NavigatorData from the IndexBean, sets the badges and
 * attaches click listeners that open the matching screens. The matter badge follows a value saved
 * in SharedPreferences: it shows while the saved value differs from data.getTime(), and tapping
 * the matter tile saves the current value.
 */
package com.bravolin.app.pack_age.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.ABM_MatterActivity;
import com.bravolin.app.pack_age.activitys.ABM_MessageActivity;
import com.bravolin.app.pack_age.activitys.ABM_StoreSettingActivity;
import com.bravolin.app.pack_age.entity.Home_IndexBean;
import com.bravolin.app.pack_age.entity.IndexBean;
import com.bravolin.app.pack_age.entity.Visitable;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.MaterialBadgeTextView;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.bravolin.app.pack_age.weex.BaseWxActivity;

class Home_IndexViewHolder extends BetterViewHolder {
    private final LinearLayout index_coupon;
    private final LinearLayout index_store;
    private final LinearLayout index_matter;
    private final LinearLayout index_college;
    private TextView coupon_count;
    private TextView matter_count;
    private ImageView message;
    private MaterialBadgeTextView message_num;

    public Home_IndexViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        index_coupon = (LinearLayout) itemView.findViewById(R.id.index_coupon);//优惠券
        coupon_count = itemView.findViewById(R.id.coupon_count);
        setIndex(index_coupon, (TextView) itemView.findViewById(R.id.coupon_title));

        index_store = (LinearLayout) itemView.findViewById(R.id.index_store);//门店VIP
        setIndex(index_store, (TextView) itemView.findViewById(R.id.store_title));

        index_matter = (LinearLayout) itemView.findViewById(R.id.index_matter);
        matter_count = itemView.findViewById(R.id.matter_count);
        setIndex(index_matter, (TextView) itemView.findViewById(R.id.matter_title));

        index_college = (LinearLayout) itemView.findViewById(R.id.index_college);//学院
        setIndex(index_college, (TextView) itemView.findViewById(R.id.sc_title));

        //消息通知图标
        message = itemView.findViewById(R.id.message);
        message_num = itemView.findViewById(R.id.message_num);
    }

    /**
     * Set from the item view in the constructor and used both for reading preferences and for
     * starting activities from the click listeners.
     */
    private Context mContext;

    @Override
    public void bindItem(Visitable visitable) {
        IndexBean index = (IndexBean) visitable;
        final Home_IndexBean.DataBean.NavigatorData data = index.data;

        // With no navigator data the method returns without touching any view.
        if (data != null) {
            // Mode 0 is Context.MODE_PRIVATE. HOME_MATTER defaults to 0, so a getTime() of 0
            // counts as already seen. For example, saved 0 against a time of 1700 shows the badge,
            // and once a tap saves 1700 it stays hidden until the time changes.
            final SharedPreferences sharedPreferences = mContext.getSharedPreferences("abm_home_matter", 0);
            int time = sharedPreferences.getInt("HOME_MATTER", 0);
            if (time == data.getTime()) {
                SDViewUtil.hide(matter_count);
            } else {
                SDViewUtil.show(matter_count);
            }
            // The coupon badge shows only for a positive coupon count. Zero or less uses GONE, so
            // the badge takes no space.
            coupon_count.setVisibility(data.getCoupon() > 0 ? View.VISIBLE : View.GONE);
            message_num.setBadgeCount(data.getNoreadcount(), true);

            // The icon's top margin is 10 while unread messages exist and 0 otherwise, so its
            // position follows the badge.
            if (data.getNoreadcount() > 0) {
                SDViewUtil.setViewMarginTop(message, 10);
            } else {
                SDViewUtil.setViewMarginTop(message, 0);
            }

            // Listeners are set on every bind so their closures capture the current item's data. A
            // recycled holder has its old listeners replaced.
            index_coupon.setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // A tap with an empty coupon URL does nothing. The coupon badge is hidden only
                    // on screen and nothing is saved, so the next bind shows it again while
                    // getCoupon() is still above zero.
                    if (!StringUtils.isEmpty(data.getCouponUrl())) {
                        coupon_count.setVisibility(View.GONE);
                        Intent intent = new Intent(mContext, BaseWxActivity.class);
                        intent.putExtra("url", data.getCouponUrl());
                        intent.putExtra("title", "我的优惠券");
                        intent.putExtra("rTitle", "");
                        intent.putExtra("rColor", "");
                        intent.putExtra("rTag", "0");
                        intent.putExtra("rImg", "");
                        mContext.startActivity(intent);
                    }
                }
            });

            index_store.setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    mContext.startActivity(new Intent(mContext, ABM_StoreSettingActivity.class));
                }
            });
            index_matter.setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // commit() writes synchronously and returns whether the write succeeded. The
                    // badge is hidden only on success, but the matter screen opens either way.
                    if (sharedPreferences.edit().putInt("HOME_MATTER", data.getTime()).commit()) {
                        SDViewUtil.hide(matter_count);
                    }
                    mContext.startActivity(new Intent(mContext, ABM_MatterActivity.class));
                }
            });
            index_college.setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    mContext.startActivity(new Intent(mContext, ABM_MessageActivity.class));
                }
            });
        }
    }


    /**
     * Tile width is a quarter of the screen width minus 18dp, using integer division, and the
     * height is 1.11 times that, truncated. For example, a 1080px screen at density 3 gives (1080
     * - 54) / 4 = 256 wide and (int) 284.16 = 284 tall. The title also gets the PF_Regular
     * typeface.
     */
    private void setIndex(LinearLayout index, TextView title) {
        int imgWidth = (SDViewUtil.getScreenWidth() - SDViewUtil.dp2px(18)) / 4;
        int imgHeight = (int) (imgWidth * 1.11);
        SDViewUtil.setViewWH(index, imgWidth, imgHeight);
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Regular, title);
    }
}
