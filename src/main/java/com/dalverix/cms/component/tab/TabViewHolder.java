/*
 * Holds the tab-bar component in a list view holder. newInstance inflates the tab layout, whose
 * root must be a CMSTabView, because the constructor casts the item view to it and gives it the
 * callback. Data updates and height queries go straight to that view.
 */
package com.dalverix.cms.component.tab;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalverix.cms.R;
import com.dalverix.cms.component.CMSBaseViewHolder;
import com.dalverix.cms.component.tab.bean.TabComponentBean;
import com.dalverix.cms.component.tab.widget.TabComponentCallback;
import com.dalverix.cms.component.tab.widget.tab.CMSTabView;

public class TabViewHolder extends CMSBaseViewHolder<TabComponentBean> {

    public static TabViewHolder newInstance(ViewGroup parent, TabComponentCallback callback) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_cms_component_tab, parent, false);
        return new TabViewHolder(view, callback);
    }

    private CMSTabView mCMSTabView;

    public TabViewHolder(View itemView, TabComponentCallback callback) {
        super(itemView);
        mCMSTabView = (CMSTabView) itemView;
        mCMSTabView.setCallback(callback);
    }

    @Override
    public void postDataToUI(TabComponentBean data) {
        mCMSTabView.postDataToUI(data);
    }

    @Override
    public int getComponentHeight() {
        return mCMSTabView.getTabViewHeight();
    }

}
