/*
 * Each request starts another app with a fixed request code. The host Activity must pass its
 * results to onActivityResult here, which routes them by that code. For the camera, the target
 * file is chosen and remembered before launch, because the camera writes straight to its content
 * URI and returns no data. For the album, the returned URI becomes a real path or a copy in the
 * cache, and its MIME type chooses between the video and the photo callback.
 */
package com.bravolin.app.pack_age.helps;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes a photo with the camera or picks a photo/video from the album for an Activity. The results
 * come back through the Activity's onActivityResult (camera REQUEST_CODE_CAMERA, album
 * REQUEST_CODE_ALBUM), which hands them to onActivityResult here; the listener then gets a file.
 */
public class PhotoHandler {

    /**
     * onActivityResult here acts only on these two codes, so the host's other request codes must
     * not collide with them.
     */
    public static final int REQUEST_CODE_CAMERA = 16542;
    public static final int REQUEST_CODE_ALBUM = 16543;

    private final Activity mActivity;
    /**
     * This holds only the latest camera target; starting a second capture before the first returns
     * means the first shot is never reported.
     */
    private File mTakePhotoFile;
    /**
     * Every camera target is kept here, including ones whose capture was cancelled, so that
     * deleteTakePhotoFiles can remove them.
     */
    private final List<File> mTakePhotoFiles = new ArrayList<>();
    private PhotoHandlerListener mListener;

    public PhotoHandler(Activity activity) {
        mActivity = activity;
    }

    public void setmListener(PhotoHandlerListener listener) {
        mListener = listener;
    }

    public File getmTakePhotoFile() {
        return mTakePhotoFile;
    }

    public void getPhotoFromAlbum() {
        pick(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
    }

    public void getVideoFromAlbum() {
        pick(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
    }

    public void getMediaFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        start(intent, REQUEST_CODE_ALBUM);
    }

    private void pick(Uri store, String type) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(store, type);
        start(intent, REQUEST_CODE_ALBUM);
    }

    public void getPhotoFromCamera() {
        // The internal cache is used when there is no external cache. The FileProvider paths must
        // cover whichever folder is used, or getUriForFile throws IllegalArgumentException.
        File dir = new File(mActivity.getExternalCacheDir() != null ? mActivity.getExternalCacheDir() : mActivity.getCacheDir(), "take_photo");
        if (!dir.exists() && !dir.mkdirs()) {
            notifyFailure("no folder for the photo");
            return;
        }
        mTakePhotoFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // The file is recorded before launch, so its path is deleted later even if the user
        // cancels the camera.
        mTakePhotoFiles.add(mTakePhotoFile);
        // The authority is the package name plus ".provider", and it must match the provider
        // declared in the manifest.
        Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".provider", mTakePhotoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // These grants let the camera app write to the URI and read it.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent, REQUEST_CODE_CAMERA);
    }

    private void start(Intent intent, int requestCode) {
        try {
            mActivity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            // When no app handles the intent (ActivityNotFoundException), the listener is told
            // instead of the app crashing.
            notifyFailure("no app can take this request");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled request, or one with no listener, ends here with no callback at all;
        // onFailure is not called for it.
        if (resultCode != Activity.RESULT_OK || mListener == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_CAMERA) {
            // With EXTRA_OUTPUT set the camera returns no data, so the file remembered before
            // launch is reported.
            mListener.onResultFromCamera(mTakePhotoFile);
        } else if (requestCode == REQUEST_CODE_ALBUM) {
            Uri uri = data == null ? null : data.getData();
            File file = uri == null ? null : toFile(uri);
            // A null type, or any type not starting with "video/", is sent to onResultFromAlbum.
            String type = uri == null ? null : mActivity.getContentResolver().getType(uri);
            if (file == null) {
                notifyFailure("the picked file cannot be read");
            } else if (type != null && type.startsWith("video/")) {
                mListener.onResultVideoFromAlbum(file);
            } else {
                mListener.onResultFromAlbum(file);
            }
        }
    }

    /** The picked content as a file: its own path when the album gives one, else a copy in the cache. */
    private File toFile(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // The provider is asked for a real path in its DATA column. If there is no row, the path
        // is null or missing, or the query fails, the content is copied instead.
        try (Cursor cursor = mActivity.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    return new File(path);
                }
            }
        } catch (Exception ignored) {
        }
        // The copy is named by its timestamp and has no extension. Copies are not added to
        // mTakePhotoFiles, so deleteTakePhotoFiles leaves them.
        File copy = new File(mActivity.getCacheDir(), "album_" + System.currentTimeMillis());
        try (InputStream in = mActivity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy;
        } catch (Exception e) {
            // Any error while opening or copying gives null, and the caller reports "cannot be
            // read".
            return null;
        }
    }

    /** Deletes the photos this handler had the camera write. */
    public void deleteTakePhotoFiles() {
        // The result of delete is not checked, so a file that is already gone is simply passed
        // over.
        for (File file : mTakePhotoFiles) {
            file.delete();
        }
        mTakePhotoFiles.clear();
    }

    private void notifyFailure(String msg) {
        if (mListener != null) {
            mListener.onFailure(msg);
        }
    }

    public interface PhotoHandlerListener {
        void onResultFromCamera(File file);

        void onResultFromAlbum(File file);

        /** A video picked from the album; by default it is handled as any other album pick. */
        default void onResultVideoFromAlbum(File file) {
            onResultFromAlbum(file);
        }

        void onFailure(String msg);
    }
}
