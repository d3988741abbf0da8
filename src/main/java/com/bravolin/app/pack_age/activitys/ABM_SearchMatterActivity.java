/*
 * Lets the user search material by keyword and save the images or videos it finds. A keyword can
 * come from the search field, a tapped recommended tag or a tapped history tag. Each new search
 * resets pageEntry and calls getLvData, which requests "material/tag_search", fills MatterAdapter
 * and records the keyword in the local history through saveHistory. Recommended tags come from
 * "material/keyword_search" at startup and are cached in tagsEntityList so they can be shown again
 * when the field is cleared. A positive tag_id from the intent is added to both requests. Image
 * and video saves first check the storage permission, and the request code (1 for images, 2 for
 * video) lets onRequestPermissionsResult continue with save or saveVideo.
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
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.MatterAdapter;
import com.bravolin.app.pack_age.adapter.SDSimpleTextAdapter;
import com.bravolin.app.pack_age.app.AppRuntimeWorker;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.ImageList;
import com.bravolin.app.pack_age.entity.MatterBean;
import com.bravolin.app.pack_age.entity.PageEntry;
import com.bravolin.app.pack_age.entity.TagsBeans;
import com.bravolin.app.pack_age.entity.TagsEntity;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.helps.InitActModelDao;
import com.bravolin.app.pack_age.manager.SDDialogManager;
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
import com.bravolin.app.pack_age.views.ClearEditText;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.bravolin.app.pack_age.views.TagCloudView;
import com.bravolin.app.pack_age.views.dialog.SDDialogConfirm;
import com.bravolin.app.pack_age.views.dialog.SDDialogCustom;
import com.bravolin.app.pack_age.views.dialog.SDDialogMenu;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.interfaces.OnLoadMoreListener;
import com.chad.library.adapter.base.interfaces.OnRefreshListener;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;
import com.chad.library.adapter.base.recyclerview.LRecyclerViewAdapter;
import com.chad.library.imagewatcher.ImageWatcher;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.jude.swipbackhelper.SwipeListener;
import com.sunday.eventbus.SDBaseEvent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 仓库搜索
 */
public class ABM_SearchMatterActivity extends BaseActivity implements SwipeListener, MatterAdapter.SDOnClickSaveListener,
        ImageWatcher.OnPictureLongPressListener {
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.recommend_title)
    TextView recommend_title;
    @BindView(R.id.recommend_renewal)
    TextView recommend_renewal;
    @BindView(R.id.ll_tagRecommend)
    LinearLayout tagParentLayout;
    @BindView(R.id.tag_recommend)
    TagCloudView tagGroup;
    @BindView(R.id.history_title)
    TextView history_title;
    @BindView(R.id.history_clear)
    TextView history_clear;
    @BindView(R.id.tag_history)
    TagCloudView tag_history;
    @BindView(R.id.ll_tagHistory)
    LinearLayout ll_tagHistory;
    @BindView(R.id.finish)
    TextView tvFinish;
    @BindView(R.id.empty)
    View empty;
    @BindView(R.id.search_matterRv)
    LRecyclerView search_matterRv;
    @BindView(R.id.empty_parent)
    RelativeLayout empty_parent;
    /**
     * Full-screen image viewer built in initWatcher; callBack opens it, and onBackPressed lets it
     * take the back key before the activity closes.
     */
    private ImageWatcher vImageWatcher;
    /**
     * Images waiting to be saved: saveImg with type 1 replaces the whole list, a long press
     * rebuilds it with one URL, and save hands it to TaskAll.
     */
    private List<ImageList> listImg = new ArrayList<>();
    /**
     * Video waiting to be saved, set by saveImg with a type other than 1 or by setSave; saveVideo
     * does nothing while it is empty.
     */
    private String videoUrl = "";
    private MatterAdapter matterAdapter;
    /**
     * Paging state shared by all searches: reset before a new search or a pull-to-refresh,
     * advanced on load-more, and its page and size are sent with every tag_search request.
     */
    private PageEntry pageEntry = new PageEntry();
    /**
     * Recommended tags from the last successful keyword_search response; null until that response
     * arrives, and reused when the search field is emptied or cleared.
     */
    private List<TagsEntity> tagsEntityList;
    /**
     * Last submitted keyword, which load-more and pull-to-refresh search again.
     */
    private String mKeyWord;
    /**
     * -1 when the intent has no "tag_id" extra; only values above zero are sent to the server.
     */
    private int tag_id=-1;
    @BindView(R.id.parent)
    RelativeLayout relativeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE_NONE);
        setContentView(R.layout.abm_act_search);
        // init uses the views of the layout, so it runs after setContentView.
        init();
    }

    @Override
    protected void baseGetIntentData() {
        tag_id=getIntent().getIntExtra("tag_id",-1);
    }

    //获取标签
    private void getLvTag() {
        // Tags are requested with type 2 and the shared code; on start, failure or error nothing
        // happens, so the tag area keeps whatever it already shows.
        RequestModel requestModel = new RequestModel();
        requestModel.put("token", SharedPreferencesUtil.gettoken());
        requestModel.put("type", 2);
        if (tag_id>0){
            requestModel.put("tag_id", tag_id);
        }
        requestModel.put("code", Constant.code);
        OkHttpHelper.requestInterface_GET("material/keyword_search", requestModel, new BaseCallBack<TagsBeans>() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(String response, TagsBeans actModel) {
                // Only code 0 counts as success; the list is cached before it is drawn so the
                // clear handlers can redraw it later.
                if (actModel.getCode() == 0) {
                    tagsEntityList=actModel.getData();
                    initTag(actModel.getData());
                } else {
                    showErrToast(actModel.getMsg());
                }
            }
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * A null or empty list shows the empty view instead of the tag panel; otherwise the tags are
     * drawn and each tap starts a new search with that tag's text.
     */
    private void initTag(List<TagsEntity> listTag) {
        if (SDCollectionUtil.isEmpty(listTag)) {
            SDViewUtil.show(empty);
        } else {
            SDViewUtil.show(tagParentLayout);
            tagGroup.setTags(listTag);
            tagGroup.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
                @Override
                public void onTagClick(int id, String value) {
                    SDViewBinder.setTextView(etSearch, value);
                    // Puts the cursor after the inserted tag text so further typing appends to it.
                    etSearch.setSelection(value.length());
                    SDViewUtil.hideInputMethod(etSearch);
                    mKeyWord = value;
                    pageEntry.resetPage();
                    // false makes the results replace the current list instead of being appended.
                    getLvData(value,false);
                }
            });
        }
    }

    private void initListener() {
        etSearch.setPrivateImeOptions("search");
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; any other editor action returns false
                // and keeps its default handling.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SDViewUtil.hideInputMethod(etSearch,ABM_SearchMatterActivity.this);
                    // The cursor is hidden while results are shown; tapping the field shows it
                    // again.
                    etSearch.setCursorVisible(false);
                    // Jumps to the top so a new result set is not shown from an old scroll
                    // position.
                    search_matterRv.scrollToPosition(0);
                    mKeyWord=etSearch.getText().toString();
                    pageEntry.resetPage();
                    getLvData(mKeyWord, false);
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
                // Trimmed, so a field holding only spaces also brings back the history and
                // recommended tag panels; the result list itself is left unchanged here.
                String name = editable.toString().trim();
                if (TextUtils.isEmpty(name)) {
                    initHistory();
                    initTag(tagsEntityList);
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
                // The right-hand clear icon redraws the history and recommended tags, the same as
                // emptying the field by hand.
                initHistory();
                initTag(tagsEntityList);
                etSearch.setCursorVisible(false);
                return false;
            }
        });

        //退出当前页面
        tvFinish.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The keyboard is hidden before finish so it does not stay open over the previous
                // screen.
                SDViewUtil.hideInputMethod(etSearch,ABM_SearchMatterActivity.this);
                finish();
            }
        });

        //清除搜索记录
        history_clear.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The history panel is hidden only when the stored history was actually deleted.
                if (InitActModelDao.deleteTagsModel()) {
                    SDViewUtil.hide(ll_tagHistory);
                }
            }
        });
        //刷新
        recommend_renewal.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

            }
        });


        search_matterRv.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {

            }

            @Override
            public void onScrollStateChanged(int state) {
                // Hides the keyboard once the scroll state returns to idle.
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    SDViewUtil.hideInputMethod(etSearch,ABM_SearchMatterActivity.this);
                }
            }
        });

    }

    private void init() {
        SDViewUtil.showInputMethod(etSearch, this, 500L);
        // Registers this activity as the swipe-back listener, so onScrollToClose can hide the
        // keyboard when the page is swiped away.
        SwipeBackHelper.getCurrentPage(this).addListener(this);
        initTitle();
        initWatcher();
        initListener();
        // History is read from local storage and drawn at once, while getLvTag fills the
        // recommended tags later, when its response arrives.
        initHistory();
        getLvTag();
        initAdapter();
    }

    private void initWatcher() {
        // The status-bar offset is 25dp converted to pixels; the error image is shown for pictures
        // that fail to load.
        vImageWatcher = ImageWatcher.Helper.with(ABM_SearchMatterActivity.this)// Activity 或者 Fragment 的实例
                .setTranslucentStatus(SDViewUtil.dp2px(25.0f))
                .setErrorImageRes(R.drawable.error_picture) // 配置error图标，如果不介意使用库自带的图标，可以不调用这句
                .setOnPictureLongPressListener(this)
                .setLoader(new ImageWatcher.Loader() {
                    @Override
                    public void load(Context context, String url, ImageWatcher.LoadCallback lc) {
                        // Glide loads a Bitmap because ImageWatcher's LoadCallback expects one;
                        // the three overrides pass the start, ready and failed events straight on
                        // to that callback.
                        Glide.with(context).asBitmap()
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

                }).create();
    }

    private void initHistory() {
        // The stored keyword history; an empty result shows the empty view, otherwise each history
        // tag works like a recommended tag and also scrolls the list to the top.
        List<TagsEntity> list = AppRuntimeWorker.getTags();
        if (isEmpty(list)) {
            SDViewUtil.show(empty);
        } else {
            SDViewUtil.show(ll_tagHistory);
            tag_history.setTags(list);
            tag_history.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
                @Override
                public void onTagClick(int id, String value) {
                    SDViewBinder.setTextView(etSearch, value);
                    etSearch.setSelection(value.length());
                    SDViewUtil.hideInputMethod(etSearch);
                    //每次搜索完滑动到顶部
                    search_matterRv.scrollToPosition(0);
                    mKeyWord = value;
                    pageEntry.resetPage();
                    getLvData(mKeyWord, false);
                }
            });
        }
    }

    private void initTitle() {
        StatusBarUtil.immersiveStatusBar(this, 0.0f);
        // The same regular typeface is applied to the search field, the finish button and the four
        // panel labels.
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Regular, etSearch, tvFinish, recommend_title, recommend_renewal
                , history_title, history_clear);
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        search_matterRv.setHasFixedSize(true);
        search_matterRv.setLayoutManager(layoutManager);
        search_matterRv.setRefreshProgressStyle(23);
        // This activity is the adapter's listener, which is how saveImg, setSave and callBack are
        // reached from list items.
        matterAdapter = new MatterAdapter(this, search_matterRv);
        matterAdapter.setmListener(this);
        // MatterAdapter is wrapped in LRecyclerViewAdapter, which LRecyclerView needs for its
        // refresh header and load-more footer.
        search_matterRv.setAdapter(new LRecyclerViewAdapter(matterAdapter));
        // empty_parent is shown by the list whenever it has no items.
        search_matterRv.setEmptyView(empty_parent);
        search_matterRv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // When pageEntry.increment() returns false, the list is marked as having no more
                // data and no request is sent; getLvData records each page's item count on
                // pageEntry with setCurrent_size.
                if (pageEntry.increment()) {
                    getLvData(mKeyWord, true);
                } else {
                    search_matterRv.setNoMore(true);
                }
            }
        });
        search_matterRv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh goes back to the first page and replaces the list with the same
                // keyword.
                pageEntry.resetPage();
                getLvData(mKeyWord, false);
            }
        });
    }

    /**
     * Kept so onDestroy can cancel an image save that is still running.
     */
    private AsyncTask<Object, Integer, List<File>> asyncTask;

    private void save() {
        // listImg is passed to TaskAll as its single execute argument.
        asyncTask = new TaskAll().execute(listImg);
    }

    /**
     * Sends nothing for an empty keyword; isRefresh true appends the page (load-more), while false
     * replaces the list (new search or pull-to-refresh).
     */
    private void getLvData(String mKeyWord, final boolean isRefresh) {
        if (!StringUtils.isEmpty(mKeyWord)) {
            RequestModel requestModel = new RequestModel();
            requestModel.put("token", SharedPreferencesUtil.gettoken());
            requestModel.put("keyword", mKeyWord);
            requestModel.put("type", 2);
            requestModel.put("code", Constant.code);
            if (tag_id>0){
                requestModel.put("tag_id", tag_id);
            }
            requestModel.put("size", pageEntry.getSize());
            requestModel.put("page", pageEntry.getPage());
            OkHttpHelper.requestInterface_GET("material/tag_search", requestModel, new BaseCallBack<MatterBean>() {
                @Override
                public void onStart(Request request) {
                    // The progress dialog opened here is dismissed in each of the three callbacks
                    // below, which also call refreshComplete with the page size so the refresh and
                    // load-more indicators stop.
                    SDDialogManager.showProgressDialog("搜索中...");
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    SDDialogManager.dismissProgressDialog();
                    search_matterRv.refreshComplete(pageEntry.getSize());
                }

                @Override
                public void onSuccess(String response, MatterBean actModel) {
                    SDDialogManager.dismissProgressDialog();
                    // Any response hides both tag panels and the empty view so the result list
                    // takes the screen, even when the code is not 0.
                    SDViewUtil.hide(tagParentLayout);
                    SDViewUtil.hide(ll_tagHistory);
                    SDViewUtil.hide(empty);
                    search_matterRv.refreshComplete(pageEntry.getSize());
                    if (actModel.getCode() == 0) {
                        // Records how many items this page returned, for the next load-more check.
                        pageEntry.setCurrent_size(actModel.getData().size());
                        if (isRefresh) {
                            matterAdapter.addAll(actModel.getData());
                        } else {
                            matterAdapter.setDataList(actModel.getData());
                        }
                    } else {
                        showErrToast(actModel.getMsg());
                    }
                    // Stores the keyword passed to this method, not the field, and does so for any
                    // parsed response, whatever its code.
                    saveHistory(mKeyWord);
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    SDDialogManager.dismissProgressDialog();
                    search_matterRv.refreshComplete(pageEntry.getSize());
                }
            });
        }
    }

    //储存历史记录
    private void saveHistory(String mKeyWord) {
        // Moves the keyword to the end of the stored history: matching names are removed and one
        // new entry is appended, then the whole list is written back. Example: stored [a, b, c]
        // and a search for b gives [a, c, b]; a search for d gives [a, b, c, d].
        List<TagsEntity> tagsEntityList = AppRuntimeWorker.getTags();
        if (tagsEntityList == null || isEmpty(tagsEntityList)) {
            // A null or empty history is replaced by a new list so the new entry can be added.
            tagsEntityList = new ArrayList<>();
        }
        if (!SDCollectionUtil.isEmpty(tagsEntityList)) {
            for (Iterator<TagsEntity> iterator = tagsEntityList.iterator(); iterator.hasNext(); ) {
                TagsEntity tagEntity = iterator.next();
                if (mKeyWord.equals(tagEntity.getName())) {
                    iterator.remove();
                }
            }
        }
        TagsEntity tagsEntity = new TagsEntity();
        tagsEntity.setName(mKeyWord);
        tagsEntityList.add(tagsEntity);
        TagsBeans tagsBeans = new TagsBeans();
        tagsBeans.setData(tagsEntityList);
        InitActModelDao.insertOrUpdateModel(tagsBeans);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // an interrupted permission request delivers empty results
        if (grantResults.length == 0) {
            return;
        }
        // Code 1 continues an image save and code 2 a video save. saveImg passes its own type as
        // the request code, so only types 1 and 2 lead to a branch here.
        if (requestCode == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                save();
            } else {
                // A denial when no rationale should be shown (for example after "don't ask again")
                // leads to a dialog whose confirm button opens this app's settings page, where
                // storage access can be granted.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    SDDialogConfirm dialogConfirm = new SDDialogConfirm();
                    dialogConfirm.setTextContent("您已禁止该应用使用存储权限，需要开启？\n您可到\"单创应用信息\">\"权限\"中配置权限")
                            .setTextTitle("权限提示").setTextConfirm("配置权限")
                            .setmListener(new SDDialogCustom.SDDialogCustomListener() {
                                @Override
                                public void onDismiss(SDDialogCustom dialog) {

                                }

                                @Override
                                public void onClickConfirm(View v, SDDialogCustom dialog) {
                                    // A "package:" URI with this app's package name makes the
                                    // settings screen open this app's details page.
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
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The video branch mirrors the image branch above, but continues with saveVideo.
                saveVideo();
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    SDDialogConfirm dialogConfirm = new SDDialogConfirm();
                    dialogConfirm.setTextContent("您已禁止该应用使用存储权限，需要开启？\n您可到\"单创应用信息\">\"权限\"中配置权限")
                            .setTextTitle("权限提示").setTextConfirm("配置权限")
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

    private void saveVideo() {
        // An empty URL is skipped, so nothing is downloaded when no video was chosen.
        if (!StringUtils.isEmpty(videoUrl)) {
            TaskVideo.downVideo(videoUrl);
        }
    }

    @Override
    public void onDestroy() {
        // A running image save is interrupted and dropped before the activity is torn down.
        if (asyncTask != null && !asyncTask.isCancelled()) {
            asyncTask.cancel(true);
            asyncTask = null;
        }
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        // The video player is asked first and the image viewer second; if the player handles the
        // key, the viewer is not asked, and the activity goes back only when both return false.
        if (!JCVideoPlayer.backPress() && !vImageWatcher.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Videos are released whenever the page leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onEventMainThread(SDBaseEvent event) {
        super.onEventMainThread(event);
        // A collection added or removed elsewhere is passed to the adapter as payload 1 (added) or
        // 0 (removed).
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
    public void onScroll(float percent, int px) {

    }

    @Override
    public void onEdgeTouch() {

    }

    @Override
    public void onScrollToClose() {
        // Swiping the page away hides the keyboard before it closes.
        SDViewUtil.hideInputMethod(etSearch, this);
    }


    @Override
    public void saveImg(List<ImageList> list, int type) {
        if (type == 1) {
            this.listImg = list;
        } else {
            videoUrl = list.get(0).getVideo_url();
        }
        if (ContextCompat.checkSelfPermission(ABM_SearchMatterActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ABM_SearchMatterActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, type);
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
        this.videoUrl = url;
        if (ContextCompat.checkSelfPermission(ABM_SearchMatterActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ABM_SearchMatterActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        } else {
            saveVideo();
        }
    }

    @Override
    public void callBack(int position, List<ImageList> list) {
        // Builds two parallel lists of the same length, one new ImageView and one URL per entry,
        // and opens the viewer at position, which must index into list.
        List<String> images = new ArrayList<>();
        List<ImageView> imageViews = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ImageView imageView = new ImageView(ABM_SearchMatterActivity.this);
            imageViews.add(imageView);
            images.add(list.get(i).getImg_url());
        }
        vImageWatcher.show(imageViews, images, position);
    }

    @Override
    public void onPictureLongPress(ImageView v, String url, int pos) {
        // A one-item bottom menu; choosing index 0 saves only the pressed image.
        SDDialogMenu dialog = new SDDialogMenu(ABM_SearchMatterActivity.this);
        String[] arrItem = {"保存到相册"};
        SDSimpleTextAdapter<String> adapter = new SDSimpleTextAdapter<>(Arrays.asList(arrItem), ABM_SearchMatterActivity.this);
        dialog.setAdapter(adapter);
        dialog.setmListener(new SDDialogMenu.SDDialogMenuListener() {

            @Override
            public void onItemClick(View v, int index, SDDialogMenu dialog) {
                switch (index) {
                    case 0:
                        // Old entries are cleared so that listImg holds only the pressed URL.
                        if (!isEmpty(listImg)) {
                            listImg.clear();
                        }
                        ImageList imageList = new ImageList();
                        imageList.setImg_url(url);
                        listImg.add(imageList);
                        if (ContextCompat.checkSelfPermission(ABM_SearchMatterActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // Request code 1 makes onRequestPermissionsResult continue with save
                            // once access is granted.
                            ActivityCompat.requestPermissions(ABM_SearchMatterActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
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
