/*
 * Shows a list of report reasons, each in a row inflated from a caller-given layout with a
 * checkbox. After any tap, exactly one reason is selected. Tapping the checkbox, the reason area
 * or the row clears every bean's check flag, sets the tapped one, redraws the list and then calls
 * the OnItemClickListener. That listener gets no arguments and must read the selection from the
 * shared list.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsalia.users.R;
import com.norsalia.users.beans.ReportBean;

import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.MyViewHolder> implements View.OnClickListener {
    private List<ReportBean> reportBeens;
    private Context context;
    /**
     * Layout resource id inflated for every row; it must contain the reason, checkBox and
     * reason_ll ids.
     */
    private int src;
    private OnItemClickListener mOnItemClickListener = null;

    public ReportAdapter(Context context, int src, List<ReportBean> reportBeens) {
        this.context = context;
        this.src = src;
        this.reportBeens = reportBeens;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces the context given to the constructor with the RecyclerView's.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(src, parent, false);
        //将创建的View注册点击事件
        view.setOnClickListener(this);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.reason.setText(reportBeens.get(position).getReason());
        // The checkbox is set both on and off from the bean flag, since the holder may be recycled
        // from another row.
        if (reportBeens.get(position).isCheck()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // All three listeners perform the same single-select. For example, with three reasons and
        // row 1 tapped, rows 0 and 2 are cleared and only row 1 stays checked. The position
        // captured at bind time stays current because notifyDataSetChanged rebinds every row.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (ReportBean bean : reportBeens) {
                    bean.setCheck(false);
                }
                reportBeens.get(position).setCheck(true);
                notifyDataSetChanged();
                if (getmOnItemClickListener() != null) {
                    getmOnItemClickListener().onItemClick();
                }
            }
        });
        holder.reasonLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (ReportBean bean : reportBeens) {
                    bean.setCheck(false);
                }
                reportBeens.get(position).setCheck(true);
                notifyDataSetChanged();
                if (getmOnItemClickListener() != null) {
                    getmOnItemClickListener().onItemClick();
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (ReportBean bean : reportBeens) {
                    bean.setCheck(false);
                }
                reportBeens.get(position).setCheck(true);
                notifyDataSetChanged();
                if (getmOnItemClickListener() != null) {
                    getmOnItemClickListener().onItemClick();
                }

            }
        });
/*将position保存在itemView的Tag中*/
        holder.itemView.setTag(position);
    }

    /**
     * 重写的单击事件
     */
    @Override
    public void onClick(View v) {
        // Runs only through listeners attached in onCreateViewHolder.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick();
        }
    }

    /**
     * 单击事件的自定义监听器
     */
    public interface OnItemClickListener {
        /**
         * Carries no data; the receiver finds the chosen reason by its check flag in the list.
         */
        public void onItemClick();
    }

    //给RecyclerView设置单击监听器
    public void setOnItemClickListener(OnItemClickListener listener) {
        // This setter and setmOnItemClickListener both write the same field.
        mOnItemClickListener = listener;
    }

    public OnItemClickListener getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public int getItemCount() {
        return reportBeens.size();
    }

    /**
     * Views are looked up once per row view. The private constructor is still callable from the
     * enclosing adapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView reason;
        private CheckBox checkBox;
        private LinearLayout reasonLl;

        private MyViewHolder(View itemView) {
            super(itemView);
            reason = (TextView) itemView.findViewById(R.id.reason);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
            reasonLl = (LinearLayout) itemView.findViewById(R.id.reason_ll);
        }
    }
}
