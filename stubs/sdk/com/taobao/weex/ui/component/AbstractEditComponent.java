/* Stand-in for the Weex SDK (com.taobao.weex, not served; its JS engine and layout core are native): only the members the app calls. */
package com.taobao.weex.ui.component;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.view.WXEditText;

/** The engine's input component: an edit text with the type, max length and value props. */
public abstract class AbstractEditComponent extends WXComponent<WXEditText> {
    public AbstractEditComponent(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, parent, isLazy, basicComponentData);
    }

    @Override
    protected WXEditText initComponentHostView(Context context) {
        WXEditText editText = new WXEditText(context);
        appleStyleAfterCreated(editText);
        return editText;
    }

    protected void appleStyleAfterCreated(WXEditText editText) {
        editText.setSingleLine(true);
    }

    @WXComponentProp(name = "type")
    public void setType(String type) {
        if (getHostView() == null || type == null) {
            return;
        }
        switch (type) {
            case "number":
                getHostView().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case "tel":
                getHostView().setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case "password":
                getHostView().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            // Other types, such as email, url, date or time, become plain text here; Weex gives
            // email and url their own input types, and date and time pickers.
            default:
                getHostView().setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    @WXComponentProp(name = "maxlength")
    public void setMaxLength(int maxLength) {
        if (getHostView() != null) {
            getHostView().setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }

    /**
     * Ignored here; in Weex max and min bound the date and time pickers.
     */
    @WXComponentProp(name = "max")
    public void setMax(String max) {
    }

    @WXComponentProp(name = "min")
    public void setMin(String min) {
    }

    @WXComponentProp(name = "value")
    public void setValue(String value) {
        if (getHostView() != null && value != null && !value.equals(getHostView().getText().toString())) {
            getHostView().setText(value);
            getHostView().setSelection(value.length());
        }
    }
}
