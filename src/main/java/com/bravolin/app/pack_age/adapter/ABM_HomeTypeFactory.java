/*
 * Maps each home feed bean type to a layout resource id, and maps that id back to a view holder.
 * The layout id doubles as the view type, so every id returned by a type overload needs a matching
 * case in onCreateViewHolder. Java picks the overload from the argument's static type, and no
 * overload reads its argument. Creating a news holder also passes its MarqueeView to an optional
 * listener, which therefore has to be set before that row is created.
 */
package com.bravolin.app.pack_age.adapter;

import android.view.View;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.entity.ADBean;
import com.bravolin.app.pack_age.entity.Brandtrace;
import com.bravolin.app.pack_age.entity.BuyBrand;
import com.bravolin.app.pack_age.entity.CFBeans;
import com.bravolin.app.pack_age.entity.Category;
import com.bravolin.app.pack_age.entity.HomeTopBean;
import com.bravolin.app.pack_age.entity.HomeTypeFactory;
import com.bravolin.app.pack_age.entity.IndexBean;
import com.bravolin.app.pack_age.entity.LvRowsBean;
import com.bravolin.app.pack_age.entity.MessageBean;
import com.bravolin.app.pack_age.entity.Newproduct;
import com.bravolin.app.pack_age.entity.Onebrand;
import com.bravolin.app.pack_age.entity.ThreeRowsBean;
import com.bravolin.app.pack_age.views.MarqueeView;

public class ABM_HomeTypeFactory implements HomeTypeFactory {
    /**
     * Optional callback. When it is null, news rows are created without handing out their marquee
     * view.
     */
    private SDMarqueeViewListener mListener;

    /**
     * The result depends only on which overload is chosen, never on the bean's contents.
     */
    @Override
    public int type(HomeTopBean title) {
        return R.layout.frag_home_top;
    }

    @Override
    public int type(IndexBean products) {
        return R.layout.frag_home_index;
    }

    @Override
    public int type(ADBean title) {
        return R.layout.frag_home_ad;
    }

    @Override
    public int type(MessageBean title) {
        return R.layout.frag_home_news;
    }

    @Override
    public int type(Category title) {
        return R.layout.layout_home_item_title;
    }

    @Override
    public int type(ThreeRowsBean products) {
        return R.layout.layout_home_item_rv;
    }

    @Override
    public int type(LvRowsBean products) {
        return R.layout.layout_home_item_lv;
    }

    @Override
    public int type(CFBeans title) {
        return R.layout.frag_home_cf;
    }

    @Override
    public int type(Newproduct products) {
        return R.layout.layout_home_item_product;
    }

    @Override
    public int type(Brandtrace products) {
        return R.layout.layout_home_item_brand;
    }

    @Override
    public int type(Onebrand products) {
        return R.layout.layout_home_item_one;
    }

    @Override
    public int type(BuyBrand products) {
        return R.layout.layout_home_item_buy;
    }

    @Override
    public BetterViewHolder onCreateViewHolder(View itemView, int viewType) {
        BetterViewHolder viewHolder = null;
        // Each case creates the holder class that pairs with the layout its type overload
        // returned; a view type outside these cases leaves viewHolder null, and null is returned.
        switch (viewType) {
            case R.layout.frag_home_top:
                viewHolder = new Home_TopViewHolder(itemView);
                break;
            case R.layout.frag_home_index:
                viewHolder = new Home_IndexViewHolder(itemView);
                break;
            case R.layout.frag_home_ad:
                viewHolder = new Home_ADViewHolder(itemView);
                break;
            case R.layout.frag_home_news:
                viewHolder = new Home_NewsViewHolder(itemView);
                // The listener fires once per news holder created, not on every bind, so it sees
                // each marquee view exactly once.
                if (mListener != null) {
                    mListener.getView((MarqueeView) itemView.findViewById(R.id.marqueeView));
                }
                break;
            case R.layout.layout_home_item_title:
                viewHolder = new Home_CategoryViewHolder(itemView);
                break;
            case R.layout.layout_home_item_rv:
                viewHolder = new Home_ThreeRowsViewHolder(itemView);
                break;
            case R.layout.layout_home_item_lv:
                viewHolder = new Home_LvRowsViewHolder(itemView);
                break;
            case R.layout.frag_home_cf:
                viewHolder = new Home_CFViewHolder(itemView);
                break;
            case R.layout.layout_home_item_product:
                viewHolder = new Home_NewproductViewHolder(itemView);
                break;
            case R.layout.layout_home_item_brand:
                viewHolder = new Home_BrandtraceViewHolder(itemView);
                break;
            case R.layout.layout_home_item_one:
                viewHolder = new Home_OnebrandViewHolder(itemView);
                break;
            case R.layout.layout_home_item_buy:
                viewHolder = new Home_BuyBrandViewHolder(itemView);
                break;
            default:
                break;
        }

        return viewHolder;
    }

    /**
     * Store the listener before the adapter creates its rows; a news holder created earlier never
     * reaches the listener.
     */
    public void setmListener(SDMarqueeViewListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Callback that receives the MarqueeView found in a freshly created news row.
     */
    public interface SDMarqueeViewListener {
        void getView(MarqueeView view);
    }

}
