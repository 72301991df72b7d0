/*
 * Shows refund reasons as a full-width bottom sheet. The constructor builds the window, the list
 * and the close button once. Each showThis call then installs a fresh RefundReasonAdapter1 over
 * the given list and shows the dialog. The dialog remembers the id of the last tapped reason in
 * chosenId. On the next showThis it passes that reason's index to the adapter so the row starts
 * marked. A tap records the id, reports the matching bean to the ChooseReasonListener if one is
 * set, and dismisses.
 */
package com.norsalia.users.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.users.R;
import com.norsalia.users.adapters.RefundReasonAdapter1;
import com.norsalia.users.beans.RefundReasonResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的退款原因列表。Tapping a reason hands its bean to the listener and closes the dialog; the
 * chosen reason stays marked the next time the dialog is shown.
 */
public class RefundReasonDialog extends Dialog {
    @BindView(R.id.reason_close_tv)
    TextView reasonCloseTv;
    @BindView(R.id.reason_rv)
    RecyclerView reasonRv;

    private List<RefundReasonResult.ResultBean.ReasonBean> reasons = new ArrayList<>();
    /**
     * chosenId survives dismiss and is matched by id, not by index, so the mark follows the reason
     * even if the next list comes in another order; null means nothing has been chosen yet.
     */
    private String chosenId;
    private ChooseReasonListener chooseReasonListener;

    public RefundReasonDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_refund_reason, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        reasonRv.setLayoutManager(new LinearLayoutManager(getContext()));
        reasonRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, 0xffededed, 1));
        reasonCloseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setChooseReasonListener(ChooseReasonListener chooseReasonListener) {
        this.chooseReasonListener = chooseReasonListener;
    }

    /**
     * Shows the given reasons. A null list shows an empty dialog.
     */
    public void showThis(List<RefundReasonResult.ResultBean.ReasonBean> reasonBeen) {
        reasons = reasonBeen != null ? reasonBeen : new ArrayList<RefundReasonResult.ResultBean.ReasonBean>();
        // selected stays -1 when chosenId is null or is not in the list. The loop keeps the last
        // match, so duplicate ids select the later row; e.g. chosenId "3" over ids 1, 3, 5 gives
        // 1.
        int selected = -1;
        for (int i = 0; i < reasons.size(); i++) {
            if (chosenId != null && chosenId.equals(reasons.get(i).getId())) {
                selected = i;
            }
        }
        RefundReasonAdapter1 adapter = new RefundReasonAdapter1(getContext(), reasons, selected);
        // A new adapter and callback are made on each show; the callback reads the reasons field
        // when tapped, so it sees the list from the latest showThis.
        adapter.setOnReasonClick(new RefundReasonAdapter1.OnReasonClick() {
            @Override
            public void click(String id) {
                // The id is stored before the lookup, so it is remembered even when no bean in the
                // list carries it.
                chosenId = id;
                for (RefundReasonResult.ResultBean.ReasonBean reasonBean : reasons) {
                    // Only the first bean with a matching id is reported. A null id reports
                    // nothing but still dismisses.
                    if (id != null && id.equals(reasonBean.getId())) {
                        if (chooseReasonListener != null) {
                            chooseReasonListener.chooseReasonResult(reasonBean);
                        }
                        break;
                    }
                }
                dismiss();
            }
        });
        reasonRv.setAdapter(adapter);
        // showThis shows the dialog itself, so callers do not call show separately.
        show();
    }

    public interface ChooseReasonListener {
        void chooseReasonResult(RefundReasonResult.ResultBean.ReasonBean reasonBean);
    }
}
