/*
 * Has no view of its own. It launches the system camera's video capture and turns the returned uri
 * into a file path, then starts VideoCutActivity with it and finishes. The caller gets RESULT_OK
 * only when a path was found, and otherwise gets Activity's default cancelled result.
 */
package com.bravolin.shortvideo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import androidx.fragment.app.FragmentActivity;

/**
 * 拍摄视频：调起系统相机录像，录好后进入裁剪（from = camera）
 */
public class TakeVideoActivity extends FragmentActivity {
    private static final int REQUEST_CAPTURE = 1;
    private static final String KEY_MAX_DURATION = "max_duration";

    /**
     * maxDurationMinutes is given in minutes; onCreate converts it to seconds for the camera.
     */
    public static void startActivityForResult(Activity activity, int maxDurationMinutes, int requestCode) {
        Intent intent = new Intent(activity, TakeVideoActivity.class);
        intent.putExtra(KEY_MAX_DURATION, maxDurationMinutes);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent capture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // The camera limit is in seconds: 3 minutes becomes 180, and a missing extra defaults to 1
        // minute, or 60.
        capture.putExtra(MediaStore.EXTRA_DURATION_LIMIT, getIntent().getIntExtra(KEY_MAX_DURATION, 1) * 60);
        // With no camera app to handle the request, the screen closes at once and the caller sees
        // a cancel.
        if (capture.resolveActivity(getPackageManager()) == null) {
            finish();
            return;
        }
        startActivityForResult(capture, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data, or its uri, can be null when the capture was cancelled.
        Uri uri = data == null ? null : data.getData();
        // The time-based name gives each capture its own cache file, so one copy does not
        // overwrite another.
        String path = requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && uri != null ? resolvePath(this, uri, "capture_" + System.currentTimeMillis() + ".mp4") : null;
        if (path != null) {
            Intent cut = new Intent(this, VideoCutActivity.class);
            cut.putExtra("key_video_editer_path", path);
            cut.putExtra("from", "camera");
            startActivity(cut);
            // Set before finish, so the result reaches the caller.
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * A file uri's path as it is; a content uri's video copied into the cache under name, as the cut
     * screen reads a file path.
     */
    static String resolvePath(Context context, Uri uri, String name) {
        // Non-content uris, such as file uris, return their path unchanged.
        if (!"content".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File out = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            // A null stream gives a null path, and onActivityResult then skips the cut screen.
            if (in == null) {
                return null;
            }
            // Copies in 8 KB chunks until read reports the end with -1.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
