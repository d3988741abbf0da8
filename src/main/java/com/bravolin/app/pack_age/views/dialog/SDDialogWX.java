/*
 * Shows a dialog with an image cancel button and a text commit button, both using the dialog
 * itself as click handler after init and initViewStates. Either tap first notifies the optional
 * SDDialogWXListener and then calls dismissClick, and confirm always passes an empty string as its
 * content. The dismiss callback is forwarded to onDismiss. setDefaultBackgroundEnable is
 * overridden to put an SDDrawable with corner values of 5 on all four corners behind the content
 * layout.
 */
package com.bravolin.app.pack_age.views.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.manager.SDDialogBase;
import com.bravolin.app.pack_age.utils.SDDrawable;
import com.bravolin.app.pack_age.utils.SDViewUtil;

/**
 * 自定义Dialog
 */
public class SDDialogWX extends SDDialogBase
{
	private ImageView mCancelBtn;
	private LinearLayout contentLayout;
	private TextView mSureBtn;

	private SDDialogWXListener mListener;

	/**
	 * 事件回调接口
	 */
	public interface SDDialogWXListener
	{
		void onClickCancel(View v, SDDialogWX dialog);
		void onClickConfirm(View v, SDDialogWX dialog,String content);
		void onDismiss(SDDialogWX dialog);
	}

	public SDDialogWX()
	{
		init();
	}

	public SDDialogWX(Activity activity)
	{
		super(activity);
		init();
	}

	private void init()
	{
		View mView = LayoutInflater.from(getContext()).inflate(R.layout.abm_dialog_wx, null);
		mCancelBtn =
				(ImageView) mView.findViewById(R.id.btn_cancel);
		contentLayout=mView.findViewById(R.id.ll_version);
		mSureBtn =
				(TextView) mView.findViewById(R.id.btn_commit);
		setDialogVersionView(mView,null,true);

		initViewStates();
	}

	private void initViewStates()
	{

		mCancelBtn.setOnClickListener(this);
		mSureBtn.setOnClickListener(this);

	}

	/**
	 * Despite the general name, only the cancel button's visibility changes; pass a View constant
	 * such as View.GONE.
	 */
	public void setVisibility(int visibility){
		mCancelBtn.setVisibility(visibility);
	}
	@Override
	public void onClick(View v)
	{
		if (v == mCancelBtn)
		{
			clickCancel(v);
		} else if (v == mSureBtn)
		{
			clickConfirm(v);
		}
	}
	@Override
	public SDDialogBase setDefaultBackgroundEnable(boolean blEnable)
	{
		// With false nothing changes, and because this override does not call the base version,
		// the content layout keeps its current background.
		if (blEnable)
		{
			SDViewUtil.setBackgroundDrawable(contentLayout, new SDDrawable().corner(5, 5, 5, 5));
		}
		return this;
	}

	private void clickConfirm(View v)
	{
		if (mListener != null)
		{
			// Content is always the empty string, and the listener is called before dismissClick.
			mListener.onClickConfirm(v, this,"");
		}
		dismissClick();
	}
	private void clickCancel(View v)
	{
		if (mListener != null)
		{
			mListener.onClickCancel(v, this);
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

	public void setmListener(SDDialogWXListener listener)
	{
		this.mListener = listener;
	}

}
