/*
 * Lists the items of a package, one row each, showing the item name, its count joined to its unit,
 * and a money figure. The money is count times unit price when both are present, otherwise the
 * unit price alone. It is always formatted with two decimals after the currency sign of the
 * default locale, and any text that fails to parse counts as 0. The list passed in is kept by
 * reference and must not be null.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsalia.users.R;
import com.norsalia.users.beans.TaoCanBean;

import java.text.DecimalFormat;
import java.util.List;

public class TaoCanListAdapter extends RecyclerView.Adapter<TaoCanListAdapter.MyViewHolder> {

    private Context context;
    private List<TaoCanBean> goodInfoBeen;

    public TaoCanListAdapter(Context context, List<TaoCanBean> goodInfoBeen) {
        this.context = context;
        this.goodInfoBeen = goodInfoBeen;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is replaced with the parent's on each row creation, so the one given to the
        // constructor is used only until the first row is created.
        this.context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_good_taocan, parent,
                false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final TaoCanListAdapter.MyViewHolder holder, final int position) {
        // The ¤ sign in the pattern prints the currency symbol of the default locale, and 0.00
        // forces two decimals, so 7.5 becomes 7.50 after the symbol.
        DecimalFormat df = new DecimalFormat("¤0.00");
        holder.itemView.setTag(position);
        holder.nameTv.setText(goodInfoBeen.get(position).getgName());
        holder.countTv.setText(goodInfoBeen.get(position).getGoodsCount()+ goodInfoBeen.get(position).getUnit());
        if(!TextUtils.isEmpty(goodInfoBeen.get(position).getGoodsCount())
                &&!TextUtils.isEmpty(goodInfoBeen.get(position).getgPrice())){
            double total;
            try {
                // For count 3 and price 2.5 this gives 7.5, shown as 7.50; a count such as 3kg
                // fails to parse, and the total becomes 0.
                total=Double.valueOf(goodInfoBeen.get(position).getGoodsCount())*Double.valueOf(goodInfoBeen.get(position).getgPrice());
            }catch(NumberFormatException e){
                total=0;
            }
            String totalStr=df.format(total);
            holder.moneyTv.setText(totalStr );
        }else{
                // With the count missing, the row shows the unit price alone, and an empty or
                // unparsable price shows as 0.00.
                String gPrice=goodInfoBeen.get(position).getgPrice();
                double gDouble=0;
            try {
                gDouble =TextUtils.isEmpty(gPrice)?0:Double.valueOf(gPrice);
            }catch(NumberFormatException e){
                    gDouble=0;
            }
                String format = df.format(gDouble);
                holder.moneyTv.setText(format);

        }

    }

    @Override
    public int getItemCount() {
        // The list is not null-checked here, so a null list throws when the row count is asked
        // for.
        return goodInfoBeen.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv,countTv,moneyTv;


        private MyViewHolder(View itemView) {
            super(itemView);
            nameTv=(TextView)itemView.findViewById(R.id.name_tv);
            // The count text goes into the view with id price_tv and the money into the view with
            // id num_tv.
            countTv=(TextView)itemView.findViewById(R.id.price_tv);
            moneyTv=(TextView)itemView.findViewById(R.id.num_tv);
        }
    }
}
