package com.bravolin.app.pack_age.manager;

/**
 * Request callback. Subclasses must handle the JSON string result, progress and network failure.
 */
public abstract class HttpCallback {

	/**
	 * 请求回调信息
	 * @param json json类型的字符串
	 */
	public abstract void onSuccess(String json);

	/**
	 * 加载进度
	 * @param progress
	 * @param max
	 */
	public abstract void onProgress(int progress, int max);

	/**
	 * 错误信息
	 */
	public abstract void onNetworkError();

}
