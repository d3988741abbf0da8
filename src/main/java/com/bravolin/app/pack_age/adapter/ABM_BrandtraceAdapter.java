/*
 * Shows up to six brand entries and then one trailing "more" tile, using two view types.
 * getItemCount caps the rows at seven once the list holds six or more entries, and getItemViewType
 * gives positions 0 to 5 the entry layout and position 6 the more tile. onCreateViewHolder picks a
 * holder class per type, and onBindItemHolder dispatches on that class to the matching bind
 * method. Both click handlers read strTitle when tapped, so setstrTitle must run before the user
 * taps for the title to reach the opened screen.
 */
package com.bravolin.app.pack_age.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.ABM_GoodsWBActivity;
import com.bravolin.app.pack_age.activitys.ABM_HomeBrandActivity;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.entity.BrandtraceData;
import com.bravolin.app.pack_age.manager.SDGlideManager;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.chad.library.adapter.base.BaseViewHolder;

public class ABM_BrandtraceAdapter extends BaseQuickAdapter<BrandtraceData.DataBean> {

    private String strTitle = "";

    /**
     * Tile width is 54% of the screen width minus 7dp; on a 1080px screen where 7dp is 21px this
     * gives (1080 - 21) * 0.54 = 571.86, truncated to 571.
     */
    private final int screenWidth = (int) ((SDViewUtil.getScreenWidth() - SDViewUtil.dp2px(7)) * 0.54);
    /**
     * The image and the more tile are 10dp taller than the tile is wide.
     */
    private final int screenHeight = screenWidth + SDViewUtil.dp2px(10);

    public ABM_BrandtraceAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 1 is an ordinary entry; any other type (0, used from position 6) inflates the more
        // tile.
        if (viewType == 1) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_home_trace_rows, parent, false));

        } else {
            return new MoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more, parent, false));
        }
    }

    /**
     * Both click handlers read the stored title at tap time, so a later call also affects rows
     * that are already bound.
     */
    public void setstrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    @Override
    public int getLayoutId() {
        // No single layout id is returned here because onCreateViewHolder chooses the layout for
        // each view type.
        return 0;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onBindItemHolder(BaseViewHolder holder, int position) {
        // The holder class always matches the view type, because onCreateViewHolder creates
        // ItemViewHolder only for type 1.
        if (holder instanceof ItemViewHolder) {
            bindItemsHolder((ItemViewHolder) holder, position);
        } else if (holder instanceof MoreViewHolder) {
            bindMoreHolder((MoreViewHolder) holder, position);
        }
    }

    private void bindMoreHolder(MoreViewHolder holder, int position) {

        SDViewUtil.setViewWidth(holder.itemView, screenWidth);
        SDViewUtil.setViewHeight(holder.more, screenHeight);

        // The more tile is the last row, so it takes the trailing right padding; left, top and
        // right are raw pixels, while the bottom goes through dp2px.
        holder.getConvertView().setPadding(0, 0, 8, SDViewUtil.dp2px(18));
        holder.more.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("title", strTitle);
                intent.setClass(mContext, ABM_HomeBrandActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void bindItemsHolder(ItemViewHolder holder, int position) {

        // The position is a valid index here: entries are bound only at positions 0 to 5, and when
        // the list has fewer than six entries the count equals its size.
        final BrandtraceData.DataBean item = mDataList.get(position);

        SDViewUtil.setViewWidth(holder.itemView, screenWidth);
        SDViewUtil.setViewHeight(holder.image, screenHeight);

        // The first entry gets an extra left inset of 8 and the last gets a right inset of 8,
        // while the others use 6. When the more tile exists, the last position is 6, which is
        // never an entry, so entry 5 then falls into the middle case.
        if (position == 0) {
            holder.getConvertView().setPadding(8, 0, 6, SDViewUtil.dp2px(18));
        } else if (position == getItemCount() - 1) {
            holder.getConvertView().setPadding(0, 0, 8, SDViewUtil.dp2px(18));
        } else {
            holder.getConvertView().setPadding(0, 0, 6, SDViewUtil.dp2px(18));
        }

        // A null entry skips all binding, so the recycled views keep whatever they showed before.
        if (item != null) {

            SDViewBinder.setTextView(holder.title, item.getName());
            SDViewBinder.setTextView(holder.stock_num, item.getNum() + "");
            SDGlideManager.setImageView(item.getGoods_image(), holder.image, R.drawable.ic_empty, R.drawable.ic_empty);
            holder.getConvertView().setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    Intent mIntent = new Intent(mContext, ABM_GoodsWBActivity.class);
                    mIntent.putExtra("extra_url", item.getUrl());
                    mIntent.putExtra("extra_title", strTitle);
                    // The share extras are added only when both the share link and the share image
                    // are non-empty; the share content is passed even if it is empty.
                    if (!StringUtils.isEmpty(item.getSharelink()) && !StringUtils.isEmpty(item.getShareimg())) {
                        mIntent.putExtra("extra_right_img", R.drawable.icon_white_share);
                        mIntent.putExtra("extra_img", item.getShareimg());
                        mIntent.putExtra("extra_intro", item.getSharecontent());
                        mIntent.putExtra("extra_share_url", item.getSharelink());
                    }
                    mContext.startActivity(mIntent);
                    // After launching, the shown count is raised by one by parsing the current
                    // text. The entry's num is not changed, so a later rebind shows the stored
                    // value again.
                    SDViewBinder.setTextView(holder.stock_num, StringUtils.toInt(holder.stock_num.getText().toString().trim()) + 1 + "");
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 6 and above are type 0 (more tile); lower positions are type 1 (entry).
        return position >= 6 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // For example, 10 entries give 7 rows (six entries plus more), 6 entries also give 7, 4
        // entries give 4 with no more tile, and a null list gives 0.
        return mDataList == null ? 0 : mDataList.size() >= 6 ? 7 : mDataList.size();
    }

    /**
     * Looks up the image, title and count views once per inflated row, and sets the regular
     * typeface on the title.
     */
    class ItemViewHolder extends BaseViewHolder {

        ImageView image;
        TextView title;
        TextView stock_num;
        TextView retail_price;
        LinearLayout tag;

        public ItemViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
            title = (TextView) view.findViewById(R.id.title);
            stock_num = (TextView) view.findViewById(R.id.stock_num);
            setTypeface(ZXApplication.getInstance().getTFRegular(), R.id.title);
        }
    }

    /**
     * Holder for the trailing tile; its single image is both sized and given the click listener in
     * bindMoreHolder.
     */
    class MoreViewHolder extends BaseViewHolder {
        ImageView more;

        public MoreViewHolder(View view) {
            super(view);
            more = (ImageView) view.findViewById(R.id.more);
        }
    }
}
