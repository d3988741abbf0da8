/*
 * Binds home banner entries to pages of a banner carousel. onCreateHolder inflates the banner
 * layout for each page, and onBindView loads the entry's image URL centre-cropped with rounded
 * corners. A placeholder drawable shows when there is no URL or the load fails. Binding stops
 * early once the hosting page is finished, so no image load is started for a destroyed screen.
 */
package com.dalverix.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalverix.community.R;
import com.dalverix.community.holder.BannerImageHolder;
import com.dalverix.community.module.CommunityHomeBannerModule;
import com.dalverix.community.util.DeviceUtil;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.webimage.AccessWebImage;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class CommunityHomeBannerAdapter extends BannerAdapter<CommunityHomeBannerModule.DataDTO, BannerImageHolder> {

    /**
     * The list is handed to the banner base class, which serves entries by position. The Context
     * argument is not stored.
     */
    public CommunityHomeBannerAdapter(List datas, Context context) {
        super(datas);
    }

    @Override
    public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        BannerImageHolder holder = new BannerImageHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.lib_community_list_banner, parent, false));
        return holder;
    }

    @Override
    public void onBindView(BannerImageHolder holder, CommunityHomeBannerModule.DataDTO data, int position, int size) {
        Context context = holder.itemView.getContext();
        /*若页面销毁则不进行后续操作*/
        if (CommonUtil.pageIsFinished(context)) {
            return;
        }
        // The URL is read from the base class's entry at this position, not from the data
        // parameter.
        String imageUrl = getData(position).getImageUrl();
        ImageView imageView = (ImageView) holder.findView(R.id.iv_banner);
        // The transform chain runs CenterCrop before RoundedCorners with a 1 px radius, so the
        // image fills the view before its corners are rounded.
        final RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(1))
                .override(0,0)
                .transform(new CenterCrop(), new RoundedCorners(1));
        // A null or empty URL skips the network load and shows the placeholder at once. A load
        // that fails falls back to the same drawable through error().
        if (!TextUtils.isEmpty(imageUrl)) {
            AccessWebImage.with(imageView)
                    .load(imageUrl)
                    .expectWidth(DeviceUtil.deviceWidth(context))
                    .error(R.drawable.lib_community_icon_default_placeholder_banner)
                    .apply(requestOptions)
                    .into(imageView);
        } else {
            imageView.setImageResource(R.drawable.lib_community_icon_default_placeholder_banner);
        }

    }
}
