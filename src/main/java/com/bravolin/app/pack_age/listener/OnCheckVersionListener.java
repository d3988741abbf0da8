/*
 * Callback interface with one method, onCancel, taking no arguments.
 */
package com.bravolin.app.pack_age.listener;

public interface OnCheckVersionListener {
    void onCancel();
}
