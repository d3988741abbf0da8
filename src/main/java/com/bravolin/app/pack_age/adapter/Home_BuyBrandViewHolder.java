/*
 * Home row that shows a BuyBrand section as a two-column vertical staggered grid inside the home
 * list. The layout manager, the ABM_HomeLvAdapter and the spacing decoration are set up once in
 * the constructor, and bindItem only swaps the adapter's data. Because setup happens once,
 * rebinding a recycled holder reuses the same grid.
 */
package com.bravolin.app.pack_age.adapter;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.entity.BuyBrand;
import com.bravolin.app.pack_age.entity.Visitable;
import com.bravolin.app.pack_age.helps.DividerGridItemDecoration;
import com.bravolin.app.pack_age.utils.SDViewUtil;

class Home_BuyBrandViewHolder extends BetterViewHolder {

    private  final ABM_HomeLvAdapter abm_HomeLvAdapter;

    public Home_BuyBrandViewHolder(View itemView) {
        super(itemView);
        RecyclerView mRecyclerView = itemView.findViewById(R.id.rv);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Turns off nested scrolling so the inner list does not take part in nested scrolling with
        // the enclosing home list.
        mRecyclerView.setNestedScrollingEnabled(false);
        abm_HomeLvAdapter = new ABM_HomeLvAdapter(itemView.getContext());
        mRecyclerView.setAdapter(abm_HomeLvAdapter);
        // The decoration is added only here, since adding it on each bind would stack spacing on
        // rebinds. Its column count of 2 matches the layout manager's span count, and the spacing
        // is 4dp converted to pixels.
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(2, SDViewUtil.dp2px(4), true));
    }

    @Override
    public void bindItem(final Visitable visitable) {
        final BuyBrand product  = (BuyBrand) visitable;
        abm_HomeLvAdapter.setDataList(product.data);
    }
}
