/*
 * A FrameLayout that inflates the picker-items layout into itself and hands every picker operation
 * to an ADheelOptions built over this view. Callers supply up to three nested levels of
 * ProvinceBean lists and select entries by index per level. Reads and writes of the selection,
 * cyclic mode and the change listener all pass straight through to that single ADheelOptions
 * instance.
 */
package com.bravolin.app.pack_age.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.entity.ProvinceBean;

import java.util.List;

public class AddressPickerView extends FrameLayout {
    /**
     * Created once in init and never replaced, so every public method depends on a constructor
     * having run.
     */
    private ADheelOptions wheelOptions;

	public AddressPickerView(Context context) {
		super(context);
		init(context);
	}

	public AddressPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AddressPickerView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public AddressPickerView(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	/**
	 * Inflating first puts the layout's children in place before ADheelOptions receives this view.
	 */
	private void init(Context context){
		View.inflate(context, R.layout.j_picker_items, this);
        wheelOptions=new ADheelOptions(this);
	}
	
    public void setPicker(List<ProvinceBean> options1Items,
                          List<List<ProvinceBean>> options2Items) {
        // The two-level form passes null as the third level's data.
        wheelOptions.setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<ProvinceBean> options1Items,
                          List<List<ProvinceBean>> options2Items,
                          List<List<List<ProvinceBean>>> options3Items) {
        wheelOptions.setPicker(options1Items, options2Items, options3Items);
    }

    /**
     * Unspecified deeper levels are set to index 0, so setSelectOptions(3) selects (3, 0, 0).
     */
    public void setSelectOptions(int option1) {
        wheelOptions.setCurrentItems(option1, 0, 0);
    }
    public void setSelectOptions(int option1, int option2) {
        wheelOptions.setCurrentItems(option1, option2, 0);
    }
    public void setSelectOptions(int option1, int option2, int option3) {
        wheelOptions.setCurrentItems(option1, option2, option3);
    }
	
	

	public void setCyclic(boolean cyclic) {
		wheelOptions.setCyclic(cyclic);
    }


    /**
     * Same effect as the three-argument setSelectOptions.
     */
    public void setCurrentItems(int option1, int option2, int option3) {
        wheelOptions.setCurrentItems(option1, option2, option3);
    }

    /**
     * Returns the per-level indices as ADheelOptions reports them; AddressPickerWindow treats -1
     * in this array as an invalid selection.
     */
    public int[] getCurrentItems() {
        return wheelOptions.getCurrentItems();
    }

    public void setOnOptionChangedListener(OnOptionChangedListener optionChangedListener){
    	wheelOptions.setOnOptionChangedListener(optionChangedListener);
    }
    
    /**
     * 选择选项后的监听
     */
    public interface OnOptionChangedListener {
        /**
         * Receives the view whose selection changed plus one index per level.
         */
        void onOptionChanged(AddressPickerView addressPickerView, int j, int k, int l);
    }
}
