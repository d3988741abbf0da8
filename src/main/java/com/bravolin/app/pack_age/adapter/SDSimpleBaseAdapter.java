/*
 * Base list adapter that separates creating a row from filling it: onGetView inflates from the
 * subclass's layout id only when no recycled view is passed, then calls bindData with the row's
 * item on every call.
 */
package com.bravolin.app.pack_age.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class SDSimpleBaseAdapter<T> extends SDBaseAdapter<T> {

    public SDSimpleBaseAdapter(List<T> listModel,
                               Activity activity) {
        super(listModel, activity);
    }

    @Override
    protected View onGetView(int position, View convertView,
                             ViewGroup parent) {

        // Recycled rows keep the layout they were first inflated with, so getLayoutId is consulted
        // only here.
        if (convertView == null) {
            int layoutId = getLayoutId(position, convertView, parent);
            convertView = mInflater.inflate(layoutId, null);
        }

        bindData(position, convertView, parent, getItem(position));

        return convertView;
    }

    public abstract int getLayoutId(int position, View convertView,
                                    ViewGroup parent);

    public abstract void bindData(int position, View convertView,
                                  ViewGroup parent, T item);
}
