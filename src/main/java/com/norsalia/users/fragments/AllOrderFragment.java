/*
 * Hosts five order lists, one AllOrdersFragment per order type "1" to "5", in a single container
 * and switches among them with a radio group; four of the tabs also carry count badges set through
 * setMsgCount. The fragments list is index-matched to the radio ids, and the bound views are valid
 * only between onCreateView and onDestroyView.
 */
package com.norsalia.users.fragments;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norsalia.users.R;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.event.AllOrderCount;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部订单
 */
public class AllOrderFragment extends BaseFragment {

    @BindView(R.id.radio_main)
    RadioButton radioMain;
    @BindView(R.id.pay_order)
    RadioButton payOrder;
    @BindView(R.id.ing_order)
    RadioButton ingOrder;
    @BindView(R.id.apprise_order)
    RadioButton appriseOrder;
    @BindView(R.id.after_order)
    RadioButton afterOrder;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.rg)
    RadioGroup radioGroup;
    @BindView(R.id.pay_num_iv)
    TextView payNumIv;
    @BindView(R.id.ing_num_iv)
    TextView ingNumIv;
    @BindView(R.id.comment_num_iv)
    TextView commentNumIv;
    @BindView(R.id.return_num_iv)
    TextView returnNumIv;


    /**
     * Index i here becomes fragment i, so the pay_order tab (index 1) shows order type "2".
     */
    private String[] orderTypes = {"1", "2", "3", "4", "5"};
    private List<BaseFragment> fragments = new ArrayList<>();
    Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.all_my_order;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The list is a field that outlives the view, so when the view is rebuilt the same five
        // fragment instances are reused rather than five more being added.
        if (fragments.isEmpty()) {
            for (String s : orderTypes) {
                fragments.add(AllOrdersFragment.newInstance(s));
            }
        }
        // All five fragments are loaded into content_ll at once; the radio listener then only
        // changes which one is visible.
        loadMultipleRootFragment(R.id.content_ll, 0, fragments.get(0), fragments.get(1), fragments.get(2), fragments.get(3), fragments.get(4));
        // Checked before the listener is attached, so this initial check triggers no
        // showHideFragment call.
        radioMain.setChecked(true);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Each radio id maps to a fixed list index, 0 for radio_main through 4 for
                // after_order; an unknown id changes nothing.
                switch (checkedId) {
                    case R.id.radio_main:
                        showHideFragment(fragments.get(0));
                        break;
                    case R.id.pay_order:
                        showHideFragment(fragments.get(1));
                        break;
                    case R.id.ing_order:
                        showHideFragment(fragments.get(2));
                        break;
                    case R.id.apprise_order:
                        showHideFragment(fragments.get(3));
                        break;
                    case R.id.after_order:
                        showHideFragment(fragments.get(4));
                        break;
                    default:
                        break;

                }

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound view fields are null until the next onCreateView.
        unbinder.unbind();
    }

    /**
     * Each count above zero shows its badge with the number, for example waitPayCount 3 shows "3";
     * zero or less hides the badge. The radio_main tab has no badge. Call it only while the view
     * exists, because unbind sets these views to null.
     */
    public void setMsgCount(AllOrderCount allOrderCount) {
        if (allOrderCount.waitPayCount > 0) {
            payNumIv.setVisibility(View.VISIBLE);
            payNumIv.setText(String.valueOf(allOrderCount.waitPayCount));
        } else {
            payNumIv.setVisibility(View.GONE);
        }

        if (allOrderCount.inProgressCount > 0) {
            ingNumIv.setVisibility(View.VISIBLE);
            ingNumIv.setText(String.valueOf(allOrderCount.inProgressCount));
        } else {
            ingNumIv.setVisibility(View.GONE);
        }

        if (allOrderCount.waitCommentCount > 0) {
            commentNumIv.setVisibility(View.VISIBLE);
            commentNumIv.setText(String.valueOf(allOrderCount.waitCommentCount));
        } else {
            commentNumIv.setVisibility(View.GONE);
        }

        if (allOrderCount.refundingCount > 0) {
            returnNumIv.setVisibility(View.VISIBLE);
            returnNumIv.setText(String.valueOf(allOrderCount.refundingCount));
        } else {
            returnNumIv.setVisibility(View.GONE);
        }


    }

}
