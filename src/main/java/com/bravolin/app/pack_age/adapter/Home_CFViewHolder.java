/*
 * Home row that hosts a horizontal nested list for a CFBeans section. The inner RecyclerView and
 * its ABM_CFAdapter are built once per holder. Each bind only passes the section title and item
 * data to that adapter.
 */
package com.bravolin.app.pack_age.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.entity.CFBeans;
import com.bravolin.app.pack_age.entity.Visitable;

class Home_CFViewHolder extends BetterViewHolder {

    private  final ABM_CFAdapter abm_CFAdapter;

    public Home_CFViewHolder(View itemView) {

        super(itemView);

        RecyclerView mRecyclerView = itemView.findViewById(R.id.rv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);

        mRecyclerView.setLayoutManager(layoutManager);

        // Turns off nested scrolling so the inner list does not take part in nested scrolling with
        // the enclosing home list.
        mRecyclerView.setNestedScrollingEnabled(false);

        abm_CFAdapter = new ABM_CFAdapter(itemView.getContext());

        mRecyclerView.setAdapter(abm_CFAdapter);
    }

    @Override
    public void bindItem(final Visitable visitable) {

        final CFBeans product = (CFBeans) visitable;

        // The title is set on every bind along with the data, because a recycled holder may show
        // another section.
        abm_CFAdapter.setStrTitle(product.title);

        abm_CFAdapter.setDataList(product.data);

    }
}
