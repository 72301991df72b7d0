/*
 * Shows one LabelBean's typeName in a TextView and logs its typeName and typeId under the tag
 * test2 when the label area is tapped.
 */
package com.norsalia.users.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norsalia.users.R;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.beans.LabelBean;

public class LabelFragment extends BaseFragment {

    /**
     * Filled from the arguments in initParms. initData dereferences it, so the fragment needs a
     * LabelBean stored under the key "info"; otherwise those calls throw NullPointerException.
     */
    LabelBean info;

    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.test)
    LinearLayout labelLl;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_label;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {


        //点中标签点击
        labelLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("test2", "name=" + info.typeName);
                Log.i("test2", "typeId=" + info.typeId);

            }
        });


        tv.setText(info.typeName);
    }

    @Override
    public void initParms(Bundle parms) {
        info = (LabelBean) getArguments().getSerializable("info");

    }

    @Override
    public void widgetClick(View v) {

    }
}
