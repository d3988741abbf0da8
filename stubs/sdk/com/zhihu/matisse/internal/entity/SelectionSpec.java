// Stand-in for Matisse (com.zhihu.matisse.internal.entity.SelectionSpec, the app's fork): the picker's settings.
package com.zhihu.matisse.internal.entity;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.ImageEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SelectionSpec {
    private static final SelectionSpec INSTANCE = new SelectionSpec();

    public Set<MimeType> mimeTypeSet;
    public boolean showSingleMediaType;
    public boolean countable;
    public int maxSelectable = 1;
    public boolean capture;
    public CaptureStrategy captureStrategy;
    public float thumbnailScale = 0.5f;
    public ImageEngine imageEngine;
    public boolean autoHideToobar;
    public int themeId;
    public List<Item> selectedItems = new ArrayList<>();
    /** JS-bridge launch options (fork). */
    public boolean isSkipVideoEditing = true;
    public int maxVideoDuration;

    public static SelectionSpec getInstance() {
        return INSTANCE;
    }

    /** Clears what a JS-bridge launch set, before the native publish page opens the picker. */
    public void resetJsBridgeParams() {
        isSkipVideoEditing = true;
        maxVideoDuration = 0;
    }

    public void reset() {
        mimeTypeSet = null;
        showSingleMediaType = false;
        countable = false;
        maxSelectable = 1;
        capture = false;
        captureStrategy = null;
        thumbnailScale = 0.5f;
        imageEngine = null;
        autoHideToobar = false;
        themeId = 0;
        selectedItems = new ArrayList<>();
        resetJsBridgeParams();
    }
}
