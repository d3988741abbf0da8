/*
 * Draws a row of page-indicator dots from a list of Booleans, one dot per entry, with true
 * painting the dot black and false light grey. The list sets both the number of dots and which one
 * is selected, so moving the selection means changing the Booleans and rebinding the affected
 * dots.
 */
package com.dalverix.community.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalverix.community.R;
import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter;
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder;

public class BannerDotAdapter extends BaseAdapter<Boolean> {
    private Context context;

    public BannerDotAdapter(Context context){
        this.context = context;

    }

    @Override
    public BannerDotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.lib_community_item_dot, parent, false);
        return new BannerDotViewHolder(view);
    }

    @Override
    protected void onBind(ViewHolder holder, int position) {
        BannerDotViewHolder dotViewHolder = (BannerDotViewHolder) holder;
        // Auto-unboxing requires every entry to be non-null; a null entry throws
        // NullPointerException here.
        boolean isSelected = getData().get(position);
        // Both branches set the background, so a recycled dot never keeps the colour of the dot it
        // showed before.
        if (isSelected){
            dotViewHolder.dotView.setBackgroundResource(R.color.black);
        }else {
            dotViewHolder.dotView.setBackgroundColor(Color.parseColor("#EBEBEB"));
        }
    }

    @Override
    public int getItemCount() {
        return getData().size();
    }

    /**
     * The dot view is found in a field initializer, which runs after super(itemView) has set the
     * item view.
     */
    static class BannerDotViewHolder extends ViewHolder {
        private View dotView = findView(R.id.v_dot);

        public BannerDotViewHolder(View itemView) {
            super(itemView);
        }
    }

}
