package com.bravolin.app.pack_age.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of models; subclasses make each row in onGetView and find its views with get,
 * which keeps them in the row's tag.
 */
public abstract class SDBaseAdapter<T> extends BaseAdapter {

    protected List<T> mListModel;
    protected Activity mActivity;
    protected LayoutInflater mInflater;

    public SDBaseAdapter(List<T> listModel, Activity activity) {
        mListModel = listModel == null ? new ArrayList<>() : listModel;
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
    }

    public void updateData(List<T> listModel) {
        mListModel = listModel == null ? new ArrayList<>() : listModel;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mListModel;
    }

    @Override
    public int getCount() {
        return mListModel.size();
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < mListModel.size() ? mListModel.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return onGetView(position, convertView, parent);
    }

    protected abstract View onGetView(int position, View convertView, ViewGroup parent);

    /** The view of the row with that id, found once and kept in the row's tag. */
    @SuppressWarnings("unchecked")
    public <V extends View> V get(int id, View convertView) {
        SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            convertView.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = convertView.findViewById(id);
            holder.put(id, child);
        }
        return (V) child;
    }
}
