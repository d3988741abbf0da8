/*
 * Adds a single text area to the custom dialog's content slot and lets callers set or hide its
 * text. The `init` override runs the base setup first, then inflates the text layout and installs
 * it as the custom view.
 */
package com.bravolin.app.pack_age.views.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.utils.SDViewUtil;

public class SDDialogConfirm extends SDDialogCustom
{
	public TextView mTvContent;

	public SDDialogConfirm()
	{
		super();
	}

	public SDDialogConfirm(Activity activity)
	{
		super(activity);
	}


	@Override
	protected void init() {
		super.init();
		addTextView();
	}

	/**
	 * Null or empty text hides the view instead of showing a blank line. Returns this for
	 * chaining.
	 */
	public SDDialogConfirm setTextContent(CharSequence text)
	{
		if(TextUtils.isEmpty(text))
		{
			mTvContent.setVisibility(View.GONE);
		}
		else
		{
			mTvContent.setVisibility(View.VISIBLE);
			mTvContent.setText(text);
		}
		return this;
	}

	/**
	 * Picked by the compiler for `String` arguments, and behaves like the `CharSequence` overload.
	 */
	public SDDialogConfirm setTextContent(String str) {
		if(TextUtils.isEmpty(str)){
			mTvContent.setVisibility(View.GONE);
		}else{
			mTvContent.setVisibility(View.VISIBLE);
			mTvContent.setText(str);
		}
		return this;
	}


	private void addTextView()
	{
		View viewContent = SDViewUtil.inflate(R.layout.abm_dialog_confirm, null);
		mTvContent = (TextView) viewContent.findViewById(R.id.dialog_confirm_tv_content);
		mTvContent.setGravity(Gravity.CENTER_VERTICAL);
		// The content is added with wrap-content layout parameters.
		setCustomView(viewContent, SDViewUtil.getLayoutParamsLinearLayoutWW());
	}
}
