/*
 * Binds the activity's view fields to views under a given root and later releases them. The
 * constructor looks up each id in source and stores the view, cast to the declared type, straight
 * into the target's package-visible fields. unbind nulls the same fields and drops the target
 * reference. Both lists must stay in step with the @BindView fields of PublicJobOfferAct.
 */
package com.norsalia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.users.R;

/**
 * T lets the same binding serve subclasses of the activity; target is held until unbind clears it.
 */
public class PublicJobOfferAct_ViewBinding<T extends PublicJobOfferAct> implements Unbinder {
    protected T target;

    /**
     * Must run on the UI thread. findRequiredViewAsType throws an exception that names the field
     * through the quoted description when an id is missing from source or its view is not of the
     * given class. A layout that lacks any of these ids therefore fails here instead of leaving a
     * field null.
     */
    @UiThread
    public PublicJobOfferAct_ViewBinding(T target, View source) {
        this.target = target;

        target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
        target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
        target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
        target.providerJobLl = Utils.findRequiredViewAsType(source, R.id.provider_job_ll, "field 'providerJobLl'", LinearLayout.class);
        target.salaryTv = Utils.findRequiredViewAsType(source, R.id.salary_tv, "field 'salaryTv'", TextView.class);
        target.salaryLl = Utils.findRequiredViewAsType(source, R.id.salary_ll, "field 'salaryLl'", LinearLayout.class);
        target.serviceTv = Utils.findRequiredViewAsType(source, R.id.service_tv, "field 'serviceTv'", TextView.class);
        target.serviceLl = Utils.findRequiredViewAsType(source, R.id.service_ll, "field 'serviceLl'", LinearLayout.class);
        target.jobDescEt = Utils.findRequiredViewAsType(source, R.id.job_desc_et, "field 'jobDescEt'", EditText.class);
        target.educationTv = Utils.findRequiredViewAsType(source, R.id.education_tv, "field 'educationTv'", TextView.class);
        target.jobYearTv = Utils.findRequiredViewAsType(source, R.id.job_year_tv, "field 'jobYearTv'", TextView.class);
        target.needNumTv = Utils.findRequiredViewAsType(source, R.id.need_num_tv, "field 'needNumTv'", EditText.class);
        target.companyNameEt = Utils.findRequiredViewAsType(source, R.id.company_name_et, "field 'companyNameEt'", EditText.class);
        target.contactPhoneEt = Utils.findRequiredViewAsType(source, R.id.contact_phone_et, "field 'contactPhoneEt'", EditText.class);
        target.commitBtn = Utils.findRequiredViewAsType(source, R.id.commit_btn, "field 'commitBtn'", Button.class);
        target.educationalLl = Utils.findRequiredViewAsType(source, R.id.educational_ll, "field 'educationalLl'", LinearLayout.class);
        target.jobYearLl = Utils.findRequiredViewAsType(source, R.id.job_year_ll, "field 'jobYearLl'", LinearLayout.class);
        target.needNumLl = Utils.findRequiredViewAsType(source, R.id.need_num_ll, "field 'needNumLl'", LinearLayout.class);
        target.companyLl = Utils.findRequiredViewAsType(source, R.id.company_ll, "field 'companyLl'", LinearLayout.class);
        target.contactPhoneLl = Utils.findRequiredViewAsType(source, R.id.contact_phone_ll, "field 'contactPhoneLl'", LinearLayout.class);
        target.jobTv = Utils.findRequiredViewAsType(source, R.id.job_tv, "field 'jobTv'", TextView.class);
        target.numberTip = Utils.findRequiredViewAsType(source, R.id.number_tip, "field 'numberTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws, so each binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backIv = null;
        target.backTv = null;
        target.titleTv = null;
        target.rightIv = null;
        target.rightTv = null;
        target.providerJobLl = null;
        target.salaryTv = null;
        target.salaryLl = null;
        target.serviceTv = null;
        target.serviceLl = null;
        target.jobDescEt = null;
        target.educationTv = null;
        target.jobYearTv = null;
        target.needNumTv = null;
        target.companyNameEt = null;
        target.contactPhoneEt = null;
        target.commitBtn = null;
        target.educationalLl = null;
        target.jobYearLl = null;
        target.needNumLl = null;
        target.companyLl = null;
        target.contactPhoneLl = null;
        target.jobTv = null;
        target.numberTip = null;

        // Nulling target last is what makes the guard above trip on a repeated call.
        this.target = null;
    }
}
