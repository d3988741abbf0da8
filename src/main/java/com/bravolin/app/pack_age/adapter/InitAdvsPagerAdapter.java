/*
 * Pager adapter for start-up pages. Each page inflates abm_item_start_page and shows a drawable
 * resource taken from its BannerModel.
 */
package com.bravolin.app.pack_age.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.entity.BannerModel;

import java.util.List;

public class InitAdvsPagerAdapter extends SDBasePagerAdapter<BannerModel> {

    public InitAdvsPagerAdapter(List<BannerModel> listModel, Activity activity) {
        super(listModel, activity);
    }

    @Override
    public View getView(View convertView, int position) {
        View view = mInflater.inflate(R.layout.abm_item_start_page, null);
        ImageView iv_image = (ImageView) view.findViewById(R.id.iv_image);
        BannerModel bannerModel = getItemModel(position);
        // Only models flagged by isres() set the image. A null model or a non-resource one leaves
        // the ImageView as it was inflated.
        if (bannerModel != null && bannerModel.isres()) {
            iv_image.setImageResource(bannerModel.getResId());
        }
        return view;
    }

}
