/*
 * Lists coupons that can be bought with points and reports taps on the 兑换 button through the
 * Handler given at construction, not through a callback interface. Because the message goes into
 * the handler's queue, the host handles the tap after onClick returns. loadMore appends to the
 * list passed in, so the caller's list grows as well.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.users.R;
import com.norsalia.users.activitys.JifenExchangeAct;
import com.norsalia.users.beans.ExchangeBean;

import java.util.List;

/**
 * 积分兑换优惠券列表：each row shows the points the coupon costs. Tapping 兑换 sends the host's handler
 * an EXCHANGE_CHECK_SUCCESS message carrying the bean, and the host asks for confirmation.
 */
public class ExchangeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private List<ExchangeBean> exchangeBeens;
    private Handler mHandler;

    public ExchangeListAdapter(Context context, List<ExchangeBean> exchangeBeens, Handler handler) {
        mInflater = LayoutInflater.from(context);
        this.exchangeBeens = exchangeBeens;
        mHandler = handler;
    }

    /**
     * Appends the next page and redraws.
     */
    public void loadMore(List<ExchangeBean> tempList) {
        // Adds to the list given at construction, not to a copy, so the caller sees the added page
        // too.
        exchangeBeens.addAll(tempList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExchangeHolder(mInflater.inflate(R.layout.item_exchange_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExchangeHolder exchangeHolder = (ExchangeHolder) holder;
        final ExchangeBean exchangeBean = exchangeBeens.get(position);
        // The point value is followed by 积分, so 200 is shown as "200积分".
        exchangeHolder.integralTv.setText(exchangeBean.getIntegralValue() + "积分");
        exchangeHolder.exchangeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // obtainMessage reuses a pooled Message that already targets mHandler, so
                // sendToTarget queues it on that handler.
                Message msg = mHandler.obtainMessage();
                msg.what = JifenExchangeAct.EXCHANGE_CHECK_SUCCESS;
                // The bean travels as msg.obj, and the host must cast it back to ExchangeBean.
                msg.obj = exchangeBean;
                msg.sendToTarget();
            }
        });
    }

    @Override
    public int getItemCount() {
        return exchangeBeens != null ? exchangeBeens.size() : 0;
    }

    class ExchangeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.integral_tv)
        TextView integralTv;
        @BindView(R.id.exchange_tv)
        TextView exchangeTv;

        ExchangeHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
