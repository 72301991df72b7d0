/*
 * Feeds a RecyclerView with a shop's reviews. Position 0 is always a score header; after it comes
 * one row per review, or a single empty placeholder row when the review list is null or empty.
 * Header scores and counts come from the AppriseBean passed to the constructor, with "4.0"
 * defaults when it is null. Checking a filter button in the header does not change this adapter;
 * it posts a MoveEvent with a filter code on the default EventBus, the same code the constructor
 * takes as currentFilterType to pre-check a button. A tap on a review row goes to an optional
 * OnItemClickListener with the review's index, and a tap on the name or avatar opens
 * BbsUserDetailAct for non-anonymous reviewers.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hedgehog.ratingbar.RatingBar;
import com.norsalia.users.R;
import com.norsalia.users.activitys.BbsUserDetailAct;
import com.norsalia.users.beans.AppriseReturnBean;
import com.norsalia.users.beans.UserAppriseBean;
import com.norsalia.users.event.MoveEvent;
import com.norsalia.users.tools.Tools;
import com.norsalia.users.ui.GridSpacingItemDecoration;

import java.util.ArrayList;

import jaydenxiao.com.expandabletextview.ExpandableTextView;

import org.greenrobot.eventbus.EventBus;

public class WShopAppriseAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * The header shows these defaults when no AppriseBean is given; otherwise the bean's values
     * replace them, and they may then be null or empty.
     */
    private String score = "4.0";
    private String tasteScore = "4.0";
    private String bzScore = "4.0";
    /**
     * -1 checks "all"; 1 to 4 check the good, medium, bad and with-pictures buttons, the same
     * codes posted as MoveEvent.
     */
    private int filterType = -1;

    private Context context;
    private ArrayList<UserAppriseBean> userAppriseBeans;
    private AppriseReturnBean.AppriseBean appriseBean;

    public WShopAppriseAdapter(Context context, ArrayList<UserAppriseBean> userAppriseBeans, AppriseReturnBean.AppriseBean appriseBean, int currentFilterType) {
        this.context = context;
        this.userAppriseBeans = userAppriseBeans;
        // The header bind reads the counts from appriseBean only when it is set.
        if (appriseBean != null) {
            this.appriseBean = appriseBean;
            score = appriseBean.getScore();
            tasteScore = appriseBean.getTasteScore();
            bzScore = appriseBean.getPackingScore();
        }
        filterType = currentFilterType;
    }

    /**
     * Appends in place to the list given to the constructor, which the caller shares, and redraws
     * every row; with a null list the page is dropped, and a null page makes ArrayList.addAll
     * throw.
     */
    public void loadMore(ArrayList<UserAppriseBean> list) {
        if (userAppriseBeans != null) {
            userAppriseBeans.addAll(list);
            notifyDataSetChanged();
        }
    }

    // 0: score header, 1: apprise item, 2: empty placeholder when there are no apprises
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (position == 1 && (userAppriseBeans == null || userAppriseBeans.size() == 0)) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_shop_big_rating_star, parent, false);
            holder = new ScoreHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_apprise, parent, false);
            // Only review rows get the adapter as click listener, and onClick reads the review
            // index from the tag set in onBindViewHolder.
            view.setOnClickListener(this);
            holder = new MyViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wshop_apprise_empty, parent, false);
            holder = new EmptyHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
            // The header takes position 0, so review rows are shifted by one; adapter position 3
            // shows review index 2.
            int pos = position - 1;
            UserAppriseBean userAppriseBean = userAppriseBeans.get(pos);
            myViewHolder.content.setText(userAppriseBean.getContent());
            myViewHolder.date.setText(userAppriseBean.getAddTime());
            myViewHolder.ratingBar.setStar(userAppriseBean.getShopCcore());
            // Anonymity is the string "1". TextUtils.equals tolerates null, so a null flag counts
            // as not anonymous and shows the real avatar and name.
            if (TextUtils.equals("1", userAppriseBean.getIsAnonymous())) {
                myViewHolder.icon.setImageResource(R.drawable.default_icon);
                myViewHolder.nickname.setText("匿名用户");
            } else {
                Tools.loadImg(context, Tools.getPngUrl(userAppriseBean.getHeadPortrait()), myViewHolder.icon);
                myViewHolder.nickname.setText(userAppriseBean.getNickname());
            }
            // A shop status of 2 shows the reply block; any other status hides it, which also
            // resets a recycled row that showed a reply before.
            if (userAppriseBean.getShopStatus() == 2) {
                myViewHolder.shop_reply_11.setVisibility(View.VISIBLE);
                myViewHolder.shop_reply_tv.setText("商家回复：" + userAppriseBean.getReplyContent());
            } else {
                myViewHolder.shop_reply_11.setVisibility(View.GONE);
            }
            // Each bind makes a new picture adapter, replacing the one a recycled holder carried.
            myViewHolder.apprisePicAdapter = new ApprisePicNewAdapter(context, R.layout.item_picture, userAppriseBean.getPictureList());
            myViewHolder.recyclerView.setAdapter(myViewHolder.apprisePicAdapter);
            // The tag holds the review index, not the adapter position, and onClick passes it on
            // as the position.
            myViewHolder.itemView.setTag(pos);
        } else if (viewHolder instanceof ScoreHolder) {
            ScoreHolder sh = (ScoreHolder) viewHolder;
            // Each score is shown only when it is non-empty; Float.valueOf throws
            // NumberFormatException if the text is not a number.
            if (!TextUtils.isEmpty(score)) {
                Float.valueOf(score);
                sh.shopScoreTv.setText(score);
            }
            if (!TextUtils.isEmpty(tasteScore)) {
                sh.kwRatingbar.setStar(Float.valueOf(tasteScore));
                // The unit is appended, so "4.5" shows as "4.5分".
                sh.kwScoreTv.setText(tasteScore + "分");
            }
            if (!TextUtils.isEmpty(bzScore)) {
                sh.bzRatingbar.setStar(Float.valueOf(bzScore));
                sh.bzScoreTv.setText(bzScore + "分");
            }
            if (appriseBean != null) {
                // Each label carries its count, e.g. a good count of 12 gives "好评(12)".
                sh.qbRb.setText("全部(" + appriseBean.getAllCount() + ")");
                sh.hpRb.setText("好评(" + appriseBean.getGoodCount() + ")");
                sh.zpRb.setText("中评(" + appriseBean.getComCount() + ")");
                sh.cpRb.setText("差评(" + appriseBean.getBadCount() + ")");
                sh.ytRb.setText("有图(" + appriseBean.getPicCount() + ")");
            }
            // Any other filterType leaves the buttons as the layout or a recycled header had them.
            switch (filterType) {
                case -1:
                    sh.qbRb.setChecked(true);
                    break;
                case 1:
                    sh.hpRb.setChecked(true);
                    break;
                case 2:
                    sh.zpRb.setChecked(true);
                    break;
                case 3:
                    sh.cpRb.setChecked(true);
                    break;
                case 4:
                    sh.ytRb.setChecked(true);
                    break;
            }
            // The listener is attached after the pre-check, so on a newly created header the
            // initial check posts no MoveEvent.
            sh.filterRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    switch (checkedId) {
                        case R.id.qb_rb:
                            EventBus.getDefault().post(new MoveEvent(-1));
                            break;
                        case R.id.hp_rb:
                            EventBus.getDefault().post(new MoveEvent(1));
                            break;
                        case R.id.zp_rb:
                            EventBus.getDefault().post(new MoveEvent(2));
                            break;
                        case R.id.cp_rb:
                            EventBus.getDefault().post(new MoveEvent(3));
                            break;
                        case R.id.yt_rb:
                            EventBus.getDefault().post(new MoveEvent(4));
                            break;
                    }

                }
            });
        }
    }

    /**
     * Its fields are filled by ButterKnife through the generated ScoreHolder_ViewBinding.
     */
    class ScoreHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.shop_score_tv)
        TextView shopScoreTv;
        @BindView(R.id.kw_ratingbar)
        RatingBar kwRatingbar;
        @BindView(R.id.kw_score_tv)
        TextView kwScoreTv;
        @BindView(R.id.bz_ratingbar)
        com.hedgehog.ratingbar.RatingBar bzRatingbar;
        @BindView(R.id.bz_score_tv)
        TextView bzScoreTv;
        @BindView(R.id.qb_rb)
        RadioButton qbRb;
        @BindView(R.id.hp_rb)
        RadioButton hpRb;
        @BindView(R.id.zp_rb)
        RadioButton zpRb;
        @BindView(R.id.cp_rb)
        RadioButton cpRb;
        @BindView(R.id.yt_rb)
        RadioButton ytRb;
        @BindView(R.id.filter_rg)
        RadioGroup filterRg;

        ScoreHolder(View itemView) {
            super(itemView);
            // Without this bind the fields stay null and the header bind fails on its first
            // setText.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the placeholder row; it has no fields, and onBindViewHolder leaves it as
     * inflated.
     */
    class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The tag is always set here, because only review rows, which get a tag in onBindViewHolder,
     * have this listener; a null listener makes the tap do nothing.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    /**
     * Its views are looked up with findViewById; ButterKnife.bind only attaches onUserClick to the
     * name and avatar through the generated MyViewHolder_ViewBinding.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView nickname;
        private ExpandableTextView content;
        private ImageView icon;
        private RecyclerView recyclerView;
        private ApprisePicNewAdapter apprisePicAdapter = null;
        private RatingBar ratingBar;
        private TextView kwScoreTv, bzScoreTv;
        private TextView date, shop_reply_tv;
        private LinearLayout shop_reply_11;

        private MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            nickname = (TextView) itemView.findViewById(R.id.nickname_tv);
            content = (ExpandableTextView) itemView.findViewById(R.id.content_tv);
            icon = (ImageView) itemView.findViewById(R.id.icon_iv);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
            kwScoreTv = (TextView) itemView.findViewById(R.id.kw_score_tv);
            bzScoreTv = (TextView) itemView.findViewById(R.id.bz_score_tv);
            date = (TextView) itemView.findViewById(R.id.date_tv);
            shop_reply_tv = (TextView) itemView.findViewById(R.id.shop_reply_tv);
            shop_reply_11 = (LinearLayout) itemView.findViewById(R.id.shop_reply_11);
            // Review pictures are laid out three per row with 5dp spacing, and nested scrolling is
            // turned off for the inner picture list.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, Tools.dip2px(context, 5.0F), false));
            recyclerView.setNestedScrollingEnabled(false);
            nickname.setTextColor(Color.parseColor("#5cc0bd"));
        }


        @OnClick({R.id.nickname_tv, R.id.icon_iv})
        public void onUserClick(View v) {

            // The header takes position 0, so the review index is one less. Math.max keeps it at 0
            // when getAdapterPosition returns NO_POSITION (-1 - 1 = -2).
            UserAppriseBean userAppriseBean = userAppriseBeans.get(Math.max(getAdapterPosition() - 1, 0));
            // Anonymous reviewers open nothing; for others the user id goes to BbsUserDetailAct
            // under the key "userId".
            if (!TextUtils.equals("1", userAppriseBean.getIsAnonymous())) {
                Bundle bundle = new Bundle();
                bundle.putString("userId", userAppriseBean.getUserId());
                Intent intent = new Intent(context, BbsUserDetailAct.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 2 rows (header and placeholder); 5 reviews give 6.
        return userAppriseBeans == null || userAppriseBeans.size() == 0 ? 2 : userAppriseBeans.size() + 1;
    }

    /**
     * Stays null until set; the row taps then do nothing.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
