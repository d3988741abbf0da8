/*
 * Fills ranked product tiles in layout_home_three_rows from HomeDataBean entries held by the
 * project's BaseQuickAdapter. The constructor computes one tile side from the screen width. Each
 * bind sizes the image to that square, then writes the tag, stock, a 1-based rank, a
 * level-dependent price, the retail price, the name and the image. It also makes the whole tile
 * pass the bean's url and goods id to SDOtherUtil.jumpGD.
 */
package com.bravolin.app.pack_age.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.entity.HomeDataBean;
import com.bravolin.app.pack_age.manager.SDGlideManager;
import com.bravolin.app.pack_age.utils.SDOtherUtil;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.chad.library.adapter.base.BaseViewHolder;

public class ABM_RecommendLvAdapter extends BaseQuickAdapter<HomeDataBean> {

    private final int screenWidth;

    public ABM_RecommendLvAdapter(Context context) {
        super(context);

        // Takes half of what remains after a 3dp gap is removed from the screen width; e.g. a
        // 1080px screen where dp2px(3) gives 9 yields (1080 - 9) / 2 = 535 with integer division.
        screenWidth = (SDViewUtil.getScreenWidth() - SDViewUtil.dp2px(3.0F)) / 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_home_three_rows;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onBindItemHolder(BaseViewHolder holder, final int position) {
        final HomeDataBean item = mDataList.get(position);
        LinearLayout tag = (LinearLayout) holder.getView(R.id.tag);
        ImageView image = (ImageView) holder.getView(R.id.image);
        TextView title = (TextView) holder.getView(R.id.title);
        TextView price = (TextView) holder.getView(R.id.price);
        TextView pos = (TextView) holder.getView(R.id.position);
        TextView retail_price = (TextView) holder.getView(R.id.retail_price);
        TextView stock_num = (TextView) holder.getView(R.id.stock_num);

        // Sizing runs before the null check, so every tile keeps the square shape even when its
        // bean is null.
        SDViewUtil.setViewWH(image, screenWidth, screenWidth);

        if (item != null) {
            SDViewUtil.setTag(tag, item.getGoods_tag());
            SDViewBinder.setTextView(stock_num, item.getNum() + "");
            // position is 0-based, so the first row reads TOP 1.
            SDViewBinder.setTextView(pos, "TOP " + (position + 1));
            // Level ids above 1 use the vip_price template and anything else the member_price one;
            // both show the same disprice, and the level is read again on every bind.
            if (SharedPreferencesUtil.getLevelID() > 1) {
                SDViewBinder.setTextView(price, String.format(mContext.getString(R.string.vip_price), StringUtils.formatMoney(item.getDisprice())));
            } else {
                SDViewBinder.setTextView(price, String.format(mContext.getString(R.string.member_price), StringUtils.formatMoney(item.getDisprice())));
            }
            SDViewBinder.setTextView(retail_price, String.format(mContext.getString(R.string.retail_price), StringUtils.formatMoney(item.getPrice())));
            SDViewBinder.setTextView(title, item.getName());
            SDGlideManager.setImageView(item.getGoods_image(), image, R.drawable.ic_empty, R.drawable.ic_empty);
            // The whole tile is the tap target, and its listener is replaced on each bind.
            holder.getConvertView().setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    SDOtherUtil.jumpGD(mContext, item.getUrl(), item.getGoods_id());
                }
            });
        }
    }
}
