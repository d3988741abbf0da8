/*
 * Reads and changes the personalised recommendation and system push switches, plus a health
 * switch. While logged out, the first two live only in SP under the keys below, defaulting to 1,
 * and the health methods do nothing. While logged in, each call goes to the server through
 * PermissionMgModel, and the view is updated only when the response JSON has code 0; other codes
 * are ignored and a malformed body is only printed. Failures reach the view as a toast showing the
 * error code.
 */
package com.bravolin.app.pack_age.mvp.p;

import com.bravolin.app.pack_age.mvp.m.PermissionMgModel;
import com.bravolin.app.pack_age.mvp.v.PermissionMsgView;
import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.blankj.utilcode.util.SPUtils;
import com.dc.cache.SPFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class PermissionManagerPresenter extends BasePresenter<PermissionMsgView> {
    PermissionMgModel permissionMgModel;

    /**
     * These SP keys are read and written only while the user is logged out.
     */
    public static final String SP_KEY_INDIVIDUALIZATION_STATUS = "individualizationStatus";
    public static final String SP_KEY_PUSH_STATUS = "pushStatus";

    public PermissionManagerPresenter(PermissionMsgView objectView) {
        super(objectView);
        permissionMgModel = new PermissionMgModel();
    }

    /**
     * 获取推送状态和个性化推荐状态
     */
    public void getSwitchStatus() {
        if (!SPFactory.createUserSP().isLogin()) {   // 未登录
            // Stored values are shown immediately; both default to 1 when nothing was saved.
            getView().updateSwitchStatus(SPUtils.getInstance().getInt(SP_KEY_INDIVIDUALIZATION_STATUS, 1),
                    SPUtils.getInstance().getInt(SP_KEY_PUSH_STATUS, 1));
            return;
        }

        String userToken = SPFactory.createUserSP().getToken();
        loadNetData(permissionMgModel.getPushInfo(userToken), new INetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // A missing or non-zero code leaves the view unchanged, with no message.
                    if (jsonObject.has("code") && jsonObject.getInt("code") == 0) {
                        jsonObject = jsonObject.getJSONObject("data");
                        // The server's push_right maps to the individualization switch and
                        // pushAuth to the push switch; a missing field throws JSONException,
                        // caught below, and the view is not updated.
                        int individualizationStatus = jsonObject.getInt("push_right");
                        int pushStatus = jsonObject.getInt("pushAuth");
                        getView().updateSwitchStatus(individualizationStatus, pushStatus);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String code, String data) {
                getView().showToast(code);
            }
        });
    }

    /**
     * 切换推送状态和个性化推荐状态
     *
     * @param individualizationStatus 个性化推荐
     * @param pushStatus              系统推送
     */
    public void setSwitchStatus(final int individualizationStatus, final int pushStatus) {
        // Logged out: both values are stored locally and echoed to the view at once, with no
        // loading state and no request.
        if (!SPFactory.createUserSP().isLogin()) {
            SPUtils.getInstance().put(SP_KEY_INDIVIDUALIZATION_STATUS, individualizationStatus);
            SPUtils.getInstance().put(SP_KEY_PUSH_STATUS, pushStatus);
            getView().updateSwitchStatus(individualizationStatus, pushStatus);
            return;
        }

        getView().showLoading();
        // The view's switches change only after the server accepts, and they show the requested
        // values rather than values read back from the response.
        loadNetData(permissionMgModel.setSwitchStatus(individualizationStatus, pushStatus), new INetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.has("code") && jsonObject.getInt("code") == 0) {
                        getView().updateSwitchStatus(individualizationStatus, pushStatus);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String code, String data) {
                getView().showToast(code);
            }
        });
    }

    public void setHealthSwitchStatus(final boolean isOpen) {
        // Logged out: returns without any view callback.
        if (!SPFactory.createUserSP().isLogin()) {
            return;
        }

        getView().showLoading();
        loadNetData(permissionMgModel.setHealthSwitchStatus(isOpen), new INetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.has("code") && jsonObject.getInt("code") == 0) {
                        getView().setHealthSwitchStatusSuccess(isOpen);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String code, String data) {
                getView().showToast(code);
            }
        });
    }


    public void getHealthSwitchStatus() {
        // Logged out: nothing is loaded and the view keeps its current state.
        if (!SPFactory.createUserSP().isLogin()) {
            return;
        }

        getView().showLoading();
        loadNetData(permissionMgModel.getHealthSwitchStatus(), new INetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.has("code") && jsonObject.getInt("code") == 0) {
                        // optBoolean gives false when data is missing or cannot be read as a
                        // boolean, so the switch then shows as off.
                        getView().setHealthSwitchStatusSuccess(jsonObject.optBoolean("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String code, String data) {
                getView().showToast(code);
            }
        });
    }
}
