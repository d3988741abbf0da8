package com.bravolin.shortvideo.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * 选择相册视频，选好后进入裁剪（from = album）
 */
public class VideoPickerActivity extends FragmentActivity {
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("video/*");
        if (pick.resolveActivity(getPackageManager()) == null) {
            finish();
            return;
        }
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = data == null ? null : data.getData();
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && uri != null) {
            Intent cut = new Intent(this, VideoCutActivity.class);
            cut.putExtra("key_video_editer_path", TakeVideoActivity.resolvePath(this, uri, "picked_video"));
            cut.putExtra("from", "album");
            startActivity(cut);
        }
        finish();
    }
}
