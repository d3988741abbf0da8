/*
 * Shows each list item as one line of text in a fixed row layout, using the item's toString for
 * the label and giving every row a white-gray selector background.
 */
package com.bravolin.app.pack_age.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.manager.SDDrawableManager;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;

import java.util.List;

public class SDSimpleTextAdapter<T> extends SDSimpleBaseAdapter<T> {


    private SDDrawableManager mdDrawableManager = new SDDrawableManager();

    public SDSimpleTextAdapter(List<T> listModel,
                               Activity activity) {
        super(listModel, activity);
    }

    @Override
    public void bindData(int position, View convertView,
                         ViewGroup parent, T item) {

        // Background and text are set on every bind, so a recycled row never keeps the previous
        // item's label; a null item fails at toString.
        SDViewUtil.setBackgroundDrawable(convertView, mdDrawableManager.getSelectorWhiteGray(false));
        SDViewBinder.setTextView((TextView) get(R.id.item_simple_text_tv_name, convertView),
                item.toString());
    }

    @Override
    public int getLayoutId(int position, View convertView, ViewGroup parent) {
        return R.layout.abm_item_simple_text;
    }
}
