/*
 * Shows a user's collected items in a RecyclerView, either as shops or as goods depending on the
 * flag given at construction, with one row layout for both. refresh swaps in a new list and
 * loadMore appends to the current one; both then redraw every row. onBindViewHolder fills each row
 * from the bean at that position. It also attaches a click handler that passes the bean to the
 * registered ShopItemClickListener, but only for shops that are not frozen and for goods that are
 * on sale with a nonzero sale count.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norsalia.users.R;
import com.norsalia.users.beans.MyCollectBean;
import com.norsalia.users.tools.Tools;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CollectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  implements View.OnClickListener{

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The only view type getItemViewType returns, so every row uses the same holder and layout.
     */
    private static final int NORMAL_SHOP=2;
    /**
     * Backing list; it may be null until refresh or loadMore supplies one, and getItemCount then
     * reports zero.
     */
    private List<MyCollectBean.ResultBean.ListBean> mShopList;

    private ShopItemClickListener shopItemClickListener;

    /**
     * Chooses which bean fields the rows read; a value other than 1 or 2 fills no row fields, but
     * the click handler is still attached and then skips both checks.
     */
    private int flag;//1:店铺，2，商品

    /**
     * The list is kept by reference, so the caller's later changes to it appear after the next
     * notify call.
     */
    public CollectListAdapter(Context mContext, List<MyCollectBean.ResultBean.ListBean> shoplist, int flag) {
        this.mContext = mContext;
        this.mShopList = shoplist;
        this.flag = flag;
        this.mInflater = LayoutInflater.from(mContext);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_group_shop_list1, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Appends each bean in order after the existing rows, creating the list first if none was set,
     * then redraws all rows; the argument itself must not be null or the loop throws.
     */
    public void loadMore(List<MyCollectBean.ResultBean.ListBean> collectBeen) {
        if (mShopList == null) {
            mShopList = new ArrayList<>();
        }
        for (MyCollectBean.ResultBean.ListBean collectBean : collectBeen)
            mShopList.add(collectBean);

        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference instead of copying it, so passing null empties the view.
     */
    public void refresh(List<MyCollectBean.ResultBean.ListBean> collectBeen) {
        mShopList = collectBeen;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
            return NORMAL_SHOP;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Always true here because onCreateViewHolder creates only ViewHolder; the check guards
        // the cast.
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // Captured as final so the click listener set below acts on the bean bound to this
            // row.
            final MyCollectBean.ResultBean.ListBean bean = mShopList.get(position);
            if (1 == flag) {
                // Shop rows put the follower count in the description and hide the price with
                // INVISIBLE, so it keeps its space in the layout.
                viewHolder.desc_tv.setText(bean.getSaleNumber() + "人关注");
                viewHolder.price_tv.setVisibility(View.INVISIBLE);

                Tools.loadRoundImg(mContext, bean.getLogo(), viewHolder.roundedImageView);
                viewHolder.name_tv.setText(bean.getShopName());
                String status = TextUtils.isEmpty(bean.getStatus()) ? "" : bean.getStatus();//店铺状态，2冻结
                // A missing status or type becomes an empty string, so the equals checks below
                // never run on null.
                String type = TextUtils.isEmpty(bean.getShopType()) ? "" : bean.getShopType();
                //商铺类型: 1-外卖商铺 ，2-团购商铺  4-拼购商铺  5-砍价商铺
                if(type.equals("1")){
                    viewHolder.type_tv.setText("外");
                }else if (type.equals("2")){
                    viewHolder.type_tv.setText("团");
                }else if (type.equals("4")){
                    viewHolder.type_tv.setText("拼");
                }else if (type.equals("5")){
                    viewHolder.type_tv.setText("砍");
                }else {
                    // Unknown or empty types clear the label so a recycled row does not keep
                    // another shop's letter.
                    viewHolder.type_tv.setText("");
                }

                // A frozen shop shows the frozen label in place of the distance; otherwise the
                // label is hidden and the distance shown.
                if(status.equals("2")){
                    viewHolder.state_tv.setVisibility(View.VISIBLE);
                    viewHolder.state_tv.setText("已冻结");
                    viewHolder.distance_tv.setVisibility(View.GONE);
                }else {
                    viewHolder.state_tv.setVisibility(View.GONE);
                    viewHolder.distance_tv.setVisibility(View.VISIBLE);
                    // The distance string is read as meters; a null or empty value clears the
                    // text.
                    if (bean.getDistince() != null&& !TextUtils.isEmpty(bean.getDistince())) {
                        double distance = Double.parseDouble(bean.getDistince());
                        // Values above 1000 m are shown in km with one decimal, e.g. 1500 becomes
                        // 1.5km; exactly 1000 stays in meters as 1000m.
                        if (distance > 1000) {
                            // Locale.US fixes the decimal separator to a dot, which the split
                            // below relies on to find the fractional digit.
                            DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
                            // Anything past 99 km is capped, e.g. 120000 m shows as 99+km, while
                            // 99000 m formats as 99.0 and shows as 99km.
                            if ((distance / 1000) > 99) {
                                viewHolder.distance_tv.setText("99+km");
                            } else {
                                String distanceStr = df.format(distance / 1000);
                                String[] strs = distanceStr.split("\\.");
                                // A zero fractional digit is dropped, so 2000 m formats as 2.0 and
                                // is shown as 2km.
                                if ("0".equals(strs[1])) {
                                    distanceStr = strs[0];
                                }
                                viewHolder.distance_tv.setText(distanceStr + "km");
                            }
                        } else {
                            // Shorter distances are truncated to whole meters, e.g. 850.7 shows as
                            // 850m.
                            viewHolder.distance_tv.setText((int) distance + "m");
                        }
                    } else {
                        viewHolder.distance_tv.setText("");
                    }
                }


            }else if (2 == flag) {
                // Goods rows show the collect count and never a distance.
                viewHolder.desc_tv.setText(bean.getSaleNumber() + "人收藏");

                Tools.loadRoundImg(mContext, bean.getPic(), viewHolder.roundedImageView);
                viewHolder.name_tv.setText(bean.getName());
                viewHolder.distance_tv.setVisibility(View.GONE);

                String isSale = TextUtils.isEmpty(bean.getIsForSale()) ? "" : bean.getIsForSale();//是否在售卖(1-在售 0-下线)
                String type = TextUtils.isEmpty(bean.getGoodsType()) ? "" : bean.getGoodsType();//商品类型: 4-拼购 5-砍价
                if (type.equals("4")){
                    viewHolder.type_tv.setText("拼");
                }else if (type.equals("5")){
                    viewHolder.type_tv.setText("砍");
                }else {
                    viewHolder.type_tv.setText("");
                }

                // An empty sale count counts as zero.
                int salecount = TextUtils.isEmpty(bean.getSaleCount()) ? 0 : Integer.parseInt(bean.getSaleCount());

                // Only an explicit 0 marks the item as taken off sale; any other status, including
                // empty, falls through to the count check.
                if("0".equals(isSale)){
                    viewHolder.price_tv.setVisibility(View.INVISIBLE);
                    viewHolder.state_tv.setVisibility(View.VISIBLE);
                    viewHolder.state_tv.setText("已下架");
                }else {
                    // Goods with stock show the price in red with a currency sign in front, or an
                    // empty price text when the price is missing.
                    if (salecount > 0) {
                        String strPirce = TextUtils.isEmpty(bean.getPrice()) ? "" : "￥" + bean.getPrice();
                        viewHolder.price_tv.setText(strPirce);
                        viewHolder.price_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff2422));
                        viewHolder.price_tv.setVisibility(View.VISIBLE);
                        viewHolder.state_tv.setVisibility(View.GONE);

                    }else if (salecount == 0) {
                        viewHolder.price_tv.setVisibility(View.INVISIBLE);
                        viewHolder.state_tv.setVisibility(View.GONE);
                    }
                }

            }
            // The listener is replaced on every bind, so it always uses the bean bound last to
            // this holder.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Clicks repeat the bind-time checks; a frozen shop's row ignores the tap.
                    if (flag ==1) {
                        String status = TextUtils.isEmpty(bean.getStatus()) ? "" : bean.getStatus();//店铺状态，2冻结
                        if(status.equals("2")){
                            return;
                        }
                    }else if (flag ==2){
                        String isSale = TextUtils.isEmpty(bean.getIsForSale()) ? "" : bean.getIsForSale();//是否在售卖(1-在售 0-下线)
                        int salecounts = TextUtils.isEmpty(bean.getSaleCount())?0:Integer.parseInt(bean.getSaleCount());
                        // Goods need sale status exactly 1 and a nonzero count, so an empty status
                        // shows a price at bind time yet still blocks the click.
                        if (!isSale.equals("1") || salecounts == 0) {
                            return;
                        }
                    }

                    // With no listener registered, clicks are dropped.
                    if (getShopItemClickListener() != null) {
                        getShopItemClickListener().onClick(bean);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mShopList != null ? mShopList.size() : 0;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * ButterKnife fills these fields from the ids in the row layout, so each id must exist there.
     */
    class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.roundedImageView)
        RoundedImageView roundedImageView;
        @BindView(R.id.name_tv)
        TextView name_tv;
        @BindView(R.id.state_tv)
        TextView state_tv;
        @BindView(R.id.price_tv)
        TextView price_tv;
        @BindView(R.id.desc_tv)
        TextView desc_tv;
        @BindView(R.id.distance_tv)
        TextView distance_tv;
        @BindView(R.id.type_tv)
        TextView type_tv;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }

    /**
     * Receives the bean of a clicked row that passed the shop or goods checks.
     */
    public interface ShopItemClickListener {
        void onClick(MyCollectBean.ResultBean.ListBean bean);
    }

    public ShopItemClickListener getShopItemClickListener() {
        return shopItemClickListener;
    }

    public void setShopItemClickListener(ShopItemClickListener shopItemClickListener) {
        this.shopItemClickListener = shopItemClickListener;
    }
}
