/*
 * Lets the user pick collection folders for one piece of material and save the choice. Intent
 * extras give the material id and whether it is already collected. getLvData loads the folders
 * into EditFolderItemAdapter, whose listener keeps the chosen folder ids in ids. Tapping the
 * title's right button sends those ids with add_collect, posts an add or a cancel event depending
 * on whether any folder was chosen, and closes the screen. Creating a folder opens
 * ABM_AddFoldersActivity, and a folder-added event reloads the list.
 */
package com.bravolin.app.pack_age.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.EditFolderItemAdapter;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.BaseEntity;
import com.bravolin.app.pack_age.entity.CollectionLvEntity;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;
import com.chad.library.adapter.base.recyclerview.LRecyclerViewAdapter;
import com.sunday.eventbus.SDBaseEvent;
import com.sunday.eventbus.SDEventManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 添加收藏夹
 */
public class ABM_AddCollectionsActivity extends BaseActivity {
    @BindView(R.id.parent)
    RelativeLayout relativeLayout;
    @BindView(R.id.add_folder)
    RelativeLayout btnAddFolder;
    @BindView(R.id.empty_parent)
    RelativeLayout empty_parent;
    @BindView(R.id.collection_rv)
    LRecyclerView collectionRv;
    private EditFolderItemAdapter editFolderItemAdapter;
    /**
     * Defaults to -1 when the extra is absent, and addCollections then sends nothing.
     */
    private int matter_id;//素材id
    /**
     * Starts empty and holds the folder ids string exactly as the adapter's listener last reported
     * it.
     */
    private String ids = "";
    /**
     * 1 when the material is already collected; only then does getLvData send the material id.
     */
    private int is_collect = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_act_collections);
        init();
    }

    @Override
    protected void baseGetIntentData() {
        matter_id = getIntent().getIntExtra("matter_id", -1);
        is_collect = getIntent().getIntExtra("is_collect", 0);
    }

    private void init() {
        initTitle();
        initListener();
        initAdapter();
        getLvData();
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        collectionRv.setLayoutManager(layoutManager);
        editFolderItemAdapter = new EditFolderItemAdapter(this);
        // Each selection change replaces ids with the adapter's string, so the last report wins.
        editFolderItemAdapter.setmListener(new EditFolderItemAdapter.SDSelectedListener() {
            @Override
            public void setSelectedIds(String ids) {
                ABM_AddCollectionsActivity.this.ids = ids;
            }
        });
        // The folder adapter is wrapped in LRecyclerViewAdapter, which is the adapter type the
        // LRecyclerView takes. empty_parent shows when there are no folders, and pull-to-refresh
        // and load-more are off because the whole list arrives in one request.
        LRecyclerViewAdapter adapter = new LRecyclerViewAdapter(editFolderItemAdapter);
        collectionRv.setAdapter(adapter);
        collectionRv.setEmptyView(empty_parent);
        collectionRv.setPullRefreshEnabled(false);
        collectionRv.setLoadMoreEnabled(false);
    }

    private void initListener() {
        btnAddFolder.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(ABM_AddCollectionsActivity.this, ABM_AddFoldersActivity.class);
                intent.putExtra("title", "创建收藏夹");
                startActivity(intent);
            }
        });
    }

    private void initTitle() {
        mTitle.setCenterTextTop("我的收藏夹");
        mTitle.setTextTitleRight("完成");
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Regular);
    }

    /**
     * The right-hand 完成 button saves the current folder choice.
     */
    @Override
    public void onCLickRight_SDTitleSimple(View v, int index) {
        super.onCLickRight_SDTitleSimple(v, index);
        addCollections();
    }

    private void addCollections() {
        // A negative id means no material was given, so the tap does nothing.
        if(matter_id >= 0){
            RequestModel model = new RequestModel();
            model.put("token", SharedPreferencesUtil.gettoken());
            model.put("material_id", matter_id);//素材id
            model.put("collect_id", ids);//收藏夹id  不选中为取消收藏
            OkHttpHelper.requestInterface_POST("add_collect", model, new BaseCallBack<BaseEntity>() {
                @Override
                public void onStart(Request request) {

                }

                @Override
                public void onFailure(Call call, IOException e) {
                    showErrToast("网络异常，操作失败");
                }

                @Override
                public void onSuccess(String response, BaseEntity actModel) {
                    if(actModel.getCode() == 0){
                        // The event and finish() wait until the success toast is cancelled; a
                        // non-empty ids posts the add event and an empty one posts the cancel
                        // event.
                        showListenerSuccessToast("操作成功", new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if(!isEmpty(ids)){
                                    SDEventManager.post(EnumEventTag.Add_COLLECCTION_MATTER_SUCCESS.ordinal());
                                }else {
                                    SDEventManager.post(EnumEventTag.CANCEL_COLLECTION_SUCESS.ordinal());
                                }
                                finish();
                            }
                        });
                    }else{
                        showErrToast(actModel.getMsg());
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {

                }
            });
        }
    }

    private void getLvData() {
        RequestModel model = new RequestModel();
        model.put("token", SharedPreferencesUtil.gettoken());
        if(is_collect == 1){
            model.put("id", matter_id);
        }
        OkHttpHelper.requestInterface_GET("collect", model, new BaseCallBack<CollectionLvEntity>() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(String response, CollectionLvEntity actModel) {
                if(actModel.getCode() == 0){
                    // On code 0 the folder list from the reply is handed to the adapter; any other
                    // code shows the server's message.
                    editFolderItemAdapter.setDataList(actModel.getData());
                }else {
                    showErrToast(actModel.getMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onEventMainThread(SDBaseEvent event) {
        super.onEventMainThread(event);
        // Only ADD_COLLECTION_FOLDER_SUCCESS is handled, and it reloads the folder list.
        EnumEventTag tag = EnumEventTag.valueOf(event.getTagInt());
        switch (tag) {
            case ADD_COLLECTION_FOLDER_SUCCESS:
                getLvData();
                break;
        }
    }
}
