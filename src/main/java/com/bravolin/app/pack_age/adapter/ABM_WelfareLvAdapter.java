/*
 * Binds discounted goods cards from WelfareBean.GoodsBean entries through the library
 * BaseQuickAdapter. Each card shows the cover image, the name, a struck-through market price and
 * the actual price, and a tap passes the bean's jump url and id to SDOtherUtil.jumpGD.
 */
package com.bravolin.app.pack_age.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.entity.HomeEntity;
import com.bravolin.app.pack_age.manager.SDGlideManager;
import com.bravolin.app.pack_age.utils.SDOtherUtil;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ABM_WelfareLvAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<HomeEntity.DataBean.WelfareBean.GoodsBean, BaseViewHolder> {

    public ABM_WelfareLvAdapter(int layoutResId, List<HomeEntity.DataBean.WelfareBean.GoodsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeEntity.DataBean.WelfareBean.GoodsBean item, int position) {
        final ImageView welfare_image = helper.getView(R.id.welfare_image);
        TextView welfare_name = helper.getView(R.id.welfare_name);
        TextView welfare_original = helper.getView(R.id.welfare_original);
        TextView welfare_actual = helper.getView(R.id.welfare_actual);

        // The regular typeface is applied before the null check, so all three texts get it on
        // every bind.
        helper.setTypeface(ZXApplication.getInstance().getTFRegular(), R.id.welfare_name, R.id
                .welfare_original, R.id.welfare_actual);
        // OR-ing the flag keeps the paint's existing flags while adding strike-through; it is set
        // on every bind before the null check, so this view always draws struck text.
        welfare_original.getPaint().setFlags(welfare_original.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//带删除线

        if (item != null) {
            SDGlideManager.setImageView(item.getCover_url(), welfare_image, R.drawable.ic_empty, R.drawable.ic_empty);
            SDViewBinder.setTextView(welfare_name, item.getName());
            // Prices are appended to ¥ as the getters return them, with no formatMoney step.
            SDViewBinder.setTextView(welfare_original, "¥" +item.getMarket_price());
            SDViewBinder.setTextView(welfare_actual, "¥" + item.getPrice());
            // The whole card is the tap target, and its listener is replaced on each bind.
            helper.getConvertView().setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    SDOtherUtil.jumpGD(mContext, item.getJump_url(), item.getId());
                }
            });
        }
    }
}
