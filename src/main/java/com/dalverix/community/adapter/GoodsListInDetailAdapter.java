/*
 * Shows the goods attached to a post's detail as rows, each with an image, a title and an optional
 * spec line. onCreateViewHolder inflates the row layout and wraps it in DetailGoodsListViewHolder,
 * which looks up the row's child views once. onBind then reads the entry at that position from
 * getData() and fills those views. The item count is the size of that same list.
 */
package com.dalverix.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalverix.community.R;
import com.dalverix.community.module.CommunityCardDetailModule;
import com.dalverix.community.util.DeviceUtil;
import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter;
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder;
import com.dalverix.library.webimage.AccessWebImage;

/**
 * 帖子详情商品的适配器
 */
public class GoodsListInDetailAdapter extends BaseAdapter<CommunityCardDetailModule.DataDTO.GoodsInfoListDTO> {


    private Context context;


    public GoodsListInDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public DetailGoodsListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.lib_community_item_goods_in_detail, parent, false);
        return new DetailGoodsListViewHolder(root);
    }

    @Override
    protected void onBind(ViewHolder holder, int position) {
        DetailGoodsListViewHolder viewHolder = (DetailGoodsListViewHolder) holder;
        // A null entry skips all binding, so a recycled row keeps whatever the previous item put
        // into its views.
        final CommunityCardDetailModule.DataDTO.GoodsInfoListDTO goodsinfoBean = getData().get(position);
        if (goodsinfoBean != null) {
            String goodsImage = goodsinfoBean.getGoodsImage();
            // An empty URL sets the goods placeholder directly. A non-empty URL is loaded at a
            // 56dp target width and falls back to the same placeholder on error.
            if (!TextUtils.isEmpty(goodsImage)) {
                AccessWebImage.with(context)
                        .load(goodsImage)
                        .expectWidth(DeviceUtil.dp2px(context, 56))
                        .error(R.drawable.lib_community_icon_default_placeholder_goods)
                        .into(viewHolder.ivGoodsImg);
            } else {
                viewHolder.ivGoodsImg.setImageResource(R.drawable.lib_community_icon_default_placeholder_goods);
            }
            String goodsTitle = goodsinfoBean.getGoodsTitle();
            if (!TextUtils.isEmpty(goodsTitle)) {
                viewHolder.tvGoodsTitle.setText(goodsTitle);
            } else {
                // The title is cleared rather than left alone, so a recycled row never shows the
                // previous item's title.
                viewHolder.tvGoodsTitle.setText("");
            }
            String goodsSpec = goodsinfoBean.getGoodsSpec();
            // With a spec, the title is held to one line and the spec line is shown. Without one,
            // the title may use two lines and the spec is hidden. Both branches set both
            // properties, so a reused row never keeps the other layout.
            if (!TextUtils.isEmpty(goodsSpec)) {
                viewHolder.tvGoodsTitle.setMaxLines(1);
                viewHolder.tvGoodsSpec.setVisibility(View.VISIBLE);
                viewHolder.tvGoodsSpec.setText(goodsSpec);
            } else {
                viewHolder.tvGoodsTitle.setMaxLines(2);
                viewHolder.tvGoodsSpec.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return getData().size();
    }

    /**
     * Holds the row's views, found once when the row is created, so binding does not search the
     * view tree again.
     */
    static class DetailGoodsListViewHolder extends ViewHolder {
        private final ImageView ivGoodsImg; //商品图片
        private final TextView tvGoodsTitle; //商品标题
        private final TextView tvGoodsSpec; //商品规格
        private final TextView tvIntoDetail;  //进入详情

        public DetailGoodsListViewHolder(View itemView) {
            super(itemView);
            ivGoodsImg = (ImageView) findView(R.id.iv_goodsImg);
            tvGoodsTitle = (TextView) findView(R.id.tv_goodsTitle);
            tvGoodsSpec = (TextView) findView(R.id.tv_goodsSpec);
            tvIntoDetail = (TextView) findView(R.id.tv_intoDetail);
        }
    }
}
