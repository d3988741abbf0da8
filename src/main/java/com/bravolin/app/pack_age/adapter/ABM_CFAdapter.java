/*
 * Shows up to six goods cards followed by a trailing "more" tile, using two view types.
 * getItemCount returns seven once the list holds six or more entries, and getItemViewType sends
 * positions 0 to 5 to the card layout and position 6 to the more tile. onBindItemHolder dispatches
 * on the holder class. A card shows tag, count, an optional share-price line, a formatted retail
 * price, the name and an image, and a tap hands the URL and goods id to SDOtherUtil.jumpGD. The
 * more tile opens ABM_HomeCFActivity with the title set through setStrTitle.
 */
package com.bravolin.app.pack_age.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.ABM_HomeCFActivity;
import com.bravolin.app.pack_age.entity.HomeDataBean;
import com.bravolin.app.pack_age.manager.SDGlideManager;
import com.bravolin.app.pack_age.utils.SDOtherUtil;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.chad.library.adapter.base.BaseViewHolder;

public class ABM_CFAdapter extends BaseQuickAdapter<HomeDataBean> {

    private String strTitle = "";

    /**
     * Tile width is 54% of the screen minus 7dp, e.g. (1080 - 21) * 0.54 = 571.86, truncated to
     * 571px when 7dp is 21px.
     */
    private final int screenWidth = (int) ((SDViewUtil.getScreenWidth() - SDViewUtil.dp2px(7)) * 0.54);
    /**
     * The image and the more tile are the tile width plus 10dp tall.
     */
    private final int screenHeight = screenWidth + SDViewUtil.dp2px(10);

    public ABM_CFAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 1 inflates the card layout; type 0, used from position 6, inflates the more tile.
        if (viewType == 1) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_cf, parent, false));

        } else {
            return new MoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more, parent, false));
        }
    }

    /**
     * The stored title is read when the more tile is tapped, not when it is bound.
     */
    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    @Override
    public int getLayoutId() {
        // Returns 0 because layouts are chosen per view type in onCreateViewHolder.
        return 0;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onBindItemHolder(BaseViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            bindItemsHolder((ItemViewHolder) holder, position);
        } else if (holder instanceof MoreViewHolder) {
            bindMoreHolder((MoreViewHolder) holder, position);
        }
    }

    private void bindMoreHolder(MoreViewHolder holder, int position) {

        SDViewUtil.setViewWidth(holder.itemView, screenWidth);
        SDViewUtil.setViewHeight(holder.more, screenHeight);

        // All four padding values are raw pixels; the more tile is last, so it gets the trailing
        // right inset of 8.
        holder.getConvertView().setPadding(0, 0, 8, 50);
        holder.more.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("title", strTitle);
                intent.setClass(mContext, ABM_HomeCFActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void bindItemsHolder(ItemViewHolder holder, int position) {

        // Cards exist only at positions 0 to 5, and the count equals the list size when it is
        // under six, so the index is always within mDataList.
        final HomeDataBean item = mDataList.get(position);

        SDViewUtil.setViewWidth(holder.itemView, screenWidth);
        SDViewUtil.setViewHeight(holder.image, screenHeight);

        // The first card gets a left inset and the last gets a wider right inset. With a more tile
        // present, the last position belongs to that tile, so card 5 uses the middle padding.
        if (position == 0) {
            holder.getConvertView().setPadding(8, 0, 6, 50);
        } else if (position == getItemCount() - 1) {
            holder.getConvertView().setPadding(0, 0, 8, 50);
        } else {
            holder.getConvertView().setPadding(0, 0, 6, 50);
        }

        // A null entry leaves the recycled views and any earlier click listener as they were.
        if (item != null) {

            SDViewUtil.setTag(holder.tag, item.getGoods_tag());
            SDViewBinder.setTextView(holder.stock_num, item.getNum() + "");
            // The price line is hidden when there is no share price; otherwise it joins the title
            // and the share price with a space, e.g. "A" and "9.9" give "A 9.9".
            if (TextUtils.isEmpty(item.getShareprice())) {
                holder.price.setVisibility(View.GONE);
            } else {
                holder.price.setVisibility(View.VISIBLE);
                String str = item.getTitle() + " " + item.getShareprice();
                holder.price.setText(str);
            }
            // R.string.retail_price is used as a format template and filled with the
            // money-formatted item price.
            SDViewBinder.setTextView(holder.level_retail_price, String.format(mContext.getString(R.string.retail_price), StringUtils.formatMoney(item.getPrice())));
            SDViewBinder.setTextView(holder.title, item.getName());
            SDGlideManager.setImageView(item.getGoods_image(), holder.image, R.drawable.ic_empty, R.drawable.ic_empty);
            holder.getConvertView().setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    SDOtherUtil.jumpGD(mContext, item.getUrl(), item.getGoods_id());
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 6 and above are the more tile (type 0), and lower positions are cards (type
        // 1).
        return position >= 6 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // For example, 8 entries give 7 rows (six cards and more), 3 entries give 3 rows with no
        // more tile, and a null list gives 0.
        return mDataList == null ? 0 : mDataList.size() >= 6 ? 7 : mDataList.size();
    }

    /**
     * Finds every card view once when the row is inflated, so binding only sets content.
     */
    class ItemViewHolder extends BaseViewHolder {

        ImageView image;
        TextView title;
        TextView stock_num;
        TextView price;
        TextView level_retail_price;
        LinearLayout tag;

        public ItemViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
            title = (TextView) view.findViewById(R.id.title);
            price = (TextView) view.findViewById(R.id.price);
            level_retail_price = (TextView) view.findViewById(R.id.level_retail_price);
            stock_num = (TextView) view.findViewById(R.id.stock_num);
            tag = (LinearLayout) view.findViewById(R.id.tag);
        }
    }

    /**
     * Holder for the trailing tile; only its image receives the size and the click listener.
     */
    class MoreViewHolder extends BaseViewHolder {
        ImageView more;

        public MoreViewHolder(View view) {
            super(view);
            more = (ImageView) view.findViewById(R.id.more);
        }
    }
}
