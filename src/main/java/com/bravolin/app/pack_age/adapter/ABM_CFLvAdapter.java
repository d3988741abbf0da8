/*
 * Binds goods cards from a single layout, item_cf, with each card about half the screen wide.
 * onBindItemHolder looks up the card views by id on every bind, applies the regular typeface to
 * the title and sizes the card and its image. It then fills in the tag, count, optional
 * share-price line, formatted price, name and image, and a tap passes the URL and goods id to
 * SDOtherUtil.jumpGD.
 */
package com.bravolin.app.pack_age.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravolin.app.R;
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

public class ABM_CFLvAdapter extends BaseQuickAdapter<HomeDataBean> {

    /**
     * Half of the screen after removing 3dp; e.g. (1080 - 9) / 2 = 535 with integer division when
     * 3dp is 9px.
     */
    private final int screenWidth = (SDViewUtil.getScreenWidth() - SDViewUtil.dp2px(3)) / 2;
    /**
     * The image is 10dp taller than the card is wide.
     */
    private final int screenHeight = screenWidth + SDViewUtil.dp2px(10);


    public ABM_CFLvAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_cf;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onBindItemHolder(BaseViewHolder holder, int position) {

        // The adapter binds every position in mDataList, with no extra tile, so the index comes
        // straight from the list.
        final HomeDataBean item = mDataList.get(position);
        ImageView image = (ImageView) holder.getView(R.id.image);
        TextView title = (TextView) holder.getView(R.id.title);
        TextView price = (TextView) holder.getView(R.id.price);
        TextView level_retail_price = (TextView) holder.getView(R.id.level_retail_price);
        TextView retail_price = (TextView) holder.getView(R.id.retail_price);
        TextView stock_num = (TextView) holder.getView(R.id.stock_num);
        LinearLayout tag = (LinearLayout) holder.getView(R.id.tag);

        holder.setTypeface(ZXApplication.getInstance().getTFRegular(), R.id.title);

        SDViewUtil.setViewWidth(holder.itemView, screenWidth);
        SDViewUtil.setViewHeight(image, screenHeight);

        // A null entry skips content and click binding, so a recycled card keeps its earlier
        // content.
        if (item != null) {

            SDViewUtil.setTag(tag, item.getGoods_tag());
            SDViewBinder.setTextView(stock_num, item.getNum() + "");
            // The line is hidden when there is no share price; otherwise it shows the title and
            // the share price separated by a space.
            if (TextUtils.isEmpty(item.getShareprice())) {
                price.setVisibility(View.GONE);
            } else {
                price.setVisibility(View.VISIBLE);
                String str = item.getTitle() + " " + item.getShareprice();
                price.setText(str);
            }
            if (SharedPreferencesUtil.getLevelID() > 1) {
                SDViewUtil.hide(retail_price);
                SDViewUtil.show(level_retail_price);
                // Fills the R.string.retail_price template with the money-formatted price, shown
                // in level_retail_price while retail_price stays hidden.
                SDViewBinder.setTextView(level_retail_price, String.format(mContext.getString(R.string.retail_price), StringUtils.formatMoney(item.getPrice())));
            } else {
                SDViewUtil.hide(retail_price);
                SDViewUtil.show(level_retail_price);
                SDViewBinder.setTextView(level_retail_price, String.format(mContext.getString(R.string.retail_price), StringUtils.formatMoney(item.getPrice())));
            }
            SDViewBinder.setTextView(title, item.getName());
            SDGlideManager.setImageView(item.getGoods_image(), image, R.drawable.ic_empty, R.drawable.ic_empty);
            // The listener is replaced on each bind, so a recycled card opens the entry it
            // currently shows.
            holder.getConvertView().setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    SDOtherUtil.jumpGD(mContext, item.getUrl(), item.getGoods_id());
                }
            });
        }
    }
}
