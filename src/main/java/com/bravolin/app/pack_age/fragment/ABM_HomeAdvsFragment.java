/*
 * Shows a carousel of home-page adverts built from a list that setAdvsModel must supply before
 * init. init sizes the banner from the screen width. It then fills the banner with BannerModel
 * items mapped one to one from that list, or hides the section when the list is empty. Autoplay
 * runs between onStart and onStop. A tap finds the advert by position in the original list; for
 * type 1 it opens the advert's url in ABM_GoodsWBActivity, adding sharing extras when a link is
 * present.
 */
package com.bravolin.app.pack_age.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.ABM_GoodsWBActivity;
import com.bravolin.app.pack_age.entity.BannerModel;
import com.bravolin.app.pack_age.entity.HomeEntity;
import com.bravolin.app.pack_age.helps.BannerImageLoader;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.utils.Transformer;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class ABM_HomeAdvsFragment extends BaseFragment implements OnBannerListener {

    @BindView(R.id.banner)
    Banner mConvenientBanner;
    @BindView(R.id.advs_parent)
    RelativeLayout advsParent;

    private List<HomeEntity.DataBean.CarouselBean> carouselBeanList = new ArrayList<>();

    public void setAdvsModel(List<HomeEntity.DataBean.CarouselBean> carouselBeen) {
        // Keeps the caller's list itself, so changes made to it before init appear in the banner.
        this.carouselBeanList = carouselBeen;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.abm_home_advs);
    }

    @Override
    protected void init() {
        super.init();
        // The height is 0.9375 of the screen width. On a 1080-pixel-wide screen that is 1012.5,
        // which the int cast truncates to 1012.
        SDViewUtil.setViewHeight(mConvenientBanner, (int) (SDViewUtil.getScreenWidth() * 0.9375));
        startAdv();
    }

    private void startAdv() {
        if (isEmpty(carouselBeanList)) {
            SDViewUtil.hide(advsParent);
        } else {
            SDViewUtil.show(advsParent);
           //初始化
            List<BannerModel> list = new ArrayList<>();
            List<String> titleList = new ArrayList<>();
            // Items are added in list order, so a banner position equals the index into
            // carouselBeanList that OnBannerClick uses.
            for (HomeEntity.DataBean.CarouselBean carouselBean : carouselBeanList) {
                BannerModel model = new BannerModel();
                model.setType(carouselBean.getType());
                model.setUrl(carouselBean.getUrl());
                model.setImage_url(carouselBean.getImage_id());
                model.setShare_title(carouselBean.getName());
                model.setShare_url(carouselBean.getLink());
                model.setShare_des(carouselBean.getIntro());
                model.setShare_image(carouselBean.getImage_thumb_url());
                list.add(model);
                titleList.add(carouselBean.getName());
            }
            //设置指示器的位置
            mConvenientBanner.setAdapter(new BannerImageAdapter<BannerModel>(list) {
                        @Override
                        public void onBindView(BannerImageHolder holder, BannerModel data, int position, int size) {
                            new BannerImageLoader().displayImage(holder.imageView.getContext(), data, holder.imageView);
                        }
                    })
                    .setPageTransformer(Transformer.DepthPage)
                    .setOnBannerListener(this)
                    .start();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        mConvenientBanner.start();
    }

    @Override
    public void onStop() {
        // Stopping here and restarting in onStart keeps the carousel from cycling while the
        // fragment is not visible.
        super.onStop();
        //停止轮播
        mConvenientBanner.stop();
    }

    @Override
    public void OnBannerClick(Object data, int position) {
        HomeEntity.DataBean.CarouselBean carouselBean = carouselBeanList.get(position);
        // Only type 1 has an action; a tap on any other type does nothing.
        switch (carouselBean.getType()) {
            case 1:
                startWeb(carouselBean.getUrl(), carouselBean.getName(), carouselBean.getIntro(), carouselBean.getImage_thumb_url(), carouselBean.getLink());
                break;
        }
    }

    private void startWeb(String url, String share_title, String share_des, String share_image, String share_url) {
        // With an empty url, nothing opens.
        if (!StringUtils.isEmpty(url)) {
            Intent intent = new Intent(getActivity(), ABM_GoodsWBActivity.class);
            intent.putExtra("extra_url", url);
            intent.putExtra("extra_title", share_title);
            intent.putExtra("extra_intercept", true);
            // The share extras, including the share icon for the title bar, are added only when a
            // link exists. Without a link the page opens with just the url and title.
            if (!StringUtils.isEmpty(share_url)) {
                intent.putExtra("extra_right_img", R.drawable.icon_white_share);
                intent.putExtra("extra_img", share_image);
                intent.putExtra("extra_intro", share_des);
                intent.putExtra("extra_share_url", share_url);
            }
            startActivity(intent);
        }
    }
}
