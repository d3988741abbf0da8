/*
 * Shows a paged, pull-to-refresh list of materials for the goodsId passed in the launching intent.
 * initData loads page 1, onRefresh resets to page 1 and onLoadMore advances the page, and all
 * three send the request through requestMaterialData to the presenter. The presenter answers
 * through getMaterialSearchData or getMaterialSearchDataError, which fill the adapter, switch
 * between the list and the empty layout and end the refresh or load-more animation. The
 * isLoadMoreData field decides whether a page is appended or replaces the list. A back-to-top
 * button appears once the total scroll exceeds one list height.
 */
package com.bravolin.app.pack_age.activitys;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.MaterialAdapter;
import com.bravolin.app.pack_age.entity.MaterialBean;
import com.bravolin.app.pack_age.entity.MaterialImgBean;
import com.bravolin.app.pack_age.mvp.p.MaterialSearchPresenter;
import com.bravolin.app.pack_age.mvp.v.MaterialSearchView;
import com.bravolin.app.pack_age.video.JCVideoPlayer;
import com.bravolin.app.pack_age.video.jzvd.Jzvd;
import com.bravolin.app.pack_age.widget.recycler.MaterialDivideLine;
import com.bravolin.app.pack_age.widget.recycler.ZdyLinearLayoutManager;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublicPraiseActivity extends com.dalverix.library.framework.base.BaseActivity<MaterialSearchPresenter> implements View.OnClickListener, OnRefreshLoadMoreListener, MaterialSearchView {
    private SmartRefreshLayout smartRefreshLayout;
    private ZdyLinearLayoutManager linearLayoutManager;
    private MaterialAdapter mMaterialAdapter;
    private RecyclerView mRv_publicPraise;

    /**
     * Set by onLoadMore and cleared once a page has been appended; when false, the next result
     * replaces the adapter data.
     */
    private boolean isLoadMoreData;
    private RelativeLayout mEmptyLayout;

    private ImageView mIvTop;

    /**
     * Running sum of vertical scroll offsets since the list was last reset to the top; the top
     * button zeroes it.
     */
    private int scrollY = 0;

    private String goodsId;
    /**
     * Page index sent to the server, starting at 1; refresh resets it and load-more increments it
     * before sending.
     */
    private int pageNum = 1;


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_material_list;
    }

    @Override
    public void initView() {

        smartRefreshLayout = findViewById(R.id.refresh);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setEnableAutoLoadMore(true);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // Keeps the footer attached to the last item when no more data is available.
        smartRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);


        mEmptyLayout = findViewById(R.id.rl_nomaterial);
        mRv_publicPraise = findViewById(R.id.recycler);
        mIvTop = findViewById(R.id.iv_top);
        linearLayoutManager = new ZdyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRv_publicPraise.setLayoutManager(linearLayoutManager);
        // Starts with no data; getMaterialSearchData fills it through setData or addData.
        mMaterialAdapter = new MaterialAdapter(this, null, false);
        mRv_publicPraise.addItemDecoration(new MaterialDivideLine(this, 0, getResources().getDimensionPixelSize(R.dimen.dp_12), getResources().getColor(R.color.color_F2F4F6)));
        mRv_publicPraise.setAdapter(mMaterialAdapter);
        mRv_publicPraise.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Measured on the first scroll event, when the list is laid out. For example, with
            // viewHeight 1600 the button shows once scrollY exceeds 1600.
            private int viewHeight = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (viewHeight == 0) viewHeight = recyclerView.getBottom() - recyclerView.getTop();
                scrollY = scrollY + dy;
                mIvTop.setVisibility(scrollY <= viewHeight ? View.GONE : View.VISIBLE);
            }
        });

        // Does nothing during a load-more. Otherwise it jumps to the first item and zeroes
        // scrollY, so the button stays hidden until the user scrolls past one list height again.
        mIvTop.setOnClickListener(v -> {
            if (!smartRefreshLayout.isLoading()) {
                smartRefreshLayout.closeHeaderOrFooter();
                if (mRv_publicPraise != null) mRv_publicPraise.scrollToPosition(0);
                scrollY = 0;
                mIvTop.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These are static fields on Jzvd, so they are set again on each resume to keep both video
        // modes portrait on this screen.
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // When the intent has no extras, goodsId stays null and is sent as null in the request
            // map.
            goodsId = bundle.getString("goodsId", "");
        }
        requestMaterialData(false);
    }

    /**
     * The isLoadmore flag goes to the presenter, which passes it back to the callbacks. The page
     * size of 20 matches the last-page check in getMaterialSearchData.
     */
    private void requestMaterialData(boolean isLoadmore) {
        Map<String, String> mPramsMap = new HashMap<>();
        mPramsMap.put("goodsId", goodsId);
        mPramsMap.put("source", "1");
        mPramsMap.put("pageNum", String.valueOf(pageNum));
        mPramsMap.put("pageSize", String.valueOf(20));
        getPresenter().getMaterialSearch(mPramsMap, isLoadmore, false);
    }

    @Override
    public MaterialSearchPresenter initPresenter() {
        return new MaterialSearchPresenter(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back view id is handled; clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page number advances before the request is sent, so the request asks for the next
        // page.
        pageNum++;
        isLoadMoreData = true;
        requestMaterialData(true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        isLoadMoreData = false;
        requestMaterialData(false);
    }

    @Override
    public void getMaterialSearchData(List<MaterialBean> data, boolean isLoadMore, boolean hasNextPage) {
        List<MaterialImgBean> mImageUrlList = new ArrayList<>();

        if (EmptyUtil.isNotEmpty(data)) {
            smartRefreshLayout.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);

            smartRefreshLayout.setNoMoreData(false);
            for (int i = 0; i < data.size(); i++) {
                MaterialBean materialBean = data.get(i);
                materialBean.setContentIntro(this, materialBean.getContentIntro());
                List<MaterialBean.AttachmentVoListBean> attachmentVoList = materialBean.getAttachmentVoList();
                // Each material gets a new list. A material without attachments is not given an
                // image list here.
                mImageUrlList = new ArrayList<>();
                if (attachmentVoList != null && attachmentVoList.size() > 0) {
                    for (int j = 0; j < attachmentVoList.size(); j++) {
                        MaterialImgBean materialImgBean;
                        // Content type 4 gets both the preview URL and the file URL; all other
                        // types get only the file URL.
                        if (materialBean.getContentType() == 4) {
                            materialImgBean = new MaterialImgBean(attachmentVoList.get(j).getFilePreviewUrl(), attachmentVoList.get(j).getFileUrl());
                        } else {
                            materialImgBean = new MaterialImgBean(attachmentVoList.get(j).getFileUrl());
                        }
                        materialImgBean.setWidth(attachmentVoList.get(j).getWidth());
                        materialImgBean.setHeight(attachmentVoList.get(j).getHeight());
                        mImageUrlList.add(materialImgBean);
                    }
                    materialBean.setImageUrls(mImageUrlList);
                }
            }
            // Appending depends on the isLoadMoreData field, not on the isLoadMore argument.
            if (isLoadMoreData) {
                mMaterialAdapter.addData(data);
                isLoadMoreData = false;
            } else {
                mMaterialAdapter.setData(data);
            }
            // A page shorter than 20 items is taken as the last one. For example, 13 items on page
            // 3 make the footer show no more data.
            if (data.size() < 20) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
        // Ends the animation that started the request. An empty first page shows the empty layout
        // and hides the list, and an empty load-more page marks the end of the data.
        if (smartRefreshLayout != null) {
            if (!isLoadMore) {
                if (hasNextPage && EmptyUtil.isNotEmpty(data)) smartRefreshLayout.setNoMoreData(false);
                if (EmptyUtil.isEmpty(data)) {
                    mEmptyLayout.setVisibility(View.VISIBLE);
                    smartRefreshLayout.setVisibility(View.GONE);
                }
                smartRefreshLayout.finishRefresh();
            } else {
                if (EmptyUtil.isEmpty(data)) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
            }
        }
    }

    @Override
    public void getMaterialSearchDataError(String msg, boolean isLoadMore) {
        // Any error, including one during load-more, hides the list and shows the empty layout
        // before ending the matching animation.
        smartRefreshLayout.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
        if (isLoadMore) {
            smartRefreshLayout.finishLoadMore();
        } else {
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onBackPressed() {
        // The back press goes first to the two video players; if either returns true, the activity
        // stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        if (Jzvd.backPress()) {
            return;
        }

        super.onBackPressed();
    }
}
