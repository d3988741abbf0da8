/*
 * Picks the JPush call from two fields of the bean. isAliasAction chooses between the alias calls
 * and the tag calls, and action chooses the call within that group. An action the group has no
 * case for, such as ACTION_ADD on an alias, does nothing and reports nothing. JPush answers later
 * and separately, carrying the sequence given here. A null context or bean returns at once.
 */
package com.bravolin.app.pack_age.helps;

import android.content.Context;

import com.bravolin.app.pack_age.entity.TagAliasBean;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * Sends a TagAliasBean to JPush: for an alias action the alias is set, deleted or read; otherwise the
 * tags are added, set, deleted, cleaned, read or checked (the first tag). The sequence number goes with
 * the call so its answer can be matched.
 */
public class TagAliasOperatorHelper {

    /**
     * The alias branch knows only SET, DELETE and GET; the other codes apply to tags alone.
     */
    public static final int ACTION_ADD = 1;
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    public static final int ACTION_CLEAN = 4;
    public static final int ACTION_GET = 5;
    public static final int ACTION_CHECK = 6;

    private static TagAliasOperatorHelper sInstance;

    /**
     * This is a lazily created synchronized singleton. It holds no state of its own, so every
     * caller shares it.
     */
    public static synchronized TagAliasOperatorHelper getInstance() {
        if (sInstance == null) {
            sInstance = new TagAliasOperatorHelper();
        }
        return sInstance;
    }

    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        if (context == null || tagAliasBean == null) {
            return;
        }
        if (tagAliasBean.isAliasAction) {
            switch (tagAliasBean.action) {
                case ACTION_GET:
                    JPushInterface.getAlias(context, sequence);
                    break;
                case ACTION_DELETE:
                    JPushInterface.deleteAlias(context, sequence);
                    break;
                case ACTION_SET:
                    JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
                    break;
                default:
                    break;
            }
            return;
        }
        Set<String> tags = tagAliasBean.tags;
        // For add, set and delete the tags go to JPush as they are, null or empty included; only
        // the check case tests for them.
        switch (tagAliasBean.action) {
            case ACTION_ADD:
                JPushInterface.addTags(context, sequence, tags);
                break;
            case ACTION_SET:
                JPushInterface.setTags(context, sequence, tags);
                break;
            case ACTION_DELETE:
                JPushInterface.deleteTags(context, sequence, tags);
                break;
            case ACTION_CHECK:
                if (tags != null && !tags.isEmpty()) {
                    // checkTagBindState takes one tag, so only the first one the set's iterator
                    // yields is checked. With a HashSet of several tags, which one that is is not
                    // fixed.
                    JPushInterface.checkTagBindState(context, sequence, tags.iterator().next());
                }
                break;
            case ACTION_GET:
                JPushInterface.getAllTags(context, sequence);
                break;
            case ACTION_CLEAN:
                JPushInterface.cleanTags(context, sequence);
                break;
            default:
                break;
        }
    }
}
