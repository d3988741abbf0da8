package com.bravolin.app.pack_age.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolin.app.pack_age.entity.HomeTypeFactory;
import com.bravolin.app.pack_age.entity.Visitable;

import java.util.ArrayList;
import java.util.List;

/**
 * Home list of mixed rows: each bean's type(factory) gives its layout id, which is also the view
 * type; the factory makes the holder for that layout and the holder binds the bean.
 */
public class ABM_MainAdapter extends RecyclerView.Adapter<BetterViewHolder> {

    private final HomeTypeFactory typeFactory;
    private List<Visitable> mDataList;

    public ABM_MainAdapter(HomeTypeFactory typeFactory, List<Visitable> list) {
        this.typeFactory = typeFactory;
        this.mDataList = list == null ? new ArrayList<Visitable>() : list;
    }

    public void setDataList(List<Visitable> list) {
        this.mDataList = list == null ? new ArrayList<Visitable>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BetterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return typeFactory.onCreateViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BetterViewHolder holder, int position) {
        holder.bindItem(mDataList.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        return mDataList.get(position).type(typeFactory);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
