/*
 * Holder for a banner item view that finds its child views by id and returns each one as whatever
 * view type the caller assigns it to.
 */
package com.dalverix.community.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BannerImageHolder extends RecyclerView.ViewHolder {

    public View itemView;

    public BannerImageHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    public <T extends View> T findView(int id) {
        return itemView.findViewById(id);
    }


    public <T extends View> T findView(int id, Class<T> type) {
        return itemView.findViewById(id);
    }
}
