/*
 * Builds a coupon-sending dialog on top of SDDialogBase: init inflates the coupon layout, looks up
 * its views, applies the application's bold, regular and medium typefaces and hands the root view
 * to the base class, then initViewStates wires the buttons and sets default labels. Callers chain
 * the setters, each returning this, to fill in the proxy avatar, proxy name, coupon name and date;
 * an empty string hides the matching view. Cancel and confirm taps run dismissClick first and then
 * reach the optional SDDialogCustomListener, and the dismiss callback goes to the same listener.
 */
package com.bravolin.app.pack_age.views.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.manager.SDDialogBase;
import com.bravolin.app.pack_age.manager.SDGlideManager;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.views.RoundImageView;

/**
 * 自定义Dialog
 */
public class SDCouponsDialog extends SDDialogBase
{
	private RoundImageView proxyImage;
	private TextView proxyName;
	private TextView couponsName;
	private TextView couponsDate;
	/**
	 * Public so callers can reach the title, buttons and root view directly; mView is the inflated
	 * layout handed to setDialogView.
	 */
	public TextView mTvCancel;
	public TextView mTvConfirm;
	public TextView mTvTitle;
	public View mView;

	/**
	 * Optional: every callback checks it for null, so a dialog with no listener still dismisses on
	 * button taps.
	 */
	private SDDialogCustomListener mListener;
	/**
	 * Read from ZXApplication in init before initViewStates runs, because that method applies
	 * typeBold and typeMedium to the title and buttons.
	 */
	private Typeface typeBold;
	private Typeface typeRegular;
	private Typeface typeMedium;

	public SDCouponsDialog setmListener(SDDialogCustomListener mListener)
	{
		this.mListener = mListener;
		return this;
	}

	/**
	 * 事件回调接口
	 */
	public interface SDDialogCustomListener
	{
		void onClickCancel(View v, SDCouponsDialog dialog);

		void onClickConfirm(View v, SDCouponsDialog dialog);

		void onDismiss(SDCouponsDialog dialog);
	}

	public SDCouponsDialog(Activity activity)
	{
		super(activity);
		init();
	}

	public SDCouponsDialog()
	{
		init();
	}

	protected void init()
	{
		mView = LayoutInflater.from(getContext()).inflate(R.layout.abm_dialog_coupons, null);
		mTvTitle = (TextView) mView.findViewById(R.id.dialog_custom_tv_title);
		proxyImage = (RoundImageView) mView.findViewById(R.id.proxy_image);
		proxyName = (TextView) mView.findViewById(R.id.proxy_name);
		couponsName = (TextView) mView.findViewById(R.id.coupons_name);
		couponsDate = (TextView) mView.findViewById(R.id.coupons_date);
		mTvCancel = (TextView) mView.findViewById(R.id.dialog_custom_tv_cancel);
		mTvConfirm = (TextView) mView.findViewById(R.id.dialog_custom_tv_confirm);

		typeBold = ZXApplication.getInstance().getTFBold();
		typeRegular = ZXApplication.getInstance().getTFRegular();
		typeMedium = ZXApplication.getInstance().getTFMedium();
		proxyName.setTypeface(typeRegular);
		couponsName.setTypeface(typeMedium);
		couponsDate.setTypeface(typeMedium);

		setDialogView(mView);

		initViewStates();
	}

	private void initViewStates()
	{
		// All three start hidden, but the setText calls at the end of this method make each
		// visible again, because any non-empty text switches its view to VISIBLE.
		mTvTitle.setVisibility(View.GONE);
		mTvCancel.setVisibility(View.GONE);
		mTvConfirm.setVisibility(View.GONE);

		mTvTitle.setTypeface(typeBold);
		mTvCancel.setTypeface(typeMedium);
		mTvConfirm.setTypeface(typeMedium);
		// The dialog itself is the click listener, and onClick tells the two buttons apart by
		// reference.
		mTvCancel.setOnClickListener(this);
		mTvConfirm.setOnClickListener(this);

		setTextColorCancel(Color.parseColor("#000000"));
		setTextColorConfirm(Color.parseColor("#AC162C"));
		// Confirm is set before cancel, so changeBackground runs twice: first, with cancel still
		// GONE, confirm gets the single bottom background; then, with both visible, the left and
		// right pair replaces it.
		setTextTitle("发送给：").setTextConfirm("确定").setTextCancel("取消");

	}

	/**
	 * Picks button backgrounds from the current visibility. If both are visible, cancel gets the
	 * bottom-left and confirm the bottom-right drawable. If one is visible, it gets the single
	 * drawable. If none is visible, nothing changes. It runs only from setTextCancel and
	 * setTextConfirm, so changing the public buttons' visibility another way does not pick new
	 * backgrounds.
	 */
	private void changeBackground()
	{
		if (mTvCancel.getVisibility() == View.VISIBLE
				&& mTvConfirm.getVisibility() == View.VISIBLE)
		{
			SDViewUtil.setBackgroundDrawable(mTvCancel,
					getBackgroundBottomLeft());
			SDViewUtil.setBackgroundDrawable(mTvConfirm,
					getBackgroundBottomRight());
		} else if (mTvCancel.getVisibility() == View.VISIBLE)
		{
			SDViewUtil.setBackgroundDrawable(mTvCancel,
					getBackgroundBottomSingle());
		} else if (mTvConfirm.getVisibility() == View.VISIBLE)
		{
			SDViewUtil.setBackgroundDrawable(mTvConfirm,
					getBackgroundBottomSingle());
		}
	}

	public SDCouponsDialog setTextColorTitle(int color)
	{
		mTvTitle.setTextColor(color);
		return this;
	}

	public SDCouponsDialog setTextColorCancel(int color)
	{
		mTvCancel.setTextColor(color);
		return this;
	}

	public SDCouponsDialog setTextColorConfirm(int color)
	{
		mTvConfirm.setTextColor(color);
		return this;
	}

	/**
	 * TextUtils.isEmpty treats null and "" alike, so either one hides the title rather than
	 * showing a blank line; the name, coupon and date setters below follow the same rule.
	 */
	public SDCouponsDialog setTextTitle(String text)
	{
		if (TextUtils.isEmpty(text))
		{
			mTvTitle.setVisibility(View.GONE);
		} else
		{
			mTvTitle.setVisibility(View.VISIBLE);
			mTvTitle.setText(text);
		}
		return this;
	}
	public SDCouponsDialog setProxyImage(String url){
		// The same user placeholder drawable is passed for both drawable arguments of
		// SDGlideManager.setImageView.
		SDGlideManager.setImageView(url,proxyImage,R.drawable.icon_user_placehold,R.drawable.icon_user_placehold);
		return this;
	}
	public SDCouponsDialog setProxyName(String name){
		if (TextUtils.isEmpty(name))
		{
			proxyName.setVisibility(View.GONE);
		} else
		{
			proxyName.setVisibility(View.VISIBLE);
			SDViewBinder.setTextView(proxyName,name);
		}
		return this;
	}
	public SDCouponsDialog setCouponsName(String name){
		if (TextUtils.isEmpty(name))
		{
			couponsName.setVisibility(View.GONE);
		} else
		{
			couponsName.setVisibility(View.VISIBLE);
			SDViewBinder.setTextView(couponsName,name);
		}
		return this;
	}
	public SDCouponsDialog setCouponsDate(String date){
		if (TextUtils.isEmpty(date))
		{
			couponsDate.setVisibility(View.GONE);
		} else
		{
			couponsDate.setVisibility(View.VISIBLE);
			SDViewBinder.setTextView(couponsDate,date);
		}
		return this;
	}

	/**
	 * Showing or hiding cancel changes which background confirm needs, so changeBackground runs
	 * after every call, even when the visibility did not change.
	 */
	public SDCouponsDialog setTextCancel(String text)
	{
		if (TextUtils.isEmpty(text))
		{
			mTvCancel.setVisibility(View.GONE);
		} else
		{
			mTvCancel.setVisibility(View.VISIBLE);
			mTvCancel.setText(text);
		}
		changeBackground();
		return this;
	}

	public SDCouponsDialog setTextConfirm(String text)
	{
		if (TextUtils.isEmpty(text))
		{
			mTvConfirm.setVisibility(View.GONE);
		} else
		{
			mTvConfirm.setVisibility(View.VISIBLE);
			mTvConfirm.setText(text);
		}
		changeBackground();
		return this;
	}

	@Override
	public void onClick(View v)
	{
		if (v == mTvCancel)
		{
			clickCancel(v);
		} else if (v == mTvConfirm)
		{
			clickConfirm(v);
		}
	}

	private void clickCancel(View v)
	{
		// dismissClick runs before the listener is told, the reverse of SDDialogWX's order.
		dismissClick();
		if (mListener != null)
		{
			mListener.onClickCancel(v, this);
		}
	}

	private void clickConfirm(View v)
	{
		dismissClick();
		if (mListener != null)
		{
			mListener.onClickConfirm(v, this);
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		if (mListener != null)
		{
			mListener.onDismiss(this);
		}
	}

	@Override
	public void dismiss()
	{
		super.dismiss();
	}

}
