/*
 * Shows a countdown component in a list. newInstance builds a full-width, wrap-content
 * CountdownView in code, binding passes the bean straight to that view, and the reported component
 * height is the view's content height.
 */
package com.dalverix.cms.component.countdown;

import android.view.View;
import android.view.ViewGroup;

import com.dalverix.cms.component.CMSBaseViewHolder;
import com.dalverix.cms.model.CountdownComponentBean;
import com.dalverix.cms.widget.view.CountdownView;

public class CountdownViewHolder extends CMSBaseViewHolder<CountdownComponentBean> {

    private CountdownView countdownView;

    public static CountdownViewHolder newInstance(ViewGroup viewGroup) {
        CountdownView view = new CountdownView(viewGroup.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CountdownViewHolder(view);
    }

    public CountdownViewHolder(View itemView) {
        super(itemView);
        // The cast expects the item view to be a CountdownView, as newInstance creates; any other
        // view throws ClassCastException here.
        countdownView = (CountdownView) itemView;
    }

    @Override
    public void postDataToUI(CountdownComponentBean bean) {
        countdownView.bindData(bean);
    }

    @Override
    public int getComponentHeight() {
        return countdownView.getContentHeight();
    }
}
