/*
 * Home row that hosts a horizontal nested list of brand-trace items. The inner RecyclerView and
 * its ABM_BrandtraceAdapter are created once per holder in the constructor. Each bind only hands
 * the section title and data to that adapter, so the inner list is reused as the outer list
 * recycles the row.
 */
package com.bravolin.app.pack_age.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.entity.Brandtrace;
import com.bravolin.app.pack_age.entity.Visitable;

class Home_BrandtraceViewHolder extends BetterViewHolder {

    private final ABM_BrandtraceAdapter abm_BrandtraceAdapter;

    public Home_BrandtraceViewHolder(View itemView) {

        super(itemView);

        RecyclerView mRecyclerView = itemView.findViewById(R.id.rv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);

        mRecyclerView.setLayoutManager(layoutManager);

        // Turns off nested scrolling so the inner list does not take part in nested scrolling with
        // the enclosing home list.
        mRecyclerView.setNestedScrollingEnabled(false);

        abm_BrandtraceAdapter = new ABM_BrandtraceAdapter(itemView.getContext());

        mRecyclerView.setAdapter(abm_BrandtraceAdapter);

    }

    @Override
    public void bindItem(final Visitable visitable) {

        final Brandtrace product = (Brandtrace) visitable;

        // The title is passed along with the data on every bind, because a recycled holder may now
        // show a different section.
        abm_BrandtraceAdapter.setstrTitle(product.title);

        abm_BrandtraceAdapter.setDataList(product.data);

    }
}
