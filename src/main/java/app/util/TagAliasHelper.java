/*
 * Builds a TagAliasBean for each alias or tag operation and passes it to PushManager along with
 * the current AppContext.dataVersion, then advances that counter. The methods differ only in the
 * action code, the isAliasAction flag and whether an alias or a tag set is attached.
 */
package app.util;

import android.content.Context;

import com.privinor.staff.AppContext;
import com.privinor.staff.bean.TagAliasBean;

import java.util.Set;

public class TagAliasHelper {

    public static void setAlias(Context context, String alias) {
        TagAliasBean tagAliasBean = new TagAliasBean();
        // setAlias and setTags both send 2, and the delete methods both send 3; isAliasAction is
        // what tells alias requests from tag requests.
        tagAliasBean.action = 2;
        tagAliasBean.isAliasAction = true;
        tagAliasBean.alias = alias;
        // The version is read for the send and incremented after it, so successive calls use
        // consecutive values, for example 7 and then 8.
        PushManager.getInstance().sendTagAliasAction(context, AppContext.dataVersion, tagAliasBean);
        AppContext.dataVersion++;
    }

    public static void cleanAlias(Context context) {
        TagAliasBean tagAliasBean = new TagAliasBean();
        // No alias is attached, so the bean's alias field keeps the value it was initialized with.
        tagAliasBean.action = 5;
        tagAliasBean.isAliasAction = true;
        PushManager.getInstance().sendTagAliasAction(context, AppContext.dataVersion, tagAliasBean);
        AppContext.dataVersion++;
    }

    public static void deleteAlias(Context context) {
        TagAliasBean tagAliasBean = new TagAliasBean();
        tagAliasBean.action = 3;
        tagAliasBean.isAliasAction = true;
        PushManager.getInstance().sendTagAliasAction(context, AppContext.dataVersion, tagAliasBean);
        AppContext.dataVersion++;
    }

    public static void setTags(Context context, Set<String> tags) {
        TagAliasBean tagAliasBean = new TagAliasBean();
        tagAliasBean.action = 2;
        tagAliasBean.isAliasAction = false;
        // The caller's set reference is stored as it is, not copied.
        tagAliasBean.tags = tags;
        PushManager.getInstance().sendTagAliasAction(context, AppContext.dataVersion, tagAliasBean);
        AppContext.dataVersion++;
    }

    public static void deleteTags(Context context, Set<String> tags) {
        TagAliasBean tagAliasBean = new TagAliasBean();
        tagAliasBean.action = 3;
        tagAliasBean.isAliasAction = false;
        tagAliasBean.tags = tags;
        PushManager.getInstance().sendTagAliasAction(context, AppContext.dataVersion, tagAliasBean);
        AppContext.dataVersion++;
    }

    public static void cleanTags(Context context) {
        TagAliasBean tagAliasBean = new TagAliasBean();
        // cleanTags sends 4 and cleanAlias sends 5, unlike set and delete, which share their codes
        // between alias and tag requests.
        tagAliasBean.action = 4;
        tagAliasBean.isAliasAction = false;
        PushManager.getInstance().sendTagAliasAction(context, AppContext.dataVersion, tagAliasBean);
        AppContext.dataVersion++;
    }

}
