/*
 * Binds topic-brand entries to tiles that show the topic file's image and the entry's note as a
 * title. Images are requested at one third of the device width, with a default placeholder on
 * error or when the URL is empty. The item count is null-safe, so the adapter can be attached
 * before any data is set.
 */
package com.dalverix.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalverix.community.R;
import com.dalverix.community.module.CategoryTogetherModule;
import com.dalverix.community.module.dto.FileDTO;
import com.dalverix.community.util.DeviceUtil;
import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter;
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder;
import com.dalverix.library.webimage.AccessWebImage;

public class BrandListAdapter extends BaseAdapter<CategoryTogetherModule.DataDTO.TopicBrandListDTO> {
    private Context context;

    public BrandListAdapter(Context context){
        this.context = context;
    }

    @Override
    public BrandListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lib_community_item_brands,parent, false);
        return new BrandListViewHolder(view);
    }

    @Override
    protected void onBind(ViewHolder holder, int position) {
        BrandListViewHolder brandListViewHolder = (BrandListViewHolder)holder;
        CategoryTogetherModule.DataDTO.TopicBrandListDTO topicBrandListBean = getData().get(position);
        // A null entry leaves the recycled tile's image and title unchanged.
        if (topicBrandListBean != null){
            FileDTO fileDTO = topicBrandListBean.getTopicFile();
            // When the topic file is null the image is not reset, so a recycled tile keeps the
            // image it showed before.
            if (fileDTO != null){
                String image_url = fileDTO.getImage();
                if (!TextUtils.isEmpty(image_url)){
                    // The decode width is one third of the screen, for example 360px on a
                    // 1080px-wide device. The placeholder replaces the image if the load fails.
                    AccessWebImage.with(context)
                            .load(image_url)
                            .expectWidth(DeviceUtil.deviceWidth(context) / 3)
                            .error(R.drawable.lib_community_icon_default_placeholder)
                            .into(brandListViewHolder.ivBrandImg);
                }else {
                    brandListViewHolder.ivBrandImg.setImageResource(R.drawable.lib_community_icon_default_placeholder);
                }
            }

            String note = topicBrandListBean.getNote();
            // An empty or null note clears the title, so a recycled tile does not show another
            // brand's text.
            if (!TextUtils.isEmpty(note)){
                brandListViewHolder.tvBrandTitle.setText(note);
            }else {
                brandListViewHolder.tvBrandTitle.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when no list has been set, instead of dereferencing null.
        if (getData() != null){
            return getData().size();
        }
        return 0;
    }

    /**
     * The views are resolved in field initializers after super(itemView) has stored the item view.
     */
    static class BrandListViewHolder extends ViewHolder {
        private final ImageView ivBrandImg = (ImageView) findView(R.id.iv_brandImg);
        private final TextView tvBrandTitle = (TextView)findView(R.id.tv_brandTitle);
        public BrandListViewHolder(View itemView) {
            super(itemView);
        }
    }
}
