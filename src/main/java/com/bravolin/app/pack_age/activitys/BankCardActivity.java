/*
 * Displays a bank card's details taken from intent extras, in views that share one typeface. A
 * button opens EditBankCardActivity. The screen finishes itself when an ADD_BANK_SUCCESS event
 * arrives and ignores every other event tag.
 */
package com.bravolin.app.pack_age.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.constant.Constant;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.sunday.eventbus.SDBaseEvent;

public class BankCardActivity extends BaseActivity {
    /**
     * Filled from extras: bank_code holds the "bank_name" extra and is shown in bankName, while
     * bankname holds "bank_branch_name" and is shown in bankBranch.
     */
    private String bank_code;
    private String bankname;
    private String bankcard;
    private String name;

    @BindView(R.id.parent)
    RelativeLayout parentLayout;
    @BindView(R.id.bank_name)
    TextView bankName;
    @BindView(R.id.bank_name_title)
    TextView bank_name_title;
    @BindView(R.id.bank_branch)
    TextView bankBranch;
    @BindView(R.id.bank_branch_title)
    TextView bank_branch_title;
    @BindView(R.id.bank_card)
    TextView bankCard;

    @BindView(R.id.bank_card_title)
    TextView bank_card_title;
    @BindView(R.id.user_name)
    TextView userName;

    @BindView(R.id.user_name_title)
    TextView user_name_title;
    @BindView(R.id.btn_commit)
    TextView btnCommit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_activity_backcard);
        init();
    }

    private void init() {
        initTitle();
        initListener();
        bindData();
    }

    private void initListener() {
        btnCommit.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Only opens the edit screen; this screen learns of a saved card through the
                // ADD_BANK_SUCCESS event.
                Intent intent = new Intent(BankCardActivity.this,EditBankCardActivity.class);
                startActivity(intent);
            }
        });
    }

    private void bindData() {
        // Missing extras arrive here as null, because getStringExtra returns null for absent keys.
        SDViewBinder.setTextView(bankName,bank_code);
        SDViewBinder.setTextView(bankBranch,bankname);
        SDViewBinder.setTextView(bankCard,bankcard);
        SDViewBinder.setTextView(userName,name);
    }

    private void initTitle() {
        mTitle.setCenterTextTop("银行卡");
        // One call sets the typeface for every title, value and the button.
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Regular, bank_name_title,bankName,bank_branch_title,bankBranch,bank_card_title,bankCard,user_name_title,userName,btnCommit);
    }

    @Override
    protected void baseGetIntentData() {
        // These keys must match what the launching screen puts into the intent.
        bank_code = getIntent().getStringExtra("bank_name");
        bankname = getIntent().getStringExtra("bank_branch_name");
        bankcard = getIntent().getStringExtra("bank_no");
        name = getIntent().getStringExtra("name");

    }

    @Override
    public void onEventMainThread(SDBaseEvent event) {
        super.onEventMainThread(event);
        // The event is passed to BaseActivity first; the tag is then mapped back from its int
        // form, and only ADD_BANK_SUCCESS has an effect.
        switch (EnumEventTag.valueOf(event.getTagInt())) {
            case ADD_BANK_SUCCESS:
                finish();
                break;
            default:
                break;
        }
    }
}
