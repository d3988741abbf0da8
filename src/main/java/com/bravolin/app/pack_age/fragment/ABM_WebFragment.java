/*
 * Shows a web page in a fragment with a configurable title bar and runs order payments started
 * from that page. init() finds the views, wires the progress bar, sets up the title, applies the
 * height mode, configures the WebView and its JavaScript bridge, notifies the listener and then
 * loads inline HTML or a URL. Every navigation goes back through loadUrl, so the listener can
 * claim a URL first. initOrderPay saves the order ids, store flag and URL in fields. The Alipay
 * result handler in mHandler, the event-bus callbacks and the onResume retry after a plugin
 * install all read those fields, and results go out as SDEventManager events and sendPayStatus
 * calls.
 */
package com.bravolin.app.pack_age.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.ABM_GoodsWBActivity;
import com.bravolin.app.pack_age.app.ApkConstant;
import com.bravolin.app.pack_age.app.AppConfig;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.BaseEntity;
import com.bravolin.app.pack_age.entity.ImageList;
import com.bravolin.app.pack_age.entity.PayBean;
import com.bravolin.app.pack_age.entity.PayResult;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.jshandler.AppJsHandler;
import com.bravolin.app.pack_age.manager.SDDialogManager;
import com.bravolin.app.pack_age.manager.TaskAll;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.RequestModelManager;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SDCollectionUtil;
import com.bravolin.app.pack_age.utils.SDHandlerUtil;
import com.bravolin.app.pack_age.utils.SDOtherUtil;
import com.bravolin.app.pack_age.utils.SDPackageUtil;
import com.bravolin.app.pack_age.utils.SDResourcesUtil;
import com.bravolin.app.pack_age.utils.SDToast;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.SlowlyProgressBar;
import com.bravolin.app.pack_age.views.dialog.DoubleDatePickerDialog;
import com.bravolin.app.pack_age.views.dialog.SDDialogAlter;
import com.bravolin.app.pack_age.views.dialog.SDDialogConfirm;
import com.bravolin.app.pack_age.views.dialog.SDDialogCustom;
import com.bravolin.app.pack_age.views.floatting.view.FloatViewImpl;
import com.bravolin.app.pack_age.views.floatting.widget.FloatViewLayout;
import com.bravolin.app.pack_age.weex.WXActivity;
import com.bravolin.app.pack_age.entity.ShareActModel;
import com.dalverix.library.framework.constants.PermissionConstants;
import com.dalverix.sdk.wechat.wxapi.WXApiImpl;
import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.util.OtherUtils;
import com.sunday.eventbus.SDBaseEvent;
import com.sunday.eventbus.SDEventManager;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ABM_WebFragment extends BaseFragment
{
	/**
	 * Values sent as the "status" field by sendPayStatus to /order/get_customer_pay.
	 */
	public static final int PAY_FAIL = 1;
	public static final int PAY_SUCCESS = 2;

	/**
	 * Used both as the request code for the unknown-sources settings screen and as mHandler's
	 * message code for the delayed finishTLPay in onActivityResult.
	 */
	public static final int OPEN_UNKNOWN_APP_REQUEST_CODE = 291;
	/**
	 * These pay-type codes are the finalPay_type sent to /order/pay and switched on in its
	 * onSuccess; type 3 takes the plugin-install path instead. ALIPAY_PAY also serves as
	 * mHandler's message code for the Alipay result.
	 */
	private static final int CASH = 0;// 交易类型 现金0, 微信1, 支付宝2,通联3

	private static final int WECHAT_PAY = 1;// 交易类型 现金0, 微信1, 支付宝2
	private static final int ALIPAY_PAY = 2;// 交易类型 现金0, 微信1, 支付宝2

	private RelativeLayout parent;
	protected WebView mWeb;
	private String shareUrl;
	private String shareImgUrl;
	private String shareTitle;
	private String shareDes;
	private SlowlyProgressBar progressBar;
	/**
	 * Kept so onDestroy can cancel an image save that is still running.
	 */
	private AsyncTask<Object, Integer, List<File>> asyncTask;
	/**
	 * Set to 1 for store orders and 0 otherwise each time initOrderPay passes its checks.
	 */
	private int IS_ORDER_ACTIVITY = -1;
	/**
	 * Order ids from the last initOrderPay call; sendPayStatus needs them, and onResume reuses
	 * them to retry a type-3 payment.
	 */
	private String b_order_ids;
	/**
	 * Store flag from the last initOrderPay; afterOrderPay uses it to choose between the
	 * purchase-success page and the non-store branch.
	 */
	private boolean is_stroe;
	/**
	 * In continue mode it posts CONTINUE_PAY_SUCCESS and clears the global Constant.is_continue,
	 * so the next payment is treated as a normal order; otherwise it posts
	 * ORDER_ALIPAY_PAY_SUCCESS.
	 */
	public void sendSuccessEventBus() {
		if (!Constant.is_continue) {
			SDEventManager.post(EnumEventTag.ORDER_ALIPAY_PAY_SUCCESS.ordinal());
		} else {
			SDEventManager.post(EnumEventTag.CONTINUE_PAY_SUCCESS.ordinal());
			Constant.is_continue = false;
		}
	}
	/**
	 * In continue mode no error event is posted; only the global flag is cleared.
	 */
	public void sendErrEventBus() {
		if (!Constant.is_continue) {
			SDEventManager.post(EnumEventTag.ORDER_ALIPAY_PAY_ERR.ordinal());
		} else {
			Constant.is_continue = false;
		}
	}
	/**
	 * Read by changeWebviewHeightMode, which applies it only when the WebView's parent uses
	 * LinearLayout params.
	 */
	public enum EnumWebviewHeightMode
	{
		WRAP_CONTENT, MATCH_PARENT
	}

	protected String mStrUrl;
	protected String mStrHtmlContent;
	protected String mStrTitle;
	
	/**
	 * 当前url
	 */
	private String url;
	
	/**
	 * 是否已执行支付宝支付成功后的处理
	 */
	private boolean is_after_alipay_pay = false;
	/**
	 * Runs on the main thread; the blocking Alipay call runs on its own thread and posts its raw
	 * result string here as what = ALIPAY_PAY.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case ALIPAY_PAY:// 支付宝支付完成后的回调处理
					PayResult result = new PayResult((String) msg.obj);
					String memo = result.getMemo();
					String resultStatus = result.getResultStatus();// 判断resultStatus 为“9000”则代表支付成功
					if (TextUtils.equals(resultStatus, "9000"))
					{
						
						// The follow-up work runs in the dialog's cancel listener, so it happens
						// only after the success prompt is closed, not when the result arrives.
						showListenerSuccessToast("支付成功", new DialogInterface.OnCancelListener()
						{
							@Override
							public void onCancel(DialogInterface dialog)
							{
								sendPayStatus(PAY_SUCCESS);
								// is_after_alipay_pay keeps afterOrderPay from running twice.
								// Nothing shown here resets it, so later Alipay successes on the
								// same fragment skip afterOrderPay but still report status and
								// post events.
								if (!is_after_alipay_pay && !Constant.is_continue) {
									afterOrderPay();
								}
								is_after_alipay_pay = true;
								
								sendSuccessEventBus();
							}
						});

					} else if (TextUtils.equals(resultStatus, "8000"))
					{
						// For this status the server is not told anything; the user only sees the
						// wait message and an error event goes out through sendErrEventBus.
						showListenerErrToast("支付结果确认中,请等待5分钟", new DialogInterface.OnCancelListener()
						{
							@Override
							public void onCancel(DialogInterface dialog)
							{
								sendErrEventBus();
							}
						});
					} else
					{
						// Any other status, including an empty one, reports PAY_FAIL to the server
						// and shows the SDK's memo text.
						sendPayStatus(PAY_FAIL);// 支付失败
						showListenerErrToast(memo, new DialogInterface.OnCancelListener()
						{
							@Override
							public void onCancel(DialogInterface dialog)
							{
								sendErrEventBus();
							}
						});
					}
					break;
				// Posted 800 ms after onActivityResult finds that package installs are still not
				// allowed; it ends the plugin payment as failed.
				case OPEN_UNKNOWN_APP_REQUEST_CODE:
					finishTLPay();
					break;
			}
		}
	};
	/**
	 * Base name of the plugin APK, used both for the asset file name and for the copy written to
	 * the disk cache directory.
	 */
	private final String tlPackageName = "APPayAssistEx";
	
	public void setmListener(ABM_WebFragmentListener listener)
	{
		this.mListener = listener;
	}

	/**
	 * Optional hooks: onLoadUrl returning true means the listener handled the URL and loadUrl
	 * skips it; onInitFinish runs after WebView setup and before the first load.
	 */
	protected ABM_WebFragmentListener mListener;

	public interface ABM_WebFragmentListener
	{
		boolean onLoadUrl(WebView webView, String url);

		void onInitFinish(WebView webView);
	}

	public void setmProgressMode(EnumProgressMode progressMode)
	{
		this.mProgressMode = progressMode;
	}

	protected EnumProgressMode mProgressMode = EnumProgressMode.NONE;

	public enum EnumProgressMode
	{
		HORIZONTAL, NONE
	}

	/**
	 * Applies the mode at once if the WebView exists; otherwise init applies it later through
	 * changeWebviewHeightMode.
	 */
	public void setmWebviewHeightMode(EnumWebviewHeightMode webviewHeightMode)
	{
		this.mWebviewHeightMode = webviewHeightMode;
		changeWebviewHeightMode();
	}

	/**
	 * Does nothing if the WebView or its params are missing, or if the params are not LinearLayout
	 * params. Otherwise it swaps in new params whose width is always MATCH_PARENT and whose height
	 * follows mWebviewHeightMode.
	 */
	protected void changeWebviewHeightMode()
	{
		if (mWeb != null)
		{
			ViewGroup.LayoutParams params = mWeb.getLayoutParams();
			if (params != null)
			{
				if (params instanceof LinearLayout.LayoutParams)
				{
					LinearLayout.LayoutParams linearParams = null;
					switch (mWebviewHeightMode)
					{
						case WRAP_CONTENT:
							linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

							break;
						case MATCH_PARENT:
							linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

							break;

						default:
							break;
					}

					mWeb.setLayoutParams(linearParams);
				}
			}
		}
	}

	protected EnumWebviewHeightMode mWebviewHeightMode = EnumWebviewHeightMode.WRAP_CONTENT;

	public WebView getWebView()
	{
		return mWeb;
	}

	/**
	 * Safe to call before the view exists: changeTitleVisibility skips a null title, and init
	 * calls it again through initTitle.
	 */
	public void setShowTitle(boolean isShowTitle)
	{
		this.isShowTitle = isShowTitle;

		changeTitleVisibility();
	}

	protected boolean isShowTitle = false;

	/**
	 * Checked only on the first onPageFinished; later page loads never resize the WebView.
	 */
	public void setResetWebViewHeightWhenFirstLoadFinish(boolean resetWebViewHeightWhenFirstLoadFinish)
	{
		this.resetWebViewHeightWhenFirstLoadFinish = resetWebViewHeightWhenFirstLoadFinish;
	}

	protected boolean resetWebViewHeightWhenFirstLoadFinish = false;
	/**
	 * isScaleToShowAll and isSupportZoom are read once in initSetting, so their setters only
	 * matter when called before init.
	 */
	protected boolean isScaleToShowAll = true;
	protected boolean isSupportZoom = false;
	protected boolean isSupportZoomControls = false;

	public void setSupportZoomControls(boolean isSupportZoomControls)
	{
		this.isSupportZoomControls = isSupportZoomControls;
	}

	public void setSupportZoom(boolean isSupportZoom)
	{
		this.isSupportZoom = isSupportZoom;
	}

	public void setScaleToShowAll(boolean isScaleToShowAll)
	{
		this.isScaleToShowAll = isScaleToShowAll;
	}

	/**
	 * Read only by startLoadData, so changing it after the first load does not reload the page by
	 * itself.
	 */
	public void setUrl(String url)
	{
		this.mStrUrl = url;
	}

	/**
	 * Updates the title bar now if it exists; otherwise initTitle shows the stored value during
	 * init.
	 */
	public void setTitle(String mStrTitle)
	{
		this.mStrTitle = mStrTitle;

		if (mTitle != null) {
			mTitle.setCenterTextTop(mStrTitle);
		}
	}

	/**
	 * Takes priority over the URL in startLoadData whenever it is non-null, even if it is empty.
	 */
	public void setHtmlContent(String htmlContent)
	{
		this.mStrHtmlContent = htmlContent;
	}

	/**
	 * mStrUrl starts as an empty string, so startLoadData loads nothing until setUrl or
	 * setHtmlContent is called.
	 */
	public ABM_WebFragment()
	{
		super();
		mStrUrl = "";
	}

	@Override
	protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The title type is set before the layout is inflated, so the base class builds the
		// fragment with a title bar.
		setmTitleType(Constant.TitleType.TITLE);
		return setContentView(R.layout.abm_frag_webview);
	}

	protected int getContentViewResId()
	{
		return 0;
	}

	private void findViews()
	{
		// The parent layout is kept so callers can add floating views to it, for example with
		// addKfBt.
		parent = (RelativeLayout) findViewById(R.id.parent);

		mWeb = findWebView();

		progressBar = findprogressBar();
	}
	/**
	 * Wraps the layout's horizontal ProgressBar in a SlowlyProgressBar, which the WebViewClient
	 * then drives through page start, finish and error.
	 */
	private SlowlyProgressBar findprogressBar() {
		return new SlowlyProgressBar((ProgressBar) findViewById(R.id.pgb_horizontal));
	}
	/**
	 * Subclasses can override this to supply a different WebView; initWebView and everything after
	 * it use whatever this returns.
	 */
	protected WebView findWebView()
	{
		return ((WebView) findViewById(R.id.wv_webView));
	}

	/**
	 * The order matters. findViews must run first because everything after it uses mWeb and
	 * progressBar. Settings, the bridge and the clients must be in place before startLoadData, and
	 * initFinish lets the listener adjust the WebView before the first page loads.
	 */
	@Override
	protected void init()
	{
		findViews();

		initListener();

		initTitle(mStrTitle);

		changeWebviewHeightMode();

		initWebView();

		initFinish();

		startLoadData();
	}

	/**
	 * When the progress bar's timer reports a value, the bar is told to finish.
	 */
	private void initListener() {
		progressBar.setmListener(new SlowlyProgressBar.SDTimerListener()
		{

			@Override
			public void timerProgress(int value)
			{
				progressBar.onProgressFinish();
			}
		});
	}

	/**
	 * HTML wins over the URL. For example, if setHtmlContent("") was called, an empty page loads
	 * even when a URL is set. A URL is loaded only when no HTML was given and the URL is
	 * non-empty.
	 */
	public void startLoadData()
	{
		if (mStrHtmlContent != null)
		{
			loadHtmlContent(mStrHtmlContent);
		} else if (this.mStrUrl != null && !this.mStrUrl.isEmpty()) {
			loadUrl(mStrUrl, mWeb);
		}
	}

	protected void initWebView()
	{
		initSetting();

		addJavascriptInterface();

		mWeb.setWebViewClient(getWebViewClient());

		mWeb.setWebChromeClient(getWebChromeClient());
	}

	protected WebViewClient getWebViewClient()
	{
		return new WebViewClient()
		{
			public SDDialogConfirm sdDialogConfirm = null;
			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url)
			{
				// Every in-page navigation goes through the overridable hook, which by default
				// sends it to loadUrl.
				return shouldOverrideUrlLoading_WebViewClient(webView, url);
			}

			@Override
			public void onPageStarted(WebView webView, String url, Bitmap bitmap)
			{
				super.onPageStarted(webView, url, bitmap);
				progressBar.onProgressStart();
			}

			@Override
			public void onPageFinished(WebView webView, String url)
			{
				// The delay value is set before the subclass hook runs, so an overriding hook
				// cannot skip the progress-bar update.
				progressBar.setDelayValue(3);
				onPageFinished_WebViewClient(webView, url);
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				// After a load error the progress bar's maximum is set to 95, so the bar does not
				// reach its end for a failed load.
				progressBar.setProgressMax(95);
			}

			@Override public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
				// Any certificate error cancels that load; the page is never shown with an SSL
				// error.
				handler.cancel();
			}
		};
	}

	protected boolean shouldOverrideUrlLoading_WebViewClient(WebView webView, String url)
	{
		loadUrl(url, webView);
		return true;
	}

	/**
	 * Runs the optional height reset only once, on the first finished load.
	 */
	protected void onPageFinished_WebViewClient(WebView webView, String url)
	{
		if (isFirstLoadFinish)
		{
			isFirstLoadFinish = false;
			if (resetWebViewHeightWhenFirstLoadFinish)
			{
				SDViewUtil.resetViewHeight(webView);
			}
		}
	}

	private boolean isFirstLoadFinish = true;

	/**
	 * onProgressChanged is left empty; the progress bar is driven by onPageStarted, onPageFinished
	 * and onReceivedError instead.
	 */
	protected WebChromeClient getWebChromeClient()
	{
		return new WebChromeClient()
		{
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
			}
		};
	}
	/**
	 * Read when the right title button is clicked with rightType 1 and no title text set.
	 */
	public void setShareContent(String shareUrl, String shareImgUrl, String shareTitle, String shareDes)
	{
		this.shareUrl = shareUrl;
		this.shareImgUrl = shareImgUrl;
		this.shareTitle = shareTitle;
		this.shareDes = shareDes;
	}

	/**
	 * Page scripts reach the handler through window.abm. The startGoodsDetail override turns its
	 * second argument into an int, with 0 as the fallback; for example, "abc" is passed to jumpGD
	 * as 0.
	 */
	protected void addJavascriptInterface()
	{
		AppJsHandler appJsHandler = new AppJsHandler(getActivity()){
			@Override
			@JavascriptInterface
			public void startGoodsDetail(String id, String url) {
				SDOtherUtil.jumpGD(mActivity, id, StringUtils.toInt(url, 0));
			}
		};
		mWeb.addJavascriptInterface(appJsHandler, "abm");
	}

	/**
	 * Adds a full-size FloatViewLayout over the given layout with a 50 dp bottom margin, and
	 * returns it so the caller can keep a reference.
	 */
	public FloatViewLayout addKfBt(Context context, RelativeLayout layout, boolean is_kf) {
		FloatViewLayout f = new FloatViewLayout(context, is_kf);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.bottomMargin = SDViewUtil.dp2px(50);
		layout.addView(f, layoutParams);
		f.setmFloatView(new FloatViewImpl() {
			@Override
			public View createFloatView() {
				return LayoutInflater.from(context).inflate(R.layout.layout_float_view, null);
			}
			@Override
			public int setFloatViewSideOffset() {
				return super.setFloatViewSideOffset();
			}
			@Override
			public boolean setEnableBackground() {
				return false;
			}
		});
		return f;
	}

	@SuppressWarnings("deprecation")
	private void initSetting()
	{
		WebSettings webSettings = mWeb.getSettings();

		// JavaScript is on because the page calls into the abm bridge and the app calls page
		// functions such as Refresh() and reloadFuc().
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setSupportZoom(isSupportZoom);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setBuiltInZoomControls(true);
		// Fixes text zoom at 100 percent.
		webSettings.setTextZoom(100);

		// Built-in zoom is switched on, but on API 11 and above the on-screen zoom buttons are
		// hidden, so only gestures zoom.
		if (SDOtherUtil.getBuildVersion() >= 11)
		{
			webSettings.setDisplayZoomControls(false);
		}

		// Wide viewport with overview mode fits the whole page width on screen when
		// isScaleToShowAll is true.
		if (isScaleToShowAll)
		{
			webSettings.setUseWideViewPort(true);
			webSettings.setLoadWithOverviewMode(true);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Compatibility mode lets an HTTPS page load some HTTP subresources instead of
			// blocking all of them.
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Third-party cookies are only configurable per WebView from Lollipop on.
			CookieManager.getInstance().setAcceptThirdPartyCookies(mWeb, true);
		}
	}
	/**
	 * The year and month start at the current date; Calendar.MONTH is zero-based, hence the +1, so
	 * month values run 1 to 12 like the picker's. The date picker overwrites both fields.
	 */
	private int mYear = Calendar.getInstance().get(Calendar.YEAR);// 获取当前年份;
	private int mMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;// 获取当前月份;
	private String strRightText = "";
	private String strShare = "";
	private String mCount = "";
	private int strImgs = 0;
	private String strDate = "";
	private boolean isHide = false;
	private int searchResId = 0;
	/**
	 * Runs after initWebView and before startLoadData, so the listener sees a fully configured
	 * WebView that has not loaded anything yet.
	 */
	protected void initFinish()
	{
		if (mListener != null)
		{
			mListener.onInitFinish(mWeb);
		}
	}

	protected void loadHtmlContent(String htmlContent)
	{
		if (htmlContent != null)
		{
			// The HTML is loaded with about:blank as the base URL, so relative links in it have no
			// real origin to resolve against.
			mWeb.loadDataWithBaseURL("about:blank", htmlContent, "text/html", "utf-8", null);
		}
	}

	protected void loadUrl(String strUrl, WebView webView)
	{
		boolean loadSuper = true;

		if (mListener != null)
		{
			loadSuper = !mListener.onLoadUrl(webView, strUrl);
		}

		if (loadSuper)
		{
			if (!TextUtils.isEmpty(strUrl))
			{
				if (strUrl.startsWith("ggj://"))
				{
				} else if (strUrl.startsWith("https://") || strUrl.startsWith("http://"))
				{
					webView.loadUrl(strUrl);

				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Handles the return from the unknown-sources settings screen. The check is limited to API
		// 26 and above because canRequestPackageInstalls exists only there.
		if (requestCode == OPEN_UNKNOWN_APP_REQUEST_CODE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			if (getActivity().getPackageManager().canRequestPackageInstalls()) {
				installTLAPk();
			} else {
				SDToast.showToast("请打开安装未知应用权限");
				// If the user came back without granting the permission, the payment is ended as
				// failed through the handler after 800 ms, so the toast shows first.
				mHandler.sendEmptyMessageDelayed(OPEN_UNKNOWN_APP_REQUEST_CODE, 800);
			}
		}
	}

	/**
	 * On confirm it calls the page's deleteGoods() function on the UI thread.
	 */
	private void showDeleteDialog()
	{
		new SDDialogAlter().setmListener(new SDDialogAlter.SDDialogAlterListener() {
			@Override
			public void onClickConfirm(View v, SDDialogAlter dialog) {
				SDHandlerUtil.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						mWeb.loadUrl("javascript:deleteGoods()");
					}
				});
			}

			@Override
			public void onClickCancel(View v, SDDialogAlter dialog) {
			}

			@Override
			public void onDismiss(SDDialogAlter dialog) {
			}
		}).show();
	}

	/**
	 * The right-side text uses the first non-empty value of strRightText, strShare, strHelp and
	 * strSend. A non-empty strDate then overwrites it. For example, with strShare and strDate both
	 * set, the date text is shown.
	 */
	private void initTitle(String titleName)
	{
		mTitle.setCenterTextTop(titleName);
		mTitle.setHideLine();

		if (!StringUtils.isEmpty(strRightText))
		{
			mTitle.setTextTitleRight(strRightText);
		} else if (!StringUtils.isEmpty(strShare)) {
			mTitle.setTextTitleRight(strShare);
		} else if (!StringUtils.isEmpty(strHelp)){
			mTitle.setTextTitleRight(strHelp);
		} else if (!StringUtils.isEmpty(strSend)) {
			mTitle.setTextTitleRight(strSend);
		}
		// A zero shareResId means no right-side icon.
		if (shareResId != 0) {
			mTitle.setRightImageRight(shareResId);
		}

		if (!StringUtils.isEmpty(strDate))
		{
			mTitle.setTextTitleRight(strDate);
		}

		mTitle.setHideRight(isHide);
		changeTitleVisibility();
	}

	/**
	 * Does nothing before the title bar exists; initTitle calls it again once it does.
	 */
	private void changeTitleVisibility()
	{
		if (mTitle != null)
		{
			if (isShowTitle)
			{
				SDViewUtil.show(mTitle);
			} else
			{
				SDViewUtil.hide(mTitle);
			}
		}
	}

	/**
	 * Stored so initTitle can apply it if the title bar does not exist yet.
	 */
	public void setHideRight(boolean isHide)
	{
		this.isHide = isHide;
		if (mTitle != null)
		{
			mTitle.setHideRight(isHide);
		}
	}

	/**
	 * A non-empty value here also makes the right button save an image in
	 * onCLickRight_SDTitleSimple.
	 */
	public void setSave(String strRightText)
	{

		this.strRightText = strRightText;
		if (!StringUtils.isEmpty(strRightText) && mTitle != null)
		{
			mTitle.setTextTitleRight(strRightText);
		}
	}
	private String strHelp = "";
	public void setHelp(String strHelp) {
		this.strHelp = strHelp;
		if (!StringUtils.isEmpty(strHelp) && mTitle != null) {
			mTitle.setTextTitleRight(strHelp);
		}
	}
	private String strSend = "";
	public void setSend(String strSend) {
		this.strSend = strSend;
		if (!StringUtils.isEmpty(strSend) && mTitle != null) {
			mTitle.setTextTitleRight(strSend);
		}
	}
	public void setShare(String strShare)
	{
		this.strShare = strShare;
		if (!StringUtils.isEmpty(strShare) && mTitle != null)
		{
			mTitle.setTextTitleRight(strShare);
		}
	}

	public void setRightDate(String strDate)
	{
		this.strDate = strDate;
		if (!StringUtils.isEmpty(strDate) && mTitle != null)
		{
			mTitle.setTextTitleRight(strDate);
		}
	}

	/**
	 * Empty URLs are ignored; any other URL goes through loadUrl, so the listener and scheme rules
	 * still apply.
	 */
	public void setResetWeb(String goodsCollectUrl) {
		if (isEmpty(goodsCollectUrl)) return;
		loadUrl(goodsCollectUrl, mWeb);
	}
	/**
	 * 0 opens the cart URL saved in preferences and 1 opens titleUrl as the purchase cart; any
	 * other value makes the rightType 2 click do nothing.
	 */
	private int isCart = -1;
	public void setIsCart(int isCart) {
		this.isCart = isCart;
	}
	/**
	 * Target page for the help, send and purchase-cart actions of the right title button.
	 */
	private String titleUrl = "";
	public void setTitleUrl(String titleUrl) {
		this.titleUrl =  titleUrl;
	}
	@Override
	public void onCLickLeft_SDTitleSimple(RelativeLayout titleSimple)
	{
		// The left title button closes the whole host activity, not just this fragment.
		getActivity().finish();
	}
	int shareResId = 0;
	public void setRightShare(int shareResId) {
		this.shareResId = shareResId;
		if (mTitle != null) {
			mTitle.setRightImageRight(shareResId);
		}
	}
	private boolean isHideLine = false;

	public void setHideLine(boolean isHideLine) {
		this.isHideLine = isHideLine;
		if (this.isHideLine && mTitle != null) {
			mTitle.setHideLine();
		}
	}
	/**
	 * The branch order matches initTitle's priority, so the action matches the text shown.
	 * rightType is checked only when all the text fields are empty.
	 */
	@Override
	public void onCLickRight_SDTitleSimple(View v, final int rightType)
	{
		super.onCLickRight_SDTitleSimple(v, rightType);
		if (!StringUtils.isEmpty(strRightText))
		{
			// Request code 1 must match the check in onRequestPermissionsResult, which calls
			// saveImg once access is granted.
			if (ContextCompat.checkSelfPermission(getActivity(),
					Manifest.permission.WRITE_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED)
			{
				requestPermissions(
						PermissionConstants.P_EXTERNAL_STORAGE,
						1);
			} else {
				saveImg();
			}
		} else if (!StringUtils.isEmpty(strShare)) {
			// This branch shares the current page URL with AppConfig's default image, title and
			// intro, not the values from setShareContent.
			List<ShareActModel> shares = SDOtherUtil.getShareLv(mWeb.getUrl(),
					AppConfig.getShareImg(), AppConfig.getShareTitle(), AppConfig.getShareIntro(), mWeb.getUrl());
			new StringUtils().shareWx(getActivity(), shares);
		} else if (!StringUtils.isEmpty(strDate)){
			new DoubleDatePickerDialog(getActivity(), new DoubleDatePickerDialog.OnDateSetListener()
			{
				@Override
				public void onDateSet(int Selectedyear, int Selectedmonth)
				{
					mYear = Selectedyear;
					mMonth = Selectedmonth;
					// The month is padded to two digits: month 3 becomes "03" and month 11 stays
					// "11".
					final String date = mYear + "-" + (mMonth < 10 ? "0" + mMonth : mMonth + "");
					SDHandlerUtil.runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							mWeb.loadUrl("javascript:changeDate('" + date + "')");
						}
					});
					if (mTitle != null)
					{
						// The title shows the chosen year and month through the
						// dateFormat_yearMonth string resource.
						mTitle.setTextTitleRight(getString(R.string.dateFormat_yearMonth, mYear + "", mMonth + ""));
					}
				}
			}, mYear, mMonth).show();
		} else if (!StringUtils.isEmpty(strHelp)) {
			// The help and send actions both open titleUrl in ABM_GoodsWBActivity, with their own
			// text as the title.
			Intent intent = new Intent(getActivity(), ABM_GoodsWBActivity.class);
			intent.putExtra("extra_url", titleUrl);
			intent.putExtra("extra_title", strHelp);
			startActivity(intent);
		} else if (!StringUtils.isEmpty(strSend)) {
			Intent intent = new Intent(getActivity(), ABM_GoodsWBActivity.class);
			intent.putExtra("extra_url", titleUrl);
			intent.putExtra("extra_title", strSend);
			startActivity(intent);
		} else if (rightType == 1) {
			// In store mode the stored shareUrl is replaced by the current page URL, and the new
			// value stays for later shares.
			if (!StringUtils.isEmpty(isStore) && isStore.equals("store")) {
				shareUrl = getWebView().getUrl();
			}
			List<ShareActModel> shares = SDOtherUtil.getShareLv(shareUrl, shareImgUrl, shareTitle, shareDes, shareUrl);
			new StringUtils().shareWx(getActivity(), shares);
		} else if (rightType == 2) {
			if (isCart == 0) {
				Intent intent = new Intent(getActivity(), ABM_GoodsWBActivity.class);
				intent.putExtra("extra_url", SharedPreferencesUtil.getCartUrl());
				intent.putExtra("extra_title", "购物车");
				startActivity(intent);
			} else if (isCart == 1){
				Intent intent = new Intent(getActivity(), ABM_GoodsWBActivity.class);
				intent.putExtra("extra_url", titleUrl);
				intent.putExtra("extra_title", "采购车");
				startActivity(intent);
			}
		}
	}
	/**
	 * Reused across saves and cleared before each one, so each TaskAll run gets exactly one entry.
	 */
	private List<ImageList> list = new ArrayList<ImageList>();
	/**
	 * The image URL is mStrUrl, the fragment's original URL, not the page currently shown. The
	 * task is kept in asyncTask so onDestroy can cancel it.
	 */
	private void saveImg()
	{
		ImageList imageList = new ImageList();
		imageList.setImg_url(mStrUrl);
		if (!SDCollectionUtil.isEmpty(list)) {
			list.clear();
		}
		list.add(imageList);
		asyncTask = new TaskAll().execute(list);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Results for other request codes, or an empty result array, are ignored.
		if (requestCode == 1 && grantResults.length > 0) {
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				saveImg();
			}else {
				// When the permission is denied and the system will no longer ask, a dialog offers
				// to open this app's settings page.
				if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) { //选择禁止则返回false
					new SDDialogConfirm().setTextContent("您已禁止该应用使用存储权限，需要开启？\n" +
							"您可到\"单创应用信息\">\"权限\"中配置权限")
							.setTextTitle("权限提示").setTextConfirm("配置权限")
							.setmListener(new SDDialogCustom.SDDialogCustomListener() {
						@Override
						public void onDismiss(SDDialogCustom dialog) {
						}

						@Override
						public void onClickConfirm(View v, SDDialogCustom dialog) {
							// The package URI tells the settings screen which app's details page
							// to open.
							Uri packageURI = Uri.parse("package:" + ZXApplication.getInstance().getPackageName());
							Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
									packageURI);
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
	 * Returns true when the WebView went back in its history, so the host can fall back to its own
	 * back handling when it returns false.
	 */
	public boolean goBack() {
		if (mWeb != null && mWeb.canGoBack()) {
			mWeb.goBack();
			return true;
		}
		return false;
	}
	@Override
	public void onPause()
	{
		// The WebView is paused and resumed along with the fragment, so page timers and media
		// follow its lifecycle.
		mWeb.onPause();
		super.onPause();
	}

	@Override
	public void onResume()
	{
		mWeb.onResume();
		super.onResume();

		// isInstallTLAPk is set in installTLAPk. On return from the installer the plugin payment
		// is retried with the saved order ids if the package now exists, and otherwise it is ended
		// as failed. The flag is then cleared so this runs once per install attempt.
		if (isInstallTLAPk) {
			if (SDPackageUtil.isPackageExist("com.allinpay.appayassistex")) {
				initOrderPay(b_order_ids, 3, is_stroe, url);
			}else {
				finishTLPay();
			}
			isInstallTLAPk = false;
		}
	}

	@Override
	public void onDestroy()
	{
		// The WebView is destroyed and set to null here, so code that runs after this point must
		// not use mWeb.
		if (mWeb != null)
		{
			mWeb.destroy();
			mWeb = null;
		}

		// A save task that is still running is cancelled so it does not continue after the
		// fragment is gone.
		if (asyncTask != null && !asyncTask.isCancelled()) {
			asyncTask.cancel(true);
			asyncTask = null;
		}
		super.onDestroy();
	}
	private boolean isUpData = false;

	public void setisUpData(boolean isUpData) {
		this.isUpData = isUpData;
	}
	/**
	 * The value "store" makes a rightType 1 share use the current page URL.
	 */
	private String isStore = "" ;
	public void setisStore(String isStore) {
		this.isStore = isStore;
	}

	@Override
	public void onEventMainThread(SDBaseEvent event)
	{
		super.onEventMainThread(event);
		// App-wide events are turned into calls to page JavaScript, and WeChat results are
		// reported to the server; tags not listed here are ignored.
		switch (EnumEventTag.valueOf(event.getTagInt()))
		{
			case CHOOSE_ADDRESS_SUCCESS:
				// The saved address ID is converted to an int before it goes into the script
				// string.
				mWeb.loadUrl("javascript:changeAddress('" + StringUtils.toInt(AppConfig.getAddressID()) + "')");
				break;
			case PROXY_RECHARGE_SUCCESS:
				mWeb.loadUrl("javascript:paySuccess()");
				mWeb.loadUrl("javascript:reloadFuc()");
				break;
			case WECHAT_PAY_SUCCESS:
				sendPayStatus(PAY_SUCCESS);
				break;

			case WECHAT_PAY_FAIL:
				sendPayStatus(PAY_FAIL);
				break;
			case REFUND_COMMIT_SUCESS:
			case ADD_BANK_SUCCESS:
			case PROXY_WITHDRAW_SUCCESS:
				mWeb.loadUrl("javascript:reloadFuc()");
				break;
			case LOAD_CART_NUM:
			case STOCK_UP_SUCCESS:
				mWeb.loadUrl("javascript:Refresh()");
				break;
			case REFRESH_CART:
				mWeb.loadUrl("javascript:Refresh()");
				break;
		}
	}

	/**
	 * Set once the plugin APK has been copied and installation started; onResume reads it and
	 * clears it.
	 */
	private boolean isInstallTLAPk = false;
	/**
	 * 订单支付
	 */
	private void initOrderPay(String b_order_ids , final int finalPay_type, final boolean is_stroe, final String url, final int origin) {
		// The payment is dropped if the activity is gone or finishing, or if there are no order
		// ids. Otherwise the order context is saved in fields and globals for the callbacks.
		// Constant.origin is also set, and afterOrderPay reads it later.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		if (TextUtils.isEmpty(b_order_ids) || b_order_ids.length() <= 0) {
			showPromptToast("订单数据异常，请重试");
			return;
		}
		this.is_stroe = is_stroe;
		this.url = url;
		this.b_order_ids = b_order_ids;
		if (is_stroe) {
			Constant.url = url;
		}
		Constant.origin = origin;
		IS_ORDER_ACTIVITY = is_stroe ? 1 : 0;
		// Type 3 without the plugin shows the install prompt and stops here; no payment request is
		// sent.
		if (finalPay_type == 3 && isInstallAPPayAssistEx()) {
			return;
		}
		// The progress dialog shown in onStart is dismissed on every outcome: error, failure and
		// success.
		OkHttpHelper.requestInterface_POST("/order/pay", RequestModelManager.getInstance().orderPay(b_order_ids, finalPay_type), new BaseCallBack<PayBean>() {
			@Override
			public void onError(Response response, int code, Exception e) {
				SDDialogManager.dismissProgressDialog();
				showErrToast("支付请求失败，请重试");
			}
			
			@Override
			public void onFailure(Call call, IOException e) {
				SDDialogManager.dismissProgressDialog();
				showErrToast("支付请求失败，请重试");
			}

			@Override
			public void onStart(Request request) {
				SDDialogManager.showProgressDialog("请稍等...");
			}
			
			@Override
			public void onSuccess(String json, PayBean bean) {
				SDDialogManager.dismissProgressDialog();
				// A code of 0 means success; any other code shows the server's message.
				if (bean.getCode() == 0) {
					final PayBean.DataBean dataBean = bean.getData();
					switch (finalPay_type) {
						case CASH:
							// When origin is 1, a cash payment posts the success event and opens
							// the try-order page directly, without calling afterOrderPay.
							if (origin == 1) {
								SDEventManager.post(EnumEventTag.ORDER_ALIPAY_PAY_SUCCESS.ordinal());
								jumpTry();
							} else {
								if (!Constant.is_continue) {
									afterOrderPay();
									SDEventManager.post(EnumEventTag.ORDER_ALIPAY_PAY_SUCCESS.ordinal());
								} else {
									SDEventManager.post(EnumEventTag.CONTINUE_PAY_SUCCESS.ordinal());
									Constant.is_continue = false;
								}
							}
							break;
						case ALIPAY_PAY:
							// Missing payment data returns silently; the progress dialog is
							// already dismissed.
							if (dataBean == null) {
								return;
							}
							Runnable payRunnable = new Runnable() {
								@Override
								public void run() {
									// PayTask.pay blocks until the Alipay flow ends, so it runs on
									// a new thread and hands its result to mHandler.
									PayTask alipay = new PayTask(getActivity());
									String result = alipay.pay(dataBean.getAlipay(), true);
									Message msg = new Message();
									msg.what = ALIPAY_PAY;
									msg.obj = result;
									mHandler.sendMessage(msg);
								}
							};
							Thread payThread = new Thread(payRunnable);
							payThread.start();
							break;
						case WECHAT_PAY:
							if (dataBean == null) {
								return;
							}

							// The app id, the isPay flag and the trade number are stored before
							// the request is sent, so they are already set when the WeChat result
							// comes back.
							SharedPreferencesUtil.saveString("wx_appID", dataBean.getAppid());
							Constant.isPay = true;
							PayReq request = new PayReq();
							request.appId = dataBean.getAppid();
							request.partnerId = dataBean.getPartnerid();
							request.prepayId = dataBean.getPrepayid();
							request.nonceStr = dataBean.getNoncestr();
							request.timeStamp = dataBean.getTimestamp();
							Constant.OutTradeNo = dataBean.getOut_trade_no();
							// The package value is the fixed string the WeChat pay SDK expects in
							// a payment request.
							request.packageValue = "Sign=WXPay";
							request.sign = dataBean.getSign();
							request.extData = "app data";
							// The result arrives later; the handling shown here is in
							// onEventMainThread's WECHAT_PAY_SUCCESS and WECHAT_PAY_FAIL cases,
							// which call sendPayStatus.
							WXApiImpl.getInstance().sendReq(request);
							break;
					}
				} else {
					showErrToast(bean.getMsg());
				}
			}
		});
	}

	/**
	 * The target is the weex API base followed by the tryOrder string resource, opened in
	 * WXActivity.
	 */
	private void jumpTry() {
		Intent intent = new Intent(getActivity(), WXActivity.class);
		intent.putExtra("url", ApkConstant.weexApi() + getActivity().getResources().getString(R.string.tryOrder));
		startActivity(intent);
	}

	/**
	 * Same flow as the overload above, but Constant.origin is left unchanged, so a cash payment
	 * always takes the normal-or-continue path. onResume uses this overload to retry a type-3
	 * payment.
	 */
	private void initOrderPay(String b_order_ids , final int finalPay_type, final boolean is_stroe, final String url) {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		if (TextUtils.isEmpty(b_order_ids) || b_order_ids.length() <= 0) {
			showPromptToast("订单数据异常，请重试");
			return;
		}
		this.is_stroe = is_stroe;
		this.url = url;
		this.b_order_ids = b_order_ids;
		if (is_stroe) {
			Constant.url = url;
		}
		IS_ORDER_ACTIVITY = is_stroe ? 1 : 0;
		if (finalPay_type == 3 && isInstallAPPayAssistEx()) {
			return;
		}
		OkHttpHelper.requestInterface_POST("/order/pay", RequestModelManager.getInstance().orderPay(b_order_ids, finalPay_type), new BaseCallBack<PayBean>() {
			@Override
			public void onError(Response response, int code, Exception e) {
				SDDialogManager.dismissProgressDialog();
				showErrToast("支付请求失败，请重试");
			}

			@Override
			public void onFailure(Call call, IOException e) {
				SDDialogManager.dismissProgressDialog();
				showErrToast("支付请求失败，请重试");
			}

			@Override
			public void onStart(Request request) {
				SDDialogManager.showProgressDialog("请稍等...");
			}

			@Override
			public void onSuccess(String json, PayBean bean) {
				SDDialogManager.dismissProgressDialog();
				if (bean.getCode() == 0) {
					final PayBean.DataBean dataBean = bean.getData();
					switch (finalPay_type) {
						case CASH:
							if (!Constant.is_continue) {
								afterOrderPay();
								SDEventManager.post(EnumEventTag.ORDER_ALIPAY_PAY_SUCCESS.ordinal());
							} else {
								SDEventManager.post(EnumEventTag.CONTINUE_PAY_SUCCESS.ordinal());
								Constant.is_continue = false;
							}
							break;
						case ALIPAY_PAY:
							if (dataBean == null) {
								return;
							}
							Runnable payRunnable = new Runnable() {
								@Override
								public void run() {
									PayTask alipay = new PayTask(getActivity());
									String result = alipay.pay(dataBean.getAlipay(), true);
									Message msg = new Message();
									msg.what = ALIPAY_PAY;
									msg.obj = result;
									mHandler.sendMessage(msg);
								}
							};
							Thread payThread = new Thread(payRunnable);
							payThread.start();
							break;
						case WECHAT_PAY:
							if (dataBean == null) {
								return;
							}

							SharedPreferencesUtil.saveString("wx_appID", dataBean.getAppid());
							Constant.isPay = true;
							PayReq request = new PayReq();
							request.appId = dataBean.getAppid();
							request.partnerId = dataBean.getPartnerid();
							request.prepayId = dataBean.getPrepayid();
							request.nonceStr = dataBean.getNoncestr();
							request.timeStamp = dataBean.getTimestamp();
							Constant.OutTradeNo = dataBean.getOut_trade_no();
							request.packageValue = "Sign=WXPay";
							request.sign = dataBean.getSign();
							request.extData = "app data";
							WXApiImpl.getInstance().sendReq(request);
							break;
					}
				} else {
					showErrToast(bean.getMsg());
				}
			}
		});
	}
	/**
	 * For a store order it opens the saved URL as the purchase-success page and posts
	 * STOCK_UP_SUCCESS, which makes onEventMainThread call the page's Refresh(). For other orders,
	 * origin 0 does nothing and any other origin opens the try-order page.
	 */
	public void afterOrderPay() {
		if (is_stroe) {
			Intent intent = new Intent(getActivity(), ABM_GoodsWBActivity.class);
			intent.putExtra("extra_url", url);
			intent.putExtra("extra_title", "采购成功");
			startActivity(intent);
			SDEventManager.post(EnumEventTag.STOCK_UP_SUCCESS.ordinal());
		}else {
			if (Constant.origin == 0) {

			} else {
				jumpTry();
			}
		}
	}

	/**
	 * 发送支付状态给服务器
	 */
	public void sendPayStatus(final int pay_flag)
	{
		// The status is reported without waiting for an answer: nothing is sent without order ids,
		// and every callback is empty, so a failed report goes unnoticed.
		if (TextUtils.isEmpty(b_order_ids)) return;
		RequestModel requestModel = new RequestModel();
		requestModel.put("token", SharedPreferencesUtil.gettoken());
		requestModel.put("status", pay_flag);
		requestModel.put("b_order_ids", b_order_ids);
		OkHttpHelper.requestInterface_POST("/order/get_customer_pay", requestModel, new BaseCallBack<BaseEntity>() {
			@Override
			public void onError(Response response, int code, Exception e) {}
			
			@Override
			public void onFailure(Call call, IOException e) {}
			
			@Override
			public void onStart(Request request) {}
			
			@Override
			public void onSuccess(String json, BaseEntity entity) {}
		});

	}
	/**
	 * 未安装通联支付插件时弹出安装提示并返回true
	 */
	private boolean isInstallAPPayAssistEx() {
		// Returns true when the plugin is missing and the install prompt has been shown, so
		// initOrderPay stops. Returns false when the plugin exists, and payment continues.
		// Cancelling the prompt ends the payment as failed.
		if(!SDPackageUtil.isPackageExist("com.allinpay.appayassistex")){
			SDDialogConfirm sdDialogConfirm = new SDDialogConfirm();
			sdDialogConfirm.setTextTitle("提示");
			sdDialogConfirm.setTextContent("尚未安装通联支付插件，是否安装？");
			sdDialogConfirm.setmListener(new SDDialogCustom.SDDialogCustomListener() {
				@Override
				public void onClickCancel(View v, SDDialogCustom dialog) {
					finishTLPay();
				}

				@Override
				public void onClickConfirm(View v, SDDialogCustom dialog) {
					// From API 26 on, installing an APK needs the unknown-sources permission;
					// without it a second dialog sends the user to settings, and onActivityResult
					// continues from there.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						if (!getActivity().getPackageManager().canRequestPackageInstalls()) {
							SDDialogConfirm sdDialogConfirm = new SDDialogConfirm();
							sdDialogConfirm.setTextContent("您需要打开安装未知应用权限，才可以安装应用。请到设置->安装未知应用->单创->开启【单创】安装未知应用权限。");
							sdDialogConfirm.setTextTitle("安装未知应用权限");
							sdDialogConfirm.setTextConfirm("去设置");
							sdDialogConfirm.setTextCancel("取消");
							sdDialogConfirm.setmListener(new SDDialogCustom.SDDialogCustomListener() {
								@Override
								public void onDismiss(SDDialogCustom dialog) { }

								@Override
								public void onClickConfirm(View v, SDDialogCustom dialog) {
									Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
									startActivityForResult(intent, OPEN_UNKNOWN_APP_REQUEST_CODE);
								}

								@Override
								public void onClickCancel(View v, SDDialogCustom dialog) {
									finishTLPay();
								}
							}).show();
							// Stops here so the install waits until onActivityResult confirms the
							// permission.
							return;
						}
					}
					installTLAPk();
				}

				@Override
				public void onDismiss(SDDialogCustom dialog) {

				}
			}).show();
			return true;
		}
		return false;
	}

	private void installTLAPk() {
		// For example, a cache directory D gives the path D/APPayAssistEx.apk.
		String apkPath = OtherUtils.getDiskCacheDir(getActivity(),"") + "/" + tlPackageName + ".apk";
		// If copying from assets fails, nothing happens: no toast, no install, and isInstallTLAPk
		// stays false.
		if(SDResourcesUtil.copyApkFromAssets(getActivity(), tlPackageName + ".apk", apkPath)) {
			// The flag is set before the installer starts so that onResume, on return, checks
			// whether the package now exists.
			isInstallTLAPk = true;
			boolean isInstall = SDPackageUtil.installApkPackage(apkPath);
			if(!isInstall){
				SDToast.showToast("安装失败，请重试。");
			}
		}
	}

	/**
	 * Ends a plugin payment as failed: it posts ORDER_ALIPAY_PAY_ERR for a normal order, or in
	 * continue mode clears the global flag without posting anything.
	 */
	private void finishTLPay() {
		if (!Constant.is_continue) {
			SDEventManager.post(EnumEventTag.ORDER_ALIPAY_PAY_ERR.ordinal());
		} else {
			Constant.is_continue = false;
		}
	}
}
