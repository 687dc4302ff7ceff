/*
 * Mutable holder for a tag or alias request: an action code, a tag set, an alias and a flag saying
 * which kind of request it is.
 */
package com.privinor.staff.bean;

import java.util.Set;

public class TagAliasBean {
    public int action;
    public Set<String> tags;
    public String alias;
    public boolean isAliasAction;

    @Override
    public String toString() {
        // The alias is wrapped in single quotes, so a null alias prints as 'null'. The tags set
        // prints using its own toString.
        return "TagAliasBean{" +
                "action=" + action +
                ", tags=" + tags +
                ", alias='" + alias + '\'' +
                ", isAliasAction=" + isAliasAction +
                '}';
    }
}
