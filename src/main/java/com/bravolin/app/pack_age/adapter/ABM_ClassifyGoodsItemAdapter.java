/*
 * Binds goods entries as square image tiles with a name, sized so that two fit across three
 * quarters of the screen. Each bind applies the regular typeface to the name, sets the image size,
 * fills the name and image, and wires a tap to SDOtherUtil.jumpGD with the entry's URL and goods
 * id.
 */
package com.bravolin.app.pack_age.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.entity.Classify_GoodsListBean;
import com.bravolin.app.pack_age.manager.SDGlideManager;
import com.bravolin.app.pack_age.utils.SDOtherUtil;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.chad.library.adapter.base.BaseViewHolder;

public class ABM_ClassifyGoodsItemAdapter extends BaseQuickAdapter<Classify_GoodsListBean> {

    /**
     * Three quarters of the screen minus 40dp, split in two; e.g. a 1080px screen where 40dp is
     * 120px gives (810 - 120) / 2 = 345.
     */
    private final int screenWidth = (SDViewUtil.getScreenWidth() * 3 / 4 - SDViewUtil.dp2px(40)) / 2;

    public ABM_ClassifyGoodsItemAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_goods;
    }

    @Override
    public void onBindItemHolder(BaseViewHolder holder, int position) {

        final Classify_GoodsListBean item = mDataList.get(position);
        ImageView image = (ImageView) holder.getView(R.id.image);
        TextView name = (TextView) holder.getView(R.id.name);

        holder.setTypeface(ZXApplication.getInstance().getTFRegular(), R.id.name);

        // The width is used for both sides, so the image is square.
        SDViewUtil.setViewWH(image, screenWidth, screenWidth);

        // A null entry skips the text, image and click binding, so the recycled tile keeps its
        // earlier content.
        if (item != null) {

            SDViewBinder.setTextView(name, item.getGoods_title());
            SDGlideManager.setImageView(item.getImg_path(), image, R.drawable.ic_empty, R.drawable.ic_empty);

            // Navigation is left to SDOtherUtil.jumpGD, which receives the context, URL and goods
            // id; the listener is replaced on every bind, so it always targets the current entry.
            holder.getConvertView().setOnClickListener(new SingleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            SDOtherUtil.jumpGD(mContext, item.getUrl(), item.getGoods_id());
                        }
                    }

            );
        }

    }
}
