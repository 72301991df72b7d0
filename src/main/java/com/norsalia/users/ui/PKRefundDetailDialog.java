/*
 * Shows a centered dialog that lists refund stages in a scrolling list, along with a refund amount
 * and a refund account label. init inflates the layout, binds the annotated views through
 * ButterKnife, sizes the window, and then calls initView. initView wires the close button and
 * builds the list adapter over the beans list. Callers construct the dialog and then call
 * setAdapterData to fill the list and both text fields. setAdapterData relies on the adapter built
 * during construction, which both constructors set up before returning.
 */
package com.norsalia.users.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.users.R;
import com.norsalia.users.adapters.CommonAdapter;
import com.norsalia.users.beans.PKRefundHandleBean;
import com.norsalia.users.tools.MaxRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PKRefundDetailDialog extends Dialog {
    /**
     * ButterKnife.bind in init fills these four fields from the inflated view_pk_refund layout, so
     * they are null until that call.
     */
    @BindView(R.id.tkje_tv)
    TextView tkjeTv;
    @BindView(R.id.thzh_tv)
    TextView thzhTv;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.list_rv)
    MaxRecyclerView list_rv;

    private LayoutInflater mInflater;
    private CommonAdapter<PKRefundHandleBean.Result.ListInfo> refundStageAdapter;
    private Activity owner;
    /**
     * The adapter is created over this list, and row binding compares each row's position against
     * this list's size to find the last row.
     */
    private List<PKRefundHandleBean.Result.ListInfo> beans =new ArrayList<>();
    private CallPhoneListener callPhoneListener;
    public PKRefundDetailDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    public PKRefundDetailDialog(@NonNull Context context) {
        super(context);

        init();
    }

    private void init() {
        // owner stays null when the dialog is built from a context that is not an Activity, such
        // as an application context.
        owner = getContext() instanceof Activity ? (Activity) getContext() : null;
        if(owner != null){

        }
        mInflater = LayoutInflater.from(getContext());
        // The view is inflated with no parent, so the root element's XML layout parameters are not
        // applied, and the window size set below controls the width.
        View view = mInflater.inflate(R.layout.view_pk_refund, null);
        // Binding has to happen before initView, because close and list_rv stay null until this
        // call.
        ButterKnife.bind(this, view);

        setContentView(view);// 设置内容布局

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
        android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 90% of the display width, truncated to an int; for example, a
        // 1080-pixel-wide display gives 972 pixels.
        lp.width = (int) (d.getWidth()*0.9);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        setCanceledOnTouchOutside(false);// 外部点击不取消
        initView();
    }

    private void initView() {
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        list_rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row shows the stage, description and time of one ListInfo, and decides whether to
        // show its divider view.
        refundStageAdapter = new CommonAdapter<PKRefundHandleBean.Result.ListInfo>(getContext(),R.layout.pk_refund_item,beans) {
            @Override
            public void convert(ViewHolder holder, PKRefundHandleBean.Result.ListInfo listInfo) {
                TextView tv_shtg = holder.getView(R.id.shtg_tv);
                TextView tv_desc =holder.getView(R.id.shtg_desc_tv);
                TextView tv_time = holder.getView(R.id.shtg_time_tv);
                View v = holder.getView(R.id.view_lin);
                tv_shtg.setText(listInfo.refundStage);
                tv_desc.setText(listInfo.refundDesc);
                tv_time.setText(listInfo.refundStageTime);
                // Only the final row hides the divider. With three beans, position 2 hides it and
                // positions 0 and 1 show it.
                if(holder.getAdapterPosition() == PKRefundDetailDialog.this.beans.size() - 1){
                    v.setVisibility(View.GONE);
                }else{
                    v.setVisibility(View.VISIBLE);
                }

            }
        };
        list_rv.setAdapter(refundStageAdapter);
    }

    public void setAdapterData(List<PKRefundHandleBean.Result.ListInfo> beans, String refundMoney, String payWay) {
        // This replaces the adapter's data and redraws every row, which also re-evaluates which
        // row hides its divider.
        refundStageAdapter.setDatas(beans);
        refundStageAdapter.notifyDataSetChanged();
        // The amount string is shown as given, after the yuan sign, with no number formatting.
        tkjeTv.setText("¥"+refundMoney);
        // Only the exact string "1" selects the first label. null or any other value, such as "2",
        // falls through to the second label.
        if("1".equals(payWay))
            thzhTv.setText("支付宝");
        else
            thzhTv.setText("微信");
    }

    public CallPhoneListener getCallPhoneListener() {
        return callPhoneListener;
    }

    public void setCallPhoneListener(CallPhoneListener callPhoneListener) {
        this.callPhoneListener = callPhoneListener;
    }

    /**
     * Single-method callback that the dialog stores for its caller through the getter and setter
     * above.
     */
    public interface CallPhoneListener{
        void callPhone();
    }
}
