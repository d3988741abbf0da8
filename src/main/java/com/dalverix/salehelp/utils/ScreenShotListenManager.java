/*
 * Detects screenshots by watching the internal and the external image tables of the media store,
 * between startListen and stopListen. On each change notice it reads the newest image row. It
 * reports that row's path only when the path has a screenshot keyword, the image was added no more
 * than a second before listening began, and the path was not reported already. Notices come
 * through a main-looper handler, so the query and the listener call both run on the main thread.
 */
package com.dalverix.salehelp.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Watches the media store for new screenshots: on each change it reads the newest image and,
 * when its path names a screenshot and it was added after listening started, reports its path.
 */
public class ScreenShotListenManager {
    /**
     * Matched as substrings of the lower-cased path, so any folder or file name that contains one
     * of them counts.
     */
    private static final String[] KEYWORDS = {
            "screenshot", "screen_shot", "screen-shot", "screen shot", "screencapture", "screen_capture",
            "screen-capture", "screen capture", "screencap", "screen_cap", "screen-cap", "screen cap"
    };
    /**
     * Only the file path and the add time are read. The add time is in seconds.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED
    };

    private final Context mContext;
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the paths already reported in this listening session. Both observers and repeated
     * notices can see the same row, and this list keeps it to one report.
     */
    private final List<String> mReportedPaths = new ArrayList<>();
    private OnScreenShotListener mListener;
    private long mStartListenTime;
    private MediaContentObserver mInternalObserver;
    private MediaContentObserver mExternalObserver;

    private ScreenShotListenManager(Context context) {
        // Keeps the application context when there is one, so the registered observers do not hold
        // on to the calling page.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ScreenShotListenManager newInstance(Context context) {
        return new ScreenShotListenManager(context);
    }

    public void setListener(OnScreenShotListener listener) {
        mListener = listener;
    }

    public void startListen() {
        // The start time is set before the observers are registered, so every row added from then
        // on passes the time check.
        mStartListenTime = System.currentTimeMillis();
        // Each new session starts empty, so an earlier path can be reported again.
        mReportedPaths.clear();
        mInternalObserver = new MediaContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        mExternalObserver = new MediaContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        mContext.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, mInternalObserver);
        mContext.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mExternalObserver);
    }

    public void stopListen() {
        if (mInternalObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mInternalObserver);
            mInternalObserver = null;
        }
        if (mExternalObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mExternalObserver);
            mExternalObserver = null;
        }
        mStartListenTime = 0;
    }

    private void handleMediaContentChange(Uri contentUri) {
        // Sorting by add time, newest first, puts the newest image in the first row. The try block
        // closes the cursor when it ends.
        try (Cursor cursor = mContext.getContentResolver().query(contentUri, PROJECTION, null, null,
                MediaStore.Images.ImageColumns.DATE_ADDED + " desc")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
            long dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_ADDED));
            // DATE_ADDED is in seconds, so it is multiplied by 1000 to compare with the start time
            // in milliseconds.
            handleMediaRowData(path, dateAdded * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A row is reported once, when it names a screenshot and was added since listening began. */
    void handleMediaRowData(String path, long dateTakenMillis) {
        // The one-second slack covers DATE_ADDED being whole seconds. For example, listening
        // starts at 10,000,500 ms and a row is added in second 10,000, which gives 10,000,000 ms.
        // Since 10,000,000 + 1000 = 10,001,000 is not below 10,000,500, the row passes.
        if (TextUtils.isEmpty(path) || dateTakenMillis + 1000 < mStartListenTime || !isScreenShot(path)
                || mReportedPaths.contains(path)) {
            return;
        }
        // The path is recorded before the listener is notified, even when no listener is set, so
        // it is never reported twice in one session.
        mReportedPaths.add(path);
        if (mListener != null) {
            mListener.onShot(path);
        }
    }

    private static boolean isScreenShot(String path) {
        // Locale.ROOT keeps lower-casing the same whatever the device language.
        String lower = path.toLowerCase(Locale.ROOT);
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }

    private class MediaContentObserver extends ContentObserver {
        private final Uri mContentUri;

        MediaContentObserver(Uri contentUri) {
            // Passing the main-looper handler makes onChange run on the main thread.
            super(mUiHandler);
            mContentUri = contentUri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            handleMediaContentChange(mContentUri);
        }
    }
}
