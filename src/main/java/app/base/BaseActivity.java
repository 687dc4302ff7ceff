/*
 * Base activity that runs a fixed start-up sequence for its subclasses. It also carries two
 * AppContext session ids across activity recreation by writing them to the saved-state bundle and
 * reading them back.
 */
package app.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.privinor.staff.AppContext;

public abstract class BaseActivity extends AppCompatActivity {
    private boolean destroyed;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            // restore the session ids after the process was recreated
            if (savedInstanceState != null) {
                AppContext.userId = savedInstanceState.getInt("uid");
                AppContext.loginFlag = savedInstanceState.getInt("zid");
            }

            // The ids are restored before super.onCreate, so fragments that the superclass
            // recreates already see them.
            super.onCreate(savedInstanceState);
            // getExtras may be null. Invalid arguments finish the activity before anything is
            // inflated. Otherwise the layout is set before ButterKnife binds, so bound views exist
            // in initViews and initData but not yet in preInit.
            if (this.isArgumentsValid(this.getIntent().getExtras())) {
                this.setContentView(this.getLayoutId());
                this.preInit();
                ButterKnife.bind(this);
                this.initViews();
                this.initData();
            } else {
                this.finish();
            }
        } catch (Exception e) {
            // An exception from any step is printed and swallowed, and the activity stays open in
            // whatever state it had reached.
            e.printStackTrace();
        }

    }

    public abstract int getLayoutId();

    public boolean isArgumentsValid(Bundle args) {
        return true;
    }

    public void preInit() {
    }

    public void initViews() {
    }

    public void initData() {
    }

    @Override
    public void onDestroy() {
        // Set before super.onDestroy, so callers of wasDestroyed see true as soon as teardown
        // begins.
        this.destroyed = true;
        super.onDestroy();
    }

    public boolean wasDestroyed() {
        return this.destroyed;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These are the same keys that onCreate reads back when savedInstanceState is not null.
        outState.putInt("uid", AppContext.userId);
        outState.putInt("zid", AppContext.loginFlag);
    }
}
