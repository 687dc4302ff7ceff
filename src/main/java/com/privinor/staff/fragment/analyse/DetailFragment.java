/*
 * Shows the detail of one health indicator passed in as the serialized "zb" argument, with no
 * network request. The list shows the indicator's child entries, and the heading shows its name,
 * score and, when present, its weight. The score is coloured against a comparison score when one
 * exists. A footer lists every child that has a non-empty kfDetail text and is added only when at
 * least one child does.
 */
package com.privinor.staff.fragment.analyse;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.HealthEntity;
import com.privinor.staff.bean.Text;
import com.privinor.staff.view.ViewAnalyseDetailFooter;

import app.adapter.AnalyseDetailAdapter;
import app.util.AppUtils;
import app.util.StringUtils;
import app.util.WorkUtil;

import java.util.ArrayList;
import java.util.List;

public class DetailFragment extends BaseRecyclerFragment {

    @BindView(R.id.tvName)
    public TextView tvName;
    public ViewAnalyseDetailFooter footer;
    /**
     * The indicator being shown. initView reads it before the base setup, and requestData reads
     * its child list.
     */
    private HealthEntity.Zb zb;

    @Override
    public BaseQuickAdapter createAdapter() {
        return new AnalyseDetailAdapter();
    }

    @Override
    public void requestData(boolean isRefresh) {
        this.isRefresh = isRefresh;
        // No request is made. The child list already held in zb is handed to the base list
        // handling on every refresh.
        handleData(zb.getNextZbList());
    }

    @Override
    public List parseResponse(String responseString) {
        // Returns null because this screen never parses a server response.
        return null;
    }

    @Override
    public void onItemClick(int position, Object data) {

    }

    @Override
    public int getTitleResId() {
        return R.string.health_detail;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_analyse_detail;
    }

    @Override
    public void initView(View view) {
        // The footer is created only once, so if the view is rebuilt the existing footer is
        // reused.
        if (footer == null) {
            footer = new ViewAnalyseDetailFooter(activity);
        }
        // Read before super.initView so that zb is set when requestData, which dereferences it, is
        // reached.
        zb = (HealthEntity.Zb) args.getSerializable("zb");
        super.initView(view);

        // A null or zero dbScore means there is no comparison score, so the score keeps the
        // primary colour. Otherwise its colour comes from getScoreColor using score and dbScore.
        if (zb.getDbScore() == null || zb.getDbScore() == 0) {
            // A weight of 0 leaves out the weight segment. For example, a weight of 20 adds that
            // value, formatted, followed by "%" inside the brackets.
            if (zb.getWeight() == 0) {
                tvName.setText(Html.fromHtml("<font color='" + AppUtils.textColor + "'>" + zb.getZbName() +
                        "</font><font color='" + AppUtils.colorPrimary + "'>（" + WorkUtil.formatScore(zb.getScore()) +
                        "分）</font>"));
            } else {
                tvName.setText(Html.fromHtml("<font color='" + AppUtils.textColor + "'>" + zb.getZbName() +
                        "</font><font color='" + AppUtils.colorPrimary + "'>（" + WorkUtil.formatScore(zb.getScore()) +
                        "分 权重" + WorkUtil.formatScore(zb.getWeight()) + "%）</font>"));
            }
        } else {
            int color = WorkUtil.getScoreColor(getContext(), zb.getScore(), zb.getDbScore());
            if (zb.getWeight() == 0) {
                tvName.setText(Html.fromHtml("<font color='" + AppUtils.textColor + "'>" + zb.getZbName() +
                        "</font><font color='" + AppUtils.colorPrimary + "'>（</font><font color='" + color + "'>" + WorkUtil.formatScore(zb.getScore()) +
                        "分</font><font color='" + AppUtils.colorPrimary + "'>）</font>"));
            } else {
                tvName.setText(Html.fromHtml("<font color='" + AppUtils.textColor + "'>" + zb.getZbName() +
                        "</font><font color='" + AppUtils.colorPrimary + "'>（</font><font color='" + color + "'>" + WorkUtil.formatScore(zb.getScore()) +
                        "分</font><font color='" + AppUtils.colorPrimary + "'> 权重" + WorkUtil.formatScore(zb.getWeight()) + "%）</font>"));
            }
        }

        ArrayList<Text> list = new ArrayList<>();
        // The loop variable hides the field of the same name, so inside the loop zb means each
        // child and not the indicator being shown.
        for (HealthEntity.Zb zb : zb.getNextZbList()) {
            if (!StringUtils.isEmpty(zb.getKfDetail())) {
                list.add(new Text(zb.getZbName(), zb.getKfDetail()));
            }
        }

        // The footer is added to the adapter before it gets its data, and only when some child has
        // detail text, so an empty footer never appears.
        if (list.size() > 0) {
            adapter.addFooterView(footer);
            footer.setData(list);
        }

    }

}
