/*
 * Binds income list rows from IncomelistBean items into the abm_item_incomelist layout. On each
 * bind, convert takes one of two paths. When the inherited mType is 4, it shows the name, this
 * month's shipment amount and the avatar, and hides the date. Otherwise it shows a plus-signed
 * money amount, the content text, a trimmed date and the avatar. The top spacer is visible only on
 * the first row.
 */
package com.bravolin.app.pack_age.adapter;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.entity.IncomelistBean;
import com.bravolin.app.pack_age.manager.SDGlideManager;
import com.bravolin.app.pack_age.utils.SDDateUtil;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.regex.Pattern;

public class ProxyInComeAdapter extends BaseQuickAdapter<IncomelistBean, BaseViewHolder> {

    public ProxyInComeAdapter(List<IncomelistBean> data) {
        super(R.layout.abm_item_incomelist, data);

    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void convert(BaseViewHolder helper, final IncomelistBean item, final int position) {
        TextView tv_money = (TextView) helper.getView(R.id.tv_money);
        TextView tv_date = (TextView) helper.getView(R.id.tv_week);
        ImageView img_user = (ImageView) helper.getView(R.id.img_user);
        TextView tv_des = (TextView) helper.getView(R.id.tv_des);
        View v_top = helper.getView(R.id.v_top);

        if (item != null) {
            // Rows are recycled, so the spacer's visibility is set both ways on every bind;
            // setting it in one branch only would leave a stale spacer on reused rows.
            if (position != 0) {
                SDViewUtil.hide(v_top);
            } else {
                SDViewUtil.show(v_top);
            }
            if(mType==4){
                // In this mode the tv_money view holds the person's name rather than an amount,
                // and the amount moves into the description text.
                SDViewUtil.hide(tv_date);
                SDViewBinder.setTextView(tv_money,item.getName());
                SDViewBinder.setTextView(tv_des,"本月出货金额："+ StringUtils.formatMoney(item.getIncome()));
                // A null head image skips SDGlideManager and sets the placeholder resource
                // directly on the ImageView.
                if (item.getHead_image() != null) {
                    SDGlideManager.setImageView(item.getHead_image(),
                            img_user, R.drawable.icon_user_placehold,
                            R.drawable.icon_user_placehold);
                } else {
                    img_user.setImageResource(R.drawable.icon_user_placehold);
                }
            }else {
                SDViewBinder.setTextView(tv_money, "+" + StringUtils.formatMoney(item.getMoney()));
                SDViewBinder.setTextView(tv_des, item.getContent());

                String strTime = item.getTime().getDate();
                if (!StringUtils.isEmpty(strTime)) {
                    // drop the fractional seconds part after the first dot
                    Pattern pen = Pattern.compile("\\.");
                    // Pattern.split keeps the text before the first dot in str[0]; a value with no
                    // dot comes back whole as str[0], which is then handed to
                    // SDDateUtil.StringData.
                    String[] str = pen.split(strTime);
                    SDViewBinder.setTextView(tv_date,SDDateUtil.StringData(str[0]));

                }
                if (item.getHead_image() != null) {
                    SDGlideManager.setImageView(item.getHead_image(),
                            img_user, R.drawable.icon_user_placehold,
                            R.drawable.icon_user_placehold);
                } else {
                    img_user.setImageResource(R.drawable.icon_user_placehold);
                }
            }
        }
    }
}
