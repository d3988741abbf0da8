/*
 * Shows a paged, pull-to-refresh list of materials for one goods item named in the fragment
 * arguments. initData wires the refresh layout, the list and the back-to-top button, then requests
 * page 1 through MaterialSearchPresenter; onRefresh and onLoadMore change pageNum and the
 * isLoadMoreData field before requesting again. The presenter answers through
 * getMaterialSearchData, which builds image lists for each item and replaces or appends adapter
 * data, or through getMaterialSearchDataError, which shows the empty view or rolls the page back.
 * pageNum and isLoadMoreData are shared between the request side and these callbacks, so both must
 * be set before each request.
 */
package com.bravolin.app.pack_age.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.MaterialAdapter;
import com.bravolin.app.pack_age.entity.GoodInfoBean;
import com.bravolin.app.pack_age.entity.MaterialBean;
import com.bravolin.app.pack_age.entity.MaterialImgBean;
import com.bravolin.app.pack_age.mvp.p.MaterialSearchPresenter;
import com.bravolin.app.pack_age.mvp.v.MaterialSearchView;
import com.bravolin.app.pack_age.widget.recycler.MaterialDivideLine;
import com.bravolin.app.pack_age.widget.recycler.ZdyLinearLayoutManager;
import com.dalverix.library.framework.base.BaseFragment;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.LogUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PraiseRecommendFragment extends BaseFragment<MaterialSearchPresenter> implements MaterialSearchView,
        OnRefreshLoadMoreListener {

    private RecyclerView mRv_publicPraise;
    private ImageView mIvTop;
    private LinearLayout mEmptyLayout;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Set by onLoadMore and read by getMaterialSearchData to choose append or replace; separate
     * from the parameter of the same name that the presenter passes back.
     */
    private boolean isLoadMoreData;
    private MaterialAdapter mMaterialAdapter;
    private ZdyLinearLayoutManager linearLayoutManager;
    private String goodsId;
    private String tabType;
    /**
     * 1-based page to request; incremented before a load-more, reset to 1 on refresh, and
     * decremented when a load-more fails.
     */
    private int pageNum = 1;
    private int scrollY = 0;//页面滚动距离
    private GoodInfoBean goodInfoBean;


    public PraiseRecommendFragment() {
        // Required empty public constructor
    }

    @Override
    public void initView() {
        smartRefreshLayout = findView(R.id.praiseRefresh);
        mRv_publicPraise = findView(R.id.praiseRecycler);
        mIvTop = findView(R.id.praiseTopIv);
        mEmptyLayout = findView(R.id.rl_nomaterial);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            goodsId = bundle.getString("goods_id");
            tabType = bundle.getString("tab_type");
            // Any missing argument leaves its field null; goodInfoBean goes to the adapter as it
            // is.
            goodInfoBean = (GoodInfoBean) bundle.getSerializable("goodInfo");
        }

        LogUtils.d("测试","fragment->goodsId = "+goodsId);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setEnableAutoLoadMore(true);
        smartRefreshLayout.setOnLoadMoreListener(this);//支持加载更多
        smartRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        linearLayoutManager = new ZdyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRv_publicPraise.setLayoutManager(linearLayoutManager);
        mMaterialAdapter = new MaterialAdapter(getContext(),goodInfoBean, true);
        mRv_publicPraise.addItemDecoration(new MaterialDivideLine(getContext(), 0,
                getResources().getDimensionPixelSize(R.dimen.dp_8), getResources().getColor(R.color.color_F2F4F6)));
        mRv_publicPraise.setAdapter(mMaterialAdapter);
        mRv_publicPraise.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int viewHeight = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The list height is measured once, on the first scroll, and reused after that.
                if (viewHeight == 0) {
                    viewHeight = recyclerView.getBottom() - recyclerView.getTop();
                }
                // scrollY sums every dy since the last jump to top, so it follows the absolute
                // offset; with a 1600px list the top button appears once the user has scrolled
                // past 1600px and hides again when back within it.
                scrollY += dy;
                mIvTop.setVisibility(scrollY <= viewHeight ? View.GONE : View.VISIBLE);
            }
        });

        mIvTop.setOnClickListener(view -> {
            // Ignored while a load-more is running; otherwise any open header or footer is closed,
            // the list jumps to the first item and scrollY is reset so the summed offset matches
            // position 0 again.
            if (!smartRefreshLayout.isLoading()) {
                smartRefreshLayout.closeHeaderOrFooter();
                if (mRv_publicPraise != null) {
                    mRv_publicPraise.scrollToPosition(0);
                }
                scrollY = 0;
                mIvTop.setVisibility(View.GONE);
            }
        });
        //查询素材请求
        requestMaterialData(false);
    }

    /**
     * 查询素材请求
     */
    private void requestMaterialData(boolean isLoadMoreData) {
        // The page size is fixed at 20, the same count getMaterialSearchData uses to detect the
        // last page; materialType 4 is added only when tabType is "movie".
        Map<String, String> map = new HashMap<>(5);
        map.put("goodsId", goodsId);
        map.put("source", "1");
        if (tabType.equals("movie")){//视频类型需要额外传素材类型
            map.put("materialType","4");
        }
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(20));
        getPresenter().getMaterialSearch(map, isLoadMoreData, false);
    }

    @Override
    public MaterialSearchPresenter initPresenter() {
        return new MaterialSearchPresenter(this);
    }

    @Override
    public void getMaterialSearchData(List<MaterialBean> materialBeanList, boolean isLoadMoreData, boolean isOver) {
        // All view updates are skipped once CommonUtil.pageIsFinished reports the host activity as
        // finished.
        if (CommonUtil.pageIsFinished(getActivity())) {
            return;
        }

        MaterialBean materialBean;
        MaterialImgBean materialImgBean;
        List<MaterialImgBean> imgBeanList = new ArrayList<>();

        if (EmptyUtil.isNotEmpty(materialBeanList)) {
            smartRefreshLayout.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);
            smartRefreshLayout.setNoMoreData(false);

            int len = materialBeanList.size();
            for (int i = 0; i < len; i++) {
                materialBean = materialBeanList.get(i);
                materialBean.setContentIntro(getContext(), materialBean.getContentIntro());
                List<MaterialBean.AttachmentVoListBean> attachmentListBeans = materialBean.getAttachmentVoList();
                // A fresh list for each item so items never share an image list; items without
                // attachments keep whatever image list they already had.
                imgBeanList = new ArrayList<>();
                if (attachmentListBeans != null && attachmentListBeans.size() > 0) {
                    int len1 = attachmentListBeans.size();
                    for (int j = 0; j < len1; j++) {
                        // For content type 4 each entry keeps both the preview URL and the file
                        // URL, otherwise only the file URL; width and height are copied in both
                        // cases.
                        if (materialBean.getContentType() == 4) {
                            materialImgBean = new MaterialImgBean(attachmentListBeans.get(j).getFilePreviewUrl(),
                                    attachmentListBeans.get(j).getFileUrl());
                        } else {
                            materialImgBean = new MaterialImgBean(attachmentListBeans.get(j).getFileUrl());
                        }
                        materialImgBean.setWidth(attachmentListBeans.get(j).getWidth());
                        materialImgBean.setHeight(attachmentListBeans.get(j).getHeight());
                        imgBeanList.add(materialImgBean);
                    }
                    materialBean.setImageUrls(imgBeanList);
                }
            }

            // The field set by onLoadMore, not the parameter, chooses between append and replace.
            // The field is cleared after a non-empty page has been appended, and by a refresh.
            if (this.isLoadMoreData) {
                mMaterialAdapter.addData(materialBeanList);
                this.isLoadMoreData = false;
            } else {
                mMaterialAdapter.setData(materialBeanList);
            }
            // A page shorter than 20 items is taken as the last: with 45 results, pages 1 and 2
            // return 20 each and page 3 returns 5, which ends load-more.
            if (len < 20) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }

        // This branch uses the parameter from the presenter. A refresh or first load with an empty
        // result swaps the list for the empty view; a load-more with an empty result ends paging,
        // as when the total is exactly 40 and page 3 comes back empty.
        if (!isLoadMoreData) {
            if (isOver && EmptyUtil.isNotEmpty(materialBeanList)) {
                smartRefreshLayout.setNoMoreData(false);
            }
            if (EmptyUtil.isEmpty(materialBeanList)) {
                mEmptyLayout.setVisibility(View.VISIBLE);
                smartRefreshLayout.setVisibility(View.GONE);
            }
            smartRefreshLayout.finishRefresh();
        } else {
            if (EmptyUtil.isEmpty(materialBeanList)) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void getMaterialSearchDataError(String errorMsg, boolean isLoadMoreData) {
        // A failed refresh or first load hides the list and shows the empty view. A failed
        // load-more keeps the list and steps pageNum back.
        if (!CommonUtil.pageIsFinished(getActivity())) {
            if (!isLoadMoreData){
                smartRefreshLayout.setVisibility(View.GONE);
                mEmptyLayout.setVisibility(View.VISIBLE);
                smartRefreshLayout.finishRefresh(false);
            } else {
                // Undoing the increment from onLoadMore makes the next load-more ask for the same
                // page again.
                pageNum--;
                smartRefreshLayout.finishLoadMore(false);
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page and the field are set before requesting, because the response handler reads the
        // field.
        pageNum++;
        isLoadMoreData = true;
        requestMaterialData(true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clearing the field makes the response replace the adapter data instead of appending to
        // it.
        pageNum = 1;
        isLoadMoreData = false;
        requestMaterialData(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_praise_recommend_list;
    }
}
