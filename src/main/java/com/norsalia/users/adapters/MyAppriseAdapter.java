/*
 * Shows one row per user review in a RecyclerView, with the reviewed shop or goods, the review
 * text and pictures, an optional follow-up review, and shop replies to each part. onBindViewHolder
 * reads a UserAppriseBean by position and uses its type string "1", "2" or "3" to pick the type
 * label, description line, rating visibility and append button, then fills the parts every type
 * shares. Taps open the activity that matches the type or the add-comment screen, or are passed
 * out through the two listener interfaces. Each holder sizes its two picture grids through
 * setGridNum and setGridNum1, and both of these rebuild both grid layout managers.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.activitys.AddCommentAct;
import com.norsalia.users.activitys.TShopDetailAct;
import com.norsalia.users.activitys.WShopAct;
import com.norsalia.users.beans.PictureListBean;
import com.norsalia.users.beans.UserAppriseBean;
import com.norsalia.users.fragments.pintuan.PintuanGoodsDetailAct;
import com.norsalia.users.tools.ToastUtils;
import com.norsalia.users.tools.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter itself is the click listener for every row view, so row clicks arrive in onClick
 * with the position read from the row's tag.
 */
public class MyAppriseAdapter extends RecyclerView.Adapter<MyAppriseAdapter.MyViewHolder> implements View.OnClickListener {
    /**
     * The constructor keeps the caller's list by reference and does not copy it, so loadMore
     * appends into the caller's list.
     */
    private ArrayList<UserAppriseBean> userAppriseBeans;
    private Context context;
    /**
     * Layout resource inflated for every row; it must contain every id that MyViewHolder looks up,
     * or the views used during binding are null.
     */
    private int src;

    private OnItemClickListener mOnItemClickListener = null;
    private OnInfoClickListener onInfoClickListener = null;
    /**
     * Hold the picture adapters created by the most recent bind; each bind replaces them with new
     * instances, so they belong to whichever row was bound last.
     */
    private ApprisePicNewAdapter apprisePicNewAdapter=null;
    private ApprisePicNewAdapter apprisePicNewAdapter1=null;
    /**
     * The list given here must not be null, because getItemCount and loadMore use it directly.
     */
    public MyAppriseAdapter(Context context, int src, ArrayList<UserAppriseBean> userAppriseBeans) {
        this.context = context;
        this.userAppriseBeans = userAppriseBeans;
        this.src = src;
    }

    /**
     * Appends every bean in order and redraws the whole list; an empty argument adds nothing but
     * still triggers a full redraw.
     */
    public void loadMore(List<UserAppriseBean> appriseBeen) {
        for (UserAppriseBean appriseBean : appriseBeen) {
            userAppriseBeans.add(appriseBean);
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the parent's context; this must happen before
        // MyViewHolder is built, because its constructor reads context to convert the 5 dp picture
        // spacing to pixels.
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(src, parent, false);
        itemView.setOnClickListener(this);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.nickname.setText(userAppriseBeans.get(position).getNickname());
        holder.shop_info_ll.setVisibility(View.VISIBLE);
        holder.shop_name.setText(userAppriseBeans.get(position).getShopName());
        Tools.loadImg(context, Tools.getPngUrl(userAppriseBeans.get(position).getLogo()),holder.shopLogo);
        // type is compared by calling equals on the value itself, so every bean needs a non-null
        // type; values other than "1", "2" and "3" match no branch and leave the type label,
        // rating bar, desc_tv and append button as the holder's last bind set them.
        String type=userAppriseBeans.get(position).getType();
        //3代表类型为拼团
        holder.ratingBar.setRating(userAppriseBeans.get(position).getShopCcore());
        // Type "1": the description line is the start price followed by secondClass with each
        // comma turned into " | ", plus one extra trailing segment only when deliveryType equals
        // "1". For example, start price 20 and secondClass "a,b" give the prefix, then 20 | a | b.
        if (type.equals("1")){
            holder.shop_type.setText("外");
            holder.ratingBar.setVisibility(View.VISIBLE);
            holder.desc_tv.setVisibility(View.GONE);
            holder.addPEvalappend.setVisibility(View.GONE);
            String s=userAppriseBeans.get(position).getSecondClass();
            if (userAppriseBeans.get(position).getDeliveryType() != null){
                if ("1".equals(userAppriseBeans.get(position).getDeliveryType())){
                    holder.shop_desc.setText("起送¥"+userAppriseBeans.get(position).getStartPrice()+" | "+s.replaceAll(",", " | ")+" | 平台配送");
                }else {
                    holder.shop_desc.setText("起送¥"+userAppriseBeans.get(position).getStartPrice()+" | "+s.replaceAll(",", " | "));
                }
            }else {
                holder.shop_desc.setText("起送¥"+userAppriseBeans.get(position).getStartPrice()+" | "+s.replaceAll(",", " | "));
            }

        }else if(type.equals("2")){
            holder.shop_type.setText("团");
            holder.desc_tv.setVisibility(View.GONE);
            holder.addPEvalappend.setVisibility(View.GONE);
            if (userAppriseBeans.get(position).getSpecialDesc() != null){
                String s = userAppriseBeans.get(position).getSpecialDesc();
                holder.shop_desc.setText(s.replaceAll(",", " | "));
            } else {
                holder.shop_desc.setText("");
            }
            holder.ratingBar.setVisibility(View.VISIBLE);
        } else if (type.equals("3")) {
            holder.shop_type.setText("拼");

            holder.ratingBar.setVisibility(View.GONE);

            holder.desc_tv.setVisibility(View.VISIBLE);
            holder.desc_tv.setText(userAppriseBeans.get(position).getSpecialDesc());

            // The price line shows payAmount when non-null and is cleared otherwise.
            if (userAppriseBeans.get(position).getPayAmount() != null){
               String money = "￥"+userAppriseBeans.get(position).getPayAmount();
                holder.shop_desc.setText(money);
            } else {
                holder.shop_desc.setText("");
            }
            // The append button appears only when isShow is exactly 1 and any other value hides
            // it; types "1" and "2" always hide it.
            if (userAppriseBeans.get(position).getIsShow()==1){
                holder.addPEvalappend.setVisibility(View.VISIBLE);
            }else {
                holder.addPEvalappend.setVisibility(View.GONE);
            }

        }


        // Content, date and avatar are filled the same way for every type.
        holder.content.setText(userAppriseBeans.get(position).getContent());
        holder.date.setText(userAppriseBeans.get(position).getAddTime());
        Tools.loadImg(context, Tools.getPngUrl(userAppriseBeans.get(position).getHeadPortrait()),holder.icon);

        String replycontnt=userAppriseBeans.get(position).getReplyContent();
            // The first shop reply shows only when shopStatus is 2 and replyContent is non-null.
            // If either check fails the reply block is hidden, so a recycled holder does not keep
            // an old reply visible.
            if (userAppriseBeans.get(position).getShopStatus()==2) {//2为商家已回复
                if (userAppriseBeans.get(position).getReplyContent() != null) {
                    holder.shop_reply_11.setVisibility(View.VISIBLE);
                    holder.shop_reply_tv.setText("商家回复：" + userAppriseBeans.get(position).getReplyContent());
                } else {
                    holder.shop_reply_11.setVisibility(View.GONE);
                }
            } else {
                holder.shop_reply_11.setVisibility(View.GONE);
            }
        /**
         * 判断字符串是否为空或长度为0
         */
        if (userAppriseBeans.get(position).getContent1()!=null&& !TextUtils.isEmpty(userAppriseBeans.get(position).getContent1())){
            // A non-empty follow-up turns on its header, divider and text together. difTime is
            // placed inside the header, so a difTime of 3 shows the number 3 between the fixed
            // words. A null or empty content1 hides all three.
            holder.difftime_tv.setText("用户" + userAppriseBeans.get(position).getDifTime() + "天后追评");
            holder.content1_tv.setText(userAppriseBeans.get(position).getContent1());
            holder.difftime_tv.setVisibility(View.VISIBLE);
            holder.replay_line.setVisibility(View.VISIBLE);
            holder.content1_tv.setVisibility(View.VISIBLE);
        } else {
            holder.difftime_tv.setVisibility(View.GONE);
            holder.replay_line.setVisibility(View.GONE);
            holder.content1_tv.setVisibility(View.GONE);
        }

        // The second reply's status is a String, so it is null-checked and then compared with "2".
        // The reply also needs a non-null replyContent1, and its block is hidden otherwise.
        if (userAppriseBeans.get(position).getShopStatus1()!=null&&userAppriseBeans.get(position).getShopStatus1().equals("2") && userAppriseBeans.get(position).getReplyContent1() != null){
            holder.shop_reply_111.setVisibility(View.VISIBLE);
            holder.shop_reply_tv1.setText("商家回复："+userAppriseBeans.get(position).getReplyContent1());
        } else {
            holder.shop_reply_111.setVisibility(View.GONE);
        }

        // Avatar and nickname both report the row's userId through OnInfoClickListener and do
        // nothing while no listener is set; the bean is looked up by the position captured at bind
        // time.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onInfoClickListener != null){
                    onInfoClickListener.OnInfoClick(userAppriseBeans.get(position).getUserId());
                }
            }
        });
        holder.nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onInfoClickListener != null){
                    onInfoClickListener.OnInfoClick(userAppriseBeans.get(position).getUserId());
                }
            }
        });
        // Opens the add-comment screen only for type "3". It passes the evaluation id, and it
        // passes the shop name and logo under the keys goodsName and picture.
        holder.addPEvalappend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("3".equals(userAppriseBeans.get(position).getType())){
                    Intent Evalappendintent = new Intent(context, AddCommentAct.class);
                    Bundle Evalappendbundle = new Bundle();
                    Evalappendbundle.putString("evalId", userAppriseBeans.get(position).getEvaluateId());
                    Evalappendbundle.putString("goodsName", userAppriseBeans.get(position).getShopName());
                    Evalappendbundle.putString("picture", userAppriseBeans.get(position).getLogo());
                    Evalappendintent.putExtras(Evalappendbundle);
                    context.startActivity(Evalappendintent);
                }
            }
        });
        // Routes by the bean's type at tap time: "1" and "2" open two different shop screens with
        // shopId, "3" opens PintuanGoodsDetailAct with goodsId instead, and any other type does
        // nothing.
        holder.shop_info_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserAppriseBean bean = userAppriseBeans.get(position);
                String type = bean.getType();
                if (type.equals("1")) {
                    Intent intent = new Intent(context, WShopAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("shopId", bean.getShopId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else if (type.equals("2")) {
                    Intent intent = new Intent(context, TShopDetailAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("shopId", bean.getShopId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else if (type.equals("3")) {
                    Intent intent = new Intent(context, PintuanGoodsDetailAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("goodsId", bean.getGoodsId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });

        // Row clicks depend on this tag, because onClick casts it back to int; it therefore has to
        // be set on every bind.
        holder.itemView.setTag(position);

        // 评价图片
        ArrayList<PictureListBean> pictureList=new ArrayList<PictureListBean>();
        // Copies only the picture field of each review picture into new PictureListBean objects; a
        // null list leaves the copy empty, which hides the grid below.
        if(userAppriseBeans.get(position).getPictureList()!=null) {
            for (int i = 0; i < userAppriseBeans.get(position).getPictureList().size(); i++) {
                PictureListBean pictureBean = new PictureListBean();
                pictureBean.setPicture(userAppriseBeans.get(position).getPictureList().get(i).getPicture());
                pictureList.add(pictureBean);
            }
        }
        // Column count by number of pictures: 1 or 2 pictures give 2 columns, 3 gives 3, 4 gives 2
        // so they form a 2 by 2 block, and 5 or more give 3. A single picture therefore takes one
        // of two columns rather than the full width.
        if(pictureList!=null&&pictureList.size()>0) {
            if (pictureList.size() >= 3) {
                if (pictureList.size() == 4) {
                    holder.setGridNum(2);
                } else {
                    holder.setGridNum(3);
                }
            } else {
                if (pictureList.size() == 1) {
                    holder.setGridNum(2);
                } else {
                    holder.setGridNum(pictureList.size());
                }
            }
            holder.img_recyclerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.getInstance(context).showMessage("11");
                }
            });
            holder.img_recyclerView.setTag(pictureList);
            holder.img_recyclerView.setVisibility(View.VISIBLE);
            // A new picture adapter is made on each bind from the freshly copied list, so the grid
            // does not hold the bean's own list.
            apprisePicNewAdapter=new ApprisePicNewAdapter(context, R.layout.item_picture, pictureList);
            holder.img_recyclerView.setAdapter(apprisePicNewAdapter);
        }else{
            // With no pictures, the grid is reset to one column and hidden.
            holder.setGridNum(1);
            holder.img_recyclerView.setVisibility(View.GONE);
        }


        // 追评图片
        ArrayList<PictureListBean> pictureList1=new ArrayList<PictureListBean>();
        // The follow-up grid follows the same steps, but each copied entry takes its image from
        // getPicture1 instead of getPicture.
        if(userAppriseBeans.get(position).getPictureList1()!=null) {
            for (int i = 0; i < userAppriseBeans.get(position).getPictureList1().size(); i++) {
                PictureListBean pictureBean = new PictureListBean();
                pictureBean.setPicture(userAppriseBeans.get(position).getPictureList1().get(i).getPicture1());
                pictureList1.add(pictureBean);
            }
        }
        // Uses the same column rule as the review grid, applied through setGridNum1.
        if(pictureList1!=null&&pictureList1.size()>0) {
            if (pictureList1.size() >= 3) {
                if (pictureList1.size() == 4) {
                    holder.setGridNum1(2);
                } else {
                    holder.setGridNum1(3);
                }
            } else {
                if (pictureList1.size() == 1) {
                    holder.setGridNum1(2);
                } else {
                    holder.setGridNum1(pictureList1.size());
                }
            }
            holder.img_recyclerView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.getInstance(context).showMessage("11");
                }
            });
            holder.img_recyclerView1.setTag(pictureList1);
            holder.img_recyclerView1.setVisibility(View.VISIBLE);
            apprisePicNewAdapter1=new ApprisePicNewAdapter(context, R.layout.item_picture, pictureList1);
            holder.img_recyclerView1.setAdapter(apprisePicNewAdapter1);
        }else{
            holder.setGridNum1(1);
            holder.img_recyclerView1.setVisibility(View.GONE);
        }
    }

    /**
     * Fires only when a listener is set; the position comes from the tag set in onBindViewHolder,
     * so a row view must be bound before it can be clicked.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public OnInfoClickListener getOnInfoClickListener() {
        return onInfoClickListener;
    }

    /**
     * Can be set or replaced at any time; bound rows read this field only when tapped, so the
     * latest listener is the one called.
     */
    public void setOnInfoClickListener(OnInfoClickListener onInfoClickListener) {
        this.onInfoClickListener = onInfoClickListener;
    }

    @Override
    public int getItemCount() {
        // Counts the constructor's list directly.
        return userAppriseBeans.size();
    }

    /**
     * Non-static inner class, so its constructor and init can reach the adapter's context field.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView nickname;
        private TextView content;
        private RoundedImageView icon;
        private TextView date;
        private TextView shop_reply_tv;
        private RecyclerView img_recyclerView;
        //追评图片
        private RecyclerView img_recyclerView1;
        /**
         * Column counts for the two picture grids; every bind overwrites both before any picture
         * is shown.
         */
        private int gridNum = 3;
        private int gridNum1 = 3;
        private RatingBar ratingBar;
        private RelativeLayout shop_info_ll;
        private TextView shop_name;
        private ImageView shopLogo;
        private TextView shop_desc;
        private TextView desc_tv;
        private TextView shop_type;
        private LinearLayout shop_reply_11;
        private TextView addPEvalappend;
        private View replay_line;
        private TextView difftime_tv;
        private TextView content1_tv;
        private TextView shop_reply_tv1;
        private LinearLayout shop_reply_111;

        private MyViewHolder(View itemView) {
            super(itemView);
            nickname = (TextView) itemView.findViewById(R.id.nickname_tv);
            content = (TextView) itemView.findViewById(R.id.content_tv);
            icon = (RoundedImageView) itemView.findViewById(R.id.icon_iv);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
            date = (TextView) itemView.findViewById(R.id.date_tv);
            shop_reply_tv=(TextView) itemView.findViewById(R.id.shop_reply_tv);
            shop_info_ll = (RelativeLayout) itemView.findViewById(R.id.shop_info_ll);
            shop_name = (TextView) itemView.findViewById(R.id.shop_name);
            shop_desc = (TextView) itemView.findViewById(R.id.shop_desc);
            shopLogo = (ImageView) itemView.findViewById(R.id.shop_iv);
            shop_reply_11 = (LinearLayout) itemView.findViewById(R.id.shop_reply_11);
            shop_type = (TextView) itemView.findViewById(R.id.shop_type);
            desc_tv = (TextView) itemView.findViewById(R.id.desc_tv);
            img_recyclerView = (RecyclerView) itemView.findViewById(R.id.img_recyclerView);
            //追评图片
            img_recyclerView1=(RecyclerView) itemView.findViewById(R.id.img_recyclerView1);
            addPEvalappend = (TextView) itemView.findViewById(R.id.addPEvalappend);
            // The 5 dp spacing decorations are added once per holder here, so rebinding a recycled
            // holder does not add more decorations.
            img_recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, Tools.dip2px(context, 5.0F), false));
            img_recyclerView1.addItemDecoration(new GridSpacingItemDecoration(3, Tools.dip2px(context, 5.0F), false));
            replay_line = itemView.findViewById(R.id.replay_line);
            difftime_tv = (TextView) itemView.findViewById(R.id.difftime_tv);
            content1_tv = (TextView) itemView.findViewById(R.id.content1_tv);
            shop_reply_tv1 = (TextView) itemView.findViewById(R.id.shop_reply_tv1);
            shop_reply_111 = (LinearLayout) itemView.findViewById(R.id.shop_reply_111);
        }

        /**
         * Each setter rebuilds both layout managers through init, so calling setGridNum and then
         * setGridNum1 leaves both grids using their latest counts.
         */
        public void setGridNum(int gridNum) {
            this.gridNum = gridNum;
            init();
        }
        public void setGridNum1(int gridNum) {
            this.gridNum1 = gridNum;
            init();
        }
        /**
         * Creates new vertical GridLayoutManagers for both picture lists from the current gridNum
         * and gridNum1 on every call.
         */
        private void init() {
            img_recyclerView.setLayoutManager(new GridLayoutManager(context, gridNum, LinearLayoutManager.VERTICAL, false));
            img_recyclerView1.setLayoutManager(new GridLayoutManager(context, gridNum1, LinearLayoutManager.VERTICAL, false));
        }
    }

    /**
     * Receives the tapped row view and the position stored in its tag.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Receives the userId of the row whose avatar or nickname was tapped.
     */
    public interface OnInfoClickListener{
        void OnInfoClick(String userId);
    }

}
