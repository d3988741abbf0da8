/*
 * Shows the ThreeRowsBean items of a home row in a two-column grid inside a nested RecyclerView.
 * The constructor wires the layout manager, the ABM_HomeThreeRowsAdapter and one
 * SpacesItemDecoration. bindItem only swaps the adapter's data list, so a recycled holder keeps
 * its grid setup.
 */
package com.bravolin.app.pack_age.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.entity.ThreeRowsBean;
import com.bravolin.app.pack_age.entity.Visitable;
import com.bravolin.app.pack_age.manager.SpacesItemDecoration;
import com.bravolin.app.pack_age.utils.SDResourcesUtil;

class Home_ThreeRowsViewHolder extends BetterViewHolder {
    private final ABM_HomeThreeRowsAdapter abm_homeThreeRowsAdapter;

    public Home_ThreeRowsViewHolder(View itemView) {
        super(itemView);
        RecyclerView mRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv);
        GridLayoutManager mLayoutManager = new GridLayoutManager(itemView.getContext(), 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        abm_homeThreeRowsAdapter = new ABM_HomeThreeRowsAdapter(itemView.getContext());
        mRecyclerView.setAdapter(abm_homeThreeRowsAdapter);

        // The value named spanCount is the dp_3 dimension in pixels, not a column count. The
        // column count passed to the decoration comes from getSpanCount(), which is 2.
        int spanCount = SDResourcesUtil.getResources().getDimensionPixelSize(R.dimen.dp_3);
        mRecyclerView.addItemDecoration(SpacesItemDecoration.newInstance(
                spanCount,
                0,
                mLayoutManager.getSpanCount(),
                -1));
    }

    @Override
    public void bindItem(Visitable visitable) {
        ThreeRowsBean products = (ThreeRowsBean) visitable;
        abm_homeThreeRowsAdapter.setDataList(products.data);
    }
}
