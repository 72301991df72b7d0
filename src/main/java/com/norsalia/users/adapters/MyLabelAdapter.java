/*
 * Shows a list of LabelBean tags in a RecyclerView, each row with a name and a close control. The
 * adapter-wide state given to the constructor selects edit mode (1) or normal mode. In edit mode,
 * close visibility and text colour follow each bean's own state. In normal mode, tapping a row
 * reports it through LabelClickListener. Taps on the close control reach CloseClickListener only
 * for beans in state 1 whose name is not "推荐". remove and add edit the shared list in place and
 * redraw every row.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.users.R;
import com.norsalia.users.beans.LabelBean;

import java.util.List;

public class MyLabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInfalter;
    private List<LabelBean> labelBeen;
    /**
     * Adapter-level mode read in onBindViewHolder: 1 is edit mode and any other value is normal
     * mode; it is set only in the constructor.
     */
    private int state;

    public LabelClickListener labelClickListener;
    public CloseClickListener closeClickListener;

    public LabelClickListener getLabelClickListener() {
        return labelClickListener;
    }

    public void setLabelClickListener(LabelClickListener labelClickListener) {
        this.labelClickListener = labelClickListener;
    }

    public CloseClickListener getCloseClickListener() {
        return closeClickListener;
    }

    public void setCloseClickListener(CloseClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;
    }

    public MyLabelAdapter(Context context, List<LabelBean> labelBeen, int state){
        mContext = context;
        mInfalter = LayoutInflater.from(mContext);
        this.labelBeen = labelBeen;
        this.state = state;
    }

    public List<LabelBean> getLabelBean(){
        return labelBeen;
    }

    /**
     * Writes the value into each bean's own state, which in edit mode decides close visibility and
     * colour, then redraws all rows.
     */
    public void SetState(int state){
        for (LabelBean bean : labelBeen) {
            bean.state = state;
        }
        notifyDataSetChanged();
    }

    public int getSize(){
        return labelBeen != null ? labelBeen.size() : 0;
    }

    /**
     * No bounds check: an index outside 0..getSize()-1 throws from the list.
     */
    public LabelBean getData(int position){
        return labelBeen.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View tOrderItemView = mInfalter.inflate(R.layout.item_label,parent,false);
        return new TOrderListViewHolder(tOrderItemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TOrderListViewHolder){
            final TOrderListViewHolder tOrderListViewHolder = (TOrderListViewHolder)holder;
            final LabelBean labelBean = labelBeen.get(position);
            tOrderListViewHolder.tv_Name.setText(labelBean.typeName);
            if (state == 1){//state : 1 编辑模式 0 普通模式
                // In edit mode, bean state 0 hides the close control. Any other bean state shows
                // it, except on the "推荐" label, which stays hidden and gets a greyed colour.
                if (labelBean.state == 0){
                    tOrderListViewHolder.rel_Close.setVisibility(View.INVISIBLE);
                    if ("推荐".equals(labelBean.typeName)){
                        tOrderListViewHolder.tv_Name.setTextColor(ContextCompat.getColor(mContext,R.color.color_5cc0bd));
                    }else {
                        tOrderListViewHolder.tv_Name.setTextColor(ContextCompat.getColor(mContext,R.color.color_606060));
                    }
                }else{
                    tOrderListViewHolder.rel_Close.setVisibility(View.VISIBLE);
                    if ("推荐".equals(labelBean.typeName)){
                        tOrderListViewHolder.rel_Close.setVisibility(View.INVISIBLE);
                        tOrderListViewHolder.tv_Name.setTextColor(ContextCompat.getColor(mContext,R.color.color_999999));
                    }else {
                        tOrderListViewHolder.tv_Name.setTextColor(ContextCompat.getColor(mContext,R.color.color_606060));
                    }
                }
                // Runs after the branch above, so isnew == 1 overrides whatever colour it picked.
                // For example, a non-"推荐" bean in state 1 ends up with color_5cc0bd instead of
                // color_606060.
                if(labelBean.isnew==1){
                    tOrderListViewHolder.tv_Name.setTextColor(ContextCompat.getColor(mContext,R.color.color_5cc0bd));
                }


            }else{//state : 1 编辑模式 0 普通模式
                // Only normal mode attaches the row click; position and labelBean are captured at
                // bind time, so the callback reports the values from that bind.
                tOrderListViewHolder.rel_label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getLabelClickListener() != null){
                            getLabelClickListener().click(position,labelBean);
                        }
                    }
                });

            }
            // Attached in both modes, but the nested checks forward the tap only for a bean in
            // state 1 that is not "推荐", and only when a listener is set.
            tOrderListViewHolder.rel_Close.setOnClickListener(new View.OnClickListener() {//点击关闭
                @Override
                public void onClick(View v) {
                    if (labelBean.state == 1){//标签关闭启动状态
                        if (!"推荐".equals(labelBean.typeName)){
                            if (getCloseClickListener() != null){
                                getCloseClickListener().close(position,labelBean);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Removes from the same list passed to the constructor, so the caller's list changes too; the
     * full notify rebinds all rows and refreshes the captured positions.
     */
    public void remove(int position){
        labelBeen.remove(position);
        notifyDataSetChanged();
    }

    public void add(LabelBean bean){
        labelBeen.add(bean);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return labelBeen != null ? labelBeen.size() : 0;
    }

    public interface CloseClickListener{
         void close(int position, LabelBean labelBean);
    }

    public interface LabelClickListener{
         void click(int position, LabelBean labelBean);
    }


    /**
     * Inner holder whose three view fields are filled by ButterKnife.bind from the item_label row.
     */
    class TOrderListViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_name)
        TextView tv_Name;
        @BindView(R.id.rel_close)
        RelativeLayout rel_Close;
        @BindView(R.id.rel_label)
        RelativeLayout rel_label;


        TOrderListViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
