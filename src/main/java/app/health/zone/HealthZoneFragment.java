/*
 * Builds the health-analysis screen for one zone as a two-column grid under a ViewHealthHeader.
 * initView reads zoneId and zoneName from the arguments, creates the header and sets up the grid
 * and back handling. requestData then asks for the analysis of that zone on the header's date.
 * parseResponse flattens the reply into title rows, each followed by its child rows, and stores
 * the result in items, which the span lookup also reads. requestData dereferences healthHeader, so
 * it must not run before initView has created it. Tapping a child row that has sub-items opens
 * DetailFragment.
 */
package app.health.zone;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.HealthMultiAdapter;
import app.base.BaseFragmentActivity;
import app.network.api.ApiRequests;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.HealthEntity;
import com.privinor.staff.bean.HealthTitle;
import com.privinor.staff.fragment.analyse.DetailFragment;
import com.privinor.staff.view.ViewHealthHeader;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class HealthZoneFragment extends BaseRecyclerFragment {

    private List<MultiItemEntity> items;
    private ViewHealthHeader healthHeader;

    private int zoneId;
    private String zoneName;


    @Override
    public View.OnClickListener getBackClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow first closes an open header popup, and leaves the screen only
                // when no popup is showing.
                if (healthHeader == null) {
                    activity.onBackPressed();
                } else if (healthHeader.isPopupShowing()) {
                    healthHeader.dismissPopup();
                } else {
                    activity.onBackPressed();
                }
            }
        };
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new HealthMultiAdapter();
    }

    @Override
    public void requestData(boolean refresh) {
        super.requestData(refresh);
        ApiRequests.getDataAnalysisResult(zoneId, healthHeader.getDate()).enqueue(requestCallback);
    }

    @Override
    public List parseResponse(String responseString) {
        // A fresh list is built on every parse, so the span lookup always indexes the rows most
        // recently returned.
        items = new ArrayList<>();

        HealthEntity healthEntity = AppContext.createGson().fromJson(responseString, HealthEntity.class);
        healthHeader.bindData(zoneName, healthEntity.getData());
        for (HealthEntity.Zb zb : healthEntity.getData().getZbList()) {
            // 添加标题
            HealthTitle healthTitle = new HealthTitle(zb.getZbName(), zb.getNoNextValue(),
                    zb.getWeight(), zb.getScore(), zb.getDbScore());
            items.add(healthTitle);
            // A group with no children is kept as a lone title row marked as having no next level.
            if (zb.getNextZbList().size() == 0) {
                // 已经是子项，无子级了
                healthTitle.setHasNext(false);
            } else {
                items.addAll(zb.getNextZbList());
                // An odd number of children leaves the last grid row half empty, so one
                // placeholder Zb fills the second cell. For example, 3 children plus the
                // placeholder make 4 cells, which fill two full rows.
                if (zb.getNextZbList().size() % 2 != 0) {
                    items.add(new HealthEntity.Zb(true));
                }
            }
        }
        return items;
    }

    @Override
    public void onItemClick(int position, Object bean) {
        // Rows of type 0 are ignored, and the span lookup stretches these same rows across both
        // columns. Any other row is cast to HealthEntity.Zb below.
        int itemType = ((MultiItemEntity) bean).getItemType();
        if (itemType == 0) {
            return;
        }

        HealthEntity.Zb zb = (HealthEntity.Zb) bean;
        // Leaf rows, whose sub-list is null or empty, do nothing. Rows with sub-items pass the
        // whole Zb under the key "zb".
        if (zb.getNextZbList() == null || zb.getNextZbList().size() == 0) {
            // 已经是子项，无子级了
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("zb", zb);
            addFragmentWithBundle(new DetailFragment(), bundle);
        }
    }

    @Override
    public void initView(View view) {
        zoneId = args.getInt("zoneId");
        zoneName = args.getString("zoneName");

        // The header is created only once and reused when the view is rebuilt.
        if (healthHeader == null) {
            healthHeader = new ViewHealthHeader(activity);
        }
        super.initView(view);

        adapter.addHeaderView(healthHeader);

        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The header sits at adapter position 0, so position - 1 is the index into items.
                // For example, position 1 maps to items[0], the first title. Rows of type 0 span
                // both columns and all other rows take one.
                if (items.get(position - 1).getItemType() == 0) {
                    return 2;
                }
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        // The system back press is consumed (returns true) only when it closed the header popup.
        // Otherwise it passes through.
        getHostActivity().setBackListener(new BaseFragmentActivity.BackListener() {
            @Override
            public boolean interceptBackPressed() {
                if (healthHeader != null) {
                    if (healthHeader.isPopupShowing()) {
                        healthHeader.dismissPopup();
                        return true;
                    }
                }
                return false;
            }
        });

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void handleEvent(EventCenter eventCenter) {
        super.handleEvent(eventCenter);
        // Event code 2594 only refreshes the adapter's current rows, while 2560 requests the data
        // again with refresh set to true.
        if (eventCenter.getEventCode() == 2594) {
            ((HealthMultiAdapter) adapter).refresh();
        } else if (eventCenter.getEventCode() == 2560) {
            requestData(true);
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.health_zone;
    }
}
