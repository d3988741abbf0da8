/*
 * Shows the new-product items of a home row as a two-column grid inside a nested RecyclerView. The
 * adapter and the spacing decoration are set up once in the constructor. bindItem only replaces
 * the adapter's list with the Newproduct data, so rebinding keeps the grid setup.
 */
package com.bravolin.app.pack_age.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.entity.Newproduct;
import com.bravolin.app.pack_age.entity.Visitable;
import com.bravolin.app.pack_age.manager.SpacesItemDecoration;
import com.bravolin.app.pack_age.utils.SDResourcesUtil;

class Home_NewproductViewHolder extends BetterViewHolder {
    private final ABM_HomeTwoRowsAdapter abm_HomeTwoRowsAdapter;

    public Home_NewproductViewHolder(View itemView) {
        super(itemView);
        RecyclerView mRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv);
        GridLayoutManager mLayoutManager = new GridLayoutManager(itemView.getContext(), 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        abm_HomeTwoRowsAdapter = new ABM_HomeTwoRowsAdapter(itemView.getContext());
        mRecyclerView.setAdapter(abm_HomeTwoRowsAdapter);

        // The value named spanCount is the dp_3 dimension in pixels and is passed as the first
        // argument. The grid's column count, 2, comes from getSpanCount(). Because the decoration
        // is added in the constructor, rebinds do not add more decorations.
        int spanCount = SDResourcesUtil.getResources().getDimensionPixelSize(R.dimen.dp_3);
        mRecyclerView.addItemDecoration(SpacesItemDecoration.newInstance(
                spanCount,
                0,
                mLayoutManager.getSpanCount(),
                -1));
    }

    @Override
    public void bindItem(Visitable visitable) {
        Newproduct products = (Newproduct) visitable;
        abm_HomeTwoRowsAdapter.setDataList(products.data);
    }
}
