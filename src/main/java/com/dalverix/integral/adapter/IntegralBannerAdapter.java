/*
 * Feeds the banner carousel with gift banner entries. onCreateHolder inflates the banner item
 * layout into a BannerImagerHolder, and onBindView loads that entry's image URL into the holder's
 * iv_banner with Glide. The list handed to the constructor becomes the BannerAdapter's data, which
 * onBindView reads back through getData(position).
 */
package com.dalverix.integral.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalverix.integral.R;
import com.dalverix.integral.bean.ActivityBannerBean;
import com.dalverix.integral.holder.BannerImagerHolder;
import com.dalverix.library.framework.utils.CommonUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class IntegralBannerAdapter extends BannerAdapter<ActivityBannerBean.DataDTO.GiftBannerDTO, BannerImagerHolder> {
    public IntegralBannerAdapter(List data, Context context) {
        super(data);
    }

    @Override
    public BannerImagerHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_integral_list_banner, parent, false);
        return new BannerImagerHolder(view);
    }

    @Override
    public void onBindView(BannerImagerHolder holder, ActivityBannerBean.DataDTO.GiftBannerDTO data, int position, int size) {
        String path;
        // Returns before any Glide load when CommonUtil reports the holder's page as finished.
        if (CommonUtil.pageIsFinished(holder.itemView.getContext())) {
            return;
        }
        // Each step from entry to banner to image is null-checked. A missing step or an empty URL
        // skips the load, so a recycled view keeps whatever image it showed before.
        if (getData(position)!=null&&getData(position).getBanner()!=null&&getData(position).getBanner().getImage()!=null){
            path = getData(position).getBanner().getImage().getFileUrl();
            if (!TextUtils.isEmpty(path)) {
                ImageView iv_banner = (ImageView) holder.findView(R.id.iv_banner);
                // RoundedCorners(1) gives the bitmap a corner radius of one pixel.
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(1)).override(0,0);
                Glide.with(iv_banner).load(path).apply(options).into(iv_banner);
            }
        }
    }
}
