/*
 * Shows a share sheet: an optional title, a grid of share targets and a cancel text. The grid's
 * column count comes from the constructor, default 3. `setItems` or `setAdapter` fills the grid,
 * and the adapter's item callback is forwarded to `mListener` with this dialog appended. Cancel
 * reports to the listener and dismisses. Touching outside also dismisses, and every dismissal is
 * forwarded to `onDismiss`.
 */
package com.bravolin.app.pack_age.views.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.ShareAdapter;
import com.bravolin.app.pack_age.entity.ShareActModel;
import com.bravolin.app.pack_age.manager.SDDialogBase;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.StringUtils;

import java.util.List;

/**
 * 分享
 */
public class SDDialogShare extends SDDialogBase
{
    public static final int SHARE_LINK_TO_WX_FRIENDS = 1;
    public static final int SHARE_LINK_TO_WX = 5;
    private TextView mTitle;
    /**
     * 内容
     */
    private LinearLayout mLlContent;
    private RecyclerView mLvContent;

    private TextView mTvCancel;
    private Activity mActivity;
    private SDDialogMenuListener mListener;
    /**
     * Column count of the grid; stays 3 when the no-argument constructor is used.
     */
    private int mCount = 3;
    
    public SDDialogShare()
    {
        init();
    }
    
    public SDDialogShare setmListener(SDDialogMenuListener mListener)
    {
        this.mListener = mListener;
        return this;
    }
    
    public SDDialogShare(Activity activity,int count)
    {
        super(activity,R.style.shareNewDlg);
        mActivity = activity;
        mCount = count;
        init();
    }
    
    private void init()
    {
        View viewMain = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share, null);
        mTitle =  viewMain.findViewById(R.id.title);

        mTvCancel =  viewMain.findViewById(R.id.dialog_share_tv_cancel);
        mLlContent = (LinearLayout) viewMain.findViewById(R.id.dialog_share_ll_content);
        mLvContent = (RecyclerView) viewMain.findViewById(R.id.dialog_share_lv_content);
        // Views are looked up and attached before `initViewStates` reads them.
        setDialogView(viewMain, false);
        initViewStates();
    }
    
    private void initViewStates()
    {
        mTvCancel.setOnClickListener(this);
        // The cancel text starts dark gray; the grid is set up and padding is set to 0.
        setTextColorCancel(Color.parseColor("#333333"));
        initListView();
        paddings(0);
    }

    public SDDialogShare setTitle(String title){
        if(!StringUtils.isEmpty(title)) {
            SDViewUtil.show(mTitle);
            SDViewBinder.setTextView(mTitle, title);
        }else{
            SDViewUtil.hide(mTitle);
        }
        return this;
    }
    
    private void initListView()
    {
        // The span count is read here once, so changing `mCount` later does not reflow the grid.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity,mCount);
        mLvContent.setLayoutManager(layoutManager);
    }
    
    @Override
    public void baseInit()
    {
        super.baseInit();
        // Runs on top of the base setup so a tap outside the sheet also dismisses it.
        setCanceledOnTouchOutside(true);// touch dismiss
    }
    
    public SDDialogShare setAdapter(ShareAdapter adapter) 
    {
        mLvContent.setAdapter(adapter);
        // The forwarder reads `mListener` at click time, so `setmListener` may be called before or
        // after this method.
        adapter.setmListener(new ShareAdapter.OnClickItemListener(){
            @Override
            public void setPosition(int position,String shareUrl,String shareImg,String shareTitle,String shareDes,String copyValue,String inviteLink,String picSharePath, String shareDescText) {
                if(mListener != null)
                {
                    mListener.onItemClick(position,shareUrl,shareImg,shareTitle,shareDes,copyValue,inviteLink,picSharePath, shareDescText , SDDialogShare.this);
                }
            }
        });

        return this;
    }

    /**
     * 设置要显示的item
     * @param items
     * @param activity
     * @return
     */
    public SDDialogShare setItems(List<ShareActModel> items,Activity activity)
    {
        // A null or empty list leaves the grid without a new adapter.
        if(items != null && items.size() > 0)
        {
            ShareAdapter adapter = new ShareAdapter(items, activity);
            setAdapter(adapter);
        }
        return this;
    }

    
    public SDDialogShare setTextColorCancel(int color)
    {
        mTvCancel.setTextColor(color);
        return this;
    }
    
    public SDDialogShare setTextCancel(String text)
    {
        // Null or empty text hides the cancel view.
        if(TextUtils.isEmpty(text))
        {
            mTvCancel.setVisibility(View.GONE);
        }
        else
        {
            mTvCancel.setVisibility(View.VISIBLE);
            mTvCancel.setText(text);
        }
        return this;
    }
    
    @Override
    public void onClick(View v)
    {
        // Only cancel is handled here; item taps arrive through the adapter callback set in
        // `setAdapter`.
        if (v == mTvCancel)
        {
            clickCancel(v);
        }
    }

    private void clickCancel(View v)
    {
        if (mListener != null)
        {
            mListener.onCancelClick(v, this);
        }
        // The listener is called before the dialog is dismissed.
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
     * All three callbacks are made only while a listener is set.
     */
    public interface SDDialogMenuListener
    {
        /**
         * Arguments come in the adapter callback's order.
         */
        void onItemClick(int pos,String shareUrl, String shareImg,String shareTitle,String shareDes,String copyValue, String inviteLink,String picSharePath, String shareDescText, SDDialogShare dialog);
        void onCancelClick(View v, SDDialogShare dialog);
        void onDismiss(SDDialogShare dialog);
    }
}
