/*
 * Runs the bottom tab bar, which swaps the fragment shown in a host container when one of five
 * NavigationButtons is tapped. After the views are bound, the host must call initialize with a
 * FragmentManager, a container id and a reselect listener; that call removes every other fragment
 * in the manager and then selects the index tab. Both taps and selectTabByIndex go through
 * selectButton. selectButton toggles the selection state, and switchFragment detaches the old
 * tab's fragment and then creates or reattaches the new one; each button caches its own fragment.
 * When the user is logged out, a tap opens login instead of switching. The fragment can also show
 * or hide the consult and analyse tabs and the consult badge.
 */
package com.privinor.staff.main.nav;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.main.tabs.IndexFragment;
import com.privinor.staff.main.tabs.MineFragment;
import com.privinor.staff.main.tabs.RecordFragment;

import app.ui.tab.AnalyseFragment;
import app.ui.tab.ConsultFragment;
import app.ui.fragment.BaseFragment;
import app.util.IntentRouter;

import java.util.List;

/**
 * 底部导航，Tab页切换
 */

public class NavFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.tab_item_index)
    public NavigationButton tabIndex;
    @BindView(R.id.tab_item_record)
    public NavigationButton tabRecord;
    @BindView(R.id.tab_item_consult)
    public NavigationButton tabConsult;
    @BindView(R.id.tab_item_analyse)
    public NavigationButton tabAnalyse;
    @BindView(R.id.tab_item_mine)
    public NavigationButton tabMine;
    @BindView(R.id.l_consult)
    public View lConsult;
    @BindView(R.id.tv_consult_badge)
    public TextView tvConsultBadge;
    @BindView(R.id.l_analyse)
    public View lAnalyse;

    /**
     * Used only to instantiate tab fragments by class name.
     */
    private Context context;
    private FragmentManager fragmentManager;
    private int containerId;
    private NavigationButton currentButton;
    /**
     * Notified when the tab that is already current is tapped again; if null, such taps do
     * nothing.
     */
    private OnTabReselectListener listener;

    /**
     * Removes every fragment held by the manager except this one. Each button's cached fragment
     * starts out null, so the first visit to a tab creates a new instance. The commit runs
     * synchronously and only when something was removed; exceptions are printed and ignored.
     */
    private void detachOtherFragments() {
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            List<Fragment> fragmentList = fragmentManager.getFragments();

            if (null != transaction && null != fragmentList && fragmentList.size() != 0) {
                boolean doCommit = false;
                for (Fragment fragment : fragmentList) {
                    if (fragment != NavFragment.this) {
                        transaction.remove(fragment);
                        doCommit = true;
                    }
                }
                if (doCommit)
                    transaction.commitNowAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Click handler bound to the five tab buttons only, so the cast to NavigationButton holds.
     */
    @Override
    @OnClick({2131297187, 2131297189, 2131297185, 2131297186, 2131297188})
    public void onClick(View v) {
        if (!AppContext.getInstance2().isLoggedIn()) {
            IntentRouter.openLogin(getContext());
        } else {
            NavigationButton newNavButton = (NavigationButton) v;
            selectButton(newNavButton);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nav;
    }

    /**
     * Tapping the current tab only forwards a reselect and changes nothing else. Otherwise the old
     * button is deselected and the new one selected, then the fragments are switched.
     * currentButton is updated last, so on the very first call oldNavButton is null.
     */
    private void selectButton(NavigationButton newNavButton) {
        NavigationButton oldNavButton = null;
        if (currentButton != null) {
            oldNavButton = currentButton;
            if (oldNavButton == newNavButton) {
                onReselect(oldNavButton);
                return;
            }
            oldNavButton.setSelected(false);
        }

        newNavButton.setSelected(true);
        switchFragment(oldNavButton, newNavButton);
        currentButton = newNavButton;
    }

    /**
     * Uses detach and attach rather than remove, so a tab's fragment instance is kept and reused.
     * On the first visit the class set in setup is instantiated and added under the button's tag,
     * which is that class name. The commit allows state loss and may therefore run after state is
     * saved; exceptions are printed.
     */
    private void switchFragment(NavigationButton oldNavButton, NavigationButton newNavButton) {
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            if (oldNavButton != null) {
                if (oldNavButton.getFragment() != null) {
                    transaction.detach(oldNavButton.getFragment());
                }
            }

            if (newNavButton != null) {
                if (newNavButton.getFragment() == null) {
                    Fragment fragment = Fragment.instantiate(context, newNavButton.getClx()
                            .getName(), null);
                    transaction.add(containerId, fragment, newNavButton.getTag());
                    newNavButton.setFragment(fragment);
                } else {
                    transaction.attach(newNavButton.getFragment());
                }
            }

            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onReselect(NavigationButton navigationButton) {
        OnTabReselectListener listener = this.listener;
        if (listener != null)
            listener.onTabReselected(navigationButton);
    }

    /**
     * GONE hides the whole analyse layout and gives up its space.
     */
    public void setAnalyseVisible(boolean has) {
        if (has)
            lAnalyse.setVisibility(View.VISIBLE);
        else
            lAnalyse.setVisibility(View.GONE);
    }


    public void setConsultVisible(boolean has) {
        if (has)
            lConsult.setVisibility(View.VISIBLE);
        else
            lConsult.setVisibility(View.GONE);
    }

    /**
     * Maps indexes to tabs: 1 index, 2 record, 3 consult, 4 mine, 5 analyse; any other value is
     * ignored. It calls selectButton directly, so the login check in onClick does not apply.
     */
    public void selectTabByIndex(int index) {
        switch (index) {
            case 2:
                selectButton(tabRecord);
                break;
            case 3:
                selectButton(tabConsult);
                break;
            case 5:
                selectButton(tabAnalyse);
                break;
            case 4:
                selectButton(tabMine);
                break;
            case 1:
                selectButton(tabIndex);
                break;

        }
    }

    /**
     * The count is shown as text when it is positive. Zero or a negative count hides the badge
     * with INVISIBLE, which keeps its space in the layout.
     */
    public void setConsultBadge(int chat) {
        if (chat > 0) {
            tvConsultBadge.setText(chat + "");
            tvConsultBadge.setVisibility(View.VISIBLE);
        } else {
            tvConsultBadge.setVisibility(View.INVISIBLE);
        }
    }

    public interface OnTabReselectListener {
        void onTabReselected(NavigationButton tab);
    }

    /**
     * Relies on initView having already run setup on the buttons, because switchFragment
     * instantiates the class given there.
     */
    public void initialize(Context context, FragmentManager fragmentManager, int containerId, OnTabReselectListener listener) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.listener = listener;

        detachOtherFragments();

        selectButton(tabIndex);
    }

    /**
     * Layers a divider-colored BorderShape over white as the root background. Each button then
     * gets its icon, title and fragment class, and its tag is derived from that class.
     */
    @Override
    public void initView(View root) {
        super.initView(root);
        ShapeDrawable drawable = new ShapeDrawable(new net.qiujuer.genius.ui.drawable.shape.BorderShape(new RectF(0, 1, 0, 0)));
        drawable.getPaint().setColor(getResources().getColor(R.color.list_divider_color));
        root.setBackgroundDrawable(new LayerDrawable(new Drawable[]{
                new ColorDrawable(getResources().getColor(R.color.white)),
                drawable
        }));

        // 初始化底部按钮！
        tabIndex.setup(R.drawable.tab_icon_index, R.string.main_tab_index, IndexFragment.class);
        tabRecord.setup(R.drawable.tab_icon_record, R.string.main_tab_record, RecordFragment.class);
        tabConsult.setup(R.drawable.tab_icon_consult, R.string.main_tab_consult, ConsultFragment.class);
        tabAnalyse.setup(R.drawable.tab_icon_analyse, R.string.main_tab_analyse, AnalyseFragment.class);
        tabMine.setup(R.drawable.tab_icon_mine, R.string.main_tab_mine, MineFragment.class);
    }
}
