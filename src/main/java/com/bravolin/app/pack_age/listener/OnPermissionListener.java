package com.bravolin.app.pack_age.listener;

/**
 * Told when the permissions of a request were granted.
 */
public interface OnPermissionListener {
    void onSuccess(String[] permissions, int requestCode);
}
