/*
 * Holds one process-wide static boolean flag, true by default, read and written through a static
 * getter and setter.
 */
package com.dalverix.library.weex.util;

public class AppBridgeUtil {

	private static boolean isRefreshWeexViewStart = true;

	public static boolean isIsRefreshWeexViewStart() {
		return isRefreshWeexViewStart;
	}

	public static void setIsRefreshWeexViewStart(boolean isRefreshWeexViewStart) {
		AppBridgeUtil.isRefreshWeexViewStart = isRefreshWeexViewStart;
	}
}
