/*
 * Shows a paged, two-column staggered list of community topics on a personal page, and picks which
 * presenter request to send from the type argument given to newInstance. initView reads the
 * arguments and wires up the adapter and the load-more listener. initData and refreshData load
 * page one, and load-more asks for the next page. The presenter answers through
 * setMineTopicListInfo or setLikeTopicListInfo, which stop the host's refresh, replace or append
 * records, switch load-more on or off, and fall back to a type-specific empty view. The callbacks
 * read currentPage as the page they are answering.
 */
package com.dalverix.community.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalverix.community.R;
import com.dalverix.community.adapter.PersonalListAdapter;
import com.dalverix.community.listerer.OnFinishRefreshListener;
import com.dalverix.community.module.CommunityPersonalMineTopicModule;
import com.dalverix.community.mvp.p.CommunityPersonalListPresenter;
import com.dalverix.community.mvp.v.CommunityPersonalListView;
import com.dalverix.community.widget.PersonalEmptyView;
import com.dalverix.library.framework.base.BaseFragment;
import com.dalverix.library.recycleview.base.BaseQuickAdapter;

/**
 * @Description 社区-个人界面
 */
public class CommunityPersonalFragment extends BaseFragment<CommunityPersonalListPresenter> implements CommunityPersonalListView, View.OnClickListener {

    private final static String ARG_TYPE = "param";
    private final static String ID_CODE = "id_code";
    private RecyclerView mRecyclerView;
    private PersonalListAdapter mAdapter;
    private PersonalEmptyView mEmptyView;
    /**
     * Told to finish refreshing at the start of every list response, including empty ones.
     */
    private OnFinishRefreshListener mListener;
    private String mType;
    private String mIdCode;
    /**
     * Serves only as the Bundle key for the insert value; mFromInsert holds the value read back
     * and passes it on to the adapter.
     */
    private static final String FROM_INSERT = "communityPersonal";
    private int mFromInsert;
    /**
     * Page most recently requested: starts at 1, refreshData resets it to 1, and load-more
     * increments it before each request.
     */
    private int currentPage = 1;
    private int totalPage = 1;

    public void setListener(OnFinishRefreshListener mListener) {
        this.mListener = mListener;
    }

    public CommunityPersonalFragment() {
    }

    /**
     * Type "publish" or "other" requests the mine-topic list and "like" requests the liked list;
     * any other type makes getData send nothing.
     */
    public static CommunityPersonalFragment newInstance(String type,String idCode,int insert) {
        CommunityPersonalFragment fragment = new CommunityPersonalFragment ();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        args.putString(ID_CODE, idCode);
        args.putInt(FROM_INSERT, insert);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void initView() {
        // Arguments are read here, so the fragment must be created through newInstance for
        // getArguments to hold these keys.
        mType=getArguments().getString(ARG_TYPE);
        mIdCode=getArguments().getString(ID_CODE);
        mFromInsert=getArguments().getInt(FROM_INSERT);
        mRecyclerView=findView(R.id.recycler_view);
        mEmptyView=new PersonalEmptyView(getActivity());
        // Two vertical columns of varying height.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new PersonalListAdapter(getActivity(),mType,mFromInsert);
        mAdapter.setEmptyView(mEmptyView);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request, so the response callback sees the new
                // page number in currentPage.
                currentPage =currentPage+1;
                getData(currentPage);
            }
        });


    }

    @Override
    public void initData() {
        getData(currentPage);
    }

    public void refreshData(){
        currentPage = 1;
        getData(currentPage);
    }

    /**
     * 获取分页数据
     * @param page
     */
    private void getData(int page){
        // "publish" and "other" share one request and differ only in the empty view they show;
        // with no presenter, no request is sent.
        if(TextUtils.equals(mType,"publish") || TextUtils.equals(mType,"other")){
            if (getPresenter() != null) {
                getPresenter().getMineTopicListInfo(page,mIdCode);
            }
        }

        if(TextUtils.equals(mType,"like")){
            if (getPresenter() != null) {
                getPresenter().getLikeTopicListInfo(page,mIdCode);
            }
        }
    }

   @Override
    public int getLayoutId() {
        return R.layout.lib_community_fragment_community_personal;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public CommunityPersonalListPresenter initPresenter() {
        return new CommunityPersonalListPresenter(this);
    }

    @Override
    public void setMineTopicListInfo(CommunityPersonalMineTopicModule module) {
        // Both the refresh and the adapter's loading state end before the data is checked, so even
        // a null-data response stops the spinners.
        if(mListener!=null)
            mListener.finishRefresh();
        if(mAdapter!=null)   mAdapter.loadComplete();
        CommunityPersonalMineTopicModule.DataDTO data=module.getData();
        if(data==null){
            setPublishEmptyStateView();
            return;
        }
        totalPage=data.getTotalPage();
        // For example, current 2 of totalPage 3 keeps load-more open with currentPage, while
        // current 3 of 3 passes -1.
        if(data.getCurrent()<data.getTotalPage()){
            mAdapter.openLoadMore(currentPage);
        }else{
            mAdapter.openLoadMore(-1);
        }
        if(data.getRecords()!=null&&data.getRecords().size()>0){
            // Marks the last page when the requested page equals the total, e.g. page 3 of 3.
            if(currentPage==data.getTotalPage()){
                mAdapter.setLastPage(true);
            }
            // Page 1 comes from initData or refreshData, so it replaces the whole list; later
            // pages append.
            if(currentPage==1){
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                mAdapter.setNewData(data.getRecords());
            }else{
                mAdapter.addData(data.getRecords());
            }
        }else{
            // An empty page 1 with a total of 0 means the user has no items, so the empty view is
            // shown. Any other empty page, such as one past the end, only tells the adapter
            // loading has finished.
            if(currentPage==1&&data.getTotal()==0){
                if(mAdapter.getData()!=null){
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                }
                setPublishEmptyStateView();
            }else{
                mAdapter.finishLoad(true);
            }
        }
    }

    /**
     * 我的作品和别人的作品空态设置
     */
    private void setPublishEmptyStateView(){
        // Returns early while records are shown, so a late empty-state call never wipes a filled
        // list.
        if(mAdapter.getData()!=null&&!mAdapter.getData().isEmpty()){
            return;
        }
        if(mEmptyView!=null){
            // Only "publish" passes the extra true flag; for a type that is neither, the empty
            // view keeps whatever content it already had.
            if(TextUtils.equals(mType,"publish")){
                mEmptyView.setData(R.drawable.lib_community_publish_empty_img,getString(R.string.lib_community_publish_empty_text),true);
            }else if(TextUtils.equals(mType,"other")){
                mEmptyView.setData(R.drawable.lib_community_publish_empty_img,getString(R.string.lib_community_other_empty_text));
            }
        }
        if(mAdapter.getData()!=null){
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        }
        // Enables the adapter's empty view and gives the list a white background behind it.
        mAdapter.isUseEmpty(true);
        mRecyclerView.setBackgroundColor(Color.WHITE);
    }


    /**
     * Follows the same steps as setMineTopicListInfo, but routes every empty case to the
     * liked-topics empty view.
     */
    @Override
    public void setLikeTopicListInfo(CommunityPersonalMineTopicModule module) {
        if(mListener!=null)
            mListener.finishRefresh();
        if(mAdapter!=null)  mAdapter.loadComplete();
        CommunityPersonalMineTopicModule.DataDTO data=module.getData();
        if(data==null){
            setLikeEmptyStateView();
            return;
        }
        totalPage=data.getTotalPage();
        if(data.getCurrent()<data.getTotalPage()){
            mAdapter.openLoadMore(currentPage);
        }else{
            mAdapter.openLoadMore(-1);
        }
        if(data.getRecords()!=null&&data.getRecords().size()>0){
            if(currentPage==data.getTotalPage()){
                mAdapter.setLastPage(true);
            }
            if(currentPage==1){
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                mAdapter.setNewData(data.getRecords());
            }else{
                mAdapter.addData(data.getRecords());
            }
        }else{
            if(currentPage==1&&data.getTotal()==0){
                if(mAdapter.getData()!=null){
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                }
                setLikeEmptyStateView();
            }else{
                mAdapter.finishLoad(true);
            }
        }
    }

    /**
     * 我喜欢的空态设置
     */
    public void setLikeEmptyStateView(){
        // Same guard as the publish empty state: an empty state never replaces shown records.
        if(mAdapter.getData()!=null&&!mAdapter.getData().isEmpty()){
            return;
        }
        if(mEmptyView!=null){
            mEmptyView.setData(R.drawable.lib_community_like_empty_img,getString(R.string.lib_community_like_empty_text));
        }
        if(mAdapter.getData()!=null){
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.isUseEmpty(true);
        mRecyclerView.setBackgroundColor(Color.WHITE);
    }

    /**
     * Does nothing until initView has found the RecyclerView, so callers may invoke it before the
     * view exists.
     */
    public void scrollInnerRecyclerToPosition(int position){
        if(mRecyclerView!=null){
            mRecyclerView.scrollToPosition(position);
        }
    }

    /**
     * Position 0 is the first record, since the empty view is only used when the list is empty.
     */
    public void scrollToTop() {
       if(mRecyclerView!=null){
           mRecyclerView.scrollToPosition(0);
       }
    }


}
