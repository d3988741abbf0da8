/*
 * Product review screen with two swipeable tabs, user reviews and videos, each backed by its own
 * fragment. The product is read once from the launching intent's "attachParams" JSON, and its id
 * is shared by the page-view analytics, the tab-switch events and both fragments' arguments.
 * initData builds the views, parses the bundle, then fills the adapter's fragment list in tab
 * order. The video player's orientation is pinned to portrait while the screen is shown, and back
 * presses go to the player first.
 */
package com.bravolin.app.pack_age.activitys;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.Jzvd;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.base.BaseViewPagerAdapter;
import com.bravolin.app.pack_age.entity.GoodInfoBean;
import com.bravolin.app.pack_age.fragment.PraiseRecommendFragment;
import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.buriedpoint.ui.BaseBuriedPointActivity;
import com.dalverix.library.bigdata.buriedpoint.bean.OldPageBean;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.framework.utils.LogUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PraiseRecommendActivity extends BaseBuriedPointActivity implements View.OnClickListener {
    private static final String TAG = "PraiseRecommendActivity";

    /**
     * The index of each title matches its fragment in mListTabFragment and the position checked in
     * onPageSelected.
     */
    private static final String[] mTabTitles = {"用户口碑", "视频"};
    private TabLayout mPraiseTabs;
    private ViewPager mPraiseVp;
    private List<Fragment> mListTabFragment;
    private BaseViewPagerAdapter mViewPagerAdapter;

    /**
     * Stays "" until handleBundle parses a product, so events and fragments may carry an empty id.
     */
    private String goodsId = "";
    private GoodInfoBean goodInfoBean;

    @Override
    protected PageBean getPageBean() {
        // Built lazily once and reused on later calls.
        if (mPage == null) {
            mPage = new PageBean();
            mPage.setPage_id(PageEnum.SHIPPING_GOODS_KOUBEI.getPageId());
            mPage.setPage_name(PageEnum.SHIPPING_GOODS_KOUBEI.getPageName());
        }
        return mPage;
    }

    @Override
    protected OldPageBean getOldPageBean() {
        if (mOldPageBean == null) {
            mOldPageBean = new OldPageBean();
            mOldPageBean.setOld_page_id(PageEnum.SHIPPING_GOODS.getPageId());
            mOldPageBean.setOld_page_name(PageEnum.SHIPPING_GOODS.getPageName());
            mOldPageBean.setOld_page_type("weex");
        }
        return mOldPageBean;
    }

    @Override
    protected void extendBuilder() {
        super.extendBuilder();
        // The product id must be parsed here as well, because the page-view attributes need spu_id
        // when this runs.
        handleBundle();
        Map<String, Object> stringObjectMap = new HashMap<>(1);
        stringObjectMap.put("spu_id", goodsId);
        mPvAttributeBean.setBusiness(stringObjectMap);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_praise_recommend_list;
    }

    @Override
    public void initView() {
        mPraiseTabs = findViewById(R.id.praiseTabs);

        // Starts empty and is filled by initData; the adapter is given this list now and refreshed
        // once it is filled.
        mListTabFragment = new ArrayList<>(2);

        mViewPagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), mTabTitles, mListTabFragment);

        mPraiseVp = findViewById(R.id.praiseVp);
        mPraiseVp.setAdapter(mViewPagerAdapter);
        mPraiseVp.setClipChildren(false);

        mPraiseTabs.setupWithViewPager(mPraiseVp);
        mPraiseVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Map<String, Object> stringObjectMap = new HashMap<>(1);
                stringObjectMap.put("spu_id", goodsId);
                // Position 0 is the reviews tab and logs DC_329; any other position, here only the
                // video tab, logs DC_328.
                switch (position) {
                    case 0:
                        //用户口碑
                        BuriedPointAgent.onEvent(EventEnum.DC_329, PageEnum.SHIPPING_GOODS_KOUBEI, stringObjectMap);
                        break;
                    default:
                        //视频
                        BuriedPointAgent.onEvent(EventEnum.DC_328, PageEnum.SHIPPING_GOODS_KOUBEI, stringObjectMap);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void handleBundle() {
        // Guarded so that a second call, from extendBuilder and from initData, does not parse
        // again once a product has been read; if parsing gave null, the next call tries again.
        if (goodInfoBean == null) {
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String attachParams = bundle.getString("attachParams", "");
                if (attachParams != null) {
                    goodInfoBean = new Gson().fromJson(attachParams, GoodInfoBean.class);
                    if (goodInfoBean != null) {
                        goodsId = String.valueOf(goodInfoBean.getGoods_id());
                    }
                }
            }
        }
        LogUtils.d("测试","goodsId = "+goodsId);
    }

    @Override
    public void initData(Bundle bundle) {
        // Views are built here, before the fragments are added to the list they feed.
        initView();
        handleBundle();
        for (int i = 0; i < mTabTitles.length; i++) {
            PraiseRecommendFragment praiseRecommendFragment = new PraiseRecommendFragment();
            Bundle bundleFrag = new Bundle();
            bundleFrag.putString("goods_id", goodsId);
            // Tab 0 requests "all" reviews and tab 1 requests "movie" reviews; each fragment also
            // gets the id and the whole product object.
            String tabType = i == 0 ? "all" : "movie";
            bundleFrag.putString("tab_type", tabType);
            bundleFrag.putSerializable("goodInfo", goodInfoBean);
            praiseRecommendFragment.setArguments(bundleFrag);
            mListTabFragment.add(praiseRecommendFragment);
        }
        // Without this, the pager would keep showing the empty list it was given in initView.
        mViewPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public Object initPresenter() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These are static player settings, so they apply to every player in the app until
        // something changes them; they are set again on each resume.
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Lets the video player handle back first, such as leaving fullscreen, before the activity
        // closes.
        if (Jzvd.backPress())
            return;
        super.onBackPressed();
    }
}
