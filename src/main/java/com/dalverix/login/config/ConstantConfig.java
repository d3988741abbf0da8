/*
 * Collects int codes and string keys shared by the login module as compile-time constants in an
 * interface. BindCouponCodeActivity uses STEP_CODE and STEP_CODE_TOKEN as intent extra keys to
 * pass the step code and its token between screens; the int values are fixed numbers whose meaning
 * is carried only by their names here.
 */
package com.dalverix.login.config;

public interface ConstantConfig {
    int BIND_MOBILE_CODE = 50010;
    int REGISTER_CODE = 202734018;
    int UN_REGISTER_CODE = 202734019;
    int BIND_INVITE_CODE = 202734013;
    int QUICK_LOGIN_FAILED = 202734009;
    int WX_BIND_PHONE_STATUS_IS_BIND = 202734006;
    int WX_BIND_PHONE_STATUS_NOT_BIND = 202734007;
    int VISITOR_USER_ID = 199999;
    int PASSWORD_LOGIN_NEED_GEETEST_CODE = 202734028;
    // 邮箱注册凭证过期
    int EMAIL_REGISTER_CREDENTIAL_EXPIRED = 2027344052;
    // 邮箱注册凭证不合法
    int EMAIL_REGISTER_CREDENTIAL_INVALID = 2027341099;
    int LEVEL_MISMATCH_CODE = 60000;
    int GOOGLE_ACCOUNT_BOUND_TO_OTHER_ACCOUNT = 202734054;
    int GOOGLE_IDENTITY_VERIFICATION_FAILED = 202734055;
    int GOOGLE_EMAIL_MISMATCH = 202734056;
    int GOOGLE_LOGIN_EXPIRED = 202734099;
    String AES_SALT = "YOUR_AES_SALT_16";
    String STEP_CODE = "step_code";
    String STEP_CODE_TOKEN = "step_code_token";
    String INPUT_MOBILE_CACHE="input_mobile";
}
