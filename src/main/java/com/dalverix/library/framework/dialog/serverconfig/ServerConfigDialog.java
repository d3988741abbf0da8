/*
 * Presents a bottom-anchored, full-width dialog in which the user picks a server environment from
 * one spinner and, for the custom environment, picks or types an address for each of four API
 * kinds. Callers must call setServerType before the dialog is first shown, since onCreate copies
 * those values into the spinners, and must call setManualValue only after that, since it touches
 * the views. Spinner changes update the int fields through onItemSelected. Choosing the manual
 * entry opens a text prompt whose validated input is kept in a string field and shown in place of
 * the spinner. The confirm button reports the chosen environment and API types to an OnSelListener
 * and then closes, except when a standard environment was left unchanged.
 */
package com.dalverix.library.framework.dialog.serverconfig;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;

import com.dalverix.library.framework.R;
import com.dalverix.library.framework.utils.LogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 切换服务器地址
 *
 */

public class ServerConfigDialog extends Dialog implements AdapterView.OnItemSelectedListener, DialogInterface.OnShowListener, DialogInterface.OnDismissListener {
    private static final String TAG = "ServerConfigDialog";

    /**
     * Values match positions in the environment spinner, because onItemSelected stores the picked
     * position directly as the server type; for example, position 4 is ZDY and reveals the custom
     * layout.
     */
    public interface SERVER_TYPE {
        int TEST = 0;   //TEST
        int DEV = 1;    //DEV
        int PRE = 2;    //PRE
        int REL = 3;    //REL
        int ZDY = 4;    //ZDY: 自定义配置
        int REL_CHARLES = 5;    //REL_CHARLES: 正式服务器使用 charles 调试
        int HWY_PRE = 6;    //HWY-PRE: 预发布
    }

    /**
     * Selects which of the four address kinds getManualValue, setManualValue and showInputDlg act
     * on; these are not spinner positions.
     */
    public interface API_TYPE {
        int SERVER = 1; // server_api
        int MODULE = 2; // module_api
        int WEEX = 3;   // weex_api
        int DOMAIN = 4; // user_domain
    }

    /**
     * Stored in an API type field instead of the spinner position when the manual entry is picked,
     * so the confirm handler can tell typed addresses from list items; initView maps it back to
     * position 0.
     */
    public static final int MANUAL_VALUE = 500;
    /**
     * Spinner position of the manual-entry item in each of the four API spinners; picking it opens
     * the input prompt instead of storing the position.
     */
    public static final int MANUAL_INDEX = 5;
    /**
     * Vibration length in milliseconds, used when the dialog shows and on each rejected confirm or
     * input.
     */
    private static final int VIBRATE_DURATION = 320;
    private Context mContext;
    private InputMethodManager mIMM;

    private int mServerType;
    /**
     * Server type given to setServerType; confirming a standard type equal to it is refused as no
     * change.
     */
    private int mDefServerType;
    private int mServerApiType;
    /**
     * User API type given to setServerType; selectZdy is told whether the current user API type
     * differs from it.
     */
    private int mDefUserApiType;
    private int mModuleApiType;
    private int mWeexApiType;
    private int mUserApiType;
    /**
     * Typed addresses, null until set; they remain after the user taps a label to return to the
     * spinner, although the type field is then reset to 0.
     */
    private String mManualServerApiStr;
    private String mManualModuleApiStr;
    private String mManualWeexApiStr;
    private String mManualUserApiStr;

    private AppCompatSpinner mSpinner;
    private AppCompatSpinner mServerSpinner;
    private AppCompatSpinner mModuleSpinner;
    private AppCompatSpinner mWeexSpinner;
    private AppCompatSpinner mUserSpinner;
    private TextView mServerManualTv;
    private TextView mModuleManualTv;
    private TextView mWeexManualTv;
    private TextView mUserManualTv;
    private LinearLayout mZdyLayout;

    private Vibrator mVibrator;

    public void setListener(OnSelListener listener) {
        mListener = listener;
    }

    public OnSelListener mListener;
    /**
     * Tapping a manual-address label drops back to list selection: the matching type becomes 0 and
     * the spinner reappears. Any id other than the first three is treated as the user-domain
     * label, the only other view given this listener.
     */
    private View.OnClickListener mTvClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.server_api_manual_tv) {
                mServerApiType = 0;
                mServerManualTv.setVisibility(View.GONE);
                mServerSpinner.setVisibility(View.VISIBLE);
            } else if (v.getId() == R.id.module_api_manual_tv) {
                mModuleApiType = 0;
                mModuleManualTv.setVisibility(View.GONE);
                mModuleSpinner.setVisibility(View.VISIBLE);
            } else if (v.getId() == R.id.weex_api_manual_tv) {
                mWeexApiType = 0;
                mWeexManualTv.setVisibility(View.GONE);
                mWeexSpinner.setVisibility(View.VISIBLE);
            } else {
                mUserApiType = 0;
                mUserManualTv.setVisibility(View.GONE);
                mUserSpinner.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Confirm handler; with no listener set it only closes the dialog.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (null == mListener) {
                dismiss();
                return;
            }

            // The chosen type is reported first, before the branch below may still refuse an
            // unchanged standard type.
            mListener.refreshCurrServerType(mServerType);
            switch (mServerType) {
                // Reached for ZDY and any type not listed below. The first argument tells the
                // listener whether the user API type moved away from its initial value, e.g.
                // initial 1 and now 500 gives true. No unchanged check is made on this path.
                default:
                    LogUtils.w(TAG, "确认->自定义环境=>mServerApiType = " + mServerApiType + "->mModuleApiType = " + mModuleApiType
                            + "->mWeexApiType = " + mWeexApiType + "->mUserApiType = " + mUserApiType);
                    mListener.selectZdy(mDefUserApiType != mUserApiType, mServerApiType, mModuleApiType, mWeexApiType, mUserApiType);
                    // Typed addresses are only logged here; the listener receives MANUAL_VALUE and
                    // can read the text through getManualValue.
                    if (mServerApiType == MANUAL_VALUE) {
                        LogUtils.w(TAG, "server_api 来自手动输入>>>>>>" + getManualValue(API_TYPE.SERVER));
                    }
                    if (mModuleApiType == MANUAL_VALUE) {
                        LogUtils.w(TAG, "module_api 来自手动输入>>>>>>" + getManualValue(API_TYPE.MODULE));
                    }
                    if (mWeexApiType == MANUAL_VALUE) {
                        LogUtils.w(TAG, "weex_api 来自手动输入>>>>>>" + getManualValue(API_TYPE.WEEX));
                    }
                    if (mUserApiType == MANUAL_VALUE) {
                        LogUtils.w(TAG, "user_api 来自手动输入>>>>>>" + getManualValue(API_TYPE.DOMAIN));
                    }
                    break;

                case SERVER_TYPE.TEST:
                case SERVER_TYPE.DEV:
                case SERVER_TYPE.PRE:
                case SERVER_TYPE.REL:
                case SERVER_TYPE.HWY_PRE:
                case SERVER_TYPE.REL_CHARLES:
                    LogUtils.w(TAG, "确认->当前环境=>mServerType = " + mServerType);
                    // 切换环境前校验一下
                    if (mDefServerType == mServerType) {
                        // Returning here skips dismiss, so the dialog stays open for another
                        // choice.
                        vibrateAction();
                        showToast(mContext.getString(R.string.module_framework_server_not_change));
                        return;
                    }
                    mListener.selectNormalType();
                    break;
            }
            dismiss();
        }
    };

    /**
     * Styles the window at construction so it sits at the bottom edge, spans the full width with
     * no decor padding and uses the DialogFrmBottom animation style; the content is set later in
     * onCreate.
     */
    public ServerConfigDialog(Context context) {
        super(context, R.style.module_framework_CommonDialogStyle);
        mContext = context;
        Window win = this.getWindow();

        win.setBackgroundDrawableResource(android.R.color.white);
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        win.setWindowAnimations(R.style.module_framework_DialogFrmBottom);
    }

    /**
     * Sets both current and initial values. At least four API types are required, in the order
     * server, module, weex, user, and extra ones are ignored. The server type fields are assigned
     * before the length check, so they change even when the call throws. Call before the dialog is
     * first shown, because initView reads these fields from onCreate.
     */
    public void setServerType(int serverType, int... apiTypes) {
        mServerType = mDefServerType = serverType;
        if (apiTypes.length < 4) {
            throw new IllegalArgumentException("自定义服务器类型必须配置相关 api 的自定义参数");
        }
        mServerApiType = apiTypes[0];
        mModuleApiType = apiTypes[1];
        mWeexApiType = apiTypes[2];
        mDefUserApiType = mUserApiType = apiTypes[3];
    }

    /**
     * Returns the typed address for the kind, which is null if none was entered, and an empty
     * string for an unknown kind.
     */
    public String getManualValue(int apiType) {
        switch (apiType) {
            case API_TYPE.SERVER:
                return mManualServerApiStr;
            case API_TYPE.MODULE:
                return mManualModuleApiStr;
            case API_TYPE.WEEX:
                return mManualWeexApiStr;
            case API_TYPE.DOMAIN:
                return mManualUserApiStr;
        }
        return "";
    }

    /**
     * Lets a caller restore a typed address. A non-empty value hides the spinner and shows the
     * address as a label, while null or empty stores that value and moves the spinner to its first
     * item. It dereferences the spinners, so it only works after onCreate, and it does not change
     * the API type fields.
     */
    public void setManualValue(int apiType, String manualValue) {
        switch (apiType) {
            case API_TYPE.SERVER:
                mManualServerApiStr = manualValue;
                if (TextUtils.isEmpty(manualValue)) {
                    mServerSpinner.setSelection(0);
                } else {
                    mServerSpinner.setVisibility(View.GONE);
                    mServerManualTv.setVisibility(View.VISIBLE);
                    mServerManualTv.setText(mContext.getString(R.string.module_framework_manual_config, mManualServerApiStr));
                }
                break;
            case API_TYPE.MODULE:
                mManualModuleApiStr = manualValue;
                if (TextUtils.isEmpty(manualValue)) {
                    mModuleSpinner.setSelection(0);
                } else {
                    mModuleSpinner.setVisibility(View.GONE);
                    mModuleManualTv.setVisibility(View.VISIBLE);
                    mModuleManualTv.setText(mContext.getString(R.string.module_framework_manual_config, mManualModuleApiStr));
                }

                break;
            case API_TYPE.WEEX:
                mManualWeexApiStr = manualValue;
                if (TextUtils.isEmpty(manualValue)) {
                    mWeexSpinner.setSelection(0);
                } else {
                    mWeexSpinner.setVisibility(View.GONE);
                    mWeexManualTv.setVisibility(View.VISIBLE);
                    mWeexManualTv.setText(mContext.getString(R.string.module_framework_manual_config, mManualWeexApiStr));
                }
                break;
            case API_TYPE.DOMAIN:
                mManualUserApiStr = manualValue;
                if (TextUtils.isEmpty(manualValue)) {
                    mUserSpinner.setSelection(0);
                } else {
                    mUserSpinner.setVisibility(View.GONE);
                    mUserManualTv.setVisibility(View.VISIBLE);
                    mUserManualTv.setText(mContext.getString(R.string.module_framework_manual_config, mManualUserApiStr));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The vibrator and show/dismiss listeners are set up before initView, and initView runs
        // before initListener so the spinner fields exist when listeners are attached.
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.module_framework_serverconfig_dialog);
        mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        setOnShowListener(this);
        setOnDismissListener(this);
        initView();
        initListener();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Vibrates each time the dialog is shown.
        vibrateAction();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Stops any vibration still running when the dialog closes.
        mVibrator.cancel();
    }

    private void initView() {
        // The environment spinner gets its listener before its selection is set from mServerType.
        mSpinner = (AppCompatSpinner) findViewById(R.id.sel_config_spinner);
        mSpinner.setOnItemSelectedListener(this);
        mSpinner.setSelection(mServerType, true);
        mServerSpinner = (AppCompatSpinner) findViewById(R.id.sel_server_api_spinner);
        // Positions equal stored types, e.g. an API type of 2 selects the third item. MANUAL_VALUE
        // has no list position, so it starts at position 0, and all manual labels start hidden
        // even when a typed address exists.
        mServerSpinner.setSelection(mServerApiType == MANUAL_VALUE ? 0 : mServerApiType);
        mModuleSpinner = (AppCompatSpinner) findViewById(R.id.sel_module_api_spinner);
        mModuleSpinner.setSelection(mModuleApiType == MANUAL_VALUE ? 0 : mModuleApiType);
        mWeexSpinner = (AppCompatSpinner) findViewById(R.id.sel_weex_api_spinner);
        mWeexSpinner.setSelection(mWeexApiType == MANUAL_VALUE ? 0 : mWeexApiType);
        mUserSpinner = (AppCompatSpinner) findViewById(R.id.sel_user_api_spinner);
        mUserSpinner.setSelection(mUserApiType == MANUAL_VALUE ? 0 : mUserApiType);
        mServerManualTv = (TextView) findViewById(R.id.server_api_manual_tv);
        mServerManualTv.setVisibility(View.GONE);
        mModuleManualTv = (TextView) findViewById(R.id.module_api_manual_tv);
        mModuleManualTv.setVisibility(View.GONE);
        mWeexManualTv = (TextView) findViewById(R.id.weex_api_manual_tv);
        mWeexManualTv.setVisibility(View.GONE);
        mUserManualTv = (TextView) findViewById(R.id.user_api_manual_tv);
        mUserManualTv.setVisibility(View.GONE);
        mZdyLayout = (LinearLayout) findViewById(R.id.zdy_layout);
        findViewById(R.id.config_btn_positive).setOnClickListener(mClickListener);
    }

    private void initListener() {
        // The four API spinners and labels share this dialog's handlers, which tell them apart by
        // view id.
        mServerSpinner.setOnItemSelectedListener(this);
        mModuleSpinner.setOnItemSelectedListener(this);
        mWeexSpinner.setOnItemSelectedListener(this);
        mUserSpinner.setOnItemSelectedListener(this);
        mServerManualTv.setOnClickListener(mTvClickListener);
        mModuleManualTv.setOnClickListener(mTvClickListener);
        mWeexManualTv.setOnClickListener(mTvClickListener);
        mUserManualTv.setOnClickListener(mTvClickListener);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // A single handler serves all five spinners and dispatches on the spinner's id; i is the
        // chosen position.
        LogUtils.d(TAG, "onItemSelected=>position = " + i);
        int viewId = adapterView.getId();
        if (viewId == R.id.sel_config_spinner) {
            mServerType = i;
            // Only ZDY shows the per-API spinners; any other type fades them out and hides them.
            if (i == SERVER_TYPE.ZDY) {
                mZdyLayout.setVisibility(View.VISIBLE);
                mZdyLayout.animate().alpha(1f).withLayer().start();
            } else {
                mZdyLayout.animate().alpha(0f).withLayer().start();
                mZdyLayout.setVisibility(View.GONE);
            }
        } else if (viewId == R.id.sel_server_api_spinner) {
            // For example, position 2 stores 2, while position 5 stores 500 and opens the input
            // prompt; the same pattern repeats for the other three spinners.
            if (i != MANUAL_INDEX) {
                mServerApiType = i;
            } else {
                mServerApiType = MANUAL_VALUE;
                showInputDlg(API_TYPE.SERVER);
            }
        } else if (viewId == R.id.sel_module_api_spinner) {
            if (i != MANUAL_INDEX) {
                mModuleApiType = i;
            } else {
                mModuleApiType = MANUAL_VALUE;
                showInputDlg(API_TYPE.MODULE);
            }
        } else if (viewId == R.id.sel_weex_api_spinner) {
            if (i != MANUAL_INDEX) {
                mWeexApiType = i;
            } else {
                mWeexApiType = MANUAL_VALUE;
                showInputDlg(API_TYPE.WEEX);
            }
        } else if (viewId == R.id.sel_user_api_spinner) {
            if (i != MANUAL_INDEX) {
                mUserApiType = i;
            } else {
                mUserApiType = MANUAL_VALUE;
                showInputDlg(API_TYPE.DOMAIN);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Callbacks fired by the confirm button: refreshCurrServerType first, then selectZdy on the
     * custom path or selectNormalType when a standard type changed.
     */
    public interface OnSelListener {
        void refreshCurrServerType(int index);

        void selectNormalType();

        void selectZdy(boolean validateUserApi, int serverApiType, int moduleApiType, int weexApiType, int userApiType);
    }

    private void vibrateAction() {
        // VibrationEffect.createOneShot needs API level 26 or later.
        mVibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_DURATION, VibrationEffect.DEFAULT_AMPLITUDE));
    }

    private void showToast(CharSequence text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 校验地址是否包含合法域名
     */
    private boolean domainIsMatch(String domain) {
        Pattern linkPattern = Pattern.compile("[a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+\\.?", Pattern.CASE_INSENSITIVE);//匹配url的正则
        Matcher matcher = linkPattern.matcher(domain);
        return matcher.find();
    }

    private void controlKeyboard() {
        // Runs 240 ms later on the main thread through the decor view, after the input prompt has
        // been shown, and fetches the input method manager on first use. toggleSoftInput flips the
        // keyboard state rather than forcing it open.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null == mIMM) {
                    mIMM = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                mIMM.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 240);
    }

    private void showInputDlg(int apiType) {
        // The positive button is created with no listener and is given its own click listener
        // after show(), since getButton returns null before the dialog is shown; this keeps the
        // prompt open when input is rejected.
        final EditText editText = new EditText(mContext);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.requestFocus();

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("输入你自己的地址").setView(editText);
        builder.setPositiveButton("确定", null);
        builder.setNegativeButton("取消", null);

        final AlertDialog dialog = builder.create();
        // Touching outside does not cancel, so the prompt closes only through its buttons or the
        // back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        controlKeyboard();
        // Runs on every close of the prompt, confirmed or cancelled, and moves the matching
        // spinner back to its first item. A spinner reports only changes of selection, so leaving
        // it on the manual item would stop a second pick of it from reopening the prompt.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Log.w(TAG, "输入框弹窗消失");
                switch (apiType) {
                    case API_TYPE.SERVER:
                        mServerSpinner.setSelection(0);
                        break;
                    case API_TYPE.MODULE:
                        mModuleSpinner.setSelection(0);
                        break;
                    case API_TYPE.WEEX:
                        mWeexSpinner.setSelection(0);
                        break;
                    case API_TYPE.DOMAIN:
                        mUserSpinner.setSelection(0);
                        break;
                }
            }
        });
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String manual = editText.getText().toString().trim();
                if (TextUtils.isEmpty(manual)) {
                    showToast("别忘了输入地址哦");
                    vibrateAction();
                } else {
                    if (!domainIsMatch(manual)) {
                        showToast("检查地址是否合法？");
                        vibrateAction();
                    } else {
                        if (!manual.endsWith("/")) {
                            showToast("检查地址最后是否 / 结尾？");
                            vibrateAction();
                        } else {
                            // On success the text is stored and shown in a label in place of the
                            // spinner; the type field already holds MANUAL_VALUE from
                            // onItemSelected.
                            switch (apiType) {
                                case API_TYPE.SERVER:
                                    mManualServerApiStr = manual;
                                    mServerManualTv.setVisibility(View.VISIBLE);
                                    mServerSpinner.setVisibility(View.GONE);
                                    mServerManualTv.setText(mContext.getString(R.string.module_framework_manual_config, mManualServerApiStr));
                                    break;
                                case API_TYPE.MODULE:
                                    mManualModuleApiStr = manual;
                                    mModuleManualTv.setVisibility(View.VISIBLE);
                                    mModuleSpinner.setVisibility(View.GONE);
                                    mModuleManualTv.setText(mContext.getString(R.string.module_framework_manual_config, mManualModuleApiStr));
                                    break;
                                case API_TYPE.WEEX:
                                    mManualWeexApiStr = manual;
                                    mWeexManualTv.setVisibility(View.VISIBLE);
                                    mWeexSpinner.setVisibility(View.GONE);
                                    mWeexManualTv.setText(mContext.getString(R.string.module_framework_manual_config, mManualWeexApiStr));
                                    break;
                                case API_TYPE.DOMAIN:
                                    mManualUserApiStr = manual;
                                    mUserManualTv.setVisibility(View.VISIBLE);
                                    mUserSpinner.setVisibility(View.GONE);
                                    mUserManualTv.setText(mContext.getString(R.string.module_framework_manual_config, mManualUserApiStr));
                                    break;
                            }
                            // Closing the prompt triggers the dismiss listener above.
                            dialog.dismiss();
                        }
                    }
                }
            }
        });
    }
}
