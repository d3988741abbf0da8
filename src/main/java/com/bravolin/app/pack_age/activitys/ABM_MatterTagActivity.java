/*
 * Shows the detail screen for one material tag: a horizontal strip of top tags, a cloud of related
 * tags and a paged list of material items loaded from the server. onCreate runs init, which builds
 * the title, image viewer, adapters and listeners, then sends two GET requests. material/new_tag
 * fills the strip and cloud and is skipped for child tags; material/tag_detail fills the list,
 * paged through the shared PageEntry. Pull-to-refresh resets the page and repeats both requests,
 * and load-more moves to the next page and appends. Image and video saves first check storage
 * permission; request codes 1 and 2 come back through onRequestPermissionsResult to save or
 * saveVideo.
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
import com.bravolin.app.pack_age.entity.PageEntry;
import com.bravolin.app.pack_age.entity.TagsEntity;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.manager.TaskAll;
import com.bravolin.app.pack_age.manager.TaskVideo;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SDCollectionUtil;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StatusBarUtil;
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

//资料标签详情

public class ABM_MatterTagActivity extends BaseActivity implements MatterAdapter.SDOnClickSaveListener,ImageWatcher.OnPictureLongPressListener {

    @BindView(R.id.matter_title)
    TextView matter_title;
    @BindView(R.id.matter_tagRv)
    RecyclerView matter_tagRv;
    @BindView(R.id.matter_Rv)
    LRecyclerView matter_Rv;
    @BindView(R.id.matter_layout)
    LinearLayout matter_layout;
    @BindView(R.id.refresh)
    SuperSwipeRefreshLayout refreshLayout;
    @BindView(R.id.empty_parent)
    RelativeLayout empty_parent;
    @BindView(R.id.matter_tag)
    TagCloudView matter_tag;
    @BindView(R.id.parent)
    RelativeLayout relativeLayout;
    @BindView(R.id.appBar)
    AppBarLayout appBarLayout;
    @BindView(R.id.tag_parent)
    LinearLayout tag_parent;
    @BindView(R.id.tag_title)
    TextView tag_title;

    private MatterAdapter matterAdapter;
    private MatterTagAdapter matterTagAdapter;
    /**
     * Images waiting to be saved by save(). saveImg replaces this list and the long-press menu
     * refills it, so it must be set before any permission request whose grant calls save().
     */
    private List<ImageList> listImg = new ArrayList<>();
    private List<Matters_TagEntity.DataBean.TopBean> tagList = new ArrayList<>();
    /**
     * Last video URL asked to be saved. While it is empty, saveVideo does nothing.
     */
    private String videoUrl = "";

    /**
     * son_id is added to the list request only when this is positive, so at its initial -1 the
     * parameter is left off.
     */
    private int child_id = -1;
    /**
     * Paging state shared by getTagsData, the load-more listener and refresh(): page number, page
     * size and the size of the last page returned.
     */
    private PageEntry pageModel = new PageEntry();
    /**
     * Holds the running image-save task so onDestroy can cancel it.
     */
    private AsyncTask<Object, Integer, List<File>> asyncTask;
    private ImageWatcher vImageWatcher;

    /**
     * Read from the intent, with -1 when the extra is absent. It is sent as tag_id to new_tag, as
     * id to tag_detail, and passed on to the search screen.
     */
    private int tag_id;

    private String tag_name;
    /**
     * True when this screen was opened by tapping a tag in the cloud. It skips the new_tag request
     * and keeps matter_layout hidden, so a child screen shows only the list.
     */
    private boolean tag_son = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_act_matter_tag);
        // Tells the swipe-back helper not to intercept touch events on this page.
        SwipeBackHelper.getCurrentPage(this).setDisallowInterceptTouchEvent(true);

        init();
    }

    @Override
    protected void baseGetIntentData() {
        // Defaults when extras are missing: tag_id -1, tag_name null, tag_son false.
        tag_id = getIntent().getIntExtra("tag_id", -1);
        tag_name = getIntent().getStringExtra("tag_name");
        tag_son = getIntent().getBooleanExtra("tag_son", false);
    }

    /**
     * Order matters. The adapters and refresh header must exist before the two requests start,
     * because their callbacks write into matterTagAdapter, matterAdapter and refreshLayout. The
     * first list load passes false, so it replaces the list instead of appending.
     */
    private void init() {
        initTitle();
        initWatcher();
        initAdapter();
        initListener();
        getTagData();
        getTagsData(false);
    }

    //初始化图片查看
    private void initWatcher() {
        // The viewer is offset by 25dp for the translucent status bar. Its loader has Glide decode
        // each URL to a Bitmap and passes the start, ready and failed events straight to the
        // viewer's LoadCallback.
        vImageWatcher = ImageWatcher.Helper.with(this).setTranslucentStatus(SDViewUtil.dp2px(25))
                .setErrorImageRes(R.drawable.error_picture).setOnPictureLongPressListener(this)
                .setLoader(new ImageWatcher.Loader() {
                    @Override
                    public void load(Context context, String url, final ImageWatcher.LoadCallback lc) {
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
                }).create();
    }

    /**
     * Runs only for root tags. On code 0 the top list goes to the horizontal strip and the bottom
     * list to the tag cloud; any other code shows the server message. onStart, failure and error
     * are ignored, so the previous tags stay in place.
     */
    private void getTagData() {
        if (!tag_son) {
            RequestModel requestModel = new RequestModel();
            requestModel.put("token", SharedPreferencesUtil.gettoken());
            requestModel.put("type", 2);
            requestModel.put("tag_id", tag_id);
            requestModel.put("code", Constant.code);

            OkHttpHelper.requestInterface_GET("material/new_tag", requestModel, new BaseCallBack<Matters_TagEntity>() {
                @Override
                public void onStart(Request request) {

                }

                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onSuccess(String response, Matters_TagEntity actModel) {
                    if (actModel.getCode() == 0) {
                        matterTagAdapter.setNewData(actModel.getData().getTop());
                        initTag(actModel.getData().getBottom());
                    } else {
                        showErrToast(actModel.getMsg());
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {

                }
            });
        }
    }

    private void initListener() {
        refreshLayout.setHeaderView(createHeaderView(refreshLayout));
        refreshLayout.setOnPullRefreshListener(this);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh works only when the app bar is fully expanded (offset 0). Any
                // collapse, for example an offset of -120, gives a negative value and turns
                // refresh off, so scrolling the bar back does not start a reload.
                if (verticalOffset >= 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }

            }
        });
    }

    private void initTag(List<TagsEntity> listTag) {
        // A null or empty bottom list hides the whole "猜你想找" section.
        if (SDCollectionUtil.isEmpty(listTag)) {
            SDViewUtil.hide(tag_parent);
        } else {
            SDViewUtil.show(tag_parent);
            matter_tag.setTags(listTag);
            matter_tag.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
                @Override
                public void onTagClick(int id, String value) {
                    // Each tap opens a new instance of this activity for the tapped tag, with
                    // tag_son true, so that screen loads only the item list.
                    Intent intent = new Intent(ABM_MatterTagActivity.this,ABM_MatterTagActivity.class);
                    intent.putExtra("tag_id",id);
                    intent.putExtra("tag_son",true);
                    intent.putExtra("tag_name",value);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // The tag strip scrolls horizontally, and nested scrolling is off so it does not pass
        // scroll to the app bar.
        matter_tagRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        matter_tagRv.setNestedScrollingEnabled(false);
        matter_tagRv.setHasFixedSize(false);
        matterTagAdapter = new MatterTagAdapter(tagList);
        matter_tagRv.setAdapter(matterTagAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        matter_Rv.setHasFixedSize(true);
        matter_Rv.setLayoutManager(layoutManager);
        matterAdapter = new MatterAdapter(this, matter_Rv);
        matterAdapter.setmListener(this);
        // The item adapter is wrapped in LRecyclerViewAdapter, which provides the list's load-more
        // footer. The list's own pull refresh is turned off because the surrounding
        // SuperSwipeRefreshLayout handles refresh.
        matter_Rv.setAdapter(new LRecyclerViewAdapter(matterAdapter));
        matter_Rv.setEmptyView(empty_parent);
        matter_Rv.setPullRefreshEnabled(false);
        matter_Rv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // When pageModel.increment() allows another page, that page is requested with
                // true, which appends. Otherwise the footer is set to no more.
                if (pageModel.increment()) {
                    getTagsData(true);
                } else {
                    matter_Rv.setNoMore(true);
                }
            }
        });
    }

    @Override
    protected void refresh() {
        super.refresh();
        // The page is reset before both requests, and getTagsData(false) replaces the list instead
        // of appending to it.
        pageModel.resetPage();
        getTagData();
        getTagsData(false);
    }

    /***
     * 保存视频到本地
     */
    private void saveVideo() {
        // The download itself is done by TaskVideo. This method only skips it when no URL has been
        // stored.
        if (!StringUtils.isEmpty(videoUrl)) {
            TaskVideo.downVideo(videoUrl);
        }
    }

    /***
     * 图片保存到本地
     */
    private void save() {
        // A new TaskAll runs on the current listImg each time, and the reference is kept for
        // cancelling in onDestroy.
        asyncTask = new TaskAll().execute(listImg);
    }

    /**
     * 标签详情
     */

    private void getTagsData(final boolean isRefresh) {
        // Despite its name, isRefresh true means a load-more page whose items are appended, and
        // false means the list is replaced. The page size is fixed at 20 on every call.
        pageModel.setSize(20);
        RequestModel requestModel = new RequestModel();
        requestModel.put("token", SharedPreferencesUtil.gettoken());
        requestModel.put("id", tag_id);
        requestModel.put("type", 2);
        requestModel.put("code", Constant.code);
        requestModel.put("size", pageModel.getSize());
        requestModel.put("page", pageModel.getPage());
        if (child_id > 0)
            requestModel.put("son_id", child_id);
        OkHttpHelper.requestInterface_GET("material/tag_detail", requestModel, new BaseCallBack<MatterBean>() {
            @Override
            public void onStart(Request request) {
                refreshStart(refreshLayout);
                // The footer is reset only for fresh loads; during a load-more its loading state
                // is kept.
                if (!matter_Rv.isLoading())
                    matter_Rv.setReset();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                refreshLayout.setRefreshing(false);
                // Failure and error both stop the refresh spinner and end the footer's loading
                // state, and the current items stay.
                matter_Rv.refreshComplete(pageModel.getSize());
            }

            @Override
            public void onSuccess(String response, MatterBean actModel) {
                refreshSuccess(refreshLayout);
                matter_Rv.refreshComplete(pageModel.getSize());
                // The list header area is shown only on root-tag screens.
                if (!tag_son)
                    SDViewUtil.show(matter_layout);

                if (actModel.getCode() == 0) {
                    // The "所有…用户口碑" title is set only when the page has items, so an empty page
                    // leaves the previous title.
                    if (actModel.getData() != null && !SDCollectionUtil.isEmpty(actModel.getData())) {
                        SDViewBinder.setTextView(matter_title, "所有" + tag_name + "用户口碑");
                    }
                    // Records how many items this page returned, counting a null list as 0. A null
                    // list then returns early, so the adapter keeps its current items.
                    pageModel.setCurrent_size(actModel.getData() == null ? 0 : actModel.getData().size());
                    if (actModel.getData() == null) {
                        return;
                    }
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
                matter_Rv.refreshComplete(pageModel.getSize());
            }
        });
    }

    /**
     * The centre title uses tag_name, so the intent extras must already have been read when init
     * runs.
     */
    private void initTitle() {
        StatusBarUtil.immersiveStatusBar(this, 0);
        mTitle.setHeightTitle(getResources().getDimensionPixelOffset(R.dimen.width_size_70dp));
        mTitle.setCenterTextTop(tag_name);
        mTitle.setStatusVisibility(View.VISIBLE);
        mTitle.setRightImageCart(R.drawable.icon_search);
        mTitle.setSearchImage(R.drawable.icon_matter_collection);
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Regular, tag_title);
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Medium, matter_title);
        SDViewBinder.setTextView(tag_title, "猜你想找");

    }

    @Override
    public void onCLickRight_SDTitleSimple(View v, int index) {
        super.onCLickRight_SDTitleSimple(v, index);
        // Index 2 (search icon) opens search for this tag. Index 3 opens the collections screen.
        if (index == 2) {
            Intent intent = new Intent(this, ABM_SearchMatterActivity.class);
            intent.putExtra("tag_id", tag_id);
            startActivity(intent);
        }else if (index == 3) {
            Intent intent = new Intent(this, ABM_CollectionsActivity.class);
            startActivity(intent);
        }
    }

    /***
     *权限申请回调
     *
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // an interrupted request delivers no results
        if (grantResults.length == 0) {
            return;
        }
        // Code 1 comes from image saves and code 2 from video saves. On a grant the pending save
        // runs. On a denial, a dialog pointing to app settings appears only when the system will
        // no longer show a rationale, meaning the user chose not to be asked again; a plain first
        // denial shows nothing.
        if (requestCode == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                save();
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
                                    // A "package:" URI with this app's package name makes
                                    // ACTION_APPLICATION_DETAILS_SETTINGS open this app's own
                                    // settings page.
                                    Uri packageURI = Uri.parse("package:" + ZXApplication.getInstance().getPackageName());
                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    startActivity(intent);
                                }

                                @Override
                                public void onClickCancel(View v, SDDialogCustom dialog) {

                                }
                            })
                            .show();

                }
            }
        } else if (requestCode == 2) {
            // Same handling as code 1, but a grant downloads the stored videoUrl.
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
                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    startActivity(intent);
                                }

                                @Override
                                public void onClickCancel(View v, SDDialogCustom dialog) {

                                }
                            })
                            .show();

                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) also interrupts the worker thread, and the field is cleared so the finished
        // task is not held.
        if (asyncTask != null && !asyncTask.isCancelled()) {
            asyncTask.cancel(true);
            asyncTask = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes full-screen video first, then an open image viewer, and leaves the screen
        // only when neither handled it.
        if (!JCVideoPlayer.backPress()) {
            if (!vImageWatcher.handleBackPressed()) {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every video player whenever the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onEventMainThread(SDBaseEvent event) {
        super.onEventMainThread(event);
        // Collection events from elsewhere refresh the items' collected state in place: 1 after
        // adding a collection, 0 after cancelling one. Other tags are ignored.
        switch (EnumEventTag.valueOf(event.getTagInt())) {
            case Add_COLLECCTION_MATTER_SUCCESS:
                matterAdapter.bindPayloads(1);
                break;
            case CANCEL_COLLECTION_SUCESS:
                matterAdapter.bindPayloads(0);
                break;
            default:
                break;
        }
    }


    @Override
    public void saveImg(List<ImageList> list, int type) {
        // Type 1 stores the whole image list. Any other type uses only the first item's video URL,
        // so the list must have at least one item.
        if (type == 1) {
            this.listImg = list;
        } else {
            videoUrl = list.get(0).getVideo_url();
        }
        // The type is also the permission request code, and onRequestPermissionsResult acts only
        // on 1 and 2.
        if (ContextCompat.checkSelfPermission(ABM_MatterTagActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ABM_MatterTagActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, type);
        } else {
            if (type == 1) {
                save();
            } else {
                saveVideo();
            }

        }
    }

    @Override
    public void setSave(String url) {
        // The URL is stored before the permission check so that a later grant with code 2 saves
        // it.
        this.videoUrl = url;
        if (ContextCompat.checkSelfPermission(ABM_MatterTagActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ABM_MatterTagActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        } else {
            saveVideo();
        }
    }

    @Override
    public void callBack(final int position, List<ImageList> list) {
        // One blank ImageView is created per image, because ImageWatcher.show takes parallel view
        // and URL lists. The viewer then opens at the tapped position.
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
        SDDialogMenu dialog = new SDDialogMenu(this);
        // The menu has a single entry, so index 0 is the only case acted on.
        String[] arrItem = {"保存到相册"};
        SDSimpleTextAdapter<String> adapter = new SDSimpleTextAdapter<>(Arrays.asList(arrItem), this);
        dialog.setAdapter(adapter);
        dialog.setmListener(new SDDialogMenu.SDDialogMenuListener() {
            @Override
            public void onItemClick(View v, int index, SDDialogMenu dialog) {
                switch (index) {
                    case 0:
                        // Earlier queued images are dropped so that only the long-pressed picture
                        // is saved.
                        if (!isEmpty(listImg)) {
                            listImg.clear();
                        }
                        ImageList imageList = new ImageList();
                        imageList.setImg_url(url);
                        listImg.add(imageList);
                        // Without permission this returns after requesting it. The pressed URL is
                        // already stored, so a grant saves it.
                        if (ContextCompat.checkSelfPermission(ABM_MatterTagActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(ABM_MatterTagActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            return;
                        }
                        save();

                        break;
                    default:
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
        dialog.showBottom();
    }

}
