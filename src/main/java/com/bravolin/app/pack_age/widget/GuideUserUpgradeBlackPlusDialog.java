/*
 * Shows a full-screen, non-cancelable promotional dialog with one image and one close button, and
 * reports the user's choice through PinkCardOnclickListener. The image URL can arrive before or
 * after the views are bound. setImageUrl loads at once when the image view already exists;
 * otherwise initViews loads the stored url. Both taps notify the listener first and then dismiss
 * the dialog.
 */
package com.bravolin.app.pack_age.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bravolin.app.R;
import com.dalverix.library.framework.dialog.base.BaseDialog;
import com.dalverix.library.webimage.AccessWebImage;

public class GuideUserUpgradeBlackPlusDialog extends BaseDialog implements View.OnClickListener {
    private ImageView adsIv;
    private Context context;
    private String url;

    /**
     * HomeUserUpgradeDialog uses the same callback pair: onNext fires for an image tap and
     * onCancel for a close tap.
     */
    public interface PinkCardOnclickListener {
        void onNext();  //下一步

        void onCancel();   //关闭
    }

    private PinkCardOnclickListener pinkCardOnclickListener;

    public void setOnPinkCardOnclickListener(PinkCardOnclickListener pinkCardOnclickListener) {
        this.pinkCardOnclickListener = pinkCardOnclickListener;
    }

    public GuideUserUpgradeBlackPlusDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_try_pink_card);
        setCancelable(false);
    }

    @Override
    protected void initViews() {
        adsIv = findViewById(R.id.ad_image);
        adsIv.setOnClickListener(this);
        ImageView cancelTv = findViewById(R.id.ad_cancel);
        cancelTv.setOnClickListener(this);
        // When url is null or empty, no load runs and the view keeps whatever the layout gives it.
        if (context != null && !TextUtils.isEmpty(url)) {
            AccessWebImage.with(context).load(url).into(adsIv);
        }
    }

    public void setImageUrl(String url) {
        this.url = url;
        // adsIv is null until initViews runs; in that case only the url is stored, and initViews
        // loads it later.
        if (adsIv != null && context != null && !TextUtils.isEmpty(url)) {
            AccessWebImage.with(context).load(url).into(adsIv);
        }
    }

    /**
     * Dialog's own back handling does nothing while setCancelable(false) is in force, so cancel()
     * is called here to close the dialog on back.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        cancel();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ad_cancel) {    //取消
            // Only the close branch checks isShowing, so a close tap on a dialog that is already
            // gone neither notifies nor dismisses again.
            if (isShowing()) {
                if (pinkCardOnclickListener != null) {
                    pinkCardOnclickListener.onCancel();
                }
                dismiss();
            }
        } else if (id == R.id.ad_image) {   //立即开启粉卡试用
            if (pinkCardOnclickListener != null) {
                pinkCardOnclickListener.onNext();
            }
            dismiss();
        }
    }
}
