/*
 * Shows one zone's health breakdown as a two-column grid below a header view. initView reads
 * zoneId and zoneName from the arguments and creates the header. requestData asks for that zone
 * using the header's date. parseData then fills the header and flattens each top-level entry into
 * a title row followed by its child entries, padded to an even count. The grid's span lookup reads
 * the same items list, so titles get the full width. A back press, from the toolbar or the
 * activity, first collapses an expanded header.
 */
package com.privinor.staff.fragment.analyse;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.adapter.HealthAdapter;
import com.privinor.staff.base.BaseFragActivity;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.HealthEntity;
import com.privinor.staff.bean.HealthTitle;
import com.privinor.staff.view.ViewHealthHeader;

import lib.staff.core.api.Api;

import java.util.ArrayList;
import java.util.List;

public class HealthFragment extends BaseRecyclerFragment {
    private int zoneId;
    private String zoneName;
    /**
     * Flattened rows from the latest parseData. The span lookup indexes into it, so it must stay
     * in the same order as the adapter's data.
     */
    private List<MultiItemEntity> items;
    /**
     * The null check in initView keeps an existing instance, so the header is built only once per
     * fragment instance.
     */
    private ViewHealthHeader header;

    @Override
    public int getTitleId() {
        return R.string.health_zone;
    }

    @Override
    public View.OnClickListener getBackClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no header, or a collapsed one, the toolbar back acts as a normal back. An
                // expanded header is only collapsed, and the screen stays open.
                if (header == null) {
                    activity.onBackPressed();
                } else {
                    if (header.isExpanded()) {
                        header.collapse();
                    } else {
                        activity.onBackPressed();
                    }
                }
            }
        };
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new HealthAdapter();
    }

    @Override
    public void requestData(boolean isRefresh) {
        super.requestData(isRefresh);
        // Reads the date from the header, so the header must already exist when any request
        // starts.
        Api.getZoneHealth(zoneId, header.getDate()).enqueue(callback);
    }

    @Override
    public List parseData(String rawJson) {
        // Replaced on every parse rather than appended to, so after a refresh the grid lookup sees
        // only the latest response.
        items = new ArrayList();
        HealthEntity entity = AppContext.getGson().fromJson(rawJson, HealthEntity.class);
        header.setData(zoneName, entity.getData());
        for (HealthEntity.Zb zb : entity.getData().getZbList()) {
            HealthTitle healthTitle =
                    new HealthTitle(zb.getZbName(), zb.getNoNextValue(),
                            zb.getWeight(), zb.getScore(), zb.getDbScore());
            items.add(healthTitle);
            // A title with no children is flagged so the adapter can draw it without a next
            // marker.
            if (zb.getNextZbList().size() == 0) {
                healthTitle.setHasNext(false);
            } else {
                items.addAll(zb.getNextZbList());
                // An odd child count gets a placeholder entry so the last row is full and the next
                // title starts on a new row. For example, 3 children plus 1 filler make 4 cells,
                // which is two full rows.
                if (zb.getNextZbList().size() % 2 != 0) {
                    items.add(new HealthEntity.Zb(true));
                }
            }
        }
        return items;
    }

    @Override
    public void onItemClick(int pos, Object o) {
        // Type 0 rows, the titles that the span lookup widens, ignore taps. Other rows open
        // DetailFragment only when they have children, passing the entry as the serializable "zb".
        if (((MultiItemEntity) o).getItemType() == 0) return;
        HealthEntity.Zb zb = (HealthEntity.Zb) o;
        if (zb.getNextZbList() != null && zb.getNextZbList().size() != 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("zb", zb);
            startFragment(new DetailFragment(), bundle);
        }
    }

    @Override
    public void initView(View root) {
        zoneId = arguments.getInt("zoneId");
        zoneName = arguments.getString("zoneName");
        // The header is created before the base setup, since requestData and the span lookup both
        // depend on it.
        if (header == null) {
            header = new ViewHealthHeader(activity);
        }
        super.initView(root);
        adapter.D(header);
        GridLayoutManager manager = new GridLayoutManager(activity, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //标题占满两列，其余占一列（position 减去头部）
                if (position == 0 || items == null || items.get(position - 1).getItemType() == 0) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);

        getFragActivity().setOnBackListener(new BaseFragActivity.OnBackListener() {
            @Override
            public boolean onBack() {
                // Returning true consumes the activity's back press when it only collapses the
                // header. Returning false lets the normal back proceed.
                if (header != null) {
                    //头部展开时先收起
                    if (header.isExpanded()) {
                        header.collapse();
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
    public void onEvent(EventCenter msg) {
        super.onEvent(msg);
        // One event code refreshes the adapter in place without a request. The other, the same
        // code the inspection lists reload on, fetches the data again.
        if (msg.getEventCode() == 2594) {
            ((HealthAdapter) adapter).refreshData();
        } else if (msg.getEventCode() == 2560) {
            requestData(true);
        }
    }
}
