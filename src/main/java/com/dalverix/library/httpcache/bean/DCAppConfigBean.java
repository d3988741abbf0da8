/*
 * Holds an app configuration snapshot as plain fields with no logic of its own. The Java field
 * names double as Gson's default JSON keys, and custom_config is the one key mapped onto a
 * differently named field. Nested static classes model the structured parts: two groups of log
 * switches, offline interface entries, per-host acceleration entries, and WebView pre-request
 * settings. Every getter returns the stored reference and every setter overwrites it, so a caller
 * shares any list or map it reads. Nothing here validates or parses values: dates, mappings and
 * headers stay raw strings.
 */
package com.dalverix.library.httpcache.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DCAppConfigBean {
	/**
	 * Until assigned, boolean fields are false, logs_max is 0, and string, map, object and list
	 * fields are null. Any caller that walks a nested field must therefore check it for null
	 * first.
	 */
	private String project_name;
	/**
	 * ak and sk are public and have no accessors, so other code reads and writes them directly
	 * instead of through the getter and setter pairs the other fields use.
	 */
	public String ak;
	public String sk;
	/**
	 * No bound or sign check is applied, so a negative or zero value is stored as given.
	 */
	private int logs_max;
	/**
	 * Each platform-suffixed flag (_android, _ios) is a separate field next to its general flag.
	 * No method here combines them, so callers decide how a general flag and its variants
	 * interact.
	 */
	private boolean huawei_cloud;
	private boolean huawei_cloud_android;
	private boolean huawei_cloud_ios;
	private boolean ali_cloud;
	private boolean ali_cloud_android;
	private boolean ali_cloud_ios;
	private boolean weex_oss;
	private boolean weex_oss_android;
	private boolean weex_oss_ios;
	private boolean weex_image_compress_android;
	private boolean weex_image_compress_ios;
	private boolean h5_offline;
	private boolean weex_local;
	private boolean httpdns_opend;
	/**
	 * Both dates are kept as raw strings. Nothing here parses them or checks that the start comes
	 * before the end.
	 */
	private String start_date;
	private String end_date;
	private String web_url;
	private boolean start_video;
	private boolean native_webview_switch;
	private boolean dzh_native_webview_switch;
	private boolean native_webview_switch_vtn;
	private boolean wap_redirect;
	private boolean webview_http_android;
	private boolean webview_intercept_image;
	/**
	 * The annotation is what ties the custom_config key to this field. Renaming the Java field is
	 * harmless, but changing the annotation value breaks the mapping. The field is public with no
	 * accessors.
	 */
	@SerializedName("custom_config")
	public Map<String,String> mCustomConfig;

	private OssObsLogAndroidBean oss_obs_log_android;
	/**
	 * 易接口返回的接口列表
	 */
	private CopyOnWriteArrayList<InterfaceOfflineBean> interfaceOffline;
	/**
	 * There is no setter, so the class itself never assigns this field and only reflective field
	 * mapping fills it. The getter hands the string back unsplit.
	 */
	private String routerMapping;// 兼容老的A#B#C#D,EE#F#GG类型的本地服务
	public String getRouterMappingStr() {
		return routerMapping;
	}
	/**
	 * Like routerMapping, this field has no setter. It stays null unless filled reflectively.
	 */
	private String wx_app_id;//微信分享
	public String getWeiXinAppId() {
		return wx_app_id;
	}

	/**
	 * The WebView settings and the acceleration list are both null when absent, not empty. Check
	 * them before reading their nested lists.
	 */
	private WebViewConfig webViewConfig;
	private List<AccelerateItem> accelerateHostV2;

	public boolean isWap_redirect() {
		return wap_redirect;
	}

	public void setWap_redirect(boolean wap_redirect) {
		this.wap_redirect = wap_redirect;
	}

	public String getProject_name() {
		return project_name;
	}

	public void setProject_name(String project_name) {
		this.project_name = project_name;
	}

	public int getLogs_max() {
		return logs_max;
	}

	public void setLogs_max(int logs_max) {
		this.logs_max = logs_max;
	}

	public boolean isHuawei_cloud() {
		return huawei_cloud;
	}

	public void setHuawei_cloud(boolean huawei_cloud) {
		this.huawei_cloud = huawei_cloud;
	}

	public boolean isHuawei_cloud_android() {
		return huawei_cloud_android;
	}

	public void setHuawei_cloud_android(boolean huawei_cloud_android) {
		this.huawei_cloud_android = huawei_cloud_android;
	}

	public boolean isHuawei_cloud_ios() {
		return huawei_cloud_ios;
	}

	public void setHuawei_cloud_ios(boolean huawei_cloud_ios) {
		this.huawei_cloud_ios = huawei_cloud_ios;
	}

	public boolean isAli_cloud() {
		return ali_cloud;
	}

	public void setAli_cloud(boolean ali_cloud) {
		this.ali_cloud = ali_cloud;
	}

	public boolean isAli_cloud_android() {
		return ali_cloud_android;
	}

	public void setAli_cloud_android(boolean ali_cloud_android) {
		this.ali_cloud_android = ali_cloud_android;
	}

	public boolean isAli_cloud_ios() {
		return ali_cloud_ios;
	}

	public void setAli_cloud_ios(boolean ali_cloud_ios) {
		this.ali_cloud_ios = ali_cloud_ios;
	}

	public boolean isHttpdns_opend() {
		return httpdns_opend;
	}

	public void setHttpdns_opend(boolean httpdns_opend) {
		this.httpdns_opend = httpdns_opend;
	}

	public boolean isWeex_oss() {
		return weex_oss;
	}

	public void setWeex_oss(boolean weex_oss) {
		this.weex_oss = weex_oss;
	}

	public boolean isWeex_oss_android() {
		return weex_oss_android;
	}

	public void setWeex_oss_android(boolean weex_oss_android) {
		this.weex_oss_android = weex_oss_android;
	}

	public boolean isWeex_oss_ios() {
		return weex_oss_ios;
	}

	public void setWeex_oss_ios(boolean weex_oss_ios) {
		this.weex_oss_ios = weex_oss_ios;
	}

	public boolean isWeex_image_compress_android() {
		return weex_image_compress_android;
	}

	public void setWeex_image_compress_android(boolean weex_image_compress_android) {
		this.weex_image_compress_android = weex_image_compress_android;
	}

	public boolean isWeex_image_compress_ios() {
		return weex_image_compress_ios;
	}

	public void setWeex_image_compress_ios(boolean weex_image_compress_ios) {
		this.weex_image_compress_ios = weex_image_compress_ios;
	}

	public boolean isH5_offline() {
		return h5_offline;
	}

	public void setH5_offline(boolean h5_offline) {
		this.h5_offline = h5_offline;
	}

	public boolean isWeex_local() {
		return weex_local;
	}

	public void setWeex_local(boolean weex_local) {
		this.weex_local = weex_local;
	}

	public String getWeb_url() {
		return web_url;
	}

	public void setWeb_url(String web_url) {
		this.web_url = web_url;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public boolean isStart_video() {
		return start_video;
	}

	public void setStart_video(boolean start_video) {
		this.start_video = start_video;
	}

	public boolean isNative_webview_switch() {
		return native_webview_switch;
	}

	public void setNative_webview_switch(boolean native_webview_switch) {
		this.native_webview_switch = native_webview_switch;
	}

	public boolean isDzh_native_webview_switch() {
		return dzh_native_webview_switch;
	}

	public void setDzh_native_webview_switch(boolean dzh_native_webview_switch) {
		this.dzh_native_webview_switch = dzh_native_webview_switch;
	}

	public boolean isNative_webview_switch_vtn() {
		return native_webview_switch_vtn;
	}

	public void setNative_webview_switch_vtn(boolean native_webview_switch_vtn) {
		this.native_webview_switch_vtn = native_webview_switch_vtn;
	}

	public boolean isWebview_http_android() {
		return webview_http_android;
	}

	public void setWebview_http_android(boolean webview_http_android) {
		this.webview_http_android = webview_http_android;
	}

	public boolean isWebview_intercept_image() {
		return webview_intercept_image;
	}

	public void setWebview_intercept_image(boolean webview_intercept_image) {
		this.webview_intercept_image = webview_intercept_image;
	}

	public OssObsLogAndroidBean getOss_obs_log_android() {
		return oss_obs_log_android;
	}

	public void setOss_obs_log_android(OssObsLogAndroidBean oss_obs_log_android) {
		this.oss_obs_log_android = oss_obs_log_android;
	}

	/**
	 * Returns the live CopyOnWriteArrayList. Each write copies the backing array, and each
	 * iterator walks the array captured when it was created. Iterating while another thread adds
	 * or removes entries therefore never throws ConcurrentModificationException, but the iterator
	 * does not see those changes.
	 */
	public CopyOnWriteArrayList<InterfaceOfflineBean> getInterfaceOffline() {
		return interfaceOffline;
	}

	public void setInterfaceOffline(CopyOnWriteArrayList<InterfaceOfflineBean> interfaceOffline) {
		this.interfaceOffline = interfaceOffline;
	}

	/**
	 * The stored list itself is returned, not a copy, so edits made by the caller change this
	 * bean.
	 */
	public List<AccelerateItem> getAccelerateHostV2() {
		return accelerateHostV2;
	}

	public void setAccelerateHostV2(List<AccelerateItem> accelerateHostV2) {
		this.accelerateHostV2 = accelerateHostV2;
	}

	public WebViewConfig getWebViewConfig() {
		return webViewConfig;
	}

	public void setWebViewConfig(WebViewConfig webViewConfig) {
		this.webViewConfig = webViewConfig;
	}

	/**
	 * Groups two log switch objects. Each one is null when its key is absent, so check it before
	 * reading its flags.
	 */
	public static class OssObsLogAndroidBean {
		/**
		 * oss_log : {"material":true,"hybrid":true}
		 * obs_log : {"material":true,"hybrid":true}
		 */

		private OssLogBeanX oss_log;
		private ObsLogBeanX obs_log;

		public OssLogBeanX getOss_log() {
			return oss_log;
		}

		public void setOss_log(OssLogBeanX oss_log) {
			this.oss_log = oss_log;
		}

		public ObsLogBeanX getObs_log() {
			return obs_log;
		}

		public void setObs_log(ObsLogBeanX obs_log) {
			this.obs_log = obs_log;
		}

		/**
		 * OssLogBeanX has the same two flags as ObsLogBeanX but is a separate type, so either one
		 * can gain fields without affecting the other. Both flags default to false.
		 */
		public static class OssLogBeanX {
			/**
			 * material : true
			 * hybrid : true
			 */

			private boolean material;
			private boolean hybrid;

			public boolean isMaterial() {
				return material;
			}

			public void setMaterial(boolean material) {
				this.material = material;
			}

			public boolean isHybrid() {
				return hybrid;
			}

			public void setHybrid(boolean hybrid) {
				this.hybrid = hybrid;
			}
		}

		public static class ObsLogBeanX {
			/**
			 * material : true
			 * hybrid : true
			 */

			private boolean material;
			private boolean hybrid;

			public boolean isMaterial() {
				return material;
			}

			public void setMaterial(boolean material) {
				this.material = material;
			}

			public boolean isHybrid() {
				return hybrid;
			}

			public void setHybrid(boolean hybrid) {
				this.hybrid = hybrid;
			}
		}
	}

	public static class InterfaceOfflineBean {
		/**
		 * url
		 * local ::true 离线 false 双向
		 * times : 1
		 */
		private String url;
		/**
		 * local is false when absent, which selects the second mode named in the comment above.
		 */
		private boolean local;
		/**
		 * times is 0 when absent. Nothing here rejects zero or negative values.
		 */
		private int times;

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public boolean isLocal() {
			return local;
		}

		public void setLocal(boolean local) {
			this.local = local;
		}

		public int getTimes() {
			return times;
		}

		public void setTimes(int times) {
			this.times = times;
		}

	}

	/**
	 * Pairs one host with its candidate entries. items is null rather than empty when the key is
	 * missing.
	 */
	public static class AccelerateItem{

		private String host;
		private List<AccelerateBean> items;

		public String getHost() {
			return host;
		}

		public void setHost(String host) {
			this.host = host;
		}

		public List<AccelerateBean> getItems() {
			return items;
		}

		public void setItems(List<AccelerateBean> items) {
			this.items = items;
		}
	}

	public static class AccelerateBean {
		/**
		 * url ip
		 */
		private int ym; // 运营商
		private String name;// 名称
		private String value;// 值
		/**
		 * Because the field is named isIp, Gson's default key is isIp, not ip. The accessors
		 * follow that name, and setIp needs no this. prefix because its parameter is called ip.
		 */
		private boolean isIp; // 是否ip
		/**
		 * force defaults to false, so an entry without the key is not forced.
		 */
		private boolean force; // 本地加速是前缀否强制执行

		public int getYm() {
			return ym;
		}

		public void setYm(int ym) {
			this.ym = ym;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public boolean isIp() {
			return isIp;
		}

		public void setIp(boolean ip) {
			isIp = ip;
		}

		public boolean isForce() {
			return force;
		}

		public void setForce(boolean force) {
			this.force = force;
		}
	}

	/**
	 * preflights and preRules hold the same element type but stay separate lists. Nothing here
	 * merges or deduplicates them.
	 */
	public static class WebViewConfig {
		private List<PreFlightItem> preflights;
		private List<PreFlightItem> preRules;
		/**
		 * The count is 0 when not set, and no minimum or maximum is enforced here.
		 */
		private int webViewCount; // webView建议池子大小
		/**
		 * The page URLs are stored as given, with no check for duplicates or empty strings.
		 */
		private List<String> preHeatPages; // 预热url


		public List<String> getPreHeatPages() {
			return preHeatPages;
		}

		public void setPreHeatPages(List<String> preHeatPages) {
			this.preHeatPages = preHeatPages;
		}

		public List<PreFlightItem> getPreflights() {
			return preflights;
		}

		public void setPreflights(List<PreFlightItem> preflights) {
			this.preflights = preflights;
		}

		public List<PreFlightItem> getPreRules() {
			return preRules;
		}

		public void setPreRules(List<PreFlightItem> preRules) {
			this.preRules = preRules;
		}

		public int getWebViewCount() {
			return webViewCount;
		}

		public void setWebViewCount(int webViewCount) {
			this.webViewCount = webViewCount;
		}
	}

	/**
	 * Describes one request by its page, target URL, method, parameters and headers, all kept as
	 * unparsed strings. header is a single string rather than a map, so callers do any splitting.
	 */
	public static class PreFlightItem {
		private String pageUrl;
		private String url;
		private String method;
		private String param;
		private String header;

		public String getPageUrl() {
			return pageUrl;
		}

		public void setPageUrl(String pageUrl) {
			this.pageUrl = pageUrl;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getMethod() {
			return method;
		}

		public void setMethod(String method) {
			this.method = method;
		}

		public String getParam() {
			return param;
		}

		public void setParam(String param) {
			this.param = param;
		}

		public String getHeader() {
			return header;
		}

		public void setHeader(String header) {
			this.header = header;
		}
	}
}
