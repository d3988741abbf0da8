/*
 * Shows a titled vertical list inside a home row by hosting a nested RecyclerView with one
 * ABM_HomeTablesAdapter. The adapter is created once per holder, and each bind only gives it the
 * title and data of the current LvRowsBean.
 */
package com.bravolin.app.pack_age.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.entity.LvRowsBean;
import com.bravolin.app.pack_age.entity.Visitable;

class Home_LvRowsViewHolder extends BetterViewHolder {
    private final ABM_HomeTablesAdapter abm_HomeTablesAdapter;

    public Home_LvRowsViewHolder(View itemView) {
        super(itemView);
        RecyclerView mRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(itemView.getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Nested scrolling is off, so the inner list does not scroll on its own and the outer home
        // list handles the gesture.
        mRecyclerView.setNestedScrollingEnabled(false);
        abm_HomeTablesAdapter = new ABM_HomeTablesAdapter(R.layout.layout_home_tables, itemView.getContext(), "");
        mRecyclerView.setAdapter(abm_HomeTablesAdapter);
    }

    @Override
    public void bindItem(Visitable visitable) {
        LvRowsBean products = (LvRowsBean) visitable;
        abm_HomeTablesAdapter.setStrTitle(products.title);
        abm_HomeTablesAdapter.setDataList(products.data);
    }
}
