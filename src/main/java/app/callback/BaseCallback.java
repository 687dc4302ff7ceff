/*
 * Callback that hands back one Base result through onResult.
 */
package app.callback;

import com.privinor.staff.bean.Base;

public interface BaseCallback {
    void onResult(Base base);
}
