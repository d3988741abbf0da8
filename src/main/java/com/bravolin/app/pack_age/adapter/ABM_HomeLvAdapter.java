/*
 * Drives a home product feed that mixes two row kinds: items flagged top render as an image
 * banner, all others as product cards with stock badge, tags, prices and image. getItemViewType
 * maps each item to type 0 or 1, and onCreateViewHolder inflates the matching layout into its own
 * holder class. onBindItemHolder then dispatches on the holder's class to bindAdHolder or
 * bindItemsHolder. Both kinds size images from the half-screen width computed once in the
 * constructor, and both open the goods detail through SDOtherUtil.jumpGD on click.
 */
package com.bravolin.app.pack_age.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseViewHolder;

public class ABM_HomeLvAdapter extends BaseQuickAdapter<HomeDataBean> {

    /**
     * Half of the screen width less 12dp, in pixels; e.g. a 1080px screen at density 3 gives (1080
     * - 36) / 2 = 522.
     */
    private final int screenWidth;

    public ABM_HomeLvAdapter(Context context) {
        super(context);
        screenWidth = (SDViewUtil.getScreenWidth() - SDViewUtil.dp2px(12)) / 2;
    }

    @Override
    public int getLayoutId() {
        // No single layout here: rows are inflated per view type in onCreateViewHolder.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the banner row and type 1 a product card; onCreateViewHolder must use the same
        // numbers.
        return mDataList.get(position).isTop() ? 0 : 1;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0)
            return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_item_home_ad, parent, false));
        else
            return new ItemsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_lv, parent, false));
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onBindItemHolder(BaseViewHolder holder, int position) {
        // Dispatch goes by holder class, which onCreateViewHolder chose from the view type of the
        // position.
        if (holder instanceof AdViewHolder) {
            bindAdHolder((AdViewHolder) holder, position);
        } else if (holder instanceof ItemsViewHolder) {
            bindItemsHolder((ItemsViewHolder) holder, position);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void bindItemsHolder(ItemsViewHolder holder, int position) {
        final HomeDataBean item = mDataList.get(position);
        // The card image is screenWidth wide and 10dp taller; with the 522px example at density 3
        // that is 522 by 552.
        SDViewUtil.setViewWH(holder.image, screenWidth, screenWidth + SDViewUtil.dp2px(10));
        if (item != null) {
            // Three note values get a narrow 17dp badge with their own stock background; any other
            // note gets a 34dp badge with the presell background. getNote() must be non-null here.
            if (item.getNote().equals("多")) {
                SDViewUtil.setViewWidth(holder.stock, SDViewUtil.dp2px(17));
                SDViewUtil.setBackgroundResource(holder.stock, R.drawable.layer_stock_more_color);
            } else if (item.getNote().equals("少")) {
                SDViewUtil.setViewWidth(holder.stock, SDViewUtil.dp2px(17));
                SDViewUtil.setBackgroundResource(holder.stock, R.drawable.layer_stock_less_color);
            } else if (item.getNote().equals("缺")) {
                SDViewUtil.setViewWidth(holder.stock, SDViewUtil.dp2px(17));
                SDViewUtil.setBackgroundResource(holder.stock, R.drawable.layer_stock_lack_color);
            } else {
                SDViewUtil.setViewWidth(holder.stock, SDViewUtil.dp2px(34));
                SDViewUtil.setBackgroundResource(holder.stock, R.drawable.layer_stock_presell_color);
            }
            SDViewUtil.setTag(holder.tag, item.getGoods_tag());
            SDViewBinder.setTextView(holder.stock, item.getNote());
            SDViewBinder.setTextView(holder.title, item.getName());
            // Level IDs above 1 show the discounted price under the VIP label, others under the
            // member label; both read getDisprice().
            if (SharedPreferencesUtil.getLevelID() > 1)
                SDViewBinder.setTextView(holder.price, String.format(mContext.getString(R.string.vip_price), StringUtils.formatMoney(item.getDisprice())));
            else
                SDViewBinder.setTextView(holder.price, String.format(mContext.getString(R.string.member_price), StringUtils.formatMoney(item.getDisprice())));
            SDViewBinder.setTextView(holder.retail_price, String.format(mContext.getString(R.string.retail_price), StringUtils.formatMoney(item.getPrice())));

            SDGlideManager.setImageView(item.getGoods_image(), holder.image, R.drawable.ic_empty, R.drawable.ic_empty);

            // The listener is replaced on every bind, so a recycled card opens the goods of its
            // current item.
            holder.getConvertView().setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    SDOtherUtil.jumpGD(mContext, item.getUrl(), item.getGoods_id());
                }
            });
        }
    }

    private void bindAdHolder(final AdViewHolder holder, int position) {
        final HomeDataBean item = mDataList.get(position);
        // A recycled banner may still have a load in flight for its previous item; clearing that
        // Glide target first keeps an old bitmap from landing in this row.
        if (holder.adTarget != null) {
            Glide.with(mContext).clear(holder.adTarget);
            holder.adTarget = null;
        }
        if (item != null) {
            RequestOptions glideOptions = new RequestOptions()
                    .centerInside()
                    .placeholder(R.drawable.ic_empty)
                    .error(R.drawable.ic_empty)
                    .override(Target.SIZE_ORIGINAL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // SIZE_ORIGINAL loads the bitmap at full size, so its real width and height are known
            // in onResourceReady.
            holder.adTarget = Glide.with(mContext).asBitmap().load(item.getGoods_image()).apply(glideOptions).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // Scale the ad height to keep the image's aspect ratio
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    // Integer math on the half-screen width: a 1000x500 bitmap with screenWidth
                    // 522 gives 522 * 500 / 1000 = 261 px high.
                    int heightImage = screenWidth * height / width;
                    SDViewUtil.setViewHeight(holder.ad_image, heightImage);
                    holder.ad_image.setImageBitmap(resource);
                }
            });
            holder.getConvertView().setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    SDOtherUtil.jumpGD(mContext, item.getUrl(), item.getGoods_id());
                }
            });
        }
    }

    /**
     * Holder for type 0 banner rows.
     */
    class AdViewHolder extends BaseViewHolder {

        ImageView ad_image;
        /**
         * Current Glide request for this holder, kept so the next bind can clear it.
         */
        SimpleTarget<Bitmap> adTarget;

        public AdViewHolder(View view) {
            super(view);
            ad_image = view.findViewById(R.id.ad_image);
        }
    }

    /**
     * Holder for type 1 product cards; its views are looked up once when it is created.
     */
    class ItemsViewHolder extends BaseViewHolder {

        ImageView image;
        TextView title;
        TextView price;
        TextView retail_price;
        TextView stock;
        LinearLayout tag;

        public ItemsViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            title = view.findViewById(R.id.title);
            price = view.findViewById(R.id.price);
            tag = view.findViewById(R.id.tag);
            stock = view.findViewById(R.id.stock);
            retail_price = view.findViewById(R.id.retail_price);
        }
    }
}
