/*
 * Shows the first ad of an ADBean as an image across the home list, and opens it in a web page
 * activity on tap. Glide loads the bitmap at its original size, and the callback then sets the
 * ImageView height so the image keeps its aspect ratio at the width worked out in the constructor.
 * The previous Glide target is cleared before each new load, so a recycled holder does not receive
 * an earlier ad's image. Only element 0 of ad.data is used, both for the image and for the tap.
 */
package com.bravolin.app.pack_age.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.ABM_GoodsWBActivity;
import com.bravolin.app.pack_age.entity.ADBean;
import com.bravolin.app.pack_age.entity.Visitable;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class Home_ADViewHolder extends BetterViewHolder {

    /**
     * This is the screen width minus 18dp, taken as the width the ad image fills; it is computed
     * once per holder.
     */
    private int screenWidth = 0;
    private Context mContext;
    private ImageView image;
    /**
     * This is the last load target; it is kept so the next bind can cancel it.
     */
    private SimpleTarget<Bitmap> imageTarget;

    public Home_ADViewHolder(View itemView) {
        super(itemView);
        screenWidth = SDViewUtil.getScreenWidth() - SDViewUtil.dp2px(18);
        mContext = itemView.getContext();
        image = itemView.findViewById(R.id.image);
    }

    @Override
    public void bindItem(final Visitable visitable) {

        final ADBean ad = (ADBean) visitable;

        // Integer.MIN_VALUE is Glide's original-size value, so the bitmap arrives at full
        // resolution and its true width and height feed the height calculation below.
        RequestOptions glideOptions = new RequestOptions()
                .centerInside()
                .placeholder(R.drawable.ic_empty)
                .error(R.drawable.ic_empty)
                .override(Integer.MIN_VALUE)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // This clears the target from the previous bind, so a slow earlier load cannot later
        // resize this view or set its bitmap.
        if (imageTarget != null) {
            Glide.with(mContext).clear(imageTarget);
        }
        imageTarget = Glide.with(mContext)
                .asBitmap()
                .load(ad.data.get(0).getImage_url())
                .apply(glideOptions)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        // Integer arithmetic scales the height to the fixed width: with
                        // screenWidth 1062 and a 750x300 bitmap, the height is 1062*300/750 = 424.
                        int heightImage = screenWidth * height / width;
                        SDViewUtil.setViewHeight(image,heightImage);
                        image.setImageBitmap(resource);
                    }
                });

        // The click listener is replaced on every bind, so it always refers to the ad bound last.
        image.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                Intent intent = new Intent(mContext, ABM_GoodsWBActivity.class);
                intent.putExtra("extra_url", ad.data.get(0).getUrl());
                intent.putExtra("extra_title", ad.data.get(0).getTitle());
                // Share extras, including the share icon for the title bar, are added only when
                // both the share link and the share image are non-empty.
                if(!StringUtils.isEmpty(ad.data.get(0).getSharelink())
                        &&!StringUtils.isEmpty(ad.data.get(0).getShareimg())
                        ){
                    intent.putExtra("extra_right_img", R.drawable.icon_white_share);
                    intent.putExtra("extra_img", ad.data.get(0).getShareimg());
                    intent.putExtra("extra_intro", ad.data.get(0).getSharedesc());
                    intent.putExtra("extra_share_url", ad.data.get(0).getSharelink());
                }
                mContext.startActivity(intent);
            }
        });
    }
}
