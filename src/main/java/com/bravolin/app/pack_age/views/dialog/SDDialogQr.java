/*
 * Shows a QR-code image with three action rows and a close button. Each action reports its index
 * to the listener and then dismisses the dialog, and close reports a cancel. An optional bitmap
 * passed at construction sizes the layout during `init`, while the image itself is set later
 * through `setImage`. Dismissal of any kind is forwarded to the listener when one is set.
 */
package com.bravolin.app.pack_age.views.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.manager.SDDialogBase;
import com.bravolin.app.pack_age.utils.SDViewUtil;

public class SDDialogQr extends SDDialogBase
{
	private Activity mActivity;
	private SDDialogMenuListener mListener;
	private ImageView mTvCancel;
	private LinearLayout download;
	private LinearLayout wx;
	private LinearLayout wxq;
	private ImageView mLlContent;
	/**
	 * Read by `init` for sizing, so it must be assigned before `init` runs, as the activity
	 * constructor does.
	 */
	private Bitmap mBitmap = null;// 二维码

	/**
	 * Runs `init` with no bitmap, so the content and the dialog both wrap their content.
	 */
	public SDDialogQr()
	{
		init();
	}
	public SDDialogQr setmListener(SDDialogMenuListener mListener)
	{
		this.mListener = mListener;
		return this;
	}

	public SDDialogQr(Activity activity,Bitmap bitmap)
	{
		super(activity);
		// The bitmap and activity are stored before `init` because `init` reads the bitmap for
		// sizing.
		mBitmap = bitmap;
		mActivity = activity;
		init();
	}

	/**
	 * When mBitmap is set, its width sets the content width, and its height sets the image
	 * height.
	 */
	private void init()
	{
		View viewMain = LayoutInflater.from(getContext()).inflate(R.layout.dialog_qr_share, null);
		LinearLayout content = viewMain.findViewById(R.id.content);
		if (mBitmap != null)
			SDViewUtil.setViewWidth(content,mBitmap.getWidth());

		mTvCancel =  viewMain.findViewById(R.id.close);
		mLlContent = (ImageView) viewMain.findViewById(R.id.image);
		download = (LinearLayout) viewMain.findViewById(R.id.download);
		wx = (LinearLayout) viewMain.findViewById(R.id.wx);
		wxq = (LinearLayout) viewMain.findViewById(R.id.wxq);

		if (mBitmap != null)
			SDViewUtil.setViewHeight(mLlContent, mBitmap.getHeight());
		// Dialog width is the bitmap width plus 22dp, or wraps its content without a bitmap. Height wraps its content.
		int dialogWidth = mBitmap != null ? mBitmap.getWidth()+SDViewUtil.dp2px(22) : ViewGroup.LayoutParams.WRAP_CONTENT;
		// For example, a 600-pixel bitmap with `dp2px(22)` at 66 gives a dialog 666 pixels wide.
		setDialogQr(viewMain,new ViewGroup.LayoutParams(dialogWidth,ViewGroup.LayoutParams.WRAP_CONTENT), false);
		initViewStates();
	}

	private void initViewStates()
	{
		download.setOnClickListener(this);
		wx.setOnClickListener(this);
		wxq.setOnClickListener(this);
		mTvCancel.setOnClickListener(this);
	}
	/**
	 * A null bitmap is ignored and the current image stays. Returns this for chaining.
	 */
	public SDDialogQr setImage(Bitmap bitmap)
	{
		if (bitmap!=null)
			 mLlContent.setImageBitmap(bitmap);
		return this;
	}
	
	@Override
	public void onClick(View v)
	{
		// Indexes sent to `onItemClick`: download is 0, wx is 1, wxq is 2. Each path dismisses
		// through `dismissClick` after the listener call.
		if (v == mTvCancel)
		{
			clickCancel(v);
		}
		else if (v==download)
		{
			if (mListener != null)
			{
				mListener.onItemClick(0);
			}
			dismissClick();
		}
		else if (v==wx)
		{
			if (mListener != null)
			{
				mListener.onItemClick(1);
			}
			dismissClick();
		}
		else if (v==wxq)
		{
			if (mListener != null)
			{
				mListener.onItemClick(2);
			}
			dismissClick();
		}
	}

	private void clickCancel(View v)
	{
		if (mListener != null)
		{
			mListener.onCancelClick(v, this);
		}
		dismissClick();
	}

	
	
	@Override
	public void onDismiss(DialogInterface dialog) 
	{
		if (mListener != null) 
		{
			mListener.onDismiss(this);
		}
	}
	
	/**
	 * Callbacks are made only when a listener has been set through `setmListener`.
	 */
	public interface SDDialogMenuListener
	{
		/**
		 * 点击某个Item
		 * @param pos
		 */
		void onItemClick(int pos);

		/**
		 * 点击取消
		 * @param v
		 * @param dialog
		 */
		void onCancelClick(View v, SDDialogQr dialog);

		/**
		 * 消失
		 * @param dialog
		 */
		void onDismiss(SDDialogQr dialog);
	}
}
