/*
 * Shows goods in one of two holder shapes, chosen by the size of the whole list. With one item,
 * getItemViewType returns 1 and a LinearViewHolder is built, whose image is sized only in height.
 * With two or more, it returns 2 and a GridViewHolder is built, with square images. Both holders
 * inflate the same layout and bind the same fields: tag, stock count, a member or VIP price chosen
 * by the stored level id, retail price, name and image. A tap passes the goods url and id to
 * SDOtherUtil.jumpGD.
 */
package com.bravolin.app.pack_age.adapter;

import android.content.Context;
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
import com.chad.library.adapter.base.BaseViewHolder;

class ABM_ExpressLvAdapter extends BaseQuickAdapter<HomeDataBean> {

    /**
     * Half the screen width less 3dp, in pixels. It is the side of the square grid images and the
     * height of the single linear image.
     */
    private final int screenWidth;

    public ABM_ExpressLvAdapter(Context context) {
        super(context);
        // Example: on a 1080-pixel screen where dp2px(3) gives 9, (1080 - 9) / 2 = 535 by integer
        // division.
        screenWidth = (SDViewUtil.getScreenWidth() - SDViewUtil.dp2px(3)) / 2;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any viewType other than 1 builds a GridViewHolder. Both branches inflate the same
        // layout, so the holders differ only in how their constructors size the image.
        return viewType == 1 ?
                new LinearViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_home_three_rows, parent, false)) :
                new GridViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_home_three_rows, parent, false));
    }

    /**
     * Marked as needing API level N (24), as are both bind helpers it calls.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onBindItemHolder(BaseViewHolder holder, int position) {
        // Dispatch goes by holder class, not by view type; a holder of any other class is left
        // unbound.
        if (holder instanceof LinearViewHolder) {
            bindLinearHolder((LinearViewHolder) holder, position);
        } else if (holder instanceof GridViewHolder) {
            bindItemsHolder((GridViewHolder) holder, position);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void bindItemsHolder(GridViewHolder holder, int position) {
        final HomeDataBean item = mDataList.get(position);
        // Even positions get 3dp of right padding and odd ones none. This is the same 3dp that was
        // subtracted when computing screenWidth.
        if (position % 2 == 0) {
            SDViewUtil.setViewPaddingRight(holder.itemView, SDViewUtil.dp2px(3));
        } else {
            SDViewUtil.setViewPaddingRight(holder.itemView, 0);
        }
        if (item != null) {

            // Nothing is bound for a null item, including the click listener.
            SDViewUtil.setTag(holder.tag, item.getGoods_tag());

            // Concatenating with an empty string turns the number into text.
            SDViewBinder.setTextView(holder.stock_num, item.getNum() + "");

            // A level id above 1 selects the vip_price format, and any other value selects
            // member_price. Both formats show the discount price, while the retail line below
            // always uses getPrice.
            if (SharedPreferencesUtil.getLevelID() > 1) {
                SDViewBinder.setTextView(holder.price, String.format(mContext.getString(R.string.vip_price),
                        StringUtils.formatMoney(item.getDisprice())));
            } else {
                SDViewBinder.setTextView(holder.price, String.format(mContext.getString(R.string.member_price),
                        StringUtils.formatMoney(item.getDisprice())));
            }

            SDViewBinder.setTextView(holder.retail_price, String.format(mContext.getString(R.string.retail_price),
                    StringUtils.formatMoney(item.getPrice())));

            SDViewBinder.setTextView(holder.title, item.getName());

            SDGlideManager.setImageView(item.getGoods_image(), holder.image, R.drawable.ic_empty, R.drawable.ic_empty);

            holder.getConvertView().setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // jumpGD receives both the url and the goods id.
                    SDOtherUtil.jumpGD(mContext, item.getUrl(), item.getGoods_id());
                }
            });
        }
    }

    class GridViewHolder extends BaseViewHolder {
        LinearLayout tag;
        ImageView image;
        TextView stock_num;
        TextView title;
        TextView price;
        TextView retail_price;

        public GridViewHolder(View view) {
            super(view);
            tag = (LinearLayout) view.findViewById(R.id.tag);
            image = (ImageView) view.findViewById(R.id.image);
            title = (TextView) view.findViewById(R.id.title);
            price = (TextView) view.findViewById(R.id.price);
            // The position view of the shared layout is hidden for every item this holder shows.
            view.findViewById(R.id.position).setVisibility(View.GONE);
            retail_price = (TextView) view.findViewById(R.id.retail_price);
            stock_num = (TextView) view.findViewById(R.id.stock_num);

            // Square image, 535 × 535 in the 1080-pixel example.
            SDViewUtil.setViewWH(image, screenWidth, screenWidth);
        }
    }

    class LinearViewHolder extends BaseViewHolder {
        LinearLayout tag;
        ImageView image;
        TextView stock_num;
        TextView title;
        TextView price;
        TextView retail_price;

        public LinearViewHolder(View view) {
            super(view);
            tag = (LinearLayout) view.findViewById(R.id.tag);
            image = (ImageView) view.findViewById(R.id.image);
            title = (TextView) view.findViewById(R.id.title);
            price = (TextView) view.findViewById(R.id.price);
            // The same position view is hidden in the linear shape too.
            view.findViewById(R.id.position).setVisibility(View.GONE);
            retail_price = (TextView) view.findViewById(R.id.retail_price);
            stock_num = (TextView) view.findViewById(R.id.stock_num);

            // Only the height is set; the width stays as the layout defines it.
            SDViewUtil.setViewHeight(image, screenWidth);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Example: a one-item list gives type 1 (linear), and a list of two or more gives 2
        // (grid). Because the type depends on the list size rather than the row, growing from one
        // item to two changes row 0's type as well.
        return mDataList.size() > 1 ? 2 : 1;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void bindLinearHolder(LinearViewHolder holder, int position) {
        // Same binding as bindItemsHolder, apart from the padding that depends on parity.
        final HomeDataBean item = mDataList.get(position);
        if (item != null) {

            SDViewUtil.setTag(holder.tag, item.getGoods_tag());

            SDViewBinder.setTextView(holder.stock_num, item.getNum() + "");

            if (SharedPreferencesUtil.getLevelID() > 1) {
                SDViewBinder.setTextView(holder.price, String.format(mContext.getString(R.string.vip_price),
                        StringUtils.formatMoney(item.getDisprice())));
            } else {
                SDViewBinder.setTextView(holder.price, String.format(mContext.getString(R.string.member_price),
                        StringUtils.formatMoney(item.getDisprice())));
            }

            SDViewBinder.setTextView(holder.retail_price, String.format(mContext.getString(R.string.retail_price),
                    StringUtils.formatMoney(item.getPrice())));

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
}
