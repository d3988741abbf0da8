/*
 * Binds one row per time group of a disco list: each row shows a time header and an inner vertical
 * list of goods. For every bound row, a fresh LinearLayoutManager and ABM_HomeTablesAdapter are
 * attached to the row's nested RecyclerView, and the row's goods go to that inner adapter. The
 * outer adapter thus handles only the header, while the inner adapter renders each product.
 */
package com.bravolin.app.pack_age.adapter;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.entity.TodayDiscoBean;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.chad.library.adapter.base.BaseViewHolder;

public class ABM_HomeDiscoAdapter extends BaseQuickAdapter<TodayDiscoBean.DataBeanXX.TodaymajorBean.DataBeanX> {

    public ABM_HomeDiscoAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_disco;
    }

    @Override
    public void onBindItemHolder(BaseViewHolder holder, int position) {
        final TodayDiscoBean.DataBeanXX.TodaymajorBean.DataBeanX item = mDataList.get(position);
        TextView time = (TextView) holder.getView(R.id.time);
        RecyclerView disco_rv = (RecyclerView) holder.getView(R.id.disco_rv);

        holder.setTypeface(ZXApplication.getInstance().getTFMedium(), R.id.time);

        if (item != null) {
            // Hide the time header when it repeats the previous item's time
            final boolean show = position >= 1 && mDataList.get(position - 1).getTime().equals(mDataList.get(position).getTime());
            // When show is true the header is hidden; position 0 always shows it, and the previous
            // item's getTime() must be non-null for equals.
            if (show) {
                SDViewUtil.hide(time);
            } else {
                SDViewUtil.show(time);
            }
            SDViewBinder.setTextView(time, item.getTime());

            // A new layout manager and inner adapter are built on every bind, so a recycled row
            // never keeps the previous item's goods.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            disco_rv.setLayoutManager(layoutManager);
            // Lets the outer list handle scrolling instead of the inner list.
            disco_rv.setNestedScrollingEnabled(false);

            ABM_HomeTablesAdapter abm_HomeTablesAdapter = new ABM_HomeTablesAdapter(R.layout.layout_home_tables, mContext, "");
            disco_rv.setAdapter(abm_HomeTablesAdapter);
            abm_HomeTablesAdapter.setDataList(item.getData());
        }
    }
}
