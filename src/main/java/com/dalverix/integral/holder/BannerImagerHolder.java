/*
 * Holds one inflated RecyclerView item view and looks up its child views by id, returning each as
 * whatever View subtype the caller expects.
 */
package com.dalverix.integral.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BannerImagerHolder extends RecyclerView.ViewHolder {

    public View itemView;

    public BannerImagerHolder(@NonNull View itemView) {
        super(itemView);
        this.itemView=itemView;
    }

    public <T extends View> T findView(int id){
        return itemView.findViewById(id);
    }

    public <T extends View> T findView(int id,Class<T> clazz){
        return itemView.findViewById(id);
    }
}
