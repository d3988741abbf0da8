/*
 * RecyclerView holder that remembers the view type it was built for, or -1 when it is built
 * without one.
 */
package com.dalverix.community.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder{

    public int viewType;

    public ViewHolder(View view){
        this(view,-1);
    }

    public ViewHolder(View view, int viewType){
        super(view);
        this.viewType = viewType;
    }
}
