// Stand-in for Matisse (com.zhihu.matisse.Matisse, the app's fork of zhihu/Matisse 0.5.x): the media picker.
// There is no picker UI here: forResult hands the choice to the system's content picker, and the results
// are read from the picker's extras or, failing that, from the returned Uris.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    public static final String EXTRA_RESULT_ORIGINAL_STATE_SET = "extra_result_original_state_set";

    private static int sMaxSelectable = Integer.MAX_VALUE;

    private final Activity activity;
    private final Fragment fragment;

    private Matisse(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.getActivity(), fragment);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        SelectionSpec spec = SelectionSpec.getInstance();
        spec.reset();
        spec.mimeTypeSet = mimeTypes;
        return new SelectionCreator(this, spec);
    }

    public static List<String> obtainPathResult(Intent data) {
        ArrayList<String> paths = data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
        if (paths != null) {
            return paths;
        }
        paths = new ArrayList<>();
        for (Uri uri : uris(data)) {
            // A content Uri gives only its path part here, not the file-system path that Matisse's
            // own picker returns.
            paths.add(uri.getPath());
        }
        return paths;
    }

    public static List<Item> obtainOriginalStateSet(Intent data) {
        ArrayList<Item> items = data.getParcelableArrayListExtra(EXTRA_RESULT_ORIGINAL_STATE_SET);
        if (items != null) {
            return items;
        }
        items = new ArrayList<>();
        long id = 0;
        for (Uri uri : uris(data)) {
            items.add(new Item(id++, data.getType(), uri, 0, 0));
        }
        return items;
    }

    private static List<Uri> uris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            // The system picker cannot cap the count, so the cap is applied here with the
            // maxSelectable of the last forResult: with 3, and five items picked, only the first
            // three are kept.
            for (int i = 0; i < clip.getItemCount() && i < sMaxSelectable; i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    void startForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static final class SelectionCreator {
        private final Matisse matisse;
        private final SelectionSpec spec;

        SelectionCreator(Matisse matisse, SelectionSpec spec) {
            this.matisse = matisse;
            this.spec = spec;
        }

        public SelectionCreator countable(boolean countable) {
            spec.countable = countable;
            return this;
        }

        public SelectionCreator capture(boolean capture) {
            spec.capture = capture;
            return this;
        }

        public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
            spec.captureStrategy = captureStrategy;
            return this;
        }

        public SelectionCreator maxSelectable(int maxSelectable) {
            spec.maxSelectable = maxSelectable;
            return this;
        }

        public SelectionCreator thumbnailScale(float scale) {
            spec.thumbnailScale = scale;
            return this;
        }

        public SelectionCreator imageEngine(ImageEngine imageEngine) {
            spec.imageEngine = imageEngine;
            return this;
        }

        public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
            spec.showSingleMediaType = showSingleMediaType;
            return this;
        }

        public SelectionCreator autoHideToolbarOnSingleTap(boolean enable) {
            spec.autoHideToobar = enable;
            return this;
        }

        public SelectionCreator theme(int themeId) {
            spec.themeId = themeId;
            return this;
        }

        public SelectionCreator setSelectedItemList(List<Item> items) {
            spec.selectedItems = items == null ? new ArrayList<Item>() : new ArrayList<>(items);
            return this;
        }

        public SelectionCreator isSkipVideoEditing(boolean skip) {
            spec.isSkipVideoEditing = skip;
            return this;
        }

        public SelectionCreator setMaxVideoDuration(int maxVideoDuration) {
            spec.maxVideoDuration = maxVideoDuration;
            return this;
        }

        /**
         * Only the mime types and maxSelectable reach the system picker; countable, capture, the
         * image engine, theme and the other options are stored but ignored, whereas Matisse's
         * picker screen applies them.
         */
        public void forResult(int requestCode) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            List<String> types = new ArrayList<>();
            if (spec.mimeTypeSet != null) {
                for (MimeType type : spec.mimeTypeSet) {
                    types.add(type.getMimeTypeName());
                }
            }
            intent.setType(types.size() == 1 ? types.get(0) : "*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]));
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, spec.maxSelectable > 1);
            sMaxSelectable = spec.maxSelectable;
            matisse.startForResult(intent, requestCode);
        }
    }
}
