/*
 * Shows a home row of brand items as a three-column grid in a nested RecyclerView. The adapter is
 * made once per holder, and each bind replaces its list. Unlike the two-column rows, this row adds
 * no spacing decoration.
 */
package com.bravolin.app.pack_age.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.entity.Onebrand;
import com.bravolin.app.pack_age.entity.Visitable;

class Home_OnebrandViewHolder extends BetterViewHolder {
    private final ABM_OnebrandAdapter abm_OnebrandAdapter;

    public Home_OnebrandViewHolder(View itemView) {
        super(itemView);
        RecyclerView mRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv);
        GridLayoutManager mLayoutManager = new GridLayoutManager(itemView.getContext(), 3);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Nested scrolling is off so the outer home list scrolls as a single surface.
        mRecyclerView.setNestedScrollingEnabled(false);
        abm_OnebrandAdapter = new ABM_OnebrandAdapter(itemView.getContext());
        mRecyclerView.setAdapter(abm_OnebrandAdapter);
    }

    @Override
    public void bindItem(Visitable visitable) {
        Onebrand products = (Onebrand) visitable;
        abm_OnebrandAdapter.setDataList(products.data);
    }
}
