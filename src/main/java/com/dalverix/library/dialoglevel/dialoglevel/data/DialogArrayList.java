/*
 * Keeps DialogLevelModel entries in ascending level order and looks them up either by model or by
 * the Dialog they wrap. sortAdd places each new entry after every existing entry of equal or lower
 * level, so entries of the same level stay in the order they were added. contains is overridden so
 * that callers can pass a raw Dialog and have it matched by identity against each model's
 * getDialog().
 */
package com.dalverix.library.dialoglevel.dialoglevel.data;

import android.app.Dialog;

import com.dalverix.library.dialoglevel.dialoglevel.model.DialogLevelModel;

import java.util.ArrayList;
import java.util.Collections;

public class DialogArrayList extends ArrayList<DialogLevelModel> {

    public DialogArrayList() {
        super();
        Collections.synchronizedList(this);
    }

    @Override
    public boolean contains(Object o) {
        // A null argument is always reported as absent, even if a null element was added through
        // the inherited add methods.
        if (null == o) {
            return false;
        }
        // A Dialog is matched by reference (==) against each model's dialog, not with equals. Any
        // other argument falls back to ArrayList's equals-based lookup.
        if (o instanceof Dialog) {
            for (int i = 0; i < size(); i++) {
                if (get(i).getDialog() == o) {
                    return true;
                }
            }
            return false;
        } else {
            return super.contains(o);
        }
    }

    /**
     * Assumes the list is already sorted by level and returns true in every branch.
     */
    public boolean sortAdd(DialogLevelModel item) {
        if (size() == 0) {
            return super.add(item);
        }
        int position = 0;
        // Scans from the end for the last entry whose level is not above the new one. For levels
        // [1,3,3,5], adding level 3 stops at index 2 and inserts at 3, giving [1,3,3,3,5]. If
        // every level is higher, position stays 0 and the item goes first.
        for (int i = size() - 1; i >= 0; i--) {
            DialogLevelModel temp = get(i);
            if (item.getLevel() >= temp.getLevel()) {
                position = i + 1;
                break;
            }
        }
        super.add(position, item);
        return true;
    }
}
