/*
 * Shows the materials stored in one folder, whose id and title arrive as intent extras, by loading
 * them once into a MatterAdapter inside a non-paging LRecyclerView. The adapter reports taps back
 * through this activity's listener methods: tapping images opens them in an ImageWatcher, and save
 * requests for images or a video are held in listImg or videoUrl until WRITE_EXTERNAL_STORAGE is
 * granted. Permission request code 1 leads to a TaskAll image save and code 2 to a TaskVideo
 * download. Event-bus events refresh adapter payloads or the title after a rename, and the back
 * key is offered to the video player, then the image viewer, before the activity closes.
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.MatterAdapter;
import com.bravolin.app.pack_age.adapter.SDSimpleTextAdapter;
import com.bravolin.app.pack_age.app.AppConfig;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.ImageList;
import com.bravolin.app.pack_age.entity.MatterBean;
import com.bravolin.app.pack_age.entity.MatterEntity;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.manager.TaskAll;
import com.bravolin.app.pack_age.manager.TaskVideo;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StatusBarUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.video.JCVideoPlayer;
import com.bravolin.app.pack_age.views.dialog.SDDialogConfirm;
import com.bravolin.app.pack_age.views.dialog.SDDialogCustom;
import com.bravolin.app.pack_age.views.dialog.SDDialogMenu;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;
import com.chad.library.adapter.base.recyclerview.LRecyclerViewAdapter;
import com.chad.library.imagewatcher.ImageWatcher;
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
 * 文件夹列表
 */
public class ABM_FolderLvActivity extends BaseActivity implements MatterAdapter.SDOnClickSaveListener, ImageWatcher.OnPictureLongPressListener {


    /**
     * Assigned by ABM_FolderLvActivity_ViewBinding, which is why these view fields are
     * package-private rather than private.
     */
    @BindView(R.id.parent)
    RelativeLayout relativeLayout;
    @BindView(R.id.folder_Rv)
    LRecyclerView folderRv;
    private String title;
    private MatterAdapter matterAdapter;
    /**
     * -1 means no folder: getLvData and the rename action both do nothing while it stays negative,
     * for example when the intent lacks the extra.
     */
    private int folder_id = -1;
    @BindView(R.id.empty_parent)
    RelativeLayout empty_parent;
    /**
     * Created in initWatcher and used by callBack to preview images and by onBackPressed, so it
     * must exist before either runs.
     */
    private ImageWatcher vImageWatcher;
    /**
     * Images waiting to be saved; filled by saveImg or the long-press menu and read by save(),
     * either at once or after onRequestPermissionsResult grants the permission.
     */
    private List<ImageList> listImg = new ArrayList<>();
    /**
     * Handle of the running TaskAll save, kept so onDestroy can cancel it.
     */
    private AsyncTask<Object, Integer, List<File>> asyncTask;
    List<MatterEntity> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_act_folder_lv);
        init();
    }

    /**
     * Supplies the title and folder id that init() later uses for the header and the request.
     */
    @Override
    protected void baseGetIntentData() {
        title = getIntent().getStringExtra("title");
        folder_id = getIntent().getIntExtra("folder_id", -1);
    }

    /**
     * initAdapter runs before getLvData because the response handler writes into matterAdapter,
     * and initWatcher runs before any adapter callback can open the viewer.
     */
    private void init() {
        initTitle();
        initWatcher();
        initAdapter();
        getLvData();
    }

    private void initWatcher() {
        // Builds the full-screen image viewer; the status-bar offset passed is 25dp converted to
        // pixels.
        vImageWatcher = ImageWatcher.Helper.with(this) // 一般来讲， ImageWatcher 需要占据全屏的位置
                .setTranslucentStatus(SDViewUtil.dp2px(25.0F))
                .setErrorImageRes(R.drawable.error_picture) // 配置error图标 如果不介意使用lib自带的图标，并不一定要调用这个API
                .setOnPictureLongPressListener(this) // 长按图片的回调，你可以显示一个菜单，包含保存、转发等一系列功能
                .setLoader(new ImageWatcher.Loader() { // 配置 图片加载器。 请自己实现 Loader 接口来加载图片
                    // Bridges Glide's bitmap target into the viewer's LoadCallback, forwarding
                    // start, ready and failure unchanged.
                    @Override
                    public void load(Context context, String url, final ImageWatcher.LoadCallback lc) {
                        Glide.with(context).asBitmap()
                                .load(url)
                                .into(new SimpleTarget<Bitmap>() {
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
     * The whole folder comes from one request, which is why paging is turned off in initAdapter().
     * Network failures and errors show an error toast, and the list keeps whatever it showed before.
     */
    private void getLvData() {
        if (folder_id >= 0) {
            final RequestModel requestModel = new RequestModel();
            requestModel.put("token", SharedPreferencesUtil.gettoken());
            requestModel.put("id", folder_id);
            requestModel.put("code", Constant.code);
            OkHttpHelper.requestInterface_GET("material_list", requestModel, new BaseCallBack<MatterBean>() {
                @Override
                public void onStart(Request request) {

                }

                @Override
                public void onFailure(Call call, IOException e) {
                    showErrToast("网络异常，请稍后重试");
                }

                @Override
                public void onSuccess(String response, MatterBean actModel) {
                    // A response code of 0 means success; the adapter's list is then replaced with
                    // the returned data rather than appended to.
                    if (actModel.getCode() == 0) {
                        matterAdapter.setDataList(actModel.getData());
                    } else {
                        showErrToast(actModel.getMsg());
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    showErrToast("网络异常，请稍后重试");
                }
            });
        }
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        folderRv.setHasFixedSize(true);
        folderRv.setLayoutManager(layoutManager);
        matterAdapter = new MatterAdapter(this, folderRv);
        // Routes the adapter's save and preview callbacks (saveImg, setSave, callBack) to this
        // activity.
        matterAdapter.setmListener(this);
        // LRecyclerView is given an LRecyclerViewAdapter that wraps the real adapter.
        folderRv.setAdapter(new LRecyclerViewAdapter(matterAdapter));
        // empty_parent is displayed in place of the list while it holds no items.
        folderRv.setEmptyView(empty_parent);
        folderRv.setPullRefreshEnabled(false);
        folderRv.setLoadMoreEnabled(false);
    }

    private void initTitle() {
        // The title bar is made 70dp tall with its status area visible, and its right-hand text is
        // what triggers onCLickRight_SDTitleSimple.
        StatusBarUtil.immersiveStatusBar(this, 0f);
        mTitle.setHeightTitle(getResources().getDimensionPixelOffset(R.dimen.width_size_70dp));
        mTitle.setStatusVisibility(View.VISIBLE);
        mTitle.setCenterTextTop(title);
        mTitle.setTextTitleRight("编辑");
    }

    /**
     * Opens ABM_AddFoldersActivity in rename mode for this folder; the
     * ADD_COLLECTION_FOLDER_SUCCESS event handled in onEventMainThread then sets the title from
     * AppConfig.getFolder_name().
     */
    @Override
    public void onCLickRight_SDTitleSimple(View v, int index) {
        super.onCLickRight_SDTitleSimple(v, index);
        if (folder_id >= 0) {
            Intent intent = new Intent(this, ABM_AddFoldersActivity.class);
            intent.putExtra("title", "重命名");
            intent.putExtra("folder_id", folder_id);
            intent.putExtra("is_rename", true);
            startActivity(intent);
        }
    }


    /**
     * Replaces any earlier task handle, so only the most recent save can be cancelled by
     * onDestroy.
     */
    private void save() {
        asyncTask = new TaskAll().execute(listImg);
    }

    /**
     * Codes 1 and 2 match the image and video paths: the long-press menu sends 1, setSave sends 2,
     * and saveImg sends its own type. Only grantResults[0] is read because each request asks for
     * the single storage permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // an interrupted permission request delivers empty results
        if (grantResults.length == 0) {
            return;
        }
        if (requestCode == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                save();
            } else {
                // When no rationale may be shown, as after the user chose not to be asked again, a
                // dialog offers to open the app's system settings; otherwise the denial is dropped
                // without feedback.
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
                                    // Opens this app's details screen in system settings, where
                                    // the storage permission can be switched on by hand.
                                    Uri packageURI = Uri.parse("package:" + ZXApplication.getInstance().getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    startActivity(intent);
                                }

                                @Override
                                public void onClickCancel(View v, SDDialogCustom dialog) {

                                }
                            }).
                            show();
                }
            }
        } else if (requestCode == 2) {
            // Same handling as code 1, but a grant resumes the video download instead of the image
            // save.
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
                                public void onClickCancel(View v, SDDialogCustom dialog) {

                                }
                            }).
                            show();
                }
            }
        }
    }

    private void saveVideo() {
        // Skips the download when no video URL has been stored.
        if (!StringUtils.isEmpty(videoUrl))
            TaskVideo.downVideo(videoUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a save task that is still running, with interruption, so it does not keep
        // working after the activity is gone.
        if (asyncTask != null) {
            if (!asyncTask.isCancelled()) {
                asyncTask.cancel(true);
                asyncTask = null;
            }
        }
    }

    @Override
    public void onEventMainThread(SDBaseEvent event) {
        super.onEventMainThread(event);
        // The tag integer is mapped to EnumEventTag; tags not listed below pass through without
        // action.
        switch (EnumEventTag.valueOf(event.getTagInt())) {
            case CANCEL_COLLECTION_SUCESS:
                // bindPayloads receives 0 after a collection is cancelled and 1 after a material
                // is collected.
                matterAdapter.bindPayloads(0);
                break;
            case Add_COLLECCTION_MATTER_SUCCESS:
                matterAdapter.bindPayloads(1);
                break;
            case ADD_COLLECTION_FOLDER_SUCCESS:
                mTitle.setCenterTextTop(AppConfig.getFolder_name());
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The activity closes only if neither the video player nor the image viewer consumed the
        // back press, checked in that order.
        if (!JCVideoPlayer.backPress())
            if (!vImageWatcher.handleBackPressed()) {
                super.onBackPressed();
            }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every player when the activity leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * type 1 stores the given images; any other type takes the video URL from the first entry, so
     * the list must not be empty then. The type doubles as the permission request code, e.g. type
     * 2 without permission asks with code 2 and onRequestPermissionsResult later calls saveVideo.
     */
    @Override
    public void saveImg(List<ImageList> list, int type) {
        if (type == 1) {
            listImg = list;
        } else {
            videoUrl = list.get(0).getVideo_url();
        }
        // With the permission already held the save starts at once; otherwise it waits for
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    type);
        } else {
            if (type == 1) {
                save();
            } else {
                saveVideo();
            }
        }
    }

    /**
     * URL of the video waiting to be downloaded, set by saveImg or setSave and read by saveVideo.
     */
    private String videoUrl = "";

    /**
     * Same flow as saveImg for a video, but with the URL passed directly and a fixed request code
     * of 2.
     */
    @Override
    public void setSave(String url) {
        videoUrl = url;
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    2);
        } else {
            saveVideo();
        }
    }

    /**
     * Builds one new ImageView and one URL per image, in list order, and opens the viewer at
     * position; e.g. three images with position 1 start the viewer on the second image.
     */
    @Override
    public void callBack(int position, List<ImageList> listImg) {
        List<String> urlList = new ArrayList<>();
        List<ImageView> gvImgList = new ArrayList<>();
        for (int i = 0; i < listImg.size(); i++) {
            ImageView imageView = new ImageView(this);
            gvImgList.add(imageView);
            urlList.add(listImg.get(i).getImg_url());
        }
        vImageWatcher.show(gvImgList, urlList, position);
    }

    /**
     * Offers a bottom menu with a single save entry for the picture pressed in the viewer.
     */
    @Override
    public void onPictureLongPress(ImageView v, final String url, int pos) {
        SDDialogMenu dialog = new SDDialogMenu(this);
        String[] arrItem = {"保存到相册"};
        SDSimpleTextAdapter<String> adapter = new SDSimpleTextAdapter<>(Arrays.asList(arrItem), this);
        dialog.setAdapter(adapter);
        dialog.setmListener(new SDDialogMenu.SDDialogMenuListener() {
            @Override
            public void onItemClick(View v, int index, SDDialogMenu dialog) {
                switch (index) {
                    case 0:
                        // listImg is reduced to the single long-pressed URL so the save, direct or
                        // after permission code 1, stores only that picture.
                        if (!isEmpty(listImg))
                            listImg.clear();
                        ImageList imageList = new ImageList();
                        imageList.setImg_url(url);
                        listImg.add(imageList);
                        if (ContextCompat.checkSelfPermission(ABM_FolderLvActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(ABM_FolderLvActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    1);
                        } else {
                            save();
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
        dialog.showBottom();
    }
}
