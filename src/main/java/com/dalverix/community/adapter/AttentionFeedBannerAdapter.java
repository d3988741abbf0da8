/*
 * Binds a list of FileDTO items to banner pages, one image page per item, using the shared
 * card-detail banner layout. Each bind first checks that the hosting page is still alive. It then
 * applies the item's own layout params to the ImageView and either starts a full-width WebP load
 * for the item's URL or shows the brand placeholder directly.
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
import com.dalverix.community.module.dto.FileDTO;
import com.dalverix.community.util.DeviceUtil;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.webimage.AccessWebImage;
import com.dalverix.library.webimage.data.ImageSuffix;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class AttentionFeedBannerAdapter extends BannerAdapter<FileDTO, BannerImageHolder> {

    private Context context;

    public AttentionFeedBannerAdapter(List datas, Context context) {
        super(datas);
        this.context = context;
    }

    @Override
    public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_community_card_detail_banner, parent, false);
        return new BannerImageHolder(view);
    }

    @Override
    public void onBindView(BannerImageHolder holder, FileDTO data, int position, int size) {
        Context context = holder.itemView.getContext();
        // Returns before touching any view when CommonUtil reports the page finished, so no image
        // request is started for a page that is already finished.
        if (CommonUtil.pageIsFinished(context)) {
            return;
        }
        String url = getData(position).getFileUrl();
        ImageView imageView = (ImageView) holder.findView(R.id.iv_banner);
        // Sizes the ImageView from the item's own params before the load starts, so each page can
        // have a different size and the requested width is applied to an already-sized view.
        imageView.setLayoutParams(data.getParams());
        // A null or empty URL starts no load, and the view shows the placeholder.
        if (!TextUtils.isEmpty(url)) {
            // Requests the image at the full device width with the WebP suffix, and keeps the
            // placeholder visible until the load completes.
            AccessWebImage.with(context)
                    .load(url)
                    .expectWidth(DeviceUtil.deviceWidth(context))
                    .imageSuffix(ImageSuffix.suffixTypeWebp(90))
                    .placeholder(R.drawable.lib_community_icon_default_placeholder_brand_together)
                    .into(imageView);
        } else {
            imageView.setImageResource(R.drawable.lib_community_icon_default_placeholder_brand_together);
        }
    }
}
