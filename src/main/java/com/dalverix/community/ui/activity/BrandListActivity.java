/*
 * Shows a three-column grid of brands handed over by the launching screen and, on a tap, logs an
 * event and opens that brand's screen. initView creates the views and adapter, and initData must
 * run after it because it fills and wires that same adapter. Pull-to-refresh and load-more are
 * switched off, so the two listener callbacks are left empty.
 */
package com.dalverix.community.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.buriedpoint.ui.BaseBuriedPointActivity;
import com.dalverix.community.R;
import com.dalverix.community.adapter.BrandListAdapter;
import com.dalverix.community.module.CategoryTogetherModule;
import com.dalverix.library.framework.widgets.recyclerview.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrandListActivity extends BaseBuriedPointActivity implements OnRefreshLoadMoreListener {

    /**
     * Read from the "brandList" intent extra; stays null when the extra is missing.
     */
    private List<CategoryTogetherModule.DataDTO.TopicBrandListDTO> topicBrandList;
    private RecyclerView rvTopics;
    private BrandListAdapter brandListAdapter;
    private SmartRefreshLayout smartRefreshLayout;

    @Override
    public void initView() {
        rvTopics = findViewById(R.id.rv_topics);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Refresh and load-more are disabled just below, so this flag and the footer setting have
        // no effect unless those gestures are enabled again.
        smartRefreshLayout.setEnableAutoLoadMore(true);//开启自动加载功能（非必须）
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);//是否在全部加载结束之后Footer跟随内容
        // Span count 3, so items fill rows of three columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(BrandListActivity.this, 3);
        rvTopics.setLayoutManager(gridLayoutManager);
        brandListAdapter = new BrandListAdapter(BrandListActivity.this);
        rvTopics.setAdapter(brandListAdapter);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.lib_community_activity_brand_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Unchecked cast: the extra must be a serialized list of TopicBrandListDTO, or reading an
        // item later fails with a ClassCastException.
        topicBrandList = (List<CategoryTogetherModule.DataDTO.TopicBrandListDTO>) getIntent().getSerializableExtra("brandList");
        // A null or empty list skips setData, so the grid shows nothing.
        if (topicBrandList != null && topicBrandList.size() > 0) {
            brandListAdapter.setData(topicBrandList);
        }
        initListener();
    }

    private void initListener() {
        brandListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                Map<String,String> map = new HashMap<>();
                // Reads from the adapter's own data, so pos must index that list.
                map.put("brand_id",String.valueOf(brandListAdapter.getData().get(pos).getId()));
                // pos is zero-based and the reported sort is one-based, e.g. the third brand has
                // pos 2 and sends "3".
                map.put("sort",String.valueOf(pos+1));
                BuriedPointAgent.onEvent(EventEnum.DC_content_1_11, PageEnum.COMMUNITY_CATEGORY,map);
                // The id goes as a string, which BrandsTogetherActivity's injector reads back from
                // the "brandId" extra.
                BrandsTogetherActivity.startActivity(BrandListActivity.this,String.valueOf(brandListAdapter.getData().get(pos).getId()));
            }
        });
    }

    @Override
    public Object initPresenter() {
        // No presenter; this screen does its work in the activity itself.
        return null;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }
}
