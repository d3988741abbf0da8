/*
 * Binds GroupShareGoodsBean items to rows of lib_sharedlg_item_more_goods through BaseAdapter.
 * onCreateViewHolder inflates a row into a MoreGoodsViewHolder, which finds its five views once,
 * and onBind fills them from data.get(position). The price is set in the price font through
 * FontUtils, and the image is loaded through AccessWebImage. The constructor's context serves
 * inflation, font loading and image loading.
 */
package com.lib.sharedialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter;
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder;
import com.dalverix.library.webimage.AccessWebImage;
import com.dalverix.library.webimage.data.ImageSuffix;
import com.lib.sharedialog.R;
import com.lib.sharedialog.bean.GroupShareGoodsBean;
import com.lib.sharedialog.utils.FontUtils;

/**
 * The goods rows of a group share poster with several goods: image, title, SKU text, price and count.
 */
public class ShareMoreGoodsAdapter extends BaseAdapter<GroupShareGoodsBean> {

    private final Context mContext;

    public ShareMoreGoodsAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself, while parent still
        // supplies its layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.lib_sharedlg_item_more_goods, parent, false);
        return new MoreGoodsViewHolder(view);
    }

    @Override
    protected void onBind(ViewHolder holder, int position) {
        // A holder of another type is left unbound rather than failing on the cast.
        if (!(holder instanceof MoreGoodsViewHolder)) {
            return;
        }
        MoreGoodsViewHolder viewHolder = (MoreGoodsViewHolder) holder;
        GroupShareGoodsBean bean = data.get(position);
        viewHolder.tvTitle.setText(bean.getTitle());
        viewHolder.tvSku.setText(bean.getSkuText());
        // Price and count are shown as given after their prefix: price "39.9" reads "¥39.9", and
        // count "2" reads "x2".
        viewHolder.tvPrice.setText("¥" + bean.getPrice());
        // Runs on every bind because recycled rows reuse the same TextView; FontUtils loads the
        // typeface once and keeps the default one if loading fails.
        FontUtils.setFontStyle(mContext, viewHolder.tvPrice);
        viewHolder.tvCount.setText("x" + bean.getCount());
        AccessWebImage.with(mContext).load(bean.getImage()).imageSuffix(ImageSuffix.suffixOnlyQuality(85)).into(viewHolder.ivImage);
    }

    public static class MoreGoodsViewHolder extends ViewHolder {
        public ImageView ivImage;
        public TextView tvTitle;
        public TextView tvSku;
        public TextView tvPrice;
        public TextView tvCount;

        public MoreGoodsViewHolder(View view) {
            super(view);
            ivImage = (ImageView) findView(R.id.lib_sharedlg_more_goods_iv);
            tvTitle = (TextView) findView(R.id.lib_sharedlg_more_goods_title);
            tvSku = (TextView) findView(R.id.lib_sharedlg_more_goods_sku);
            tvPrice = (TextView) findView(R.id.lib_sharedlg_more_goods_price);
            tvCount = (TextView) findView(R.id.lib_sharedlg_more_goods_count);
        }
    }
}
