/*
 * Callback pair for network changes: onConnect gets the TANetWorkUtil.netType, onDisConnect gets
 * nothing.
 */
package com.bravolin.app.pack_age.netstate;

public interface TANetChangeObserver {
	void onConnect(TANetWorkUtil.netType type);

	void onDisConnect();
}
