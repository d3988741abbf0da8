/*
 * Shows the notification list. onCreate sets the title style, inflates the layout, builds the
 * RecyclerView adapter and then fetches the "getMsg" endpoint with the saved token. A response
 * with code 0 replaces the adapter's data; any other code, a network failure or an error shows a
 * toast, and the current list stays as it is. The whole list is fetched again whenever a
 * CLICK_MSG_SUCCESS event arrives, which ABM_MsgLvActivity posts when it is swiped closed or
 * destroyed.
 */
package com.bravolin.app.pack_age.activitys;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.MessageLvAdapter;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.Message_LvBean;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.sunday.eventbus.SDBaseEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ABM_MessageActivity extends BaseActivity {
    /**
     * Starts empty and is handed to the adapter as its initial data; later loads go through
     * setNewData rather than this field.
     */
    private List<Message_LvBean.DataBean> list = new ArrayList<>();

    @BindView(R.id.parent)
    RelativeLayout parentLayout;

    @BindView(R.id.msg_recyclerView)
    RecyclerView msgRecyclerView;


    private MessageLvAdapter messageLvAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_activity_messagelist);
        // Runs only after setContentView, because initTitle and initAdapter use mTitle and
        // msgRecyclerView.
        init();
    }

    private void init() {
        initTitle();
        // The adapter is created before the request starts, since the success callback calls
        // messageLvAdapter.setNewData.
        initAdapter();
        getData();
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        msgRecyclerView.setLayoutManager(linearLayoutManager);
        messageLvAdapter = new MessageLvAdapter(list, this);
        msgRecyclerView.setAdapter(messageLvAdapter);
    }

    private void initTitle() {
        mTitle.setHeightTitle(getResources().getDimensionPixelOffset(R.dimen.width_size_70dp));
        mTitle.setStatusVisibility(View.VISIBLE);
        mTitle.setCenterTextTop("通知");
    }

    private void getData(){
        RequestModel requestModel=new RequestModel();
        // The token read from shared preferences is the only parameter sent to "getMsg".
        requestModel.put("token",SharedPreferencesUtil.gettoken());
        OkHttpHelper.requestInterface_GET("getMsg", requestModel, new BaseCallBack<Message_LvBean>() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures and error responses show the same toast and leave the existing
                // list unchanged.
                showErrToast("加载失败，请稍后重试");
            }

            @Override
            public void onSuccess(String response, Message_LvBean actModel) {
                // Only code 0 counts as success here; for example, a response with code 1 shows
                // its own msg text and the list is kept.
                if (actModel.getCode()==0){
                    messageLvAdapter.setNewData(actModel.getData());
                }else {
                    showErrToast(actModel.getMsg());
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                showErrToast("加载失败，请稍后重试");
            }

        });
    }

    @Override
    public void onEventMainThread(SDBaseEvent event) {
        super.onEventMainThread(event);
        // Converts the event's int tag back to an EnumEventTag; ABM_MsgLvActivity posts
        // CLICK_MSG_SUCCESS by its ordinal, and every other tag falls through with no action.
        switch (EnumEventTag.valueOf(event.getTagInt())) {
            case CLICK_MSG_SUCCESS:
                // Reloads the full list from the server instead of changing single items.
                getData();
                break;
        }
    }
}
