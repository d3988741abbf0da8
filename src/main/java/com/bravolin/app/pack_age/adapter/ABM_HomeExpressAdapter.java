/*
 * Binds one row per time group of new products: a time header followed by an inner list of product
 * cards fed by ABM_ExpressLvAdapter. The header repeats only when the time differs from the
 * previous row's. The inner layout is picked from the row's item count: one per line for a single
 * product, two columns otherwise. Each bind builds a fresh layout manager and inner adapter for
 * the row's nested RecyclerView.
 */
package com.bravolin.app.pack_age.adapter;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.entity.ExpressBean;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.chad.library.adapter.base.BaseViewHolder;

public class ABM_HomeExpressAdapter extends BaseQuickAdapter<ExpressBean.DataBeanXX.NewproductBean.DataBeanX> {

    public ABM_HomeExpressAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_express;
    }

    @Override
    public void onBindItemHolder(BaseViewHolder holder, int position) {
        final ExpressBean.DataBeanXX.NewproductBean.DataBeanX item = mDataList.get(position);
        TextView time = (TextView) holder.getView(R.id.time);
        RecyclerView disco_rv = (RecyclerView) holder.getView(R.id.disco_rv);

        holder.setTypeface(ZXApplication.getInstance().getTFMedium(), R.id.time);

        if (item != null) {
            // Hide the time header when it repeats the previous item's time
            final boolean show = position >= 1 && mDataList.get(position - 1).getTime().equals(mDataList.get(position).getTime());
            // GONE rather than INVISIBLE, so a hidden header takes no space in the row.
            time.setVisibility(show?View.GONE:View.VISIBLE);
            SDViewBinder.setTextView(time, item.getTime());
            // Only a size of exactly one gives a full-width linear list; an empty list and two or
            // more items fall to the two-column grid, e.g. three products lay out as two cards and
            // then one.
            if (!item.getData().isEmpty()&&item.getData().size()==1){
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                disco_rv.setLayoutManager(layoutManager);
            }else{
                GridLayoutManager layoutManager = new GridLayoutManager(mContext,2);
                disco_rv.setLayoutManager(layoutManager);
            }
            disco_rv.setNestedScrollingEnabled(false);

            ABM_ExpressLvAdapter abm_HomeTablesAdapter = new ABM_ExpressLvAdapter(mContext);
            disco_rv.setAdapter(abm_HomeTablesAdapter);
            abm_HomeTablesAdapter.setDataList(item.getData());
        }
    }
}
