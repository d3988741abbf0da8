package com.bravolin.app.pack_age.helps;

/**
 * Event tags for app-wide notifications; see valueOf below before changing the order of constants.
 */
public enum EnumEventTag {
	FIRE_EVENT_TO_WEEX_SHOW_V_COMMUNITY_GUIDE, //点击网页跳转到v享交易指南
	EXIT_APP,  //关闭app
	LOGIN_SUCCESS, //登录成功
	NEW_CHANGE_ACCOUNT, //切换账号
	REFRESH_PRE_VIEW, //刷新我的
	REFRESH_ALL_TABLE_WEEX, //刷新全部weex界面
	LOGOUT, // 退出登录
	ALTER_NICKNAME_SUCCESS, //修改昵称成功
	UPLOAD_USER_HEAD_SUCCESS, //上传头像成功
	CHOOSE_LEVEL_SUCCESS,//选择等级
	PROXY_RECHARGE_SUCCESS,//代理充值
	TB_AUTHORIZATION_SUCCESS,//淘宝授权
	DELETE_ADDRESS_SUCCESS,  //删除地址成功
	SETTING_DEFAULT_SUCCESS, // 设置默认地址成功
	ADD_ADDRESS_SUCCESS, // 增加地址成功
	ADD_BANK_SUCCESS, // 添加银行账户成功;
	EDIT_WX_ALIPAY_SUCCESS, // 修改微信和支付宝成功
	CHOOSE_ADDRESS_SUCCESS, // 选择地址成功
	PAY_ORDER_SUCCESS, // 支付成功
	COMMIT_APPROVE_SUCCESS, // 提交认证申请成功
	UPGRADE_PROXY_SUCCESS, // 提交升级代理申请成功
	PROXY_WITHDRAW_SUCCESS, // 代理提现成功
	ORDER_ALIPAY_PAY_SUCCESS, // 支付宝支付成功
	ORDER_ALIPAY_PAY_FAIL, // 支付宝支付失败
	ORDER_WECHAT_PAY, // 微信支付
	ADD_COLLECTION_FOLDER_SUCCESS, //添加收藏夹成功
	Add_COLLECCTION_MATTER_SUCCESS, //添加收藏素材
	CONFIRM_ORDER_SUCCESS, // 确认订单
	CONFIRM_ALL_ORDER_SUCCESS, // 确认全部订单
	DELETE_CART_NUM, // 删除订单
	CLICK_MSG_SUCCESS, //全部设为已读成功
	LOAD_CART_NUM, //获取购物车数量
	GO_LOOKS, //首页跳转底部主题时(路径由手夺了修改，需要刷新做手势判断的webview，)
	LOAD_HOME_NUM,//获取消息数量
	SETTING_STORE_INFO, //设置门店消息
	TOGGLE_ACCOUNT_SUCCESS,//人民币,灵豆切换
	AWAY_COUPONS_SUCCESS, //点击首页领取优惠券
	CANCEL_ORDER_SUCCESS, //取消订单
	COUPONS_RECEIVED_SUCESS,//领取优惠券和更多
	VERSION_DISMISS_SUCESS,//把更新的版本缓存起来
	UPDATA_USER_INFO, //更新审核状态
	USER_APPROVE_DISMISS, //取消通过用户认证
	UPDATA_USER_QR,  //更新用户二维码
	FINISH_LAST, //关闭上个界面
	TIMER_FINISH, //关闭上个界面
	SHARE_SUCCESS, //分享成功之后如果是整个页面的分享的加分豆或者分享一次
	SETTING_MEMO_SUCCESS, //设置商品标注成功
	MONITOR_DOT_SUCCESS, //监控切换成功
	CLICK_COUPON_SUCCESS, // 点击优惠券跳转，
	REFRESH_COUPON, //刷新优惠券列表
	REFRESH_CART_NUM, //刷新购物车数量
	STOCK_UP_SUCCESS, //备货成功
	REFUND_COMMIT_SUCESS, //提交售后成功
	PAY_WX_SUCCESS, //微信商店支付成功
	ORDER_ALIPAY_PAY_ERR, //支付宝商店支付失败
	ALSO_PAY_SUCCESS,
	ALSO_PAY,
	WECHAT_PAY_SUCCESS,
	WECHAT_PAY_FAIL,
	GET_VOICE_CODE, //播放验证码
	CANCEL_COLLECTION_SUCESS, //取消收藏
	CONTINUE_PAY_SUCCESS, //继续支付
	CHECK_IS_FIRST_SHARE_TODAY,//检测当天是否首次分享
	REFRESH_CART, //update the cart
	RELOAD_HOME_ALERT,

	;

	/**
	 * Maps a declared position to its constant, so adding, removing or reordering constants
	 * changes what each int means.
	 */
	public static EnumEventTag valueOf(int value) {
		// Out-of-range input, negative or at least the constant count, returns null rather than
		// throwing. values() builds a new array on each call.
		return value < 0 || value >= values().length ? null : values()[value];
	}
}
