// Stand-in for AndPermission 2.0.0-rc4 (com.yanzhenjie:permission; the served build takes support-library Fragments,
// which this app does not have): only the members this app calls, handing on to Android's permission check.
package com.yanzhenjie.permission;

import java.util.List;

public interface Action {
    void onAction(List<String> permissions);
}
