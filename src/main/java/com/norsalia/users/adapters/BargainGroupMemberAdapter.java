/*
 * Shows the members of a bargain group as a RecyclerView of avatars, one row per member in the
 * given list. Every row is inflated from one layout and bound through the nested holder. A member
 * whose state is 1 gets a fixed drawable, and every other member has its head portrait loaded as a
 * round image.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.beans.KJGoodsDetailForClientBean;
import com.norsalia.users.tools.Tools;

import java.util.List;

public class BargainGroupMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private LayoutInflater mInflater;
	/**
	 * Held by reference, not copied. A null list shows no rows.
	 */
	private List<KJGoodsDetailForClientBean.Result.GroupInfo.Members> beans;
	Context context;

	OrderClick orderClick;

	public OrderClick getOrderClick() {
		return orderClick;
	}

	public void setOrderClick(OrderClick orderClick) {
		this.orderClick = orderClick;
	}

	public BargainGroupMemberAdapter(Context context, List<KJGoodsDetailForClientBean.Result.GroupInfo.Members> beans) {
		mInflater = LayoutInflater.from(context);
		this.beans = beans;
		this.context = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View shopView = mInflater.inflate(R.layout.item_bargain_group_member,
				parent, false);
		return new BargainGroupMemberViewHolder(shopView);
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof BargainGroupMemberViewHolder) {
			final BargainGroupMemberViewHolder bargainGroupViewHolder = (BargainGroupMemberViewHolder) holder;
			KJGoodsDetailForClientBean.Result.GroupInfo.Members members= beans.get(position);
			// State 1 uses the bundled member_xu drawable and skips the image load. Any other
			// state loads headPortrait.
			if (members.state==1){
				bargainGroupViewHolder.user_head_iv.setImageResource(R.drawable.member_xu);
			}
			else {
				Tools.loadRoundImg(context,members.headPortrait,bargainGroupViewHolder.user_head_iv);
			}
			// Hidden on every bind, so the creator marker never shows in this list, recycled rows
			// included.
			bargainGroupViewHolder.rel_creator.setVisibility(View.GONE);

		}
	}

	@Override
	public int getItemCount() {

		return beans != null ? beans.size() : 0;
	}


public interface OrderClick{
		void click();
}
	class BargainGroupMemberViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.user_head_iv)
		RoundedImageView user_head_iv;
		@BindView(R.id.rel_creator)
		RelativeLayout rel_creator;

		BargainGroupMemberViewHolder(View view) {
			super(view);
			// Fills the two view fields from the row, so both views must exist in the layout.
			ButterKnife.bind(this, view);
		}
	}


}
