/*
 * Holds permission groups that pages request together; P_EXTERNAL_STORAGE asks for
 * external-storage read and write in one request.
 */
package com.dalverix.library.framework.constants;

import android.Manifest;

/**
 * Permission groups the pages ask for.
 */
public final class PermissionConstants {
    public static final String[] P_EXTERNAL_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private PermissionConstants() {
    }
}
