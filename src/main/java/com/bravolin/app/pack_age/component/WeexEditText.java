/*
 * Extends Weex's standard input component with extra events and input modes. Every text change is
 * reported as an onInput event, and a soft-keyboard watcher fires closeKeyboard with the current
 * text when the keyboard hides. The type prop adds "decimal", which limits input through a
 * CashierInputFilter capped by the max prop, and "integer", which accepts digits only; other types
 * go to the base class. Max and type can arrive in either order, so each setter stores its value
 * in maxDecimal or editType and reapplies the decimal filter once the other is known.
 */
package com.bravolin.app.pack_age.component;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.bravolin.app.pack_age.app.VtnApplicationLike;
import com.bravolin.app.pack_age.helps.CashierInputFilter;
import com.bravolin.app.pack_age.utils.SoftKeyboardStateWatcher;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.AbstractEditComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.ui.view.WXEditText;

import java.util.HashMap;
import java.util.Map;

@Component(lazyload = false)
public class WeexEditText extends AbstractEditComponent {
    /**
     * maxDecimal holds the raw max prop, and editType holds the last type handled while a host
     * view existed.
     */
    private String maxDecimal,minDecimal,editType;
    private boolean isResetValue = false,isFirst=true;

    public WeexEditText(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, parent, isLazy, basicComponentData);

    }

    @Override
    protected WXEditText initComponentHostView(Context context) {
        WXEditText editText = super.initComponentHostView(context);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                /**拓展实现监听的事件，不用输入后要失去焦点才发送事件给原生*/
                Map<String, Object> params = new HashMap<>();
                // The value is trimmed, so leading or trailing spaces the user types are missing
                // from the event even though they stay in the field.
                params.put("value", s.toString().trim());
                fireEvent("onInput", params);
            }
        });
        return editText;
    }

    @Override
    protected void appleStyleAfterCreated(WXEditText editText) {
        super.appleStyleAfterCreated(editText);
        // Once the field gains focus it is made text-selectable; setting this listener replaces
        // any focus listener the view already had.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    editText.setTextIsSelectable(true);
                }
            }
        });
        //拓展实现键盘收起的监听
        SoftKeyboardStateWatcher softKeyboardStateWatcher =
                new SoftKeyboardStateWatcher(editText, VtnApplicationLike.getAppInstance().getApplicationContext());
        // The watcher is built with the application context, which is taken from
        // VtnApplicationLike.
        softKeyboardStateWatcher.addSoftKeyboardStateListener(new SoftKeyboardStateWatcher.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {

            }

            @Override
            public void onSoftKeyboardClosed() {
                // The event carries show false and the trimmed text, so JS can read the final
                // value at the moment the keyboard hides.
                Map<String, Object> params = new HashMap<>();
                params.put("show", false);
                params.put("value", editText.getText().toString().trim());
                fireEvent("closeKeyboard", params);
            }
        });
    }

    @Override
    public void setType(String type) {
        // With no host view yet, the type is not stored, so a later setMax finds editType empty
        // and applies no decimal filter.
        if (type == null || getHostView() == null) {
            return;
        }
        editType=type;
        if(TextUtils.equals("decimal",type)){
            EditText editText=getHostView();
            // setRawInputType changes which keyboard is requested without installing a key
            // listener, so the CashierInputFilter does the limiting.
            editText.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            if (!TextUtils.isEmpty(maxDecimal)){
                // A max that fails to parse, such as "abc", leaves the field's current filters in
                // place.
                try {
                    double maxVale=Double.parseDouble(maxDecimal);
                    editText.setFilters(new InputFilter[]{new CashierInputFilter(maxVale)});
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else {
                // Without a max the filter is still installed, with Double.MAX_VALUE as a cap that
                // no typed number reaches.
                editText.setFilters(new InputFilter[]{new CashierInputFilter(Double.MAX_VALUE)});
            }
            return;
        }
        if(TextUtils.equals("integer",type)){
            EditText editText=getHostView();
            // The key listener accepts only the ten digit characters, so signs, decimal points and
            // letters are dropped.
            editText.setKeyListener(DigitsKeyListener.getInstance("1234567890"));//只显示数字键盘
            editText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            return;
        }
        // Types other than decimal and integer keep the base component's handling.
        super.setType(type);
    }
    @Override
    public void setMax(String max) {
        // The base class still receives max; the copy kept here is used only to build the decimal
        // filter.
        super.setMax(max);
        maxDecimal=max;
        if(TextUtils.isEmpty(editType)){
            return;
        }
        // For decimal, a max of "99.5" rebuilds the filter with a 99.5 cap. setFilters replaces
        // the field's whole filter array.
        if(TextUtils.equals("decimal",editType)){
            try {
                double maxVale=Double.parseDouble(maxDecimal);
                EditText editText=getHostView();
                editText.setFilters(new InputFilter[]{new CashierInputFilter(maxVale)});
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    @JSMethod(uiThread = true)
    public void setDefaultValue(String value) {
        if (getHostView() == null) {
            return;
        }
        // Skips the update when the same text is already showing.
        if(TextUtils.equals(getHostView().getText().toString(),value)){
            return;
        }
        setValue(value);
    }

    @JSMethod(uiThread = true)
    public void setPswType(String type) {
        if (getHostView() == null) {
            return;
        }
        // Only the exact string "text" shows the characters; null, empty or any other value masks
        // them.
        if (!TextUtils.isEmpty(type) && type.equals("text")) {
            //设置EditText文本为可见的
            getHostView().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            //设置EditText文本为隐藏的
            getHostView().setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        getHostView().setSelection(getHostView().getText().toString().length());//使光标始终位于字符最后
    }

    @Override
    public void setMin(String min) {
        super.setMin(min);
    }

    @Override
    @WXComponentProp(name = "value")
    public void setValue(String value) {
        super.setValue(value);
    }
}
