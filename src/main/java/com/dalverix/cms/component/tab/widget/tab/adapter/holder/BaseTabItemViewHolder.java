/*
 * Base holder for tab items whose postDataToUI only records the active-style config; the image and
 * text tab holders call it first, then size and fill their own views.
 */
package com.dalverix.cms.component.tab.widget.tab.adapter.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.cms.component.tab.bean.TabNavConfigBean;

public class BaseTabItemViewHolder extends RecyclerView.ViewHolder {

    protected TabNavConfigBean.ActiveConfigBean mActiveConfigBean;

    public BaseTabItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void postDataToUI(TabNavConfigBean.TabInfo tab, int imgHeight, TabNavConfigBean.ActiveConfigBean activeConfigBean) {

        this.mActiveConfigBean = activeConfigBean;

    }
}
