/*
 * Binds each ticket of a paid meal order to a row holding a code, a status and an optional action,
 * and forwards taps to an ItemClickListener that the host sets. The status string picks the text
 * colour, the strike-through, the label and the action. Only unused tickets get the refund action,
 * refunding and refunded tickets get the refund-detail action, and any other status hides the
 * action. A tap on the code calls checkCodeClick with no ticket id.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.users.R;
import com.norsalia.users.beans.MealOrderDetailResult;

import java.util.List;

/**
 * 已支付团购订单的券码列表。Ticket status: "1" 待使用 (can be refunded), "2" 已使用, "3" 退款中,
 * "4" 已退款 (both show the refund detail). Tapping a code asks the host to show all codes.
 */
public class MealTicketAdapter extends RecyclerView.Adapter<MealTicketAdapter.TicketHolder> {
    private static final String STATUS_UNUSED = "1";
    private static final String STATUS_USED = "2";
    private static final String STATUS_REFUNDING = "3";
    private static final String STATUS_REFUNDED = "4";

    private Context context;
    private List<MealOrderDetailResult.MealBean.TicketBean> tickets;
    private ItemClickListener itemClickListener;

    public MealTicketAdapter(Context context, List<MealOrderDetailResult.MealBean.TicketBean> tickets) {
        this.context = context;
        this.tickets = tickets;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public TicketHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TicketHolder(LayoutInflater.from(context).inflate(R.layout.item_meal_ticket, parent, false));
    }

    @Override
    public void onBindViewHolder(TicketHolder holder, int position) {
        // The ticket is final so the click listeners below can capture it. Each bind makes new
        // listeners, so a recycled row reports the ticket it now shows.
        final MealOrderDetailResult.MealBean.TicketBean ticket = tickets.get(position);
        holder.ticketCodeTv.setText(formatCode(ticket.getTicketCode()));
        String status = ticket.getStatus();
        // A null or unknown status counts as not unused, so such a ticket is drawn grey and struck
        // through.
        boolean unused = STATUS_UNUSED.equals(status);
        holder.ticketCodeTv.setTextColor(ContextCompat.getColor(context, unused ? R.color.color_333333 : R.color.color_999999));
        // Clears or sets only the strike-through bit and keeps the other paint flags. Clearing is
        // needed because a recycled row may still carry the strike from a used ticket.
        holder.ticketCodeTv.setPaintFlags(unused ? holder.ticketCodeTv.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG
                : holder.ticketCodeTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        if (unused) {
            holder.ticketStatusTv.setText("待使用");
        } else if (STATUS_USED.equals(status)) {
            holder.ticketStatusTv.setText("已使用");
        } else if (STATUS_REFUNDING.equals(status)) {
            holder.ticketStatusTv.setText("退款中");
        } else if (STATUS_REFUNDED.equals(status)) {
            holder.ticketStatusTv.setText("已退款");
        } else {
            // Any other status, including null, shows an empty label.
            holder.ticketStatusTv.setText("");
        }
        if (unused) {
            holder.ticketActionTv.setVisibility(View.VISIBLE);
            holder.ticketActionTv.setText("申请退款");
            holder.ticketActionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.doRefundClick(ticket.getTicketId());
                    }
                }
            });
        } else if (STATUS_REFUNDING.equals(status) || STATUS_REFUNDED.equals(status)) {
            holder.ticketActionTv.setVisibility(View.VISIBLE);
            holder.ticketActionTv.setText("退款详情");
            holder.ticketActionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.checkRefundDetailClick(ticket.getTicketId());
                    }
                }
            });
        } else {
            // Used tickets and unknown statuses have no action.
            holder.ticketActionTv.setVisibility(View.GONE);
        }
        holder.ticketCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.checkCodeClick();
                }
            }
        });
    }

    /**
     * 券码每4位插入一个空格, e.g. "123456789" becomes "1234 5678 9".
     */
    private String formatCode(String code) {
        if (code == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Adds a space before every index that is a positive multiple of 4. For example,
        // "12345678" gets a space only before index 4 and becomes "1234 5678", with no trailing
        // space. An empty code gives "".
        for (int i = 0; i < code.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(code.charAt(i));
        }
        return sb.toString();
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        return tickets == null ? 0 : tickets.size();
    }

    /**
     * These are the host callbacks. The two refund callbacks get the tapped row's ticket id, and
     * the code callback gets none.
     */
    public interface ItemClickListener {
        void checkCodeClick();

        void checkRefundDetailClick(String ticketId);

        void doRefundClick(String ticketId);
    }

    static class TicketHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ticket_code_tv)
        TextView ticketCodeTv;
        @BindView(R.id.ticket_status_tv)
        TextView ticketStatusTv;
        @BindView(R.id.ticket_action_tv)
        TextView ticketActionTv;

        TicketHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
