/*
 * Binds each hot search record's title into a list row. Every position uses the same item layout,
 * so no view type is overridden.
 */
package com.dalverix.salehelp.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter;
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder;
import com.dalverix.salehelp.R;
import com.dalverix.salehelp.ui.entity.HotSearchBean;

/**
 * @ClassName HotSearchAdapter
 * @Description HotSearchAdapter
 */
public class HotSearchAdapter extends BaseAdapter<HotSearchBean.DataBean> {
    @Override
    protected void onBind(ViewHolder holder, int position) {
        TextView searchTextView = holder.findView(R.id.tv_hot_search);
        // A null entry skips setText, so the row keeps whatever text its recycled view already
        // showed.
        if(data.get(position) != null){
            searchTextView.setText(data.get(position).getTitle());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.module_salehelp_item_hot_search, parent, false));
    }
}
