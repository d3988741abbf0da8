/*
 * Renders a list of goods cards whose layout the caller chooses, filling image, title, tags, stock
 * count, member or VIP price and retail price for each item. Tapping a card opens the goods detail
 * through SDOtherUtil.jumpGD when the item has a positive goods id. Otherwise it opens
 * ABM_GoodsWBActivity on the item's URL, titled with strTitle, with share extras when the item
 * carries both a share link and a share image.
 */
package com.bravolin.app.pack_age.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.ABM_GoodsWBActivity;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.entity.HomeDataBean;
import com.bravolin.app.pack_age.manager.SDGlideManager;
import com.bravolin.app.pack_age.utils.SDOtherUtil;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.chad.library.adapter.base.BaseViewHolder;

public class ABM_HomeTablesAdapter extends BaseQuickAdapter<HomeDataBean> {

    /**
     * Title for the web page opened by non-goods entries. It is read when the click fires, so
     * setStrTitle also affects cards that are already bound.
     */
    private String strTitle = "";
    /**
     * Layout resource passed in by the caller and returned by getLayoutId, so every view id looked
     * up in onBindItemHolder must exist in it.
     */
    private int resId;

    public ABM_HomeTablesAdapter(int resId, Context context, String strTitle) {
        super(context);
        this.resId = resId;
        this.strTitle = strTitle;
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    @Override
    public int getLayoutId() {
        return resId;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onBindItemHolder(BaseViewHolder holder, int position) {
        final HomeDataBean item = mDataList.get(position);
        ImageView image = (ImageView) holder.getView(R.id.image);
        TextView title = (TextView) holder.getView(R.id.title);
        TextView price = (TextView) holder.getView(R.id.price);
        TextView retail_price = (TextView) holder.getView(R.id.retail_price);
        TextView num_title = (TextView) holder.getView(R.id.num_title);
        TextView stock_num = (TextView) holder.getView(R.id.stock_num);
        TextView num = (TextView) holder.getView(R.id.num);
        LinearLayout tag = (LinearLayout) holder.getView(R.id.tag);

        // Fonts are applied before the null check, so they are set even when the item is null.
        holder.setTypeface(ZXApplication.getInstance().getTFRegular(), R.id.num_title, R.id.num);
        holder.setTypeface(ZXApplication.getInstance().getTFMedium(), R.id.title);

        if (item != null) {
            SDViewUtil.setTag(tag, item.getGoods_tag());
            SDViewBinder.setTextView(title, item.getName());
            // The same count is written to both stock_num and num; appending an empty string turns
            // the number into text.
            SDViewBinder.setTextView(stock_num, item.getNum() + "");
            // Level IDs above 1 use the VIP label, others the member label; both show the
            // formatted discounted price.
            if (SharedPreferencesUtil.getLevelID() > 1)
                SDViewBinder.setTextView(price, String.format(mContext.getString(R.string.vip_price), StringUtils.formatMoney(item.getDisprice())));
            else
                SDViewBinder.setTextView(price, String.format(mContext.getString(R.string.member_price), StringUtils.formatMoney(item.getDisprice())));
            SDViewBinder.setTextView(retail_price, String.format(mContext.getString(R.string.retail_price), StringUtils.formatMoney(item.getPrice())));

            SDViewBinder.setTextView(num, item.getNum() + "");
            SDGlideManager.setImageView(item.getGoods_image(), image, R.drawable.ic_empty, R.drawable.ic_empty);
            holder.getConvertView().setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Goods open the detail page; other entries open as a web page
                    if (item.getGoods_id() > 0) {
                        // A goods id of 0 or below falls through to the web page branch.
                        SDOtherUtil.jumpGD(mContext, item.getUrl(), item.getGoods_id());
                    } else {
                        Intent mIntent = new Intent(mContext, ABM_GoodsWBActivity.class);
                        mIntent.putExtra("extra_url", item.getUrl());
                        mIntent.putExtra("extra_title", strTitle);
                        // Share extras need both the share link and the share image; if either is
                        // empty, the page opens without the share button.
                        if (!StringUtils.isEmpty(item.getSharelink()) && !StringUtils.isEmpty(item.getShareimg())) {
                            mIntent.putExtra("extra_right_img", R.drawable.icon_white_share);
                            mIntent.putExtra("extra_img", item.getShareimg());
                            mIntent.putExtra("extra_intro", item.getSharecontent());
                            mIntent.putExtra("extra_share_url", item.getSharelink());
                        }
                        mContext.startActivity(mIntent);
                    }
                }
            });
        }
    }
}
