/*
 * Hosts a web page fragment, configures it from the launching intent and adds it to the fl_content
 * container. Intent extras are read in two passes. baseGetIntentData stores the goods, cart and
 * touch-interception flags and the phone number in fields. init then creates the fragment before
 * getIntentData pushes the URL, title, HTML and toolbar options into it. A positive goods id
 * triggers a share request that either fills in the fragment's share content or hides its share
 * button. Bus events and onResume refresh a cart count, close the page, or open a dialog that
 * requests a voice verification code for the stored phone number.
 */
package com.bravolin.app.pack_age.activitys;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.entity.CodeEntity;
import com.bravolin.app.pack_age.entity.NumBean;
import com.bravolin.app.pack_age.entity.ShareContentBean;
import com.bravolin.app.pack_age.fragment.ABM_WebFragment;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.manager.SDDialogManager;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.MD5;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.dialog.SDDialogConfirm;
import com.bravolin.app.pack_age.views.dialog.SDDialogCustom;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.sunday.eventbus.SDBaseEvent;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 外链页面
 */
public class ABM_GoodsWBActivity extends BaseActivity {
    /**
     * Intent extra keys; callers put values under these names, and baseGetIntentData or
     * getIntentData reads them back.
     */
    public static final String EXTRA_CART_TYPE = "extra_cart_type";
    public static final String EXTRA_STORE = "extra_store";
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_HTML_CONTENT = "extra_html_content";
    public static final String EXTRA_REFERER = "extra_referer";
    public static final String EXTRA_SAVE = "extra_save";
    public static final String EXTRA_HELP = "extra_help";
    public static final String EXTRA_SEND_ORDER = "extra_send_order";
    public static final String EXTRA_HIDE = "extra_hide";
    public static final String EXTRA_SHARE = "extra_share";
    public static final String EXTRA_RIGHT_IMG = "extra_right_img";
    public static final String EXTRA_SEARCH = "extra_search";
    public static final String EXTRA_DATE = "extra_date";
    public static final String EXTRA_SHARE_URL = "extra_share_url";

    public static final String EXTRA_SHARE_TITLE = "extra_share_title";

    public static final String EXTRA_INTRO = "extra_intro";

    public static final String EXTRA_TITLE_URL = "extra_title_url";

    public static final String EXTRA_IMG = "extra_img";

    public static final String EXTRA_UPDATA_NUM = "extra_updata_num";

    public static final String EXTRA_INTERCEPT = "extra_intercept";
    /**
     * Address from EXTRA_URL; it is protected so subclasses can read it once getIntentData has
     * run.
     */
    protected String strUrl;
    /**
     * Read from the literal "goodsID" extra rather than one of the constants above; only a value
     * above 0 starts the share request.
     */
    private int goodsID=0;
    /**
     * From EXTRA_UPDATA_NUM. When true, the page refreshes the cart count on resume and on cart
     * events, and it stays open after stock-up or Alipay events.
     */
    private boolean isUpData=false;
    /**
     * When true, init stops the swipe-back helper from intercepting touch events on this page.
     */
    private boolean isIntercept=false;
    /**
     * Share content from intent extras; addFragments applies it only when both the image and the
     * URL are non-empty.
     */
    private String shareImg="";
    private String shareIntro="";
    private String shareUrl="";
    private String strTitle="";
    private String shareTitle="";
    /**
     * Cart type from EXTRA_CART_TYPE. -1 means unset, and getNum sends it as is_store only when it
     * is 0 or more.
     */
    private int isCart=-1;
    /**
     * Raw EXTRA_STORE string passed straight to the fragment; it is null when the extra is absent.
     */
    private String isStore = "";
    /**
     * Created in init before getIntentData calls its setters, so that order must be kept.
     */
    protected ABM_WebFragment mFragWebview;

    /**
     * Bound to R.id.parent by the view binding class.
     */
    RelativeLayout parentLayout;

    public static final int GET_VOICE_REQUEST = 1;//语音获取验证码
    /**
     * Result code this activity returns to its caller after a voice code is sent, just before it
     * finishes.
     */
    public static final int GET_VOICE_RESULT = 2;//语音获取验证码

    /**
     * Extra key for the phone number used by the voice code request.
     */
    public static final String MOBILE = "mobile";
    //手机号
    private String mobile;
    /**
     * Built on first use in getVoiceCode and reused on later calls.
     */
    private SDDialogConfirm codeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abm_act_webview);
        // init reads goodsID and isIntercept, which only baseGetIntentData assigns.
        init();
    }

    @Override
    protected void baseGetIntentData() {
        goodsID=getIntent().getIntExtra("goodsID",0);
        isUpData=getIntent().getBooleanExtra(EXTRA_UPDATA_NUM,false);
        isIntercept=getIntent().getBooleanExtra(EXTRA_INTERCEPT,false);
        isCart=getIntent().getIntExtra(EXTRA_CART_TYPE,-1);
        mobile = getIntent().getStringExtra(MOBILE);
    }

    protected void init() {
        if (isIntercept) {
            SwipeBackHelper.getCurrentPage(this).setDisallowInterceptTouchEvent(true);
        }
        // The fragment must exist before getIntentData, which forwards every extra to it; the
        // share callbacks also call into it.
        mFragWebview = createFragment();
        mFragWebview.setShowTitle(true);
        getIntentData();
        // Only a positive goods id fetches share data; a failed or incomplete response hides the
        // share button with setRightShare(0).
        if (goodsID>0){
            getShareData();
        }
        // Adds the fragment, then applies any share content supplied by intent extras.
        addFragments();
    }
    /**
     * 获取购物车数量
     */
    private void getNum(){
        RequestModel model = new RequestModel();
        model.put("token", SharedPreferencesUtil.gettoken());
        // Example: isCart 1 sends is_store=1, while the default -1 leaves the parameter out.
        if(isCart>=0) {
            model.put("is_store", isCart);
        }
        OkHttpHelper.requestInterface_GET("shopping/count", model, new BaseCallBack<NumBean>() {
            @Override
            public void onSuccess(String requestUrl, NumBean numBean) {
                if (numBean.getCode() == 0) {
                } else {
                    // A nonzero code shows the server message; onError and onFailure do nothing.
                    showErrToast(numBean.getMsg());
                }
            }

            @Override
            public void onError(okhttp3.Response response, int errorCode, Exception e) {

            }

            @Override
            public void onFailure(Call call, IOException ex) {
            }

            @Override
            public void onStart(Request request) {

            }
        });
    }
    /**
     * Requests share data for goodsID with the stored token, then either sets the fragment's share
     * content or hides the share button.
     */
    private void getShareData(){
        RequestModel model = new RequestModel();
        model.put("goods_id",goodsID);
        model.put("token", SharedPreferencesUtil.gettoken());
        OkHttpHelper.requestInterface_GET("goodsShare", model, new BaseCallBack<ShareContentBean>() {
            @Override
            public void onFailure(Call call, IOException ex) {
                // A network failure hides the share button.
                mFragWebview.setRightShare(0);
            }

            @Override
            public void onSuccess(String requestUrl, ShareContentBean model) {
                if (model.getCode() == 0) {
                    ShareContentBean.DataBean contentBean = model.getData();
                    // Both the share URL and the goods image must be non-empty (TextUtils.isEmpty
                    // treats null as empty); the title and description are passed as they are.
                    if (contentBean!=null&&!TextUtils.isEmpty(contentBean.getShare_url())&&!TextUtils.isEmpty(contentBean.getGoods_img())){
                        mFragWebview.setShareContent(contentBean.getShare_url(),contentBean.getGoods_img(),contentBean.getTitle(),contentBean.getDesc());
                    }else {
                        mFragWebview.setRightShare(0);
                    }
                } else {
                    // A nonzero code only shows the message and leaves the share button as
                    // getIntentData left it.
                    showErrToast(model.getMsg());
                }
            }

            @Override
            public void onError(okhttp3.Response response, int errorCode, Exception e) {
                mFragWebview.setRightShare(0);
            }

            @Override
            public void onStart(Request request) {

            }
        });
    }

    /**
     * 验证码
     */
    private void getVoiceCode() {
        // Without a phone number no dialog is built; the method shows a toast and returns.
        if (TextUtils.isEmpty(mobile)) {
            showErrToast("手机号为空");
            return;
        }
        // The dialog is built once, and later calls just show it again.
        if (codeDialog == null) {
            codeDialog = new SDDialogConfirm();
            String hint = getResources().getString(R.string.get_voice_hint);
            // The hint resource is a format string that receives the phone number; the result is
            // then parsed as HTML.
            codeDialog.setTextContent(Html.fromHtml(String.format(hint, mobile)))
                    .setTextTitle("语音验证码").setTextConfirm("现在接听")
                    .setTextCancel("不用了").setmListener(new SDDialogCustom.SDDialogCustomListener() {
                @Override
                public void onClickConfirm(View v, SDDialogCustom dialog) {
                    RequestModel model = new RequestModel();
                    model.put("mobile",mobile);
                    // mdverify is the MD5 string of a fixed prefix followed by the phone number,
                    // lowercased with the default locale.
                    model.put("mdverify", MD5.getMD5ofStr("VERIFY_SALT_PLACEHOLDER" + mobile).toLowerCase(Locale.getDefault()));
                    OkHttpHelper.requestInterface_POST("/get_voice_message", model, new BaseCallBack<CodeEntity>() {
                        @Override
                        public void onStart(Request request) {
                            // A progress dialog covers the request, and the failure, error and
                            // success paths each dismiss it.
                            SDDialogManager.showProgressDialog("正在发送...");
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            SDDialogManager.dismissProgressDialog();
                        }

                        @Override
                        public void onSuccess(String requestUrl, CodeEntity actModel) {
                            SDDialogManager.dismissProgressDialog();
                            if (actModel.getCode() == 0) {
                                // Success shows a toast; when that toast is cancelled, the
                                // activity returns GET_VOICE_RESULT to its caller and closes.
                                showListenerSuccessToast("发送成功", new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        ABM_GoodsWBActivity.this.setResult(GET_VOICE_RESULT);
                                        ABM_GoodsWBActivity.this.finish();
                                    }
                                });
                            } else {
                                showErrToast(actModel.getMsg());
                            }
                        }

                        @Override
                        public void onError(okhttp3.Response response, int errorCode, Exception e) {
                            SDDialogManager.dismissProgressDialog();
                        }
                    });

                }

                @Override
                public void onClickCancel(View v, SDDialogCustom dialog) {
                }

                @Override
                public void onDismiss(SDDialogCustom dialog) {
                }
            });
        }
        codeDialog.show();
    }

    /**
     * Subclasses can override this to supply another fragment; the default one uses progress mode
     * NONE.
     */
    protected ABM_WebFragment createFragment() {
        ABM_WebFragment fragment = new ABM_WebFragment();
        fragment.setmProgressMode(ABM_WebFragment.EnumProgressMode.NONE);
        return fragment;
    }

    protected void addFragments() {
        if (mFragWebview != null) {
            // Places the fragment in fl_content, replacing whatever was there.
            getSDFragmentManager().replace(R.id.fl_content, mFragWebview);
        }
        // Share content from extras is applied only if both the image and the URL are present; the
        // title and intro may be null.
        if(!StringUtils.isEmpty(shareImg)&&!StringUtils.isEmpty(shareUrl)){
            mFragWebview.setShareContent(shareUrl,shareImg,shareTitle,shareIntro);
        }
    }

    /**
     * Copies page settings from the intent into fields and the fragment; absent string extras
     * arrive as null and are passed on unchanged.
     */
    protected void getIntentData() {
        strUrl = getIntent().getStringExtra(EXTRA_URL);
        strTitle = getIntent().getStringExtra(EXTRA_TITLE);
        String htmlContent = getIntent().getStringExtra(EXTRA_HTML_CONTENT);
        getIntent().getStringExtra(EXTRA_REFERER);
        String save = getIntent().getStringExtra(EXTRA_SAVE);
        String help = getIntent().getStringExtra(EXTRA_HELP);
        String send = getIntent().getStringExtra(EXTRA_SEND_ORDER);
        String share = getIntent().getStringExtra(EXTRA_SHARE);
        int rightImg = getIntent().getIntExtra(EXTRA_RIGHT_IMG,0);
        getIntent().getIntExtra(EXTRA_SEARCH,0);
        String date = getIntent().getStringExtra(EXTRA_DATE);
        String title_url = getIntent().getStringExtra(EXTRA_TITLE_URL);
        shareImg = getIntent().getStringExtra(EXTRA_IMG);
        shareIntro = getIntent().getStringExtra(EXTRA_INTRO);
        shareUrl = getIntent().getStringExtra(EXTRA_SHARE_URL);

        shareTitle = getIntent().getStringExtra(EXTRA_SHARE_TITLE);

        isStore = getIntent().getStringExtra(EXTRA_STORE);

        boolean hide = getIntent().getBooleanExtra(EXTRA_HIDE,false);

        mFragWebview.setHtmlContent(htmlContent);
        mFragWebview.setUrl(strUrl);
        mFragWebview.setTitle(strTitle);
        mFragWebview.setSave(save);
        mFragWebview.setHelp(help);
        mFragWebview.setSend(send);
        mFragWebview.setShare(share);
        mFragWebview.setisUpData(isUpData);
        mFragWebview.setisStore(isStore);
        // Only the white share icon is forwarded as the right image; any other resource id,
        // including the default 0, leaves the right button untouched.
        if (rightImg== R.drawable.icon_white_share){
            mFragWebview.setRightShare(rightImg);
        }
        mFragWebview.setHideLine(hide);
        mFragWebview.setRightDate(date);
        mFragWebview.setIsCart(isCart);
        mFragWebview.setTitleUrl(title_url);
    }
    @Override
    public void onEventMainThread(SDBaseEvent event) {
        super.onEventMainThread(event);
        // Converts the event's integer tag to the enum before switching on it.
        EnumEventTag tag = EnumEventTag.valueOf(event.getTagInt());
        switch (tag) {
            case REFRESH_CART_NUM:
            case LOAD_CART_NUM:
                // Cart events refresh the count only on pages started with EXTRA_UPDATA_NUM set.
                if (isUpData){
                    getNum();
                }
                break;
            case STOCK_UP_SUCCESS://囤货成功
            case ORDER_ALIPAY_PAY_SUCCESS: //支付宝成功
            case ORDER_ALIPAY_PAY_ERR: //支付宝失败

                // Stock-up and Alipay results close the page only when it is not tracking the cart
                // count.
                if (!isUpData){
                    finish();
                }
                break;
            case UPGRADE_PROXY_SUCCESS://升级代理成功关闭
            case GO_LOOKS:
            case PAY_WX_SUCCESS://微信支付成功
                // Proxy upgrade, GO_LOOKS and WeChat payment success always close the page.
                finish();
                break;

            case CONTINUE_PAY_SUCCESS:
                finish();
                break;

            case GET_VOICE_CODE:
                // This event is the only path in the class that opens the voice code dialog.
                getVoiceCode();
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cart count each time the page returns to the foreground, if cart tracking
        // is on.
        if (isUpData){
            getNum();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity without calling the default handler; if there is no fragment,
        // the press does nothing.
        if (mFragWebview!=null) {
            finish();
        }
    }
}
