/*
 * Lists the user's collection folders. On creation it sets up a list with refresh and load-more
 * turned off and an empty-state view, then fetches the folders for the stored token and hands them
 * to CollectionsItemAdapter. A non-empty result can bring up a first-run guide overlay, controlled
 * by a flag in the "IN_FIRST" preferences file that is cleared only when the user taps the guide's
 * button. The add button opens ABM_AddFoldersActivity, and the events for a newly added folder or
 * item reload the whole list. Swipe-back closing is enabled for this screen.
 */
package com.bravolin.app.pack_age.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.CollectionsItemAdapter;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.CollectionLvEntity;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.bravolin.app.pack_age.views.guide.CircleLightShape;
import com.bravolin.app.pack_age.views.guide.GuideLayout;
import com.bravolin.app.pack_age.views.guide.GuideLayoutInterface;
import com.bravolin.app.pack_age.views.guide.OnBottomPosCallback;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;
import com.chad.library.adapter.base.recyclerview.LRecyclerViewAdapter;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.sunday.eventbus.SDBaseEvent;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ABM_CollectionsActivity extends BaseActivity {

    @BindView(R.id.parent)
    RelativeLayout relativeLayout;
    @BindView(R.id.add_folder)
    RelativeLayout btnAddFolder;
    @BindView(R.id.collection_rv)
    LRecyclerView collectionRv;
    @BindView(R.id.empty_parent)
    RelativeLayout empty_parent;

    /**
     * Created in initAdapter and given the new list on every successful load.
     */
    private CollectionsItemAdapter collectionsItemAdapter;

    /**
     * Kept in a field so the layout callback and the button's click listener can both reach the
     * same overlay.
     */
    private GuideLayout guideLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_act_collections);
        //设置支持右滑关闭
        SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(true)
                .setDisallowInterceptTouchEvent(true);
        init();
    }

    private void init() {
        initTitle();
        initListener();
        // initAdapter comes before getLvData, so the adapter exists by the time the response
        // callback uses it.
        initAdapter();
        getLvData();
    }

    private void showGuideLayout() {

        /*是否第一次进入*/
        final SharedPreferences sharedPreferences = getSharedPreferences("IN_FIRST", Context.MODE_PRIVATE);
        // Defaults to true, so the guide appears on first use or whenever the preferences file
        // holds no flag.
        Boolean inFirst = sharedPreferences.getBoolean("IN_FIRST", true);

        // The flag turns false only after btn_know is tapped. If the user leaves before tapping,
        // the next non-empty load shows the guide again, and each such load builds a new
        // GuideLayout that replaces this field.
        if (inFirst) {
            guideLayout = new GuideLayout(ABM_CollectionsActivity.this)
                    .anchor(findViewById(R.id.parent))
                    .autoRemove(false)
                    .setOnLayoutCallback(new GuideLayoutInterface.OnLayoutCallback() {
                        // The guide is added and shown only once the anchor has been laid out.
                        // btn_know is looked up afterwards because it lives in the inflated
                        // abm_guide_layout, not in the activity's own layout.
                        @Override
                        public void onLayouted() {
                            //自动以View或直接设置一张图片
                            guideLayout.addGuideLayout(R.id.guide, R.layout.abm_guide_layout, new OnBottomPosCallback(20F), new CircleLightShape());
                            guideLayout.show();

                            ImageView knownView = (ImageView) guideLayout.getHighGuideLayout().findViewById(R.id.btn_know);
                            knownView.setOnClickListener(new SingleClickListener() {
                                @Override
                                protected void onNoDoubleClick(View v) {
                                    // Removing the overlay and clearing the flag happen together
                                    // in one tap; commit writes the preference synchronously.
                                    guideLayout.remove();
                                    sharedPreferences.edit().putBoolean("IN_FIRST", false).commit();
                                }
                            });
                        }
                    });
        }
    }

    private void getLvData() {
        RequestModel model = new RequestModel();
        // The token comes from gettoken here, not from getString with a default as on the
        // certification status screen.
        model.put("token", SharedPreferencesUtil.gettoken());
        OkHttpHelper.requestInterface_GET("collect", model, new BaseCallBack<CollectionLvEntity>() {

            @Override
            public void onStart(Request request) {
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onSuccess(String response, CollectionLvEntity actModel) {
                // Only code 0 counts as success: the list is replaced with the returned data, and
                // the guide is offered only when that data is non-null and non-empty. Other codes
                // show the server's msg as a toast, and failure and error leave the current list
                // unchanged.
                if (actModel.getCode() == 0) {
                    collectionsItemAdapter.setDataList(actModel.getData());
                    if (actModel.getData() != null && !isEmpty(actModel.getData())) {
                        showGuideLayout();
                    }
                } else {
                    showErrToast(actModel.getMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }

        });
    }

    private void initListener() {

        btnAddFolder.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(ABM_CollectionsActivity.this, ABM_AddFoldersActivity.class);
                // The "title" extra supplies the heading text for the add-folder screen.
                intent.putExtra("title", "创建收藏夹");
                startActivity(intent);
            }
        });
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        collectionRv.setLayoutManager(linearLayoutManager);
        collectionsItemAdapter = new CollectionsItemAdapter(this);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(collectionsItemAdapter);
        collectionRv.setAdapter(lRecyclerViewAdapter);
        collectionRv.setEmptyView(empty_parent);

        // With both features off, the list changes only through getLvData, called on creation and
        // from the two events below.
        collectionRv.setPullRefreshEnabled(false);
        collectionRv.setLoadMoreEnabled(false);
    }

    private void initTitle() {
        mTitle.setCenterTextTop("我的收藏夹");
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Regular);
    }

    @Override
    public void onEventMainThread(SDBaseEvent event) {
        super.onEventMainThread(event);
        // Both tags refetch the whole list from the server instead of inserting the new entry
        // locally.
        switch (EnumEventTag.valueOf(event.getTagInt())) {

            /*添加收藏夹*/
            case ADD_COLLECTION_FOLDER_SUCCESS:
                getLvData();
                break;

            /*添加物品*/
            case Add_COLLECCTION_MATTER_SUCCESS:
                getLvData();
                break;

            default:
                break;
        }
    }


}
