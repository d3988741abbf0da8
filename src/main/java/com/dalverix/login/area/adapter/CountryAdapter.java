/*
 * Shows a country list grouped under index headers using the indexablerv IndexableAdapter, with
 * each entry a CountryInfo.ItemBeanX.ItemBean. The library asks for two kinds of view holders.
 * Index titles inflate module_user_item_index_country into IndexVH, and entries inflate
 * module_user_item_country into ContentVH. The matching bind methods fill them with the title
 * string, or with the item's name and area code. One LayoutInflater, made from the constructor's
 * context, serves every inflation.
 */
package com.dalverix.login.area.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.login.R;
import com.dalverix.login.area.bean.CountryInfo;

import me.yokeyword.indexablerv.IndexableAdapter;

public class CountryAdapter extends IndexableAdapter<CountryInfo.ItemBeanX.ItemBean> {
    private LayoutInflater mInflater;

    public CountryAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.module_user_item_index_country, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.module_user_item_country, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        IndexVH indexVH = (IndexVH) holder;
        indexVH.module_user_tv_country_index.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CountryInfo.ItemBeanX.ItemBean entity) {
        ContentVH contentVH = (ContentVH) holder;
        contentVH.module_user_tv_countryName.setText(entity.getName());
        contentVH.module_user_tv_countryCode.setText(entity.getArea_code());
    }

    private class IndexVH extends RecyclerView.ViewHolder {
        TextView module_user_tv_country_index;

        public IndexVH(View itemView) {
            super(itemView);
            module_user_tv_country_index = itemView.findViewById(R.id.module_user_tv_country_index);
        }
    }

    private class ContentVH extends RecyclerView.ViewHolder {
        TextView module_user_tv_countryName;
        TextView module_user_tv_countryCode;

        public ContentVH(View itemView) {
            super(itemView);
            module_user_tv_countryName = itemView.findViewById(R.id.module_user_tv_countryName);
            module_user_tv_countryCode = itemView.findViewById(R.id.module_user_tv_countryCode);
        }
    }
}
