/*
 * Shows a list of group bargain offers in a RecyclerView, one row per ListInfoBean. Every row is
 * inflated from one layout and its views are bound through the nested holder. onBindViewHolder
 * then fills in prices, name, distance, badges, progress and a running countdown. The bean list is
 * the caller's own list, held by reference, so loadMore and clear change it in place. A row tap
 * goes to the OrderClick set through setOrderClick, if one is set when the tap happens.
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
import com.norsalia.users.ui.CustomProgressBar;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class BargainGroupListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private LayoutInflater mInflater;
	private List<ListInfoBean> beans;
	Context context;

	/**
	 * Optional listener. While it is null, row taps do nothing.
	 */
	OrderClick orderClick;

	public OrderClick getOrderClick() {
		return orderClick;
	}

	public void setOrderClick(OrderClick orderClick) {
		this.orderClick = orderClick;
	}

	public BargainGroupListAdapter(Context context, List<ListInfoBean> beans) {
		mInflater = LayoutInflater.from(context);
		// Stored without copying, so changes made by the caller and by loadMore or clear all act
		// on the same list.
		this.beans = beans;
		this.context = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View shopView = mInflater.inflate(R.layout.item_bargain_group_list,
				parent, false);
		return new BargainGroupViewHolder(shopView);
	}
	
	/**
	 * Gives the same count as getItemCount, and a null list counts as empty.
	 */
	public int getSize(){
		return beans != null ? beans.size() : 0;
	}
	
	/**
	 * Appends the new page at the end and then redraws every row. tempBeen must not be null.
	 */
	public void loadMore(List<ListInfoBean> tempBeen) {
		for (ListInfoBean tOrderItemBean : tempBeen) {
			beans.add(tOrderItemBean);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Empties the list without notifying the RecyclerView, so the caller has to refresh the
	 * adapter afterwards.
	 */
	public void clear(){
		beans.clear();
	}
	private CountDownTimer countDownTimer;
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof BargainGroupViewHolder) {
			final BargainGroupViewHolder bargainGroupViewHolder = (BargainGroupViewHolder) holder;
			final ListInfoBean info= beans.get(position);
			Tools.loadRoundImg(context,info.goodPicture,bargainGroupViewHolder.user_head_iv);
			bargainGroupViewHolder.tv_total_price.setText("¥"+info.singlePrice);
			// Adds the strike-through flag to the existing paint flags with a bitwise OR, so
			// binding the same holder again keeps it set and leaves the other flags intact.
			bargainGroupViewHolder.tv_total_price.getPaint().setFlags(bargainGroupViewHolder.tv_total_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			bargainGroupViewHolder.tv_pay_price.setText(info.groupPrice);
			bargainGroupViewHolder.tv_name.setText(info.goodName);
			// A null or empty remainTime hides the countdown row. Any other value must parse as an
			// int.
			if (!TextUtils.isEmpty(info.remainTime)){
				bargainGroupViewHolder.countdown_ll.setVisibility(View.VISIBLE);
				// The tag holds the holder's timer. A holder that is bound again, to this row or
				// another, stops that timer and counts this row's time.
				if (bargainGroupViewHolder.countdown_ll.getTag() instanceof CountDownTimer){
					((CountDownTimer) bargainGroupViewHolder.countdown_ll.getTag()).cancel();
				}
				{
					// remainTime is read as whole seconds, and a tick comes every second. For
					// example, "3725" starts the timer at 3725000 ms.
					CountDownTimer countDownTimer=new CountDownTimer(Integer.parseInt(info.remainTime)*1000,1000) {
						@Override
						public void onTick(long millisUntilFinished) {
							// Splits the remaining time into hours, minutes and seconds: 3725000
							// ms gives 1 hour, 2 minutes and 5 seconds, shown as 01, 02 and 05.
							// Only single digits get a leading zero, so an hour count above 99 is
							// shown in full.
							long hour =  (millisUntilFinished) / (60 * 60 * 1000);
							long minute =  (millisUntilFinished - hour * 60 * 60 * 1000) / (60 * 1000);
							long second =  (millisUntilFinished - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000;
							String strhour = String.valueOf(hour);
							String strminute = String.valueOf(minute);
							String strsecond = String.valueOf(second);
							if (String.valueOf(hour).length() == 1){
								strhour = "0"+hour;
							}
							if (String.valueOf(minute).length() == 1){
								strminute = "0"+minute;
							}
							if (String.valueOf(second).length() == 1){
								strsecond = "0"+second;
							}
							bargainGroupViewHolder.hour_tv.setText(strhour);
							bargainGroupViewHolder.minute_tv.setText(strminute);
							bargainGroupViewHolder.second_tv.setText(strsecond);
						}

						@Override
						public void onFinish() {
							bargainGroupViewHolder.hour_tv.setText("00");
							bargainGroupViewHolder.minute_tv.setText("00");
							bargainGroupViewHolder.second_tv.setText("00");
						}
					};
					countDownTimer.start();
					// Kept on the row view so the next bind of this holder can cancel it. Without
					// this, a recycled row would run two timers writing to the same fields.
					bargainGroupViewHolder.countdown_ll.setTag(countDownTimer);
				}

			}else {
				bargainGroupViewHolder.countdown_ll.setVisibility(View.GONE);

			}
			if (TextUtils.isEmpty(info.distance)){
				bargainGroupViewHolder.tv_distance.setText("");
			}else {
				// distance is read as metres and must parse as a number.
				double distanceValue=Double.parseDouble(info.distance);
				String distanceStr=null;
				if (distanceValue > 1000) {         // 大于1000米则以千米为单位
					// 保留一位小数
					DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
					// Anything above 9900 m, such as 12500 m, is shown as 9.9+km instead of being
					// formatted.
					if((distanceValue/1000) > 9.9) {
						distanceStr = "9.9+" + "km";
					} else {
						// Locale.US keeps the dot as the decimal separator, and the split below
						// depends on that. For example, 2000 m formats as "2.0" and becomes 2km,
						// while 3400 m becomes 3.4km.
						distanceStr = df.format(distanceValue/1000);
						String[] strs = distanceStr.split("\\.");
						if("0".equals(strs[1])) {   // 小数点后为0则舍去，如 1km
							distanceStr = strs[0] + "km";
						} else {                    // 小数点后有非0，则保留一位，如 3.4km
							distanceStr = distanceStr + "km";
						}
					}
				} else {                            // 不大于1000米则直接显示，如 45m
					// The double is appended as it is, so 45 m shows as 45.0m and exactly 1000 m
					// shows as 1000.0m.
					distanceStr = distanceValue + "m";
				}
				bargainGroupViewHolder.tv_distance.setText(distanceStr);
			}
			// Each of these badges is hidden only for the exact string "0". Any other value, null
			// included, shows it.
			if ("0".equals(info.isIntegral)){
				bargainGroupViewHolder.img_jifen.setVisibility(View.GONE);
			}
			else {
				bargainGroupViewHolder.img_jifen.setVisibility(View.VISIBLE);
			}
			if ("0".equals(info.isCoupon)){
				bargainGroupViewHolder.img_juan.setVisibility(View.GONE);
			}
			else {
				bargainGroupViewHolder.img_juan.setVisibility(View.VISIBLE);
			}
			if ("0".equals(info.isSelect)){
				bargainGroupViewHolder.img_jin.setVisibility(View.GONE);
			}
			else {
				bargainGroupViewHolder.img_jin.setVisibility(View.VISIBLE);
			}
			//progress
			if (TextUtils.isEmpty(info.alreadyRate.replace("%",""))){
				info.alreadyRate="0%";
			}
			// Only a bare 0 counts as not started. "0%" hides the bar and shows the group size
			// text, while "0.0%" takes the progress branch.
			if ("0".equals(info.alreadyRate.replace("%",""))){
				bargainGroupViewHolder.progressbar.setVisibility(View.GONE);
				bargainGroupViewHolder.tv_no_start.setVisibility(View.VISIBLE);
				// The cut count is appended only when quantity is non-empty and not "0".
				if (!TextUtils.isEmpty(info.quantity)&&!"0".equals(info.quantity)){
					bargainGroupViewHolder.tv_no_start.setText(info.groupNumber+"人成团·已砍"+info.quantity+"件");
				}
				else
				bargainGroupViewHolder.tv_no_start.setText(info.groupNumber+"人成团");
			}else {
				bargainGroupViewHolder.progressbar.setVisibility(View.VISIBLE);
				bargainGroupViewHolder.tv_no_start.setVisibility(View.GONE);
				bargainGroupViewHolder.progressbar.setState(102,"¥"+info.alreadyMoney);
				// The percent sign is stripped first, so "35%" sets the progress to 35.0.
				bargainGroupViewHolder.progressbar.setProgress(Float.parseFloat(info.alreadyRate.replace("%","")));
		   }
			// Each bind creates a new listener that captures this row's bean. The listener is
			// looked up at tap time, so one set after binding still receives taps.
			bargainGroupViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (getOrderClick()!=null){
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
 * Callback for a tapped row, given that row's bean.
 */
public interface OrderClick{
		void click(ListInfoBean info);
}
	/**
	 * Holds one row's views. Its fields are package-private and are filled by ButterKnife.bind
	 * when the holder is created.
	 */
	class BargainGroupViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.user_head_iv)
		RoundedImageView user_head_iv;
		@BindView(R.id.tv_total_price)
		TextView tv_total_price;
		@BindView(R.id.tv_pay_price)
		TextView tv_pay_price;
		@BindView(R.id.rel_kj)
		RelativeLayout rel_kj;
		@BindView(R.id.tv_name)
		TextView tv_name;
		@BindView(R.id.img_jifen)
		TextView img_jifen;
		@BindView(R.id.img_juan)
		TextView img_juan;
		@BindView(R.id.img_jin)
		TextView img_jin;
		@BindView(R.id.tv_no_start)
		TextView tv_no_start;
		@BindView(R.id.tv_distance)
		TextView tv_distance;
		@BindView(R.id.progressbar)
		CustomProgressBar progressbar;
		@BindView(R.id.hour_tv)
		TextView hour_tv;
		@BindView(R.id.minute_tv)
		TextView minute_tv;
		@BindView(R.id.second_tv)
		TextView second_tv;
		@BindView(R.id.countdown_ll)
		LinearLayout countdown_ll;

		BargainGroupViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
