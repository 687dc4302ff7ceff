/*
 * Callback that hands back one Chat result through onResult.
 */
package app.callback;

import com.privinor.staff.bean.Chat;

public interface ChatCallback {
    void onResult(Chat chat);
}
