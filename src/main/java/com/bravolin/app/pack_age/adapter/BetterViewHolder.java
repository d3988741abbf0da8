package com.bravolin.app.pack_age.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bravolin.app.pack_age.entity.Visitable;

/**
 * Row holder of the home lists that the type factories create: each holder binds the one bean
 * kind its view type stands for.
 */
public abstract class BetterViewHolder extends RecyclerView.ViewHolder {

    public BetterViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindItem(Visitable visitable);
}
