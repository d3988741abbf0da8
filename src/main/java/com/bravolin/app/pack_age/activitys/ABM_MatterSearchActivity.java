/*
 * Shows material search results for a keyword and lets the user preview and save the images and
 * videos in them. baseGetIntentData reads the keyword from the "keyword" extra, and the IME search
 * action later replaces it with the typed text; each time, getLvData sends a GET to
 * "material/tag_search" and fills MatterAdapter with the result. The adapter reports clicks back
 * through callBack, which opens the ImageWatcher gallery, and through saveImg and setSave. Those
 * two store images in listImg or a URL in videoUrl, then either save at once or ask for storage
 * permission. The request code doubles as the save type, 1 for images and 2 for video, so
 * onRequestPermissionsResult can finish the right save from the stored field.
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
import android.support.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.MatterAdapter;
import com.bravolin.app.pack_age.adapter.SDSimpleTextAdapter;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.ImageList;
import com.bravolin.app.pack_age.entity.MatterBean;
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
import com.bravolin.app.pack_age.views.ClearEditText;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.bravolin.app.pack_age.views.dialog.SDDialogConfirm;
import com.bravolin.app.pack_age.views.dialog.SDDialogCustom;
import com.bravolin.app.pack_age.views.dialog.SDDialogMenu;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;
import com.chad.library.adapter.base.recyclerview.LRecyclerViewAdapter;
import com.chad.library.imagewatcher.ImageWatcher;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ABM_MatterSearchActivity extends BaseActivity implements MatterAdapter.SDOnClickSaveListener, ImageWatcher.OnPictureLongPressListener {

    /**
     * These fields are filled by ABM_MatterSearchActivity_ViewBinding from the ids in the
     * annotations and are null until binding runs.
     */
    @BindView(R.id.parent)
    RelativeLayout parentLayout;
    @BindView(R.id.search_matterRv)
    LRecyclerView search_matterRv;
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.finish)
    TextView tvFinish;
    @BindView(R.id.empty_parent)
    RelativeLayout empty_parent;
    /**
     * Sent as the keyword parameter of every search request; it is overwritten on each IME search.
     */
    private String mKeyWord;
    /**
     * Images waiting to be saved, handed whole to TaskAll. saveImg with type 1 replaces the list,
     * and the long-press menu refills it with the single pressed image.
     */
    private List<ImageList> listImg = new ArrayList<>();
    private ImageWatcher vImageWatcher;
    /**
     * The most recent save task, kept so onDestroy can cancel it; each save() overwrites it
     * without cancelling the one before.
     */
    private AsyncTask<Object, Integer, List<File>> asyncTask;
    /**
     * saveVideo does nothing while this is empty. It is set from the first list entry by saveImg
     * or directly by setSave.
     */
    private String videoUrl = "";
    private MatterAdapter matterAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE_NONE);
        setContentView(R.layout.abm_act_search_matter);
        // initListener and initAdapter use views from the layout, so init has to follow
        // setContentView.
        init();
    }

    /**
     * getLvData comes last because its success callback writes into matterAdapter, which
     * initAdapter creates.
     */
    private void init() {
        initTitle();
        initWatcher();
        initListener();
        initAdapter();
        getLvData();
    }

    /**
     * Builds the full-screen image gallery. Its loader passes Glide's bitmap load events (started,
     * ready, failed) straight through to ImageWatcher's LoadCallback.
     */
    private void initWatcher() {
        // The status-bar offset is given as 25dp converted to pixels.
        vImageWatcher = ImageWatcher.Helper.with(this)
                .setTranslucentStatus(SDViewUtil.dp2px(25.0F))
                .setErrorImageRes(R.drawable.error_picture) // 加载失败的时候的图片
                .setOnPictureLongPressListener(this)
                .setLoader(new ImageWatcher.Loader() {
                    @Override
                    public void load(Context context, String url, final ImageWatcher.LoadCallback lc) {
                        Glide.with(context)
                                .asBitmap()
                                .load(url)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        lc.onResourceReady(resource);
                                    }

                                    @Override
                                    public void onLoadStarted(@Nullable Drawable placeholder) {
                                        lc.onLoadStarted(placeholder);
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        lc.onLoadFailed(errorDrawable);
                                    }
                                });
                    }
                })
                .create();
    }

    private void initTitle() {
        StatusBarUtil.immersiveStatusBar(this,0.0F);
    }

    /**
     * The activity is registered as the adapter's listener, so preview and save clicks come back
     * here. Pull-to-refresh and load-more are off, so the list holds only the one result set of
     * each search. empty_parent is shown while the list is empty.
     */
    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        search_matterRv.setHasFixedSize(true);
        search_matterRv.setLayoutManager(layoutManager);
        matterAdapter = new MatterAdapter(this, search_matterRv);
        matterAdapter.setmListener(this);
        search_matterRv.setAdapter(new LRecyclerViewAdapter(matterAdapter));
        search_matterRv.setEmptyView(empty_parent);
        search_matterRv.setPullRefreshEnabled(false);
        search_matterRv.setLoadMoreEnabled(false);
    }

    /**
     * Starts a download of videoUrl through TaskVideo, or does nothing when the URL is empty.
     */
    private void saveVideo() {
        if (!StringUtils.isEmpty(videoUrl)) {
            TaskVideo.downVideo(videoUrl);
        }
    }

    @Override
    protected void baseGetIntentData() {
        mKeyWord = getIntent().getStringExtra("keyword");
    }

    /**
     * Runs TaskAll on the current listImg and keeps the task so onDestroy can cancel it.
     */
    private void save() {
        asyncTask = new TaskAll().execute(listImg);
    }

    /**
     * The request carries the stored token and the current mKeyWord. A response code of 0 replaces
     * the adapter's data with the result, and any other code shows the server message as a toast.
     * The start, failure and error callbacks are empty, so a failed request leaves the list as it
     * was.
     */
    private void getLvData() {
        RequestModel requestModel = new RequestModel();
        requestModel.put("token", SharedPreferencesUtil.gettoken());
        requestModel.put("keyword", mKeyWord);
        OkHttpHelper.requestInterface_GET("material/tag_search", requestModel, new BaseCallBack<MatterBean>() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(String response, MatterBean actModel) {
                if (actModel.getCode() == 0) {
                    matterAdapter.setDataList(actModel.getData());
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
        etSearch.setPrivateImeOptions("search");
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search action is consumed; returning false for other actions leaves
                // them to default handling. The text is sent as typed, without trimming or an
                // empty check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SDViewUtil.hideInputMethod(etSearch, ABM_MatterSearchActivity.this);
                    mKeyWord = etSearch.getText().toString();
                    getLvData();
                    handled = true;
                }
                return handled;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The cursor is hidden once the trimmed text is non-empty. Tapping the field shows
                // it again, and clicking the right-hand drawable hides it again.
                String key = editable.toString().trim();
                if (!TextUtils.isEmpty(key)) {
                    etSearch.setCursorVisible(false);
                }
            }
        });
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etSearch.setCursorVisible(true);
            }
        });
        etSearch.setmListenerOnClickDrawableRight(new ClearEditText.OnClickDrawableRightListener() {
            @Override
            public boolean onClick(View view) {
                etSearch.setCursorVisible(false);
                return false;
            }
        });
        // Closes the search screen.
        tvFinish.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    /**
     * The request code is the save type passed by saveImg, setSave or the long-press menu: 1
     * resumes an image save and 2 resumes a video save. An empty result array ends the handling
     * early. Only the first result is read because each request asks for one permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length == 0) {
            return;
        }
        if (requestCode == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                save();
            } else {
                //判断用户是否点击了不再提醒
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    new SDDialogConfirm()
                            .setTextContent("您已禁止该应用使用存储权限，需要开启？\n您可到\"示例应用信息\">\"权限\"中配置权限")
                            .setTextTitle("权限提示")
                            .setTextConfirm("配置权限")
                            .setmListener(new SDDialogCustom.SDDialogCustomListener() {
                                @Override
                                public void onDismiss(SDDialogCustom dialog) {

                                }

                                @Override
                                public void onClickConfirm(View v, SDDialogCustom dialog) {
                                    // The package: URI makes the details-settings screen open for
                                    // this app, where the permission can be changed by hand.
                                    Uri packageURI = Uri.parse("package:" + ZXApplication.getInstance().getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    startActivity(intent);
                                }

                                @Override
                                public void onClickCancel(View v, SDDialogCustom dialog) {

                                }
                            }).show();
                }
            }
        } else if (requestCode == 2) {
            // This is the same flow as the image branch, but a grant resumes the video download
            // from videoUrl.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveVideo();
            } else {
                //判断用户是否点击了不再提醒
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    new SDDialogConfirm()
                            .setTextContent("您已禁止该应用使用存储权限，需要开启？\n您可到\"示例应用信息\">\"权限\"中配置权限")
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
                            }).show();
                }
            }
        }
    }

    /**
     * cancel(true) may interrupt the running save. The field is cleared only when the task was not
     * already cancelled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (asyncTask != null) {
            if (!asyncTask.isCancelled()) {
                asyncTask.cancel(true);
                asyncTask = null;
            }
        }
    }


    /**
     * The video player gets the back press first, then the image gallery. The activity handles it
     * only if neither consumes it.
     */
    @Override
    public void onBackPressed() {
        if (!JCVideoPlayer.backPress() && !vImageWatcher.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Releasing every player on pause keeps videos from playing on while the screen is hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Type 1 takes the whole list as images. Any other type takes the video URL from the first
     * entry, so the list must not be empty then. The type is also the permission request code, and
     * only codes 1 and 2 are resumed afterwards. For example, type 2 with no permission yet stores
     * the first entry's video URL, requests code 2, and saveVideo runs once permission is granted.
     */
    @Override
    public void saveImg(List<ImageList> list, int type) {
        if (type == 1) {
            this.listImg = list;
        } else {
            this.videoUrl = list.get(0).getVideo_url();
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, type);
        } else {
            if (type == 1) {
                save();
            } else {
                saveVideo();
            }
        }
    }

    /**
     * Same as the video path of saveImg, but the URL comes in directly and the request code is
     * always 2.
     */
    @Override
    public void setSave(String url) {
        this.videoUrl = url;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        } else {
            saveVideo();
        }
    }

    /**
     * Builds two parallel lists, one new unattached ImageView and one img_url for each entry.
     * position picks the image shown first; position 2 of three entries opens on the third image.
     */
    @Override
    public void callBack(int position, List<ImageList> list) {
        List<String> imgList = new ArrayList<>();
        List<ImageView> imageViews = new ArrayList<>();
        for (int j = 0; j < list.size(); j++) {
            ImageView imageView = new ImageView(this);
            imageViews.add(imageView);
            imgList.add(list.get(j).getImg_url());
        }
        vImageWatcher.show(imageViews, imgList, position);
    }

    /**
     * Opens a bottom menu with a single item, "save to album"; choosing it saves only the pressed
     * image.
     */
    @Override
    public void onPictureLongPress(ImageView v, String url, int pos) {
        SDDialogMenu dialog = new SDDialogMenu(this);
        String[] arrItem = {"保存到相册"};
        SDSimpleTextAdapter<String> adapter = new SDSimpleTextAdapter<>(Arrays.asList(arrItem), this);
        dialog.setAdapter(adapter);
        dialog.setmListener(new SDDialogMenu.SDDialogMenuListener() {
            @Override
            public void onItemClick(View v, int pos, SDDialogMenu dialog) {
                switch (pos) {
                    case 0:
                        // listImg is reduced to just the pressed URL so that TaskAll saves that
                        // single image. Request code 1 brings a granted permission back to save().
                        if (!isEmpty(listImg)) {
                            listImg.clear();
                        }
                        ImageList imageList = new ImageList();
                        imageList.setImg_url(url);
                        listImg.add(imageList);
                        if (ContextCompat.checkSelfPermission(ABM_MatterSearchActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(ABM_MatterSearchActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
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
