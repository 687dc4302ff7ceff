/*
 * A Robolectric test that logs in against the TestServer through GeneralActivity and reads back
 * the flags AppPreferences holds for the account. The trailing comments give the module or talk
 * value each flag comes from.
 */
package app.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.privinor.staff.R;
import com.privinor.staff.TestServer;
import com.privinor.staff.fragment.GeneralActivity;
import com.privinor.staff.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** What a login stores for the screens and push taps to read back. */
@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {
    @BeforeClass
    public static void server() throws Exception {
        // One server for the whole class.
        TestServer.start();
    }

    /** After a login the Index tab stores the account's modules; push taps and the Consult/Analyse tabs check them. */
    @Test
    public void loginStoresTheFlagsOfTheAccountsModules() throws Exception {
        MainActivity main = TestServer.logIn(Robolectric.buildActivity(GeneralActivity.class).setup().get(), "123456");
        RecyclerView grid = main.findViewById(R.id.mRecyclerView);
        // The flags are written when the module reply is handled, so checking before the grid
        // fills would race with it.
        TestServer.await(() -> grid.getAdapter().getItemCount() > 0);
        assertTrue(AppPreferences.hasConsult()); // talk 1
        assertTrue(AppPreferences.isRepairPaidan()); // module 4
        assertTrue(AppPreferences.isRepairGongren()); // 5
        assertTrue(AppPreferences.getBoolean("tousu") && AppPreferences.getBoolean("biaoyang")); // 6, 7
        // A module the account lacks must stay false, which shows the flags are not simply all
        // set.
        assertFalse(AppPreferences.getBoolean("express")); // 13 is not the account's
        assertTrue(AppPreferences.hasAnalyse()); // 23
        assertTrue(AppPreferences.isYlPaiGong() && AppPreferences.isYlService()); // 41
    }
}
