/*
 * Shows a read-only page for one proxy record passed as the serializable "item" extra.
 * baseGetIntentData stores the record, and init sets the fixed title and calls bindData, which
 * writes each of the record's values into its view. If the extra is missing, bindData leaves every
 * view as the layout defines it.
 */
package com.bravolin.app.pack_age.activitys;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.ProxyManageMineList;
import com.bravolin.app.pack_age.manager.SDGlideManager;
import com.bravolin.app.pack_age.utils.SDDateUtil;
import com.bravolin.app.pack_age.utils.SDOtherUtil;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.RoundImageView;

/**
 * 此类描述的是：代理详情
 */
public class ABM_ProxyDetailActivity extends BaseActivity {
  @BindView(R.id.parent) RelativeLayout relativeLayout;
  @BindView(R.id.proxy_img) RoundImageView proxyImg;
  @BindView(R.id.proxy_name) TextView proxyName;
  @BindView(R.id.proxy_level) TextView proxyLevel;
  @BindView(R.id.proxy_mobile) TextView proxyMobile;
  @BindView(R.id.proxy_time) TextView proxyTime;
  @BindView(R.id.proxy_money) TextView proxyMoney;
  @BindView(R.id.proxy_earn) TextView proxyEarn;
  @BindView(R.id.proxy_highest_num) TextView proxyHighestNum;
  @BindView(R.id.proxy_official_num) TextView proxyOfficialNum;
  @BindView(R.id.proxy_stair_num) TextView proxyStairNum;
  @BindView(R.id.proxy_vip_num) TextView proxyVipNum;
  @BindView(R.id.activity_proxy_detail) ScrollView activityProxyDetail;
  private ProxyManageMineList itemBean;

  /**
   * Carries the API level N requirement because init, and through it bindData, are annotated that
   * way.
   */
  @RequiresApi(api = Build.VERSION_CODES.N) @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setmTitleType(Constant.TitleType.TITLE);
    this.setContentView(R.layout.abm_activity_proxy_detail);
    init();
  }

  /**
   * 接受上一个页面的传值
   */
  @Override protected void baseGetIntentData() {
    // The cast is on getSerializableExtra's result, which is null when "item" is absent; bindData
    // checks for that.
    itemBean = (ProxyManageMineList) getIntent().getSerializableExtra("item");
  }

  @RequiresApi(api = Build.VERSION_CODES.N) private void init() {
    initTitle();
    bindData();
  }

  private void initTitle() {
    mTitle.setCenterTextTop("代理信息");
  }

  @RequiresApi(api = Build.VERSION_CODES.N) private void bindData() {
    if(itemBean!=null){
      SDGlideManager.setImageView(itemBean.getHead_image(),proxyImg,R.drawable.icon_user_placehold,R.drawable.icon_user_placehold);
      SDViewBinder.setTextView(proxyName,"名称："+itemBean.getNickname());
      SDViewBinder.setTextView(proxyLevel,"级别："+itemBean.getLevel_name());
      // The mobile number goes through hideMobile before it is shown rather than as stored.
      SDViewBinder.setTextView(proxyMobile, SDOtherUtil.hideMobile(itemBean.getMobile()));
      // created_at is turned into a Long and formatted as a short date; a value that cannot be
      // converted would fail here.
      SDViewBinder.setTextView(proxyTime, SDDateUtil.milToStringShort(Long.valueOf(itemBean.getCreated_at())));
      // Sale and profit go through formatMoney and get the yuan suffix "元".
      SDViewBinder.setTextView(proxyMoney,StringUtils.formatMoney(itemBean.getSale())+"元");
      SDViewBinder.setTextView(proxyEarn,StringUtils.formatMoney(itemBean.getProfit())+"元");
      // The counts are joined to "" to make text; four, three, two and one map in that order to
      // the highest, official, stair and vip views.
      SDViewBinder.setTextView(proxyHighestNum,""+itemBean.getFour());
      SDViewBinder.setTextView(proxyOfficialNum,""+itemBean.getThree());
      SDViewBinder.setTextView(proxyStairNum,""+itemBean.getTwo());
      SDViewBinder.setTextView(proxyVipNum,""+itemBean.getOne());
    }
  }
}
