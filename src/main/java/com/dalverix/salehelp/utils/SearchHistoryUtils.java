/*
 * Keeps up to ten search keywords, newest first, in one preference string joined by newlines.
 * Reading splits the string back into a list. Saving reads the list, changes it and writes the
 * whole string again.
 */
package com.dalverix.salehelp.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Help-centre search history, newest first, kept in SharedPreferences.
 */
public class SearchHistoryUtils {
    private static final String SP_NAME = "module_salehelp_search";
    private static final String KEY_HISTORY = "search_history";
    private static final String SEPARATOR = "\n";
    private static final int MAX_COUNT = 10;

    public static List<String> getSearchHistory() {
        List<String> list = new ArrayList<>();
        String saved = SPUtils.getInstance(SP_NAME).getString(KEY_HISTORY, "");
        // An unset or empty value gives an empty list. Empty pieces between separators are
        // skipped.
        if (!TextUtils.isEmpty(saved)) {
            for (String item : saved.split(SEPARATOR)) {
                if (!TextUtils.isEmpty(item)) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    /** Puts the keyword first; a keyword already there moves up, the oldest beyond MAX_COUNT drop. */
    public static void saveSearchHistory(String keyword) {
        if (keyword == null || TextUtils.isEmpty(keyword.trim())) {
            return;
        }
        // Newlines inside a keyword become spaces, or the keyword would read back as two entries.
        // For example, with [a, b, c] stored, saving " b " gives b, which moves to the front: [b,
        // a, c].
        String word = keyword.trim().replace(SEPARATOR, " ");
        List<String> list = getSearchHistory();
        list.remove(word);
        list.add(0, word);
        // Drops from the end, so an eleventh keyword pushes out the oldest one.
        while (list.size() > MAX_COUNT) {
            list.remove(list.size() - 1);
        }
        SPUtils.getInstance(SP_NAME).put(KEY_HISTORY, TextUtils.join(SEPARATOR, list));
    }

    public static void clearALlSearchHistory() {
        SPUtils.getInstance(SP_NAME).remove(KEY_HISTORY);
    }
}
