/*
 * Feeds a RecyclerView from a ListInfoBean list supplied by the caller. Each item gets one row
 * layout, filled in onBindViewHolder with a picture, prices, a join count, pickup and scope flags,
 * a live countdown and a formatted distance. The constructor keeps the caller's list reference, so
 * loadMore and clear modify that same list. Each bound row runs its own CountDownTimer, stored in
 * the countdown layout's tag so that a later bind of the same holder can cancel it. Row clicks go
 * to an optional OrderClick listener with that row's bean.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.beans.ListInfoBean;
import com.norsalia.users.tools.Tools;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class TCKJGoodListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ListInfoBean> beans;
    private LayoutInflater mInflater;
    private CountDownTimer countDownTimer;

    Context context;

    OrderClick orderClick;

    public OrderClick getOrderClick() {
        return orderClick;
    }

    public void setOrderClick(OrderClick orderClick) {
        this.orderClick = orderClick;
    }

    /**
     * beans is stored as given, not copied, and may be null; the two size methods treat null as
     * zero items.
     */
    public TCKJGoodListAdapter(Context context, List<ListInfoBean> beans) {
        mInflater = LayoutInflater.from(context);
        this.beans = beans;
        this.context = context;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same row layout. Passing false leaves attaching to the
        // RecyclerView.
        View shopView = mInflater.inflate(R.layout.item_tckj_group_list, parent, false);
        return new BargainGroupViewHolder(shopView);
    }

    /**
     * Returns the same count as getItemCount, including zero for a null list.
     */
    public int getSize(){

        return beans != null ? beans.size() : 0;
    }

    /**
     * Appends in order to the shared list and then redraws every row. The list must be non-null
     * here.
     */
    public void loadMore(List<ListInfoBean> tempBeen) {
        for (ListInfoBean listInfoBean : tempBeen) {
            beans.add(listInfoBean);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the shared list without notifying the RecyclerView. Views already shown stay until a
     * later notify call.
     */
    public void clear(){

        beans.clear();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Only the single holder type made in onCreateViewHolder is handled; any other holder is
        // left untouched.
        if (holder instanceof BargainGroupViewHolder) {

            final BargainGroupViewHolder bargainGroupViewHolder = (BargainGroupViewHolder) holder;
            // info is final so the countdown and click callbacks below keep the bean of this bind.
            final ListInfoBean info = beans.get(position);
            Tools.loadRoundImg(context, info.goodPicture, bargainGroupViewHolder.userHeadIv);

            bargainGroupViewHolder.tvPayPrice.setText(info.groupPrice);
            // Strike-through is added to the existing paint flags.
            bargainGroupViewHolder.oldPriceTv.getPaint().setFlags(bargainGroupViewHolder.oldPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The old price is the label text followed by singlePrice as given, shown struck
            // through by the flag set above.
            bargainGroupViewHolder.oldPriceTv.setText("原价：¥" + info.singlePrice);

            // A null quantity is shown as a join count of 0 instead of the text "null".
            if (info.quantity != null) {
                bargainGroupViewHolder.joinNumTv.setText(info.quantity + "人参加");
            } else {
                bargainGroupViewHolder.joinNumTv.setText("0人参加");
            }

            // statusTv is visible only for an isInScope of exactly "0"; null, empty or any other
            // value hides it.
            if(TextUtils.equals("0", info.getIsInScope())){

                bargainGroupViewHolder.statusTv.setVisibility(View.VISIBLE);
            }else {

                bargainGroupViewHolder.statusTv.setVisibility(View.GONE);
            }

            // A null or empty flag hides pickSelf, like any value other than "1".
            if(!TextUtils.isEmpty(info.getIsPickup())) {

                bargainGroupViewHolder.pickSelf.setVisibility(TextUtils.equals("1", info.getIsPickup()) ? View.VISIBLE : View.INVISIBLE);
            } else {
                bargainGroupViewHolder.pickSelf.setVisibility(View.INVISIBLE);
            }

            bargainGroupViewHolder.tvName.setText(info.goodName);

            // An empty or null remainTime hides the countdown and starts no timer. Any timer
            // already held in the tag from an earlier bind keeps running.
            if (!TextUtils.isEmpty(info.remainTime)) {
                bargainGroupViewHolder.countdownLl.setVisibility(View.VISIBLE);

                // The started timer is stored as the tag. Rebinding the holder, to this row or
                // another, stops it and counts this row's time.
                if (bargainGroupViewHolder.countdownLl.getTag() instanceof CountDownTimer) {
                    ((CountDownTimer) bargainGroupViewHolder.countdownLl.getTag()).cancel();
                }
                {


                    // remainTime is parsed as whole seconds and converted to milliseconds, ticking
                    // once per second; for example "90" gives a 90000 ms countdown. A non-integer
                    // string throws NumberFormatException during the bind.
                    CountDownTimer countDownTimer = new CountDownTimer(Integer.parseInt(info.remainTime) * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Splits the remaining milliseconds into hours, minutes and seconds.
                            // For example, 3725000 ms gives 1 h, 2 min (125000 ms) and 5 s, shown
                            // as 01, 02, 05.
                            long hour = (millisUntilFinished) / (60 * 60 * 1000);
                            long minute = (millisUntilFinished - hour * 60 * 60 * 1000) / (60 * 1000);
                            long second = (millisUntilFinished - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000;


                            String strhour = String.valueOf(hour);
                            String strminute = String.valueOf(minute);
                            String strsecond = String.valueOf(second);

                            // Only single-digit values get a leading zero. Hours of 100 or more
                            // stay as three digits.
                            if ((hour + "").length() == 1) {
                                strhour = "0" + hour;
                            }
                            if ((minute + "").length() == 1) {
                                strminute = "0" + minute;
                            }
                            if ((second + "").length() == 1) {
                                strsecond = "0" + second;
                            }

                            bargainGroupViewHolder.hourTv.setText(strhour);
                            bargainGroupViewHolder.minuteTv.setText(strminute);
                            bargainGroupViewHolder.secondTv.setText(strsecond);
                        }

                        @Override
                        public void onFinish() {
                            bargainGroupViewHolder.hourTv.setText("00");
                            bargainGroupViewHolder.minuteTv.setText("00");
                            bargainGroupViewHolder.secondTv.setText("00");
                        }
                    };

                    countDownTimer.start();
                    // The tag is what lets the cancel check above stop this timer when the holder
                    // is rebound.
                    bargainGroupViewHolder.countdownLl.setTag(countDownTimer);
                }
            } else {
                bargainGroupViewHolder.countdownLl.setVisibility(View.GONE);
            }

            // Under 1000 the raw value is shown with an m suffix. Above 1000 it is shown in km
            // with one decimal, capped at 9.9+km. A non-numeric distance throws
            // NumberFormatException.
            if (TextUtils.isEmpty(info.distance)) {
                bargainGroupViewHolder.tvDistance.setText("");
            } else {
                double distanceValue = Double.parseDouble(info.distance);
                String distanceStr;

                // Exactly 1000 takes the metre branch and shows as 1000.0m, since a double is
                // concatenated; 850 likewise shows as 850.0m.
                if (distanceValue > 1000) {
                    // Locale.US fixes the decimal separator as a dot, which the split on a dot
                    // below relies on in every device locale.
                    DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));//格式化小数
                    // For example, 9950 gives 9.95, which is over 9.9 and shows 9.9+km. 9940 gives
                    // 9.94 and formats to 9.9km.
                    if (distanceValue / 1000.0 > 9.9) {
                        distanceStr = "9.9+km";
                    } else {
                        distanceStr = df.format(distanceValue / 1000.0);//返回的是String类型的
                        String[] strs = distanceStr.split("\\.");
                        // A zero decimal is dropped: 3000 formats to "3.0" and shows 3km, while
                        // 2500 shows 2.5km.
                        if ("0".equals(strs[1])) {
                            distanceStr = strs[0] + "km";
                        } else {
                            distanceStr += "km";
                        }
                    }
                } else {
                    distanceStr = distanceValue + "m";
                }
                bargainGroupViewHolder.tvDistance.setText(distanceStr);
            }

            // A new listener replaces the old one on every bind, so a recycled view always reports
            // the bean it currently shows.
            bargainGroupViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The listener is read at click time, so one set after binding still applies.
                    // With none set, clicks do nothing.
                    if(getOrderClick() != null) {

                        getOrderClick().click(info);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return beans != null ? beans.size() : 0;
    }

    /**
     * The fields are filled by ButterKnife from the BindView ids when the holder is constructed.
     */
    class BargainGroupViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.user_head_iv)
        RoundedImageView userHeadIv;
        @BindView(R.id.hour_tv)
        TextView hourTv;
        @BindView(R.id.minute_tv)
        TextView minuteTv;
        @BindView(R.id.second_tv)
        TextView secondTv;
        @BindView(R.id.countdown_ll)
        LinearLayout countdownLl;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.pick_self)
        TextView pickSelf;
        @BindView(R.id.join_num_tv)
        TextView joinNumTv;
        @BindView(R.id.old_price_tv)
        TextView oldPriceTv;
        @BindView(R.id.tv_distance)
        TextView tvDistance;
        @BindView(R.id.tv_total_price)
        TextView tvTotalPrice;
        @BindView(R.id.tv_pay_price)
        TextView tvPayPrice;
        @BindView(R.id.rel_kj)
        RelativeLayout relKj;
        @BindView(R.id.status_tv)
        TextView statusTv;

        BargainGroupViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Set through setOrderClick; click receives the bean of the tapped row.
     */
    public interface OrderClick {

        void click(ListInfoBean bean);
    }
}
