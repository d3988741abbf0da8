/*
 * Shows a version-update dialog whose confirm button moves through download states as the caller
 * reports them. The constructor inflates the layout and wires both buttons to onClick. A caller
 * then fills the dialog with setValue and the optional setters, registers a listener, and reports
 * progress through setStartLoad, setLoading, loadSuccess or loadFailure, which change the confirm
 * button's text, background and clickability. The force flag stored by setValue is shared state:
 * it hides cancel, blocks the back key while showing, and decides whether a failed download leaves
 * cancel disabled.
 */
package com.bravolin.app.pack_age.views.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.manager.SDDialogBase;
import com.bravolin.app.pack_age.manager.SDGlideManager;
import com.bravolin.app.pack_age.utils.SDDrawable;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.CustomProgressBar;
import com.dalverix.base.manager.SDActivityManager;

import java.io.File;

/**
 * 版本更新弹框
 */
public class SDDialogVersion extends SDDialogBase {


    /**
     * Outer container that setDefaultBackgroundEnable rounds; it is the ll_version view, not the
     * ll_content passed to setDialogVersionView.
     */
    private LinearLayout contentLayout;

    private SDDialogVersionListener mListener;

    private TextView mSureBtn;
    private ImageView mCancelBtn;

    private ImageView version_image;//版本更新
    private TextView version_title_version;//VTN
    private CustomProgressBar progressBar;
    private TextView versionTitle;
    private TextView firstLine;

    /**
     * Nonzero means a forced update; only setValue assigns it, so it stays 0 until that call.
     */
    private int mIs_force;
    /**
     * Path handed to onClickConfirm; empty until setValue, and when it names an existing file the
     * button reads install instead of update.
     */
    private String filePath = "";

    /**
     * Binds to the most recent activity tracked by SDActivityManager.
     */
    public SDDialogVersion() {
        this(SDActivityManager.getInstance().getLastActivity());
    }

    public SDDialogVersion(Activity activity) {
        super(activity, R.style.app_home_dialog);
        init();
    }

    public interface SDDialogVersionListener {
        void onClickConfirm(View v, SDDialogVersion dialog, String filePath);//立即更新

        void onClickCancel(View v, SDDialogVersion dialog);

        void onDismiss(SDDialogVersion dialog);
    }

    private void init() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.abm_dialog_version, null);
        LinearLayout ll_content = contentView.findViewById(R.id.ll_content);
        version_image = contentView.findViewById(R.id.version_image);
        version_title_version = contentView.findViewById(R.id.version_title_version);
        // Banner width is 69.3% of the screen width and height 25% of it, so a 1080 px wide screen
        // gives about 748 x 270.
        SDViewUtil.setViewWH(version_image, (int) (SDViewUtil.getScreenWidth() * 0.693), (int) (SDViewUtil.getScreenWidth() * 0.25));
        progressBar = contentView.findViewById(R.id.progressBar);
        versionTitle = contentView.findViewById(R.id.version_title);
        firstLine = contentView.findViewById(R.id.content);
        mCancelBtn = contentView.findViewById(R.id.btn_cancel);
        contentLayout = contentView.findViewById(R.id.ll_version);
        mSureBtn = contentView.findViewById(R.id.btn_update);

        setDialogVersionView(contentView, ll_content, null, true);

        initViewStates();
    }

    public void setVersionImage(String msg) {
        if (!StringUtils.isEmpty(msg)) {
            // The bundled version background serves as both placeholder and error image; an empty
            // URL keeps the layout's default image.
            SDGlideManager.setImageView(msg, version_image, R.drawable.icon_version_bg, R.drawable.icon_version_bg);
        }
    }

    public void setversionTitle(String msg) {
        if (!StringUtils.isEmpty(msg)) {
            // Prefixes the text with VTN, so "2.1" shows as VTN2.1; empty input leaves the
            // previous text.
            version_title_version.setText("VTN" + msg);
        }
    }

    public void setBtnColor(String colorStr) {
        if (!StringUtils.isEmpty(colorStr)) {
            // Color.parseColor throws IllegalArgumentException on a malformed string, so a valid
            // value such as "#FF5500" is required; the drawable gets 8 on every corner.
            SDViewUtil.setBackgroundDrawable(mSureBtn, new SDDrawable().color(Color.parseColor(colorStr)).corner(8, 8, 8, 8));
        }
    }

    /**
     * Exposed so download code can drive progress directly; this class never changes it.
     */
    public CustomProgressBar getProgressBar() {
        return progressBar;
    }

    private void initViewStates() {
        mCancelBtn.setOnClickListener(this);
        mSureBtn.setOnClickListener(this);
    }

    /**
     * Affects only the cancel button and does not touch the force flag set in setValue.
     */
    public void setVisibility(int value) {
        mCancelBtn.setVisibility(value);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this dialog as their listener, so view identity picks the action.
        if (v == mCancelBtn) {
            clickCancel(v);
        } else if (v == mSureBtn) {
            clickConfirm(v);
        }
    }

    @Override
    public SDDialogBase setDefaultBackgroundEnable(boolean value) {
        // Only true changes anything, giving the content layout 5-unit rounded corners; false
        // keeps the current background.
        if (value) {
            SDViewUtil.setBackgroundDrawable(contentLayout,
                    new SDDrawable().corner(5, 5, 5, 5));
        }
        return this;
    }

    private void clickConfirm(View v) {
        if (mListener != null) {
            // Confirm leaves the dialog open and does not disable the button, so each tap calls
            // the listener again until setStartLoad or setLoading makes it unclickable.
            mListener.onClickConfirm(v, this, filePath);
        }
    }

    private void clickCancel(View v) {
        if (mListener != null) {
            mListener.onClickCancel(v, this);
        }
        // The listener runs before dismissal, so it still sees a showing dialog.
        dismissClick();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mListener != null) {
            mListener.onDismiss(this);
        }
    }

    public void setValue(String title, String content, final int is_force, final String filePath) {
        if (!StringUtils.isEmpty(content)) {
            SDViewBinder.setTextView(firstLine, content);
        }
        mIs_force = is_force;
        // Any nonzero value hides cancel, for example 1 hides it and 0 shows it, so a second
        // setValue can flip the state.
        if (is_force != 0) {
            SDViewUtil.hide(mCancelBtn);
        } else {
            SDViewUtil.show(mCancelBtn);
        }
        this.filePath = filePath;
        // Re-enables confirm in case an earlier download state had disabled it.
        mSureBtn.setClickable(true);
        // Only an existing file switches the label to install; otherwise the layout's label stays.
        if (!StringUtils.isEmpty(filePath) && new File(filePath).exists()) {
            SDViewBinder.setTextView(mSureBtn, "立即安装");
        }
    }

    public void setmListener(SDDialogVersionListener listener) {
        mListener = listener;
    }


    /**
     * Disables both buttons so neither can be tapped during a download; loadSuccess and
     * loadFailure re-enable confirm.
     */
    public void setStartLoad() {
        if (mSureBtn != null) {
            mSureBtn.setClickable(false);
            SDViewBinder.setTextView(mSureBtn, "正在下载");
            SDViewUtil.setBackgroundResource(mSureBtn, R.drawable.layer_official_color);
            SDViewUtil.setTextViewColorResId(mSureBtn, R.color.module_salehelp_white);
        }
        if (mCancelBtn != null) {
            mCancelBtn.setClickable(false);
        }
    }

    public void loadSuccess(String colorStr) {
        if (mSureBtn != null) {
            mSureBtn.setClickable(true);
            SDViewBinder.setTextView(mSureBtn, "立即安装");
            // An empty colorStr falls back to the main-color layer; otherwise the same 8-corner
            // drawable as setBtnColor is built from the parsed color.
            if (StringUtils.isEmpty(colorStr)) {
                SDViewUtil.setBackgroundResource(mSureBtn, R.drawable.layer_main_color);
            } else {
                SDViewUtil.setBackgroundDrawable(mSureBtn, new SDDrawable().color(Color.parseColor(colorStr)).corner(8, 8, 8, 8));
            }
            SDViewUtil.setTextViewColorResId(mSureBtn, R.color.module_salehelp_white);
        }
        if (mCancelBtn != null) {
            // Cancel becomes clickable again even for a forced update, where setValue keeps it
            // hidden.
            mCancelBtn.setClickable(true);
        }
    }

    public void loadFailure(String colorStr) {
        if (mSureBtn != null) {
            mSureBtn.setClickable(true);
            SDViewBinder.setTextView(mSureBtn, "重新下载");
            if (StringUtils.isEmpty(colorStr)) {
                SDViewUtil.setBackgroundResource(mSureBtn, R.drawable.layer_main_color);
            } else {
                SDViewUtil.setBackgroundDrawable(mSureBtn, new SDDrawable().color(Color.parseColor(colorStr)).corner(8, 8, 8, 8));
            }
            SDViewUtil.setTextViewColorResId(mSureBtn, R.color.module_salehelp_white);
        }
        // Only a forced update reaches this branch, which keeps cancel unclickable; the retry
        // label lets the user tap confirm again.
        if (mCancelBtn != null && mIs_force != 0) {
            mCancelBtn.setClickable(false);
        }
    }

    /**
     * Unlike setStartLoad, this only disables both buttons and keeps the current label and
     * background.
     */
    public void setLoading() {
        if (mCancelBtn != null) {
            mCancelBtn.setClickable(false);
        }
        if (mSureBtn != null) {
            mSureBtn.setClickable(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Skipping super for back keeps the default back handling from running, so a forced-update
        // dialog stays open while showing.
        if (keyCode == KeyEvent.KEYCODE_BACK && mIs_force != 0 && isShowing()) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
