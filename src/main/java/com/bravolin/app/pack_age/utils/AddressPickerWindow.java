/*
 * A dialog built on SDDialogBase that shows an AddressPickerView between cancel and submit
 * buttons. Both buttons are tagged with string constants and share this object as click listener,
 * so onClick tells them apart by tag. On submit it reads the picker's current indices, blocks
 * submission with a toast when any level is -1, and otherwise reports the first three indices to
 * the registered listener before dismissing.
 */
package com.bravolin.app.pack_age.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.entity.ProvinceBean;
import com.bravolin.app.pack_age.manager.SDDialogBase;
import com.elbevik.widget.toast.VTNToast;

import java.util.List;

public class AddressPickerWindow extends SDDialogBase{
	/**
	 * Tags let the single onClick handler know which button was pressed.
	 */
	private final static String TAG_CANCEL="cancel",TAG_SUBMIT="submit"; 
     private AddressPickerView pickerView;
     private TextView btnSubmit,btnCancel;
 
    private OnOptionsSelectListener optionsSelectListener;

	public AddressPickerWindow() {
		super();
		init();
	}
	

	private void init(){
		View contentView=LayoutInflater.from(getContext()).inflate(R.layout.j_picker_dialog, null);
		btnCancel=(TextView)contentView. findViewById(R.id.j_btnCancel);
		btnCancel.setTag(TAG_CANCEL);
		btnSubmit=(TextView)contentView. findViewById(R.id.j_btnSubmit);
		btnSubmit.setTag(TAG_SUBMIT);
		pickerView=(AddressPickerView)contentView.findViewById(R.id.j_optionspicker);
		setDialogView(contentView, false);
		initViewStates();
	}
	
	private void initViewStates() {
		btnCancel.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		initBackgroundDrawable();
		paddings(0);
	}
	
	private void initBackgroundDrawable(){
		// mDrawableManager comes from the base class; when it is null the picker keeps its layout
		// background.
		if (mDrawableManager != null) {
			SDViewUtil.setBackgroundDrawable(pickerView, mDrawableManager
					.getLayerWhiteStrokeItemSingle(false));
		}
	}
	
	public AddressPickerView getPickerView() {
		return pickerView;
	}	
    public void setPicker(List<ProvinceBean> options1Items,
			List<List<ProvinceBean>> options2Items) {
		// Forwards null as the third level, matching the two-level picker.
		pickerView.setPicker(options1Items, options2Items, null);
	}

	public void setPicker(List<ProvinceBean> options1Items,
			List<List<ProvinceBean>> options2Items,
			List<List<List<ProvinceBean>>> options3Items) {
		pickerView.setPicker(options1Items, options2Items, options3Items);
	}

    /**
     * Missing levels default to index 0, as in AddressPickerView.
     */
    public void setSelectOptions(int option1) {
    	pickerView.setCurrentItems(option1, 0, 0);
    }
    public void setSelectOptions(int option1, int option2) {
    	pickerView.setCurrentItems(option1, option2, 0);
    }
    public void setSelectOptions(int option1, int option2, int option3) {
    	pickerView.setCurrentItems(option1, option2, option3);
    }

	public void setCyclic(boolean cyclic) {
		pickerView.setCyclic(cyclic);
    }

	@Override
	public void onClick(View v) {
		String tag=(String)v.getTag();
		// Only the cancel tag dismisses directly; any other tagged view follows the submit path.
		if (tag.equals(TAG_CANCEL)) {
			dismissClick();
		}else {
			int[] optionsCurrentItems = pickerView.getCurrentItems();
			// An index of -1 at any level marks an incomplete selection: for {2, -1, 0} the toast
			// is shown and the method returns with the dialog still open.
			for (int index : optionsCurrentItems) {
			if (index==-1) {
				VTNToast.showToast("请选择正确的地区");
				return;
			}
			}
			// Without a listener, submit still validates and dismisses but reports nothing.
			if (optionsSelectListener != null) {
				optionsSelectListener.onOptionsSelect(optionsCurrentItems[0],
						optionsCurrentItems[1], optionsCurrentItems[2]);
			}
			// Dismissal happens only after the listener has received the indices.
			dismissClick();
		}
	}

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }
    
    /**
     * 确认选择后返回各级选项的位置
     */
    public interface OnOptionsSelectListener {
        /**
         * Indices are the positions within each level's list, in level order.
         */
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
