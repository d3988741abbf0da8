/*
 * Starts a media pick through the system's ACTION_GET_CONTENT picker and turns its result into
 * uris or file paths. from() wraps the activity, choose() opens a SelectionCreator whose setters
 * fill a SelectionSpec, and forResult() builds the intent from the spec's types and maximum count.
 * forResult also stores that maximum in the static sMaxSelectable, which obtainResult later uses
 * to cap the items taken from the returned ClipData. obtainPathResult resolves each uri to a media
 * store path or copies its content into the app cache.
 */
package com.dalverix.library.matisse;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import com.dalverix.library.matisse.engine.ImageEngine;
import com.dalverix.library.matisse.internal.entity.CaptureStrategy;
import com.dalverix.library.matisse.internal.entity.SelectionSpec;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;


/**
 * Entry of the media picker: Matisse.from(activity).choose(types)...forResult(code), then
 * obtainResult / obtainPathResult in onActivityResult. The pick itself is the system's content
 * picker, limited to the chosen types (several items when more than one may be selected).
 */
public final class Matisse {

    /**
     * When an intent carries this list, obtainResult returns it as is, ahead of any clip data.
     */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    /**
     * When an intent carries this list, obtainPathResult returns it as is, without resolving any
     * uri.
     */
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    /**
     * Static and shared by all pickers: the last forResult sets it, and obtainResult reads it. The
     * default means no cap.
     */
    private static int sMaxSelectable = Integer.MAX_VALUE;

    private final Activity mActivity;

    /**
     * The activity may be null; forResult then returns without opening anything.
     */
    private Matisse(Activity activity) {
        mActivity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    /**
     * True when reading (and writing) pictures is allowed; otherwise asks for it, reports the
     * answer to listener and returns false.
     */
    public static boolean verifyPermission(Activity activity, OnPermission listener) {
        String[] needed = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean granted = true;
        for (String permission : needed) {
            // The &= checks both permissions with no short cut, so one missing permission means
            // both are requested.
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            return true;
        }
        // The request runs asynchronously; a false return tells the caller to wait for the
        // listener instead of opening the picker.
        XXPermissions.with(activity).permission(needed).request(listener);
        return false;
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    /**
     * The picked items as uris.
     */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ArrayList<Uri> given = data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
        if (given != null) {
            return given;
        }
        // Several picked items come back as ClipData and a single one as getData(). Clip items
        // past sMaxSelectable are dropped, e.g. with a maximum of 3 and 5 items picked, the first
        // 3 are kept.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount() && i < sMaxSelectable; i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /**
     * The picked items as file paths: the media store path where there is one, else a copy of the
     * item in the app's cache.
     */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        if (data == null) {
            return paths;
        }
        ArrayList<String> given = data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
        if (given != null) {
            return given;
        }
        // The application context supplies the content resolver and cache dir that toPath needs.
        Context context = com.blankj.utilcode.util.Utils.getApp();
        for (Uri uri : obtainResult(data)) {
            String path = toPath(context, uri);
            // Items that can be neither resolved nor copied are skipped, so this list can be
            // shorter than obtainResult's.
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    private static String toPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A uri with no scheme is taken as a plain file path.
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Asks the media store's DATA column; a path is used only when a file exists there,
        // otherwise the content is copied below.
        try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst() && !c.isNull(0)) {
                String path = c.getString(0);
                if (path != null && new File(path).exists()) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            // no media store column: copied below
        }
        // Copies are written under cache/matisse, and nothing here deletes them.
        File dir = new File(context.getCacheDir(), "matisse");
        dir.mkdirs();
        // The name is the current time in ms, "_", and the absolute value of the uri's hash, so
        // one uri copied at two moments gives two files.
        File copy = new File(dir, System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            // A null stream gives no path for this item.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream, which stops the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The options of one pick.
     */
    public static final class SelectionCreator {
        private final Matisse mMatisse;
        private final SelectionSpec mSpec;

        SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
            mMatisse = matisse;
            mSpec = SelectionSpec.getCleanInstance();
            // The mime type set is the only option set here; maxSelectable and the others keep the
            // spec's values unless a setter changes them.
            mSpec.mimeTypeSet = mimeTypes;
        }

        public SelectionCreator countable(boolean countable) {
            mSpec.countable = countable;
            return this;
        }

        public SelectionCreator capture(boolean enable) {
            mSpec.capture = enable;
            return this;
        }

        public SelectionCreator captureStrategy(CaptureStrategy strategy) {
            mSpec.captureStrategy = strategy;
            return this;
        }

        /**
         * 1 allows a single pick only (EXTRA_ALLOW_MULTIPLE false); 0 or less throws.
         */
        public SelectionCreator maxSelectable(int maxSelectable) {
            if (maxSelectable < 1) {
                throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
            }
            mSpec.maxSelectable = maxSelectable;
            return this;
        }

        /**
         * e.g. 0.5 or 1.0 is accepted, while 0 or 1.5 throws.
         */
        public SelectionCreator thumbnailScale(float scale) {
            if (scale <= 0f || scale > 1f) {
                throw new IllegalArgumentException("Thumbnail scale must be between (0.0, 1.0]");
            }
            mSpec.thumbnailScale = scale;
            return this;
        }

        public SelectionCreator imageEngine(ImageEngine engine) {
            mSpec.imageEngine = engine;
            return this;
        }

        public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
            mSpec.showSingleMediaType = showSingleMediaType;
            return this;
        }

        public SelectionCreator autoHideToolbarOnSingleTap(boolean enable) {
            mSpec.autoHideToolbar = enable;
            return this;
        }

        public SelectionCreator theme(int themeId) {
            mSpec.themeId = themeId;
            return this;
        }

        /**
         * Opens the picker; the result comes back to the activity's onActivityResult with
         * requestCode.
         */
        public void forResult(int requestCode) {
            Activity activity = mMatisse.mActivity;
            if (activity == null) {
                return;
            }
            // CATEGORY_OPENABLE limits the results to uris that openInputStream can read, which
            // toPath relies on when copying.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            List<String> types = new ArrayList<>();
            boolean images = true;
            if (mSpec.mimeTypeSet != null) {
                for (MimeType type : mSpec.mimeTypeSet) {
                    types.add(type.getMimeTypeName());
                    images &= type.isImage();
                }
            }
            intent.setType(types.size() == 1 ? types.get(0) : images ? "image/*" : "*/*");
            if (types.size() > 1) {
                // With more than one type, EXTRA_MIME_TYPES narrows the wildcard type to exactly
                // the chosen ones.
                intent.putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]));
            }
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mSpec.maxSelectable > 1);
            // Stored before the picker opens so that obtainResult can cap the returned clip items.
            sMaxSelectable = mSpec.maxSelectable;
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
