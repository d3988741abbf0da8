/*
 * Page holder for the banner adapter: it keeps its root view and looks up children by id, with an
 * unchecked cast to the caller's type.
 */
package com.dalverix.cms.component.image.banner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ImageBannerItemHolder extends RecyclerView.ViewHolder {
    public View itemView;

    public ImageBannerItemHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }
    public <T extends View> T findView(int id, Class<T> clazz) {
        return (T) this.findView(id);
    }

    public <T extends View> T findView(int id) {
        View view = this.itemView.findViewById(id);
        return (T) view;
    }
}
