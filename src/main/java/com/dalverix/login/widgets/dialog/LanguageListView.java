/*
 * Shows the language rows of one channel and tracks a single selected entry in its own field, not
 * on the items. setLanguageList chooses the selection for each new list, and renderLanguageList
 * redraws every row from that field. Row clicks only move the field and redraw. No listener is
 * notified, so callers read getSelectedLanguageInfo when they need the choice.
 */
package com.dalverix.login.widgets.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalverix.library.datacenter.febase.bean.AppChannelInfo;
import com.dalverix.login.R;
import com.blankj.utilcode.util.ColorUtils;

import java.util.List;

public class LanguageListView extends LinearLayout implements View.OnClickListener {
    private List<AppChannelInfo.AccessLangListDTO> languageList;
    private AppChannelInfo.AccessLangListDTO selectedLanguageInfo;

    public LanguageListView(Context context) {
        super(context);
    }

    public LanguageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLanguageList(List<AppChannelInfo.AccessLangListDTO> list) {
        // Captured before the field is replaced, so the language picked for the previous channel
        // can carry over to the new list.
        String currentLanguageCode = selectedLanguageInfo == null ? null : selectedLanguageInfo.accessLangCode;
        languageList = list;
        // Starting value of the selection. The first entry is used only if neither pass below
        // finds a match or a default.
        selectedLanguageInfo = languageList != null && !languageList.isEmpty() ? list.get(0) : null;
        AppChannelInfo.AccessLangListDTO matchedInfo = null;
        AppChannelInfo.AccessLangListDTO defaultInfo = null;
        if (list != null) {
            for (AppChannelInfo.AccessLangListDTO dto : list) {
                if (dto == null) {
                    continue;
                }
                // Precedence is a code match, then the first entry flagged theDefault, then the
                // first entry. Example: previous code "en" with new list [fr(default), en] keeps
                // en. With [fr, de(default)] it picks de. With [fr, de] it picks fr.
                if (!TextUtils.isEmpty(currentLanguageCode) && TextUtils.equals(currentLanguageCode, dto.accessLangCode)) {
                    matchedInfo = dto;
                    break;
                } else if (defaultInfo == null && dto.theDefault) {
                    defaultInfo = dto;
                }
            }
        }
        if (matchedInfo != null) {
            selectedLanguageInfo = matchedInfo;
        } else if (defaultInfo != null) {
            selectedLanguageInfo = defaultInfo;
        }
        renderLanguageList();
    }

    private void renderLanguageList() {
        // Clearing first avoids duplicate rows on each redraw. A null list leaves the view empty.
        removeAllViews();
        if (languageList != null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (AppChannelInfo.AccessLangListDTO dto : languageList) {
                View itemView = inflater.inflate(R.layout.module_user_language_item, this, false);
                postLanguageInfoToUI(dto, itemView);
                addView(itemView);
            }
        }
    }

    private void postLanguageInfoToUI(AppChannelInfo.AccessLangListDTO dto, View itemView) {
        // Identity check against the field. The selection always comes from the list or from a row
        // tag, so exactly one row matches.
        boolean isSelected = dto == selectedLanguageInfo;
        itemView.setTag(dto);
        itemView.setSelected(isSelected);
        itemView.setOnClickListener(this);
        TextView tv_language_name = itemView.findViewById(R.id.tv_language_name);
        tv_language_name.setText(dto.accessLangName);
        tv_language_name.setTextColor(isSelected ? Color.BLACK : ColorUtils.getColor(R.color.module_user_color_555));
        itemView.findViewById(R.id.im_language_select_status).setVisibility(isSelected ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        if (!(v.getTag() instanceof AppChannelInfo.AccessLangListDTO)) {
            return;
        }
        AppChannelInfo.AccessLangListDTO clickedInfo = (AppChannelInfo.AccessLangListDTO) v.getTag();
        // Tapping the row that is already selected just redraws the same state.
        selectedLanguageInfo = clickedInfo;
        renderLanguageList();
    }

    public AppChannelInfo.AccessLangListDTO getSelectedLanguageInfo() {
        return selectedLanguageInfo;
    }
}
