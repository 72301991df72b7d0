/*
 * Shows a list of user reviews, each inflated from a caller-supplied layout id. For every row it
 * fills in the reviewer's details and text, shows or hides the shop reply, and nests a
 * three-column picture grid backed by its own ApprisePicAdapter. A tap on the row goes through the
 * adapter's own onClick, which reads the position stored as the view tag during binding. Taps on
 * the avatar or nickname report the reviewer's user id through a separate listener.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hedgehog.ratingbar.RatingBar;
import com.norsalia.users.R;
import com.norsalia.users.beans.UserAppriseBean;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import jaydenxiao.com.expandabletextview.ExpandableTextView;

public class AppriseRecyclerAdapter extends RecyclerView.Adapter<AppriseRecyclerAdapter.MyViewHolder> implements View.OnClickListener {
    private Context context;
    private ArrayList<UserAppriseBean> userAppriseBeans;
    /**
     * Layout resource inflated for every row, so the caller decides the row design, but it must
     * contain all the ids that MyViewHolder looks up.
     */
    private int src;
    public AppriseRecyclerAdapter(Context context, int src,ArrayList<UserAppriseBean> userAppriseBeans){
        this.context=context;
        this.userAppriseBeans=userAppriseBeans;
        this.src=src;
    }
    public void setTitle(){
    }

    /**
     * Appends to the list the adapter shares with its creator and redraws every row. Passing an
     * empty list still triggers a full refresh.
     */
    public void loadMore(List<UserAppriseBean> shoplist) {
        userAppriseBeans.addAll(shoplist);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the parent's. Image loading and the nested grid
        // then use the context of the RecyclerView that hosts the rows.
        context=parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(src,parent,false);
        // One shared listener, this adapter, handles every row. It relies on the tag set in
        // onBindViewHolder to know which row was tapped.
        itemView.setOnClickListener(this);
        return new MyViewHolder(itemView);
    }

    private OnInfoClickListener onInfoClickListener=null;
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.nickname.setText(userAppriseBeans.get(position).getNickname());
        holder.content.setText(userAppriseBeans.get(position).getContent());
        holder.date.setText(userAppriseBeans.get(position).getAddTime());
        holder.ratingBar.setStar(userAppriseBeans.get(position).getShopCcore());
        Tools.loadImg(context, Tools.getPngUrl(userAppriseBeans.get(position).getHeadPortrait()),holder.icon);
        // Both branches set the visibility explicitly. Otherwise a recycled row that earlier
        // showed a reply would keep showing it for a review that has none.
        if(TextUtils.isEmpty(userAppriseBeans.get(position).getReplyContent())){
            holder.shop_reply_11.setVisibility(View.GONE);
        }else{
            holder.shop_reply_11.setVisibility(View.VISIBLE);
            // The reply text is shown after a fixed label prefix.
            holder.shop_reply_tv.setText("商家回复："+userAppriseBeans.get(position).getReplyContent());
        }
        // A new three-column GridLayoutManager and a new picture adapter are created on every
        // bind. This way a recycled row never shows the previous review's pictures.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));

        holder.apprisePicAdapter=new ApprisePicAdapter(context,R.layout.item_picture,userAppriseBeans.get(position).getPictureList());
        holder.recyclerView.setAdapter(holder.apprisePicAdapter);
        // Turns off nested scrolling so the picture grid does not scroll on its own inside the
        // outer list.
        holder.recyclerView.setNestedScrollingEnabled(false);

        // Avatar and nickname report the same user id. Nothing happens when no info listener is
        // set.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onInfoClickListener!=null){
                    onInfoClickListener.OnInfoClick(userAppriseBeans.get(position).getUserId());
                }
            }
        });
        holder.nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onInfoClickListener!=null){
                    onInfoClickListener.OnInfoClick(userAppriseBeans.get(position).getUserId());
                }
            }
        });
        // The bound position is stored as the tag that onClick reads back to report the row index.
        holder.itemView.setTag(position);
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // The tag is unboxed to int, so it must be the Integer stored during binding.
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    //define interface
    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public OnInfoClickListener getOnInfoClickListener() {
        return onInfoClickListener;
    }

    public void setOnInfoClickListener(OnInfoClickListener onInfoClickListener) {
        this.onInfoClickListener = onInfoClickListener;
    }

    public interface OnInfoClickListener{
        void OnInfoClick(String fromUserId);
    }
    @Override
    public int getItemCount() {
        // The count is read from the shared list, so changes made through loadMore are reflected
        // on the next layout pass.
        return userAppriseBeans.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private ExpandableTextView content;
        private TextView nickname, date;
        private RecyclerView recyclerView;
        private RatingBar ratingBar;
        private ApprisePicAdapter apprisePicAdapter=null;
        private LinearLayout shop_reply_11;
        private TextView shop_reply_tv;

        /**
         * Views are resolved once per holder and reused across binds. Only the spacing decoration
         * is added here, while the layout manager and adapter are set on each bind.
         */
        private MyViewHolder(View itemView) {
            super(itemView);
            nickname = (TextView) itemView.findViewById(R.id.nickname_tv);
            content = (ExpandableTextView) itemView.findViewById(R.id.content_tv);
            icon = (ImageView) itemView.findViewById(R.id.icon_iv);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            // added once per holder so recycled rows don't stack spacing
            recyclerView.addItemDecoration(new SpaceItemDecoration(Tools.dip2px(itemView.getContext(), 5)));
            ratingBar =  (RatingBar) itemView.findViewById(R.id.ratingBar);
            date = (TextView) itemView.findViewById(R.id.date_tv);
            shop_reply_11=(LinearLayout)itemView.findViewById(R.id.shop_reply_11);
            shop_reply_tv=(TextView)itemView.findViewById(R.id.shop_reply_tv);
        }
    }
}
