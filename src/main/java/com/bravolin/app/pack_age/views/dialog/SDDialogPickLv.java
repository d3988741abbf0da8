/*
 * Shows a bank picker dialog: a RecyclerView of BankEntity.DataBean rows in which the row whose
 * code equals the given bankCode shows its is_default marker. The list and code have to be stored
 * before init runs, since initAdapter hands data straight to BankItemAdapter. Tapping a row
 * reports that bank's name and code through onClickConfirm. Then dismissClick closes the dialog
 * and, through the override here, also calls onDismiss.
 */
package com.bravolin.app.pack_age.views.dialog;

import android.app.Activity;
import android.graphics.Typeface;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.entity.BankEntity;
import com.bravolin.app.pack_age.manager.SDDialogBase;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 自定义dialog
 */
public class SDDialogPickLv extends SDDialogBase
{

    private RecyclerView bankRv;
    private OnSDDialogPickListener mListener;
    /**
     * Set by the list constructor before init. The Activity constructor leaves it and bankCode
     * null, so that adapter is built with a null list.
     */
    private List<BankEntity.DataBean> data;
    private String bankCode;
    private Typeface typeRegular;

    public SDDialogPickLv(List<BankEntity.DataBean> data,String bankCode)
    {
        this.data = data;
        this.bankCode=bankCode;
        init();
    }

    public SDDialogPickLv(Activity activity)
    {
        super(activity);
        init();
    }

    private void init()
    {
        View mView = SDViewUtil.inflate(R.layout.abm_item_banklist, null);
        bankRv=(RecyclerView)mView.findViewById(R.id.bank_Rv);
        typeRegular=ZXApplication.getInstance().getTFRegular();

        setDialogView(mView, null, false);
        paddingClear();
        initAdapter();
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
        bankRv.setLayoutManager(layoutManager);
        BankItemAdapter bankItemAdapter=new BankItemAdapter(data);
        bankRv.setAdapter(bankItemAdapter);
    }

    /**
     * A row tap ends here too, so the listener gets onClickConfirm and then onDismiss for the same
     * tap.
     */
    @Override
    public void dismissClick()
    {
        super.dismissClick();
        if (mListener != null)
        {
            mListener.onDismiss(SDDialogPickLv.this);
        }
    }

    public void setmListener(OnSDDialogPickListener listener)
    {
        this.mListener = listener;
    }

    /**
     * 事件接口回调
     */
    public interface OnSDDialogPickListener
    {
        void onClickConfirm(View v, SDDialogPickLv dialog, String bankName,String bankCode);
        void onDismiss(SDDialogPickLv dialog);
    }

    class BankItemAdapter extends BaseQuickAdapter<BankEntity.DataBean,BaseViewHolder>{
        public BankItemAdapter(List<BankEntity.DataBean> data) {
            super(R.layout.abm_item_textview, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final BankEntity.DataBean item, int position) {
            View is_default=helper.getView(R.id.is_default);
            TextView name =helper.getView(R.id.name);
            helper.setTypeface(typeRegular,R.id.name);
            if(item!=null){
                // The item's code is the receiver, so a null bankCode makes equals return false
                // and marks no row.
                if(item.getCode().equals(bankCode)){
                    SDViewUtil.show(is_default);
                }else {
                    SDViewUtil.hide(is_default);
                }
                SDViewBinder.setTextView(name,item.getName());

                // The anonymous listener captures this row's final item, and the next convert on
                // the same view replaces it, so a tap reports the bank currently shown.
                helper.itemView.setOnClickListener(new SingleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        if (mListener != null)
                        {
                            // The choice is reported before dismissClick runs, so the listener
                            // then also receives onDismiss.
                            mListener.onClickConfirm(v, SDDialogPickLv.this,item.getName(),item.getCode());
                        }
                        dismissClick();
                    }
                });
            }
        }
    }
}
