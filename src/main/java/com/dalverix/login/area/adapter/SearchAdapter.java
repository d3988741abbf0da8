/*
 * Shows country entries in a recycler list: each row, inflated from the country item layout,
 * displays one entry's name and area code.
 */
package com.dalverix.login.area.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter;
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder;
import com.dalverix.login.R;
import com.dalverix.login.area.bean.CountryInfo;

import java.util.List;

public class SearchAdapter  extends BaseAdapter<CountryInfo.ItemBeanX.ItemBean> {
    @Override
    protected void onBind(ViewHolder holder, int pos) {
        List<CountryInfo.ItemBeanX.ItemBean> data = getData();
        // When no data is set, the row is left exactly as it was inflated.
        if (data != null) {
            // Looks the entry up by the holder's current layout position rather than by the pos
            // argument.
            CountryInfo.ItemBeanX.ItemBean itemBean = data.get(holder.getLayoutPosition());
            holder.findView(R.id.module_user_tv_countryName, TextView.class).setText(itemBean.getName());
            holder.findView(R.id.module_user_tv_countryCode, TextView.class).setText(itemBean.getArea_code());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent view; attaching the row is left to the list itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_user_item_country, null);
        return new ViewHolder(itemView);
    }
}
