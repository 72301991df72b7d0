/*
 * Connects each bound field of ApplyJobDetailAct to its view in a source view and clears those
 * fields again. The constructor looks up every id in source. The required lookups throw if a view
 * is missing or, for the typed ones, cannot be cast to the field's type. unbind sets each field
 * back to null and then drops the target, so a second unbind call fails instead of silently doing
 * nothing.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;

/**
 * 简历详情
 */
public class ApplyJobDetailAct_ViewBinding<T extends ApplyJobDetailAct> implements Unbinder {

    /**
     * Kept so that unbind can reach the same activity. It is null once unbind has run, which is
     * how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Each view must exist in source; the screen cannot be half-bound, because a missing id throws
     * before the constructor finishes. The quoted field names appear in that error message.
     */
    @UiThread
    public ApplyJobDetailAct_ViewBinding(T target, View source) {
        this.target = target;

        target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
        target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
        target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
        // titleFg is declared as a plain View, so it is fetched without a type check.
        target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
        target.linTitle = Utils.findRequiredViewAsType(source, R.id.lin_title, "field 'linTitle'", LinearLayout.class);
        target.applyHeadIv = Utils.findRequiredViewAsType(source, R.id.apply_head_iv, "field 'applyHeadIv'", RoundedImageView.class);
        target.jobNameTv = Utils.findRequiredViewAsType(source, R.id.job_name_tv, "field 'jobNameTv'", TextView.class);
        target.conditionTv = Utils.findRequiredViewAsType(source, R.id.condition_tv, "field 'conditionTv'", TextView.class);
        target.yixiangTv = Utils.findRequiredViewAsType(source, R.id.yixiang_tv, "field 'yixiangTv'", TextView.class);
        target.appriseTv = Utils.findRequiredViewAsType(source, R.id.apprise_tv, "field 'appriseTv'", TextView.class);
        target.platTipTv = Utils.findRequiredViewAsType(source, R.id.plat_tip_tv, "field 'platTipTv'", TextView.class);
        target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", RoundedImageView.class);
        target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
        target.levelTv = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'levelTv'", TextView.class);
        target.sexIv = Utils.findRequiredViewAsType(source, R.id.sex_iv, "field 'sexIv'", ImageView.class);
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
        target.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTv'", TextView.class);
        target.collectTv = Utils.findRequiredViewAsType(source, R.id.collect_tv, "field 'collectTv'", TextView.class);
        target.callPhone = Utils.findRequiredViewAsType(source, R.id.call_phone, "field 'callPhone'", LinearLayout.class);
        target.collectIv = Utils.findRequiredViewAsType(source, R.id.collect_iv, "field 'collectIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local before checking it. A null here means unbind already ran,
        // and the call throws IllegalStateException.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every view field releases the views held by the activity. Any field added to the
        // binding must also be cleared here.
        target.backIv = null;
        target.backTv = null;
        target.titleTv = null;
        target.rightIv = null;
        target.rightTv = null;
        target.titleFg = null;
        target.linTitle = null;
        target.applyHeadIv = null;
        target.jobNameTv = null;
        target.conditionTv = null;
        target.yixiangTv = null;
        target.appriseTv = null;
        target.platTipTv = null;
        target.iconIv = null;
        target.nicknameTv = null;
        target.levelTv = null;
        target.sexIv = null;
        target.dateTv = null;
        target.commentTv = null;
        target.collectTv = null;
        target.callPhone = null;
        target.collectIv = null;

        // Clearing target last marks this binding as spent for the check at the start of unbind.
        this.target = null;
    }
}
