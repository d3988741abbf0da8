/*
 * Holds the options of one pick in one shared object. getCleanInstance resets every field to its
 * default and returns the object for the builder to fill. getInstance returns the same object as
 * it stands, for code that reads the options later.
 */
package com.dalverix.library.matisse.internal.entity;

import com.dalverix.library.matisse.MimeType;
import com.dalverix.library.matisse.engine.ImageEngine;

import java.util.Set;

/**
 * The options of the current pick, set by Matisse's builder.
 */
public final class SelectionSpec {

    public Set<MimeType> mimeTypeSet;
    public boolean countable;
    public boolean capture;
    public CaptureStrategy captureStrategy;
    public int maxSelectable = 1;
    public float thumbnailScale = 0.5f;
    public ImageEngine imageEngine;
    public boolean showSingleMediaType;
    public boolean autoHideToolbar;
    public int themeId;

    private static final SelectionSpec INSTANCE = new SelectionSpec();

    private SelectionSpec() {
    }

    /**
     * Must come first in a new pick; otherwise options left from the previous pick stay in the
     * shared object.
     */
    public static SelectionSpec getCleanInstance() {
        INSTANCE.reset();
        return INSTANCE;
    }

    public static SelectionSpec getInstance() {
        return INSTANCE;
    }

    private void reset() {
        mimeTypeSet = null;
        countable = false;
        capture = false;
        captureStrategy = null;
        maxSelectable = 1;
        thumbnailScale = 0.5f;
        imageEngine = null;
        showSingleMediaType = false;
        autoHideToolbar = false;
        themeId = 0;
    }
}
