/*
 * Connects ScoreDetailFragment's annotated view fields to the views inside an inflated layout and
 * later releases them. The constructor looks up each id in the source view and assigns the match
 * to the target's public field, and unbind nulls every one of those fields. The constructor must
 * run before the fragment touches its views, and unbind may be called only once for each binding.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinor.staff.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the fragment whose fields it fills; a null target marks the binding as already released.
 */
public class ScoreDetailFragment_ViewBinding implements Unbinder {
    private ScoreDetailFragment target;

    /**
     * Every lookup here is required: Butter Knife's findRequired methods throw when the layout
     * lacks the id or, for the typed variants, when the view is of a different class, so the
     * layout and the fields must change together.
     */
    @UiThread
    public ScoreDetailFragment_ViewBinding(ScoreDetailFragment target, View source) {
        this.target = target;

        target.tvScoreTitle = Utils.findRequiredViewAsType(source, R.id.tv_score_title, "field 'tvScoreTitle'", TextView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.ivImg1 = Utils.findRequiredViewAsType(source, R.id.iv_img1, "field 'ivImg1'", ImageView.class);
        target.ivImg2 = Utils.findRequiredViewAsType(source, R.id.iv_img2, "field 'ivImg2'", ImageView.class);
        target.ivImg3 = Utils.findRequiredViewAsType(source, R.id.iv_img3, "field 'ivImg3'", ImageView.class);
        target.lImg1 = Utils.findRequiredViewAsType(source, R.id.l_img1, "field 'lImg1'", LinearLayout.class);
        target.ivImg4 = Utils.findRequiredViewAsType(source, R.id.iv_img4, "field 'ivImg4'", ImageView.class);
        target.ivImg5 = Utils.findRequiredViewAsType(source, R.id.iv_img5, "field 'ivImg5'", ImageView.class);
        target.ivImg6 = Utils.findRequiredViewAsType(source, R.id.iv_img6, "field 'ivImg6'", ImageView.class);
        target.lImg2 = Utils.findRequiredViewAsType(source, R.id.l_img2, "field 'lImg2'", LinearLayout.class);
        target.ivImg7 = Utils.findRequiredViewAsType(source, R.id.iv_img7, "field 'ivImg7'", ImageView.class);
        target.ivImg8 = Utils.findRequiredViewAsType(source, R.id.iv_img8, "field 'ivImg8'", ImageView.class);
        target.ivImg9 = Utils.findRequiredViewAsType(source, R.id.iv_img9, "field 'ivImg9'", ImageView.class);
        target.lImg3 = Utils.findRequiredViewAsType(source, R.id.l_img3, "field 'lImg3'", LinearLayout.class);
        // The divider field is a plain View, so it uses the untyped lookup and needs no cast.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.lDetail = Utils.findRequiredViewAsType(source, R.id.lDetail, "field 'lDetail'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is taken and the field cleared before the views are released, so a second
        // call hits the null check and throws instead of clearing again.
        ScoreDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is cleared here, so a field added to one method must
        // be added to the other as well.
        target.tvScoreTitle = null;
        target.tvScore = null;
        target.ivAvatar = null;
        target.tvName = null;
        target.tvTime = null;
        target.tvContent = null;
        target.ivImg1 = null;
        target.ivImg2 = null;
        target.ivImg3 = null;
        target.lImg1 = null;
        target.ivImg4 = null;
        target.ivImg5 = null;
        target.ivImg6 = null;
        target.lImg2 = null;
        target.ivImg7 = null;
        target.ivImg8 = null;
        target.ivImg9 = null;
        target.lImg3 = null;
        target.line = null;
        target.lDetail = null;
    }
}
