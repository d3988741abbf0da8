/*
 * Shows a bottom dialog with a single scrolling picker over a list of strings and reports the
 * chosen index. The constructor stores the listener, list and starting index before init inflates
 * the layout, so initViewStates can fill the picker from them. Confirm reads the picker's current
 * value and passes it to the listener, while Cancel only closes the dialog.
 */
package com.bravolin.app.pack_age.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.manager.SDDialogBase;

import java.util.ArrayList;
import java.util.List;

public class SDBottomPickerDialog extends SDDialogBase {
    private List<String> mPickers = new ArrayList<String>();
    private SDPickerListener mListener;
    private int mPosition;
    private LinearLayout contentLayout;
    private NumberPickerView picker;
    private TextView btnCancel;
    private TextView btnConfirm;

    public SDBottomPickerDialog(Context context, SDPickerListener listener,
                                List<String> pickers, int position) {
        super();
        mListener = listener;
        mPickers = pickers;
        mPosition = position;
        init(context);
    }

    public void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(
                R.layout.bottom_single_picker_dialog, null);
        contentLayout = (LinearLayout) dialogView.findViewById(R.id.pickers);
        picker = (NumberPickerView) dialogView.findViewById(R.id.picker);
        btnCancel = (TextView) dialogView.findViewById(R.id.cancel);
        btnConfirm = (TextView) dialogView.findViewById(R.id.confirm);

        setPickerView(dialogView, null, false);
        initViewStates();
    }

    private void initViewStates() {
        // Display values and range line up: a list of three strings gives values 0 to 2, so the
        // picker's value is directly an index into mPickers.
        picker.setDisplayedValues(mPickers.toArray(new String[mPickers.size()]));
        picker.setMinValue(0);
        picker.setMaxValue(mPickers.size() - 1);
        // mPosition is expected to lie between 0 and size minus one.
        picker.setValue(mPosition);

        // The dialog itself handles both buttons, and onClick tells them apart by identity.
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnCancel) {
            clickCancel(v);
        } else if (v == btnConfirm) {
            clickConfirm(v);
        }
    }

    private void clickCancel(View v) {
        dismissClick();
    }

    private void clickConfirm(View v) {
        if (mListener != null) {
            int pos = picker.getValue();
            // The listener receives the index, not the string.
            mListener.picker(pos);
        }
        // Dismissal happens even when no listener is set.
        dismissClick();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface SDPickerListener {
        void picker(int position);
    }
}
