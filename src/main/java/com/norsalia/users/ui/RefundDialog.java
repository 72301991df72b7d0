/*
 * Shows a bottom sheet as wide as the display and 40% of its height, listing refund reasons as
 * tappable rows with a check mark on the chosen one. Tapping a row records its content as the
 * reason, moves the isCheck flag to that bean and rebuilds every row. The confirm button then
 * passes the current reason to OnReplyListener.
 */
package com.norsalia.users.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.users.R;
import com.norsalia.users.beans.CustomerServiceResultBean;

import java.util.List;

public class RefundDialog extends Dialog {
    private Context mContext;
    private View dialogView;
    /**
     * Empty until a row is tapped, so confirming first reports an empty string.
     */
    private String reason = "";
    private OnReplyListener onReplyListener;
    private List<CustomerServiceResultBean.Result.ResultList> list;

    @BindView(R.id.resaon_layout)
    LinearLayout resaonLayout;

    @BindView(R.id.sure_btn)
    TextView sureBtn;


    public RefundDialog(@NonNull Context context, @StyleRes int themeResId, List<CustomerServiceResultBean.Result.ResultList> list) {
        super(context, themeResId);

        LayoutInflater mInflater = LayoutInflater.from(context);
        mContext = context;
        this.list = list;
        dialogView = mInflater.inflate(R.layout.dialog_refund, null);
        // Binding uses the inflated view as its source, so it works before setContentView.
        ButterKnife.bind(this, dialogView);
        setContentView(dialogView);

        //一下的操作要放在setContentView()的后面
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // Example: a 1920 px tall display gives a 768 px tall window.
        p.height = (int) (d.getHeight() * 0.4);
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        setCanceledOnTouchOutside(true);
        initRefundData();

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm does not dismiss; closing is left to the listener or a touch outside.
                if (getOnReplyListener() != null) {
                    getOnReplyListener().reply(reason);
                }
            }
        });
    }


    private void initRefundData() {
        // Clears old rows first so a rebuild does not append duplicates; list must be non-null
        // here.
        resaonLayout.removeAllViews();
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                CustomerServiceResultBean.Result.ResultList bean = list.get( i );
                resaonLayout.addView(generateTicketView(bean, i));
            }
        }
    }

    private View generateTicketView(final CustomerServiceResultBean.Result.ResultList bean, final int pos) {
        View view = getLayoutInflater().inflate(R.layout.item_choose_reason, resaonLayout, false);
        TextView reasonTv = (TextView) view.findViewById(R.id.desc_tv);
        ImageView checkIv = (ImageView) view.findViewById(R.id.check_iv);
        reasonTv.setText(bean.content);
        reasonTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loop variable shadows the list field only inside the loop, so list.get(pos)
                // after it reads the field and marks the tapped bean.
                reason = bean.content;
                for (CustomerServiceResultBean.Result.ResultList list : list) {
                    list.isCheck = false;
                }
                list.get(pos).isCheck = true;
                // Rebuilding all rows is how the check icons update, since each row sets its icon
                // from its bean's isCheck when created.
                initRefundData();
            }
        });

        if (bean.isCheck) {
            checkIv.setVisibility(View.VISIBLE);
        } else {
            checkIv.setVisibility(View.GONE);
        }
        return view;
    }


    public interface OnReplyListener {
        void reply(String reason);

        void cancel();
    }

    public OnReplyListener getOnReplyListener() {
        return onReplyListener;
    }

    public void setOnReplyListener(OnReplyListener onReplyListener) {
        this.onReplyListener = onReplyListener;
    }
}
