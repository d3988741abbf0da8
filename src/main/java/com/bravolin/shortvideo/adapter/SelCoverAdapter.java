/*
 * Shows a row of bitmaps, each in a square, center-cropped ImageView built in code. addBitmapList
 * replaces the whole content and redraws every item.
 */
package com.bravolin.shortvideo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.txcvideo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 封面选择条：视频缩略图列表
 */
public class SelCoverAdapter extends RecyclerView.Adapter<SelCoverAdapter.CoverHolder> {
    private final Context mContext;
    /**
     * The adapter's own list: later changes to the list passed in do not reach it. getBitmapList
     * hands out this list itself, and changes made through it trigger no redraw.
     */
    private final List<Bitmap> mBitmapList = new ArrayList<>();

    public SelCoverAdapter(Context context) {
        mContext = context;
    }

    public void addBitmapList(List<Bitmap> bitmapList) {
        // Clearing first makes the call a replacement, not an append.
        mBitmapList.clear();
        mBitmapList.addAll(bitmapList);
        notifyDataSetChanged();
    }

    public List<Bitmap> getBitmapList() {
        return mBitmapList;
    }

    @NonNull
    @Override
    public CoverHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(mContext);
        int size = Utils.dp2px(mContext, 50);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new CoverHolder(imageView);
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates ImageViews.
     */
    @Override
    public void onBindViewHolder(@NonNull CoverHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(mBitmapList.get(position));
    }

    @Override
    public int getItemCount() {
        return mBitmapList.size();
    }

    static class CoverHolder extends RecyclerView.ViewHolder {
        CoverHolder(ImageView itemView) {
            super(itemView);
        }
    }
}
