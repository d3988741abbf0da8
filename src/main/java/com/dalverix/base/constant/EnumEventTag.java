/*
 * Global event tags, declared as an enum so each tag's ordinal is its position in the list.
 * valueOf(int) turns an ordinal back into its tag, and gives null for any index outside the array.
 * An int taken from ordinal() before constants are inserted, removed or reordered will map to a
 * different tag afterwards, so new tags are safest appended before the final RELOAD_HOME_ALERT
 * semicolon or after it with the semicolon moved.
 */
package com.dalverix.base.constant;

/**
 * 描述　: 全局事件类型
 */
public enum EnumEventTag {
    /**
     * 退出APP
     */
    EXIT_APP,
    /**
     * 登录或重新登录
     */
    LOGIN_SUCCESS,
    /**
     * 切换账号
     */
    NEW_CHANGE_ACCOUNT,
    /**
     * 切换站点
     */
    CHANGE_SITE,
    /**
     * 刷新首页预览
     */
    REFRESH_PRE_VIEW,
    /**
     * 刷新全部tab的weex
     */
    REFRESH_ALL_TABLE_WEEX,
    /**
     * 退出登录
     */
    LOGOUT,
    /**
     * 修改用户昵称
     */
    ALTER_NICKNAME_SUCCESS,
    /**
     * 上传头像成功
     */
    UPLOAD_USER_HEAD_SUCCESS,
    /**
     * 选择代理等级
     */
    CHOOSE_LEVEL_SUCCESS,
    /**
     * 代理充值成功
     */
    PROXY_RECHARGE_SUCCESS,
    /**
     * 淘宝授权成功
     */
    TB_AUTHORIZATION_SUCCESS,
    /**
     * 删除地址成功
     */
    DELETE_ADDRESS_SUCCESS,
    /**
     * 设为默认地址成功
     */
    SETTING_DEFAULT_SUCCESS,
    /**
     * 添加地址成功
     */
    ADD_ADDRESS_SUCCESS,
    /**
     * 添加银行卡成功
     */
    ADD_BANK_SUCCESS,
    /**
     * 编辑微信和支付宝成功
     */
    EDIT_WX_ALIPAY_SUCCESS,
    /**
     * 选择收货地址成功
     */
    CHOOSE_ADDRESS_SUCCESS,
    /**
     * 支付成功
     */
    PAY_ORDER_SUCCESS,
    /**
     * 提交审核成功
     */
    COMMIT_APPROVE_SUCCESS,
    /**
     * 直接打款升级成功
     */
    UPGRADE_PROXY_SUCCESS,

    /**
     * 提现成功
     */
    PROXY_WITHDRAW_SUCCESS,
    /**
     * 支付宝支付成功通知
     */
    ORDER_ALIPAY_PAY_SUCCESS,
    /**
     * 支付宝支付失败通知
     */
    ORDER_ALIPAY_PAY_FAIL,
    /**
     * 微信支付通知
     */
    ORDER_WECHAT_PAY,
    /**
     * 添加收藏夹成功
     */
    ADD_COLLECTION_FOLDER_SUCCESS,
    /**
     * 添加到收藏夹成功
     */
    Add_COLLECCTION_MATTER_SUCCESS,
    /**
     * 确认订单成功
     */
    CONFIRM_ORDER_SUCCESS,
    /**
     * 全部确认收货成功
     */
    CONFIRM_ALL_ORDER_SUCCESS,
    /**
     * 删除购物车数量
     */
    DELETE_CART_NUM,
    /**
     * 点击消息
     */
    CLICK_MSG_SUCCESS,
    /**
     * 登录或重新登录后重新加载购物车数量
     */
    LOAD_CART_NUM,
    /**
     * 去选购
     */
    GO_LOOKS,
    /**
     * 加载购物车数量
     */
    LOAD_HOME_NUM,
    /**
     * 设置商铺基础信息
     */
    SETTING_STORE_INFO,

    /**
     * 切换账号成功后请求完接口通知
     */
    TOGGLE_ACCOUNT_SUCCESS,
    /**
     * 领券中心领取后请求完接口通知
     */
    AWAY_COUPONS_SUCCESS,
    /**
     * 取消订单后通知刷新页面
     */
    CANCEL_ORDER_SUCCESS,
    /**
     * 我的优惠券领取成功后刷新页面
     */
    COUPONS_RECEIVED_SUCESS,
    /**
     * 用户版本忽略或感兴趣刷新首页
     */
    VERSION_DISMISS_SUCESS,
    /**
     * 更新用户信息
     */
    UPDATA_USER_INFO,
    /**
     * 转正弹窗不在弹出
     */
    USER_APPROVE_DISMISS,
    /**
     * 更新会员身份通知切换站点
     */
    UPDATA_USER_QR,
    /**
     * 退出应用
     */
    FINISH_LAST,
    /**
     * 闪屏页倒计时结束通知更新ACGLaunchActivity UI
     */
    TIMER_FINISH,
    /**
     * 分享成功
     */
    SHARE_SUCCESS,
    /**
     * 设置买家备注成功
     */
    SETTING_MEMO_SUCCESS,

    /**
     * Has no doc of its own. Its ordinal, like every tag's, is its place in the list, so inserting
     * a tag above it shifts its int value and the value of every tag after it.
     */
    MONITOR_DOT_SUCCESS,
    /**
     * 点击优惠券购
     */
    CLICK_COUPON_SUCCESS,
    /**
     * 刷新优惠券部分页面,物流，售后，订单详情，首页标签页
     */
    REFRESH_COUPON,
    /**
     * 刷新购物车角标
     */
    REFRESH_CART_NUM,
    /**
     * 刷新备货
     */
    STOCK_UP_SUCCESS,
    /**
     * 售后发送通知成功
     */
    REFUND_COMMIT_SUCESS,

    /**
     * 订单微信支付结束
     */
    PAY_WX_SUCCESS,
    /**
     * 支付宝支付错误通知
     */
    ORDER_ALIPAY_PAY_ERR,

    /**
     * 另行支付成功
     */
    ALSO_PAY_SUCCESS,
    /**
     * 另行支付
     */
    ALSO_PAY,
    /**
     * 微信支付成功
     */
    WECHAT_PAY_SUCCESS,
    /**
     * 微信支付失败/取消
     */
    WECHAT_PAY_FAIL,
    /**
     * 尝试粉卡
     */
    TRY_PINK_CARD,
    /**
     * 获取验证码
     */
    GET_VOICE_CODE,
    /**
     * 取消收藏成功通知
     */
    CANCEL_COLLECTION_SUCESS,
    /**
     * 首页优惠券继续支付
     */
    CONTINUE_PAY_SUCCESS,
    /**
     * 检测今日是否已经分享
     */
    CHECK_IS_FIRST_SHARE_TODAY,
    /**
     * 刷新购物车
     */
    REFRESH_CART,

    /**
     * 更新首页弹窗
     */
    RELOAD_HOME_ALERT;



    /**
     * Overloads the compiler-generated valueOf(String), and looks a tag up by position instead of
     * by name. For example, valueOf(0) returns EXIT_APP, while valueOf(-1) or
     * valueOf(values().length) returns null rather than throwing.
     */
    public static EnumEventTag valueOf(int ordinal) {
        // Both bounds are checked so that a negative or too-large index gives null and never an
        // ArrayIndexOutOfBoundsException.
        if (ordinal < 0 || ordinal >= values().length) {
            return null;
        }
        // values() returns a new copy of the array on each call, so this call and the one in the
        // bounds check each build their own array.
        return values()[ordinal];
    }
}
