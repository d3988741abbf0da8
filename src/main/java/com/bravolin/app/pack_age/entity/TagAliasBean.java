/*
 * Groups an int action, a set of tags, an alias string and the isAliasAction flag.
 */
package com.bravolin.app.pack_age.entity;

import java.util.Set;

public class TagAliasBean {

    public int action;
    public Set<String> tags;
    public String alias;
    public boolean isAliasAction;

    @Override
    public String toString() {
        // Prints tags through the Set's own toString and wraps the alias in single quotes.
        return "TagAliasBean{" +
                "action=" + action +
                ", tags=" + tags +
                ", alias='" + alias + '\'' +
                ", isAliasAction=" + isAliasAction +
                '}';
    }
}
