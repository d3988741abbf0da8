/*
 * Lists support contacts: each row shows a DataBean's name, and tapping it opens the Unicorn
 * service screen from the stored activity. The ConsultSource for that screen is built at click
 * time from the web server address, the data-center path and the saved token. Non-zero staff or
 * group ids from the item are copied onto it, and robot-first handling is switched on.
 */
package com.bravolin.app.pack_age.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.app.AppConfig;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.entity.kfActModel;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;

import java.util.List;

/**
 * 数据中心-客服界面-适配器
 */

public class ABM_KfAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<kfActModel.DataBean, BaseViewHolder> {
    /**
     * The regular typeface is read once in the constructor and reused for every row.
     */
    private final Typeface typeFace;
    private Activity mActivity;

    public ABM_KfAdapter(List<kfActModel.DataBean> data, Activity mActivity) {
        super(R.layout.abm_item_kf, data);
        this.mActivity = mActivity;
        typeFace = ZXApplication.getInstance().getTFRegular();
    }

    @Override
    protected void convert(BaseViewHolder helper, final kfActModel.DataBean item, int position) {
        TextView name = helper.getView(R.id.name);
        helper.setTypeface(typeFace, R.id.name);
        if (item != null) {
            SDViewBinder.setTextView(name, item.getName());
            helper.getConvertView().setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The source URL is built on each click, so it carries the token saved at that
                    // moment rather than at bind time.
                    ConsultSource consultSource = new ConsultSource(AppConfig.getWebServerApi() + "app/data_center?token=" + SharedPreferencesUtil.gettoken(), "数据中心", null); // 通用入口
                    // 以下为可选参数：
                    if (item.getStaffId() != 0)
                        consultSource.staffId = item.getStaffId(); // 指定客服
                    if (item.getGroupId() != 0)
                        consultSource.groupId = item.getGroupId(); // 指定客服组,取值为对应账号管理中的客服人员接待组 ID
                    consultSource.robotFirst = true; // 指定机器人优先接待该会话

                    consultSource.productDetail = null; // 不发送商品信息
                    // The item's name becomes the title of the opened service screen.
                    Unicorn.openServiceActivity(mActivity, item.getName(), consultSource); // 开启咨询
                }
            });
        }
    }
}
