/*
 * Binds each score summary to an item_score_my row with an avatar, the name followed by the job
 * name, and the score with the "分" suffix. The avatar is loaded through the holder's cached image
 * loader, or a default head drawable is used when no avatar path is set.
 */
package app.adapter;

import com.privinor.staff.R;
import com.privinor.staff.bean.ScoreMy;

import app.base.adapter.BaseDataAdapter;
import app.base.adapter.BaseListAdapter;
import app.base.adapter.ViewHolder;
import app.util.StringUtils;

public class ScoreMyAdapter extends BaseListAdapter<ScoreMy> {

    public ScoreMyAdapter(BaseDataAdapter.AdapterCallback callback) {
        super(callback);
    }

    @Override
    public int getItemLayoutId(int position, ScoreMy item) {
        return R.layout.item_score_my;
    }

    @Override
    public void convert(ViewHolder holder, ScoreMy item, int position) {
        // The avatar URL is built only for a non-empty path, and an empty path falls back to the
        // bundled drawable. A recycled row therefore always has its image replaced.
        if(!StringUtils.isEmpty(item.getAvtar()))
           holder.loadImageCached(callback.getContext(),R.id.iv_avatar,StringUtils.buildAvatarUrl(item.getAvtar()));
        else
           holder.setImageResource2(R.id.iv_avatar,R.drawable.head);
        holder.setText4(R.id.tv_name, item.getName()+" "+item.getJob_name());
        holder.setText4(R.id.tv_score, item.getScore()+"分");

    }
}
