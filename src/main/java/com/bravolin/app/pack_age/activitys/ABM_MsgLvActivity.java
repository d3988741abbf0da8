/*
 * Shows a paged list of messages for one type, using the type and title passed as intent extras.
 * getMsgLv asks "getTypeMsg" for the current page; its load flag chooses between appending the
 * results (load-more) and replacing the list (first load and pull-to-refresh). The refresh and
 * load-more listeners both move the shared PageEntry before calling getMsgLv. Every response path
 * ends the LRecyclerView's refresh or loading state. Leaving through swipe-to-close or destroy
 * posts CLICK_MSG_SUCCESS, so ABM_MessageActivity reloads its list.
 */
package com.bravolin.app.pack_age.activitys;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.MsgLvAdapter;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.MsgLvBean;
import com.bravolin.app.pack_age.entity.PageEntry;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.chad.library.adapter.base.interfaces.OnLoadMoreListener;
import com.chad.library.adapter.base.interfaces.OnRefreshListener;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;
import com.chad.library.adapter.base.recyclerview.LRecyclerViewAdapter;
import com.jude.swipbackhelper.SwipeListener;
import com.sunday.eventbus.SDEventManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ABM_MsgLvActivity extends BaseActivity implements SwipeListener {
    /**
     * The empty default is replaced in baseGetIntentData by the "msg_type" extra, which is null
     * when the extra is absent.
     */
    private String msgType="";
    private String msgTitle;
    @BindView(R.id.msg_Rv)
    LRecyclerView msgRv;
    private MsgLvAdapter msgLvAdapter;
    @BindView(R.id.parent)
    RelativeLayout parent;
    @BindView(R.id.empty_parent)
    RelativeLayout empty_parent;
    /**
     * Holds the page, the page size and the size of the last result; getMsgLv and both list
     * listeners read and change it.
     */
    private PageEntry pageEntry=new PageEntry();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_act_msgs);
        init();
    }

    @Override
    protected void baseGetIntentData() {
        msgType=getIntent().getStringExtra("msg_type");
        msgTitle=getIntent().getStringExtra("msg_title");
    }

    private void init(){
        initTitle();
        initAdapter();
        // The first load passes false, so the adapter's data is replaced rather than appended to.
        getMsgLv(false);
    }
    private void getMsgLv(final boolean load){
        RequestModel requestModel=new RequestModel();
        requestModel.put("token", SharedPreferencesUtil.gettoken());
        requestModel.put("type",msgType);
        requestModel.put("size",pageEntry.getSize());
        // The page is read when the request is built, and load-more has already advanced it by
        // then.
        requestModel.put("page",pageEntry.getPage());
        OkHttpHelper.requestInterface_GET("getTypeMsg", requestModel, new BaseCallBack<MsgLvBean>() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                // refreshComplete runs on failure, success and error alike, so the refresh spinner
                // or load-more footer never stays active.
                msgRv.refreshComplete(pageEntry.getSize());
            }

            @Override
            public void onSuccess(String response, MsgLvBean actModel) {
                msgRv.refreshComplete(pageEntry.getSize());
                if (actModel.getCode()==0){
                    // Records how many items this page returned; the PageEntry state is what
                    // increment relies on for the next load-more.
                    pageEntry.setCurrent_size(actModel.getData().size());
                    // For example, a load-more that returns five items adds them after the
                    // existing rows, while a pull-to-refresh returning five leaves exactly those
                    // five.
                    if (load){
                        msgLvAdapter.addAll(actModel.getData());
                    }else {
                        msgLvAdapter.setDataList(actModel.getData());
                    }
                }else {
                    showErrToast(actModel.getMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                msgRv.refreshComplete(pageEntry.getSize());
            }

        });
    }
    private void initAdapter(){
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        msgRv.setLayoutManager(layoutManager);
        msgRv.setHasFixedSize(true);
        msgRv.setRefreshProgressStyle(23);
        msgLvAdapter=new MsgLvAdapter(this);
        // The list adapter is wrapped in an LRecyclerViewAdapter before being given to the
        // LRecyclerView; msgLvAdapter keeps the data.
        msgRv.setAdapter(new LRecyclerViewAdapter(msgLvAdapter));
        // empty_parent is the view the list shows when it has no rows.
        msgRv.setEmptyView(empty_parent);
        msgRv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // When increment returns false, no request is sent and the footer switches to its
                // no-more state.
                if (pageEntry.increment()){
                    getMsgLv(true);
                }else {
                    msgRv.setNoMore(true);
                }
            }
        });
        msgRv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The page is reset before the fetch, so the request asks for the reset page and
                // replaces the list.
                pageEntry.resetPage();
                getMsgLv(false);
            }
        });

    }
    private void initTitle(){
        mTitle.setCenterTextTop(msgTitle);
    }

    @Override
    public void onScroll(float percent, int px) {

    }

    @Override
    public void onEdgeTouch() {

    }

    @Override
    public void onScrollToClose() {
        // Posted as the tag's ordinal int; ABM_MessageActivity turns it back into the enum and
        // refetches.
        SDEventManager.post(EnumEventTag.CLICK_MSG_SUCCESS.ordinal());
    }

    @Override
    protected void onDestroy() {
        // Posted before super.onDestroy on every destroy, not only after a swipe-to-close.
        SDEventManager.post(EnumEventTag.CLICK_MSG_SUCCESS.ordinal());
        super.onDestroy();
    }
}
