/*
 * Provides a lazily created, process-wide instance through the holder-class idiom; it owns one
 * thread-safe map of string ids. getSuccessMap returns the live map itself, so every caller shares
 * and changes the same entries. The public constructor still allows separate instances, each with
 * its own map.
 */
package com.dalverix.library.x5webview.event;

import java.util.concurrent.ConcurrentHashMap;

public class EventManger {

	public static EventManger getInstance() {
		return EventMangerHolder.context;
	}

	/**
	 * 存放处理成功的id
	 */
	private final ConcurrentHashMap<String, String> successMap;

	public EventManger() {
		successMap = new ConcurrentHashMap<>();
	}

	public ConcurrentHashMap<String, String> getSuccessMap() {
		return successMap;
	}

	private static class EventMangerHolder {
		private static final EventManger context = new EventManger();
	}

}
