/*
 * Shows a screen of user reviews: a horizontal row of top tags, a tag cloud of further tags, and a
 * paged list of review posts, each filled by a GET request. init sets up the views and adapters
 * before both requests start, because the request callbacks write into those adapters.
 * Pull-to-refresh resets paging and reloads both requests, while the list's load-more appends the
 * next page. Pictures and videos are saved only after the storage-write permission is granted.
 * listImg and videoUrl hold the pending item across the permission prompt, and the request code (1
 * for pictures, 2 for video) selects which save runs afterwards.
 */
package com.bravolin.app.pack_age.activitys;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import com.google.android.material.appbar.AppBarLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.MatterAdapter;
import com.bravolin.app.pack_age.adapter.MatterTagAdapter;
import com.bravolin.app.pack_age.adapter.SDSimpleTextAdapter;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.ImageList;
import com.bravolin.app.pack_age.entity.MatterBean;
import com.bravolin.app.pack_age.entity.Matters_TagEntity;
import com.bravolin.app.pack_age.entity.PageModel;
import com.bravolin.app.pack_age.entity.TagsEntity;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.manager.TaskAll;
import com.bravolin.app.pack_age.manager.TaskVideo;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.RequestModelManager;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SDCollectionUtil;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.video.JCVideoPlayer;
import com.bravolin.app.pack_age.views.TagCloudView;
import com.bravolin.app.pack_age.views.dialog.SDDialogConfirm;
import com.bravolin.app.pack_age.views.dialog.SDDialogCustom;
import com.bravolin.app.pack_age.views.dialog.SDDialogMenu;
import com.bravolin.app.pack_age.widget.pulltorefresh.SuperSwipeRefreshLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.interfaces.OnLoadMoreListener;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;
import com.chad.library.adapter.base.recyclerview.LRecyclerViewAdapter;
import com.chad.library.imagewatcher.ImageWatcher;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.sunday.eventbus.SDBaseEvent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 用户口碑
 */
public class ABM_MatterActivity extends BaseActivity implements MatterAdapter.SDOnClickSaveListener, ImageWatcher.OnPictureLongPressListener {

    @BindView(R.id.appBar)
    AppBarLayout appBarLayout;
    @BindView(R.id.matter_tagRv)
    RecyclerView matterTagRv;
    @BindView(R.id.matter_recyclerView)
    LRecyclerView matterRecyclerView;

    /**
     * Paging state shared by the first load, load-more and refresh: its page and size go into each
     * list request, and each successful response stores the total count in it.
     */
    private PageModel pageModel = new PageModel();

    private RequestModelManager requestModelManager = RequestModelManager.getInstance();
    private MatterAdapter matterAdapter;
    private MatterTagAdapter matterTagAdapter;
    @BindView(R.id.rlparent)
    RelativeLayout relativeLayout;
    /**
     * Pictures waiting to be saved; kept in a field so onRequestPermissionsResult can save them
     * once request code 1 is granted.
     */
    private List<ImageList> listImg = new ArrayList<>();
    private List<Matters_TagEntity.DataBean.TopBean> tagList = new ArrayList<>();
    /**
     * Video address waiting to be downloaded; saveVideo skips it while it is empty.
     */
    private String videoUrl = "";

    @BindView(R.id.refresh)
    SuperSwipeRefreshLayout refreshLayout;
    @BindView(R.id.matter_layout)
    LinearLayout matter_layout;
    @BindView(R.id.matter_title)
    TextView matter_title;
    @BindView(R.id.tag_parent)
    LinearLayout tag_parent;

    public String code;

    @BindView(R.id.matter_tag)
    TagCloudView matter_tag;
    @BindView(R.id.tag_title)
    TextView tag_title;

    /**
     * Kept in a field only so onDestroy can cancel a long-press menu that is still showing.
     */
    private SDDialogMenu dialog = null; //弹出框

    private ImageWatcher vImageWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_fragment_matter);
        // The swipe-back page is told not to intercept touch events, so gestures on this screen
        // reach its own scrolling views.
        SwipeBackHelper.getCurrentPage(this).setDisallowInterceptTouchEvent(true);
        // init reads views from abm_fragment_matter, so it has to run after setContentView.
        init();
    }

    private void init() {
        // Order matters: both adapters are created before getTagData and getData start, since
        // their success callbacks write straight into matterTagAdapter and matterAdapter.
        initTitle();
        initWatcher();
        initListener();
        initAdapter();
        getTagData();
        getData(false);
    }

    private void initWatcher() {
        // The viewer is built once and reused by callBack for every gallery opened from the list.
        // It leaves 25dp at the top for a translucent status bar and reports long presses back to
        // this activity.
        vImageWatcher = ImageWatcher.Helper.with(this)
                .setTranslucentStatus(SDViewUtil.dp2px(25.0F))
                .setErrorImageRes(R.drawable.error_picture) // 配置错误图片
                .setOnPictureLongPressListener(this)
                .setLoader(new ImageWatcher.Loader() {
                    @Override
                    public void load(final Context context, String url, final ImageWatcher.LoadCallback lc) {
                        // Glide loads each picture as a Bitmap, and all three outcomes (ready,
                        // started, failed) are passed unchanged to the viewer's LoadCallback.
                        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                lc.onResourceReady(resource);
                            }

                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                lc.onLoadStarted(placeholder);
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                lc.onLoadFailed(errorDrawable);
                            }
                        });
                    }
                })
                .create();
    }

    /**
     * 初始化标签
     */
    private void initTag(final List<TagsEntity> listTag) {
        // With no tags the whole tag section is hidden rather than left empty.
        if (SDCollectionUtil.isEmpty(listTag)) {
            SDViewUtil.hide(tag_parent);
        } else {
            SDViewUtil.show(tag_parent);
            matter_tag.setTags(listTag);
            matter_tag.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
                @Override
                public void onTagClick(int id, String value) {
                    // A tapped tag opens ABM_MatterTagActivity, passing its id and display text as
                    // the extras tag_id and tag_name.
                    Intent intent = new Intent(ABM_MatterActivity.this, ABM_MatterTagActivity.class);
                    intent.putExtra("tag_id", id);
                    intent.putExtra("tag_name", value);
                    startActivity(intent);
                }
            });
        }
    }


    /**
     * Requests material/new_tag with the stored token, type 2 and Constant.code. On code 0 the top
     * list fills the horizontal tag row and the bottom list fills the tag cloud.
     */
    private void getTagData() {
        RequestModel requestModel = new RequestModel();
        requestModel.put("token", SharedPreferencesUtil.gettoken());
        requestModel.put("type", 2);
        requestModel.put("code", Constant.code);
        OkHttpHelper.requestInterface_GET("material/new_tag", requestModel, new BaseCallBack<Matters_TagEntity>() {
            @Override
            public void onStart(Request request) {

            }

            // Network failures and errors are ignored here, so the tag row simply keeps its
            // previous content.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(String response, Matters_TagEntity actModel) {
                if (actModel.getCode() == 0) {
                    matterTagAdapter.setNewData(actModel.getData().getTop());
                    initTag(actModel.getData().getBottom());
                } else {
                    // Any non-zero code shows the server's message and leaves both tag views
                    // unchanged.
                    showErrToast(actModel.getMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void initListener() {
        refreshLayout.setHeaderView(createHeaderView(refreshLayout));
        refreshLayout.setOnPullRefreshListener(ABM_MatterActivity.this);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh is allowed only while the app bar is fully expanded (offset 0).
                // At an offset of -120 the bar is partly collapsed, so refreshing is disabled and
                // the drag goes to scrolling instead.
                refreshLayout.setEnabled(verticalOffset >= 0);
            }
        });
    }

    private void initAdapter() {
        matterTagRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The tag row scrolls only horizontally inside the app bar, so nested scrolling is turned
        // off to keep it from driving the app bar's collapse.
        matterTagRv.setNestedScrollingEnabled(false);
        matterTagRv.setHasFixedSize(false);
        matterTagAdapter = new MatterTagAdapter(tagList);
        matterTagRv.setAdapter(matterTagAdapter);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        matterRecyclerView.setHasFixedSize(true);
        matterRecyclerView.setLayoutManager(layoutManager);
        matterAdapter = new MatterAdapter(this, matterRecyclerView);
        matterAdapter.setmListener(this);
        // The list adapter is wrapped in LRecyclerViewAdapter, which the LRecyclerView takes as
        // its adapter.
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(matterAdapter);
        matterRecyclerView.setAdapter(lRecyclerViewAdapter);
        // The list's own pull-refresh is off because the outer refreshLayout handles refreshing;
        // only load-more stays active on the list.
        matterRecyclerView.setPullRefreshEnabled(false);
        matterRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // When pageModel can advance to a next page, that page is fetched and appended.
                // Otherwise the list shows its no-more state and stops asking.
                if (pageModel.increment()) {
                    getData(true);
                } else {
                    matterRecyclerView.setNoMore(true);
                }
            }
        });
    }

    private void initTitle() {
        mTitle.setCenterTextTop("用户口碑");
        mTitle.setRightImageCart(R.drawable.icon_search);
        mTitle.setSearchImage(R.drawable.icon_matter_collection);
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Regular, tag_title);
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Medium, matter_title);
        SDViewBinder.setTextView(tag_title, "查找分类用户口碑");
    }

    @Override
    public void onCLickRight_SDTitleSimple(View v, int index) {
        super.onCLickRight_SDTitleSimple(v, index);
        // Index 2 is the search icon and index 3 the collection icon, matching the two images set
        // in initTitle.
        if (index == 2) {
            startActivity(new Intent(this, ABM_SearchMatterActivity.class));
        } else if (index == 3) {
            startActivity(new Intent(this, ABM_CollectionsActivity.class));
        }
    }


    /**
     * 口碑列表
     */
    private void getData(final boolean isRefresh) {
        // Despite its name, isRefresh true marks the load-more path, whose page is appended with
        // addAll; false replaces the whole list with setDataList, as on first load and refresh.
        final RequestModel requestModel = requestModelManager.initMsg(2, Constant.code, pageModel.getPage(), pageModel.getSize());
        OkHttpHelper.requestInterface_GET("source_material_list", requestModel, new BaseCallBack<MatterBean>() {

            @Override
            public void onStart(Request request) {
                // The list is reset only when the request did not come from load-more, so a
                // load-more in progress keeps its footer state.
                if (!matterRecyclerView.isLoading()) {
                    matterRecyclerView.setReset();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Failure and error both stop the pull spinner and end the list's loading state,
                // so neither stays stuck after a failed request.
                refreshLayout.setRefreshing(false);
                matterRecyclerView.refreshComplete(pageModel.getSize());
            }

            @Override
            public void onSuccess(String response, MatterBean actModel) {
                refreshSuccess(refreshLayout);
                // Loading state is ended before the code is checked, so a server error also stops
                // the spinners.
                matterRecyclerView.refreshComplete(pageModel.getSize());
                SDViewUtil.show(matter_layout);
                SDViewUtil.show(matter_title);
                SDViewBinder.setTextView(matter_title, "最新分享");
                if (actModel.getCode() == 0) {
                    // The total count stored here is what pageModel uses afterwards to decide, in
                    // increment, whether another page exists.
                    pageModel.setData_total(actModel.get_count());
                    if (isRefresh) {
                        matterAdapter.addAll(actModel.getData());
                    } else {
                        matterAdapter.setDataList(actModel.getData());
                    }
                } else {
                    showErrToast(actModel.getMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                refreshLayout.setRefreshing(false);
                matterRecyclerView.refreshComplete(pageModel.getSize());
            }
        });
    }

    @Override
    protected void refresh() {
        super.refresh();
        // The page is reset first so the getData(false) below fetches page one and replaces the
        // list instead of appending a later page.
        pageModel.resetPage();
        // 数据获取
        getTagData();
        getData(false);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result means the permission request was interrupted, so neither save runs.
        if (grantResults.length == 0) {
            return;
        }
        // Request code 1 comes from a picture save (saveImg with type 1, or the long-press menu).
        // On grant it saves the pictures held in listImg.
        if (requestCode == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                save(listImg);
            } else {
                // When the user has denied the permission and the system will no longer show a
                // rationale, this dialog offers to open the app's details page in Settings so the
                // permission can be enabled there.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    new SDDialogConfirm()
                            .setTextContent("您已禁止该应用使用存储权限，需要开启？\n您可到\"单创应用信息\">\"权限\"中配置权限")
                            .setTextTitle("权限提示")
                            .setTextConfirm("配置权限")
                            .setmListener(new SDDialogCustom.SDDialogCustomListener() {
                                @Override
                                public void onDismiss(SDDialogCustom dialog) {
                                }

                                @Override
                                public void onClickConfirm(View v, SDDialogCustom dialog) {
                                    // A package: URI built from the app's own package name selects
                                    // this app's details page.
                                    Uri packageURI = Uri.parse("package:" + ZXApplication.getInstance().getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    startActivity(intent);
                                }

                                @Override
                                public void onClickCancel(View v,
                                                          SDDialogCustom dialog) {
                                }
                            }).show();
                }
            }
        } else if (requestCode == 2) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveVideo();
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    new SDDialogConfirm()
                            .setTextContent("您已禁止该应用使用存储权限，需要开启？\n您可到\"单创应用信息\">\"权限\"中配置权限")
                            .setTextTitle("权限提示")
                            .setTextConfirm("配置权限")
                            .setmListener(new SDDialogCustom.SDDialogCustomListener() {
                                @Override
                                public void onDismiss(SDDialogCustom dialog) {
                                }

                                @Override
                                public void onClickConfirm(View v, SDDialogCustom dialog) {
                                    Uri packageURI = Uri.parse("package:" + ZXApplication.getInstance().getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    startActivity(intent);
                                }

                                @Override
                                public void onClickCancel(View v,
                                                          SDDialogCustom dialog) {
                                }
                            }).show();
                }
            }
        }
    }

    private void save(List<ImageList> listImg) {
        // The task handle is kept so onDestroy can cancel the save if the screen closes first.
        asyncTask = new TaskAll().execute(listImg);
    }

    private void saveVideo() {
        if (!StringUtils.isEmpty(videoUrl)) {
            TaskVideo.downVideo(videoUrl);
        }
    }

    private AsyncTask<Object, Integer, List<File>> asyncTask;

    @Override
    public void onDestroy() {
        // The save task and the menu dialog are cancelled before super.onDestroy, so neither
        // outlives the activity.
        if (asyncTask != null && !asyncTask.isCancelled()) {
            asyncTask.cancel(true);
            asyncTask = null;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onEventMainThread(SDBaseEvent event) {
        super.onEventMainThread(event);
        // Collect and uncollect events refresh the list items through bindPayloads with 1 or 0.
        // Any other tag is ignored.
        switch (EnumEventTag.valueOf(event.getTagInt())) {
            case Add_COLLECCTION_MATTER_SUCCESS:
                matterAdapter.bindPayloads(1);
                break;
            case CANCEL_COLLECTION_SUCESS:
                matterAdapter.bindPayloads(0);
                break;
        }
    }

    /**
     * type does double duty: it chooses pictures (1) or video (anything else) and also serves as
     * the permission request code. Only codes 1 and 2 are handled in onRequestPermissionsResult.
     */
    @Override
    public void saveImg(List<ImageList> list, int type) {
        if (type == 1) {
            listImg = list;
        } else {
            // The video case reads the first element, so list must hold at least one item here.
            videoUrl = list.get(0).getVideo_url();
        }
        int checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            // Without permission the item stays stored in listImg or videoUrl until
            // onRequestPermissionsResult handles the answer. For example, type 2 stores list[0]'s
            // video URL, asks with code 2, and saveVideo runs once it is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, type);
        } else {
            if (type == 1) {
                save(list);
            } else {
                saveVideo();
            }
        }
    }

    @Override
    public void setSave(String url) {
        // Same as the video branch of saveImg, but the address arrives directly and the request
        // code is always 2.
        videoUrl = url;
        int checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        } else {
            saveVideo();
        }
    }

    @Override
    public void callBack(int position, List<ImageList> list) {
        // One new ImageView is made per picture so the viewer gets two lists of equal length; with
        // three pictures and position 1, it opens on the second one.
        List<String> images = new ArrayList<>();
        List<ImageView> imageViews = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageViews.add(imageView);
            images.add(list.get(i).getImg_url());
        }
        vImageWatcher.show(imageViews, images, position);
    }

    @Override
    public void onPictureLongPress(ImageView v, final String url, int pos) {
        // A new menu is created on each long press and stored in dialog, replacing any earlier
        // one, so onDestroy can cancel it.
        dialog = new SDDialogMenu(this);
        String[] arrItem = new String[]{"保存到相册"};
        SDSimpleTextAdapter<String> adapter = new SDSimpleTextAdapter<>(Arrays.asList(arrItem), this);
        dialog.setAdapter(adapter);
        dialog.setmListener(new SDDialogMenu.SDDialogMenuListener() {
            @Override
            public void onItemClick(View v, int index, SDDialogMenu dialog) {
                // The menu has a single entry, "save to album", so index 0 is the only case
                // handled.
                switch (index) {
                    case 0:
                        // listImg is reused: it is cleared so it holds only the long-pressed
                        // picture when saved, now or once permission is granted.
                        if (!isEmpty(listImg)) {
                            listImg.clear();
                        }
                        ImageList imageList = new ImageList();
                        imageList.setImg_url(url);
                        listImg.add(imageList);
                        int checkPermission = ContextCompat.checkSelfPermission(ABM_MatterActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                            // Code 1 sends the result to the picture branch, which saves whatever
                            // listImg holds at that time.
                            ActivityCompat.requestPermissions(ABM_MatterActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        } else {
                            save(listImg);
                        }
                        break;
                }
            }

            @Override
            public void onDismiss(SDDialogMenu dialog) {

            }

            @Override
            public void onCancelClick(View v, SDDialogMenu dialog) {

            }
        });
        // The menu opens anchored to the bottom of the screen.
        dialog.showBottom();
    }

    @Override
    public void onBackPressed() {
        // A playing video gets the back press first, so its handling takes priority over the image
        // viewer and leaving the screen.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        // 返回键优先查看能否关闭 ImageWatcher
        if (vImageWatcher.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground stops every video player, so no playback continues behind other
        // screens.
        JCVideoPlayer.releaseAllVideos();
    }

}
