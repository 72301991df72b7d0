/*
 * Shows a centred refund-detail dialog. The constructor inflates and binds the layout, sizes the
 * window and wires a RecyclerView to a CommonAdapter over the stages list. setGroupRefundDetail
 * later fills in the amount and payment label, refills that same list and notifies the adapter.
 * The list is shared by reference between the dialog and the adapter, so it is changed in place
 * and never replaced. The close icon dismisses the dialog; the call button only forwards to the
 * optional CallPhoneListener.
 */
package com.norsalia.users.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import butterknife.OnClick;

import com.norsalia.users.R;
import com.norsalia.users.adapters.CommonAdapter;
import com.norsalia.users.beans.GroupRefundDetailResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 团购退款详情：refund amount, the account it goes back to and the refund stages, with a button that
 * asks the host to call customer service.
 */
public class RefundDetailDialog extends Dialog {
    @BindView(R.id.refund_amount_tv)
    TextView refundAmountTv;
    @BindView(R.id.refund_way_tv)
    TextView refundWayTv;
    @BindView(R.id.refund_close_iv)
    ImageView refundCloseIv;
    @BindView(R.id.refund_stage_rv)
    RecyclerView refundStageRv;
    @BindView(R.id.refund_call_tv)
    TextView refundCallTv;

    /**
     * The adapter receives this exact list object at construction, so setGroupRefundDetail must
     * clear and refill it in place; assigning a new list here would leave the adapter drawing the
     * old one.
     */
    private List<GroupRefundDetailResult.GroupRefundDetailBean.RefundStage> stages = new ArrayList<>();
    private CommonAdapter<GroupRefundDetailResult.GroupRefundDetailBean.RefundStage> stageAdapter;
    private CallPhoneListener callPhoneListener;

    public RefundDetailDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_refund_detail, null);
        // Binding before setContentView works because ButterKnife looks the views up in the
        // inflated view passed here, not in the dialog's window.
        ButterKnife.bind(this, view);
        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is 90% of the display, e.g. a 1080 px wide display gives lp.width 972; the height
        // follows the content.
        lp.width = (int) (d.getWidth() * 0.9);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // A touch outside the window does not close the dialog, so the close icon is the on-screen
        // way out.
        setCanceledOnTouchOutside(false);
        refundCloseIv.setImageResource(R.drawable.ic_close_dialog);

        refundStageRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // convert runs once per visible row. With three stages, rows 0 and 1 show stage_line and
        // row 2 hides it, because getItemCount() - 1 is 2.
        stageAdapter = new CommonAdapter<GroupRefundDetailResult.GroupRefundDetailBean.RefundStage>(getContext(), R.layout.item_refund_stage, stages) {
            @Override
            public void convert(ViewHolder holder, GroupRefundDetailResult.GroupRefundDetailBean.RefundStage stage) {
                holder.setText(R.id.stage_name_tv, stage.getRefundStage());
                holder.setText(R.id.stage_desc_tv, stage.getRefundDesc());
                holder.setText(R.id.stage_time_tv, stage.getRefundStageTime());
                // The last stage has no connector line below it.
                holder.setVisible(R.id.stage_line, holder.getAdapterPosition() != getItemCount() - 1);
            }
        };
        refundStageRv.setAdapter(stageAdapter);
    }

    public void setCallPhoneListener(CallPhoneListener callPhoneListener) {
        this.callPhoneListener = callPhoneListener;
    }

    /**
     * Fills the dialog from the refund detail. payWay "1" is Alipay, anything else WeChat.
     */
    public void setGroupRefundDetail(GroupRefundDetailResult.GroupRefundDetailBean detailBean) {
        refundAmountTv.setText(getContext().getString(R.string.rmb_str) + detailBean.getRefundAmount());
        // Comparing from the literal side means a null payWay falls to the second label instead of
        // throwing.
        refundWayTv.setText("1".equals(detailBean.getPayWay()) ? "支付宝" : "微信");
        stages.clear();
        // A null stage list leaves stages empty, so the RecyclerView shows no rows.
        if (detailBean.getList() != null) {
            stages.addAll(detailBean.getList());
        }
        // This is a full refresh because every item may have changed; it works only because the
        // adapter reads the same list object that was just refilled.
        stageAdapter.notifyDataSetChanged();
    }

    /**
     * ButterKnife routes clicks from both views here, and the switch on the view id tells them
     * apart.
     */
    @OnClick({R.id.refund_close_iv, R.id.refund_call_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.refund_close_iv:
                dismiss();
                break;
            case R.id.refund_call_tv:
                // Without a listener, the call button does nothing and the dialog stays open.
                if (callPhoneListener != null) {
                    callPhoneListener.callPhone();
                }
                break;
        }
    }

    public interface CallPhoneListener {
        void callPhone();
    }
}
