/*
 * Shows one college article. It reads the article id from the intent, sizes the cover image and
 * configures the WebView, then fetches the article and fills the cover, page, counters, share
 * fields and like state from the response. The like and share buttons depend on that shared state.
 * clickLike posts only while hasLiked is 0. The share dialog is built from the share fields at tap
 * time, so before the detail response arrives those fields are still empty strings. Sharing
 * through either of the first two dialog items also posts to college/share, which bumps the
 * displayed share count on success.
 */
package com.bravolin.app.pack_age.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.entity.BaseEntity;
import com.bravolin.app.pack_age.entity.College_DetailEntity;
import com.bravolin.app.pack_age.entity.ShareActModel;
import com.bravolin.app.pack_age.manager.SDGlideManager;
import com.bravolin.app.pack_age.manager.WXShareManager;
import com.bravolin.app.pack_age.netstate.TANetWorkUtil;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.CopytextUtil;
import com.bravolin.app.pack_age.utils.SDCollectionUtil;
import com.bravolin.app.pack_age.utils.SDOtherUtil;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.bravolin.app.pack_age.views.dialog.SDDialogShare;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 说明：大学堂-详情
 */

public class ABM_CollegeDetailActivity extends BaseActivity {


    @BindView(R.id.web)
    WebView web;
    @BindView(R.id.finish)
    ImageView finish;


    /**
     * Article id sent with the detail, like and share requests; it is 0 when the intent has no
     * "article_id" extra.
     */
    private int mArticleID;

    //详情基本信息
    @BindView(R.id.article_image)
    ImageView article_image;
    //阅读
    @BindView(R.id.read)
    TextView read;
    //标题-阅读(文字)
    @BindView(R.id.read_title)
    TextView read_title;
    //分享数
    @BindView(R.id.share)
    TextView share;
    //分享图片
    @BindView(R.id.share_image)
    ImageView share_image;
    //点赞数
    @BindView(R.id.like)
    TextView like;
    //点赞图片
    @BindView(R.id.like_image)
    ImageView like_image;
    //点赞
    @BindView(R.id.btn_like)
    RelativeLayout btn_like;
    //分享
    @BindView(R.id.btn_share)
    RelativeLayout btn_share;


    //分享内容
    private String shareTitle = "";
    /**
     * These three fields and shareTitle above start as empty strings and are overwritten only by
     * bindData. The share button passes them to SDOtherUtil.getShareLv, with shareUrl given twice.
     */
    private String shareUrl = "";
    private String shareDes = "";
    private String shareImage = "";
    /**
     * 0 means not liked yet. bindData copies the server value, a successful like sets it to 1, and
     * the like image is shown selected whenever it is non-zero.
     */
    private int hasLiked = 0;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏
        setContentView(R.layout.abm_college_detail);
        init();
    }

    @Override
    protected void baseGetIntentData() {
        mArticleID = getIntent().getIntExtra("article_id", 0);
    }

    /**
     * 初始化
     */
    private void init() {
        // initSetting installs the WebView settings and client before initDes starts the request
        // whose response calls web.loadUrl.
        initType();
        initSetting();
        initDes();
        initListener();
    }


    /**
     * 初始化
     */
    private void initType() {
        // Cover height is 60% of the screen width; a 1080 px wide screen gives a 648 px tall
        // image.
        SDViewUtil.setViewHeight(article_image, (int) (SDViewUtil.getScreenWidth() * 0.6));
        // Applies the PF_Regular typeface to the four text views that show the counters and the
        // read label.
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Regular,read,read_title,share,like);


    }

    /**
     * 监听事件
     */
    private void initListener() {
        finish.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        btn_like.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                clickLike();
            }
        });
        btn_share.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The share list is built from the share fields at tap time, so it holds the
                // article's values only if the detail response has already been bound.
                shareWx(ABM_CollegeDetailActivity.this, SDOtherUtil.getShareLv(shareUrl,shareImage,shareTitle,shareDes,shareUrl));
            }
        });
    }

    /**
     * 点赞
     */
    private void clickLike() {
        // Only an unliked article sends a request. Once hasLiked is 1 a tap does nothing, and this
        // class has no unlike path.
        if (hasLiked==0){
            RequestModel requestModel = new RequestModel();
            requestModel.put("token", SharedPreferencesUtil.gettoken());
            requestModel.put("article_id", mArticleID);
            OkHttpHelper.requestInterface_POST("college/like", requestModel, new BaseCallBack<BaseEntity>() {
                @Override
                public void onStart(Request request) {

                }

                // Failure and error callbacks leave hasLiked at 0, so the button can be tapped
                // again.
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onSuccess(String response, BaseEntity actModel) {
                    if (actModel.getCode() == 0) {
                        // Setting hasLiked blocks any further like request from this screen.
                        hasLiked = 1;
                        like_image.setSelected(hasLiked==0?false:true);
                        // The counter is updated locally instead of being refetched: the displayed
                        // text is parsed and incremented, so "12" becomes "13".
                        SDViewBinder.setTextView(like,""+( StringUtils.toInt(like.getText().toString(),0)+1));
                        showSuccessToast("已点赞");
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


    /**
     * WebView 设置
     */
    private void initSetting() {
        WebSettings ws = web.getSettings();
        //设置文字大小 100是正常大小，50则为缩小一倍
        ws.setTextZoom(100);
        ws.setJavaScriptEnabled(true);
        // 不支持缩放
        ws.setSupportZoom(false);
        // 是否使用WebView内置的缩放组件，由浮动在窗口上的缩放控制和手势缩放控制组成，默认false
        ws.setBuiltInZoomControls(true);
        ws.setPluginState(WebSettings.PluginState.ON);
        ws.setDomStorageEnabled(true);

        //缓存模式：不使用缓存
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);

        if (SDOtherUtil.getBuildVersion() >= 11) {// 版本大于3.0时，屏蔽掉缩放控制
            ws.setDisplayZoomControls(false);
        }

        // Together with overview mode, the wide viewport makes the page fit the WebView width when
        // it loads.
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);// 主要作用是等比例缩小网页宽度

        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // Every link the page follows loads in this same WebView; returning true tells the
                // WebView that the URL was handled here.
                view.loadUrl(url);
                return true;
            }
        });
    }



    /**
     * 初始化详情
     */
    private void initDes() {
        RequestModel requestModel = new RequestModel();
        requestModel.put("token", SharedPreferencesUtil.gettoken());
        requestModel.put("article_id", mArticleID);
        // GET college/article with the token and article id. Only code 0 fills the screen; other
        // codes show the server message, and the failure and error callbacks leave the screen
        // unfilled.
        OkHttpHelper.requestInterface_GET("college/article", requestModel, new BaseCallBack<College_DetailEntity>() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(String response, College_DetailEntity actModel) {
                if (actModel.getCode() == 0) {//成功
                    bindData(actModel.getData());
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
     * 数据绑定
     */
    private void bindData(College_DetailEntity.DataBean bean) {
        // A null data bean leaves every field at its initial value, so sharing uses empty strings
        // and liking stays enabled.
        if (bean==null){
            return;
        }
        SDGlideManager.setImageView(bean.getArticle_cover_url(),article_image,R.drawable.ic_empty,R.drawable.ic_empty);
        // This is the only place in the class that loads a page into the WebView.
        web.loadUrl(bean.getArticle_url());
        SDViewBinder.setTextView(read,bean.getArticle_views()+"");
        SDViewBinder.setTextView(share,bean.getArticle_shares()+"");
        SDViewBinder.setTextView(like,bean.getArticle_likes()+"");
        shareTitle = bean.getArticle_share_title();
        shareImage = bean.getArticle_share_thumb();
        shareUrl = bean.getArticle_share_url();
        shareDes = bean.getArticle_share_desc();
        hasLiked = bean.getHas_liked();
        like_image.setSelected(hasLiked==0?false:true);
    }




    /**
     * 分享接口
     */
    private void shareSuccess() {
        // Called right after each share task is started, without waiting for the task's result. On
        // code 0 the share counter is incremented locally, parsed from its text the same way as
        // the like counter.
        RequestModel requestModel = new RequestModel();
        requestModel.put("token", SharedPreferencesUtil.gettoken());
        requestModel.put("article_id", mArticleID);
        OkHttpHelper.requestInterface_POST("college/share", requestModel, new BaseCallBack<BaseEntity>() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(String response, BaseEntity actModel) {
                if (actModel.getCode() == 0) {
                    SDViewBinder.setTextView(share,""+( StringUtils.toInt(share.getText().toString(),0)+1));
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
     * 弹出分享框
     *
     * @param mActivity
     * @param shareLv 分享选项
     */
    private void shareWx(final Activity mActivity,  List<ShareActModel> shareLv) {
        // An empty share list shows no dialog.
        if (!SDCollectionUtil.isEmpty(shareLv)) {
            SDDialogShare sdDialogShare = new SDDialogShare();
            sdDialogShare.setItems(shareLv, mActivity);
            sdDialogShare.setmListener(new SDDialogShare.SDDialogMenuListener() {

                @Override
                public void onItemClick(int index, String shareUrl, String shareImg, String shareTitle, String shareDes, String copyValue, String extra, String extra5, String extra6, SDDialogShare dialog) {
                    switch (index) {
                        case 0:
                            // Items 0 and 1 differ only in the second argument to setShareContent.
                            // Each checks the network before starting the image task and reporting
                            // the share; without a network, only a prompt is shown.
                            WXShareManager.getInstance().setShareContent(WXAPIFactory.createWXAPI(mActivity, SharedPreferencesUtil.getWXAppID(), false), 0, shareTitle, shareDes, shareUrl);
                            if (TANetWorkUtil.isNetworkAvailable(ZXApplication.getInstance())) {
                                WXShareManager.getInstance().new Task().execute(shareImg);
                                shareSuccess();
                            } else {
                                showPromptToast("网络不可用");
                            }
                            break;
                        case 1:
                            WXShareManager.getInstance().setShareContent(WXAPIFactory.createWXAPI(mActivity, SharedPreferencesUtil.getWXAppID(), false), 1, shareTitle, shareDes, shareUrl);
                            if (TANetWorkUtil.isNetworkAvailable(ZXApplication.getInstance())) {
                                WXShareManager.getInstance().new Task().execute(shareImg);
                                shareSuccess();
                            } else {
                                showPromptToast("网络不可用");
                            }
                            break;
                        case 2:
                            // Item 2 copies the link with no network check and no share report.
                            CopytextUtil.copy(shareUrl, mActivity);
                            showSuccessToast("复制成功");
                            break;
                    }

                }

                @Override
                public void onDismiss(SDDialogShare dialog) {
                }

                @Override
                public void onCancelClick(View v, SDDialogShare dialog) {
                }
            });
            sdDialogShare.showBottom();
        }

    }


}
