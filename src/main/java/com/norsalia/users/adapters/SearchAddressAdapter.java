/*
 * Backs a ListView of address search results with the view-holder pattern. A row is inflated only
 * when no recycled view is offered, its two TextViews are cached in the view's tag, and every call
 * refills them from the bean at that position. The name text is built by Tools.matcherKeyWord from
 * the colour color_ff2422 and the keyword given at construction.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsalia.users.R;
import com.norsalia.users.beans.AddressItemBean;
import com.norsalia.users.tools.Tools;

import java.util.ArrayList;

/**
 * 搜索地址结果列表（ListView，rows from item_search_address）：name with the keyword in red, then the
 * address. getItem returns the AddressItemBean of the row.
 */
public class SearchAddressAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<AddressItemBean> addressItemBeen;
    private String keyWord;

    public SearchAddressAdapter(Context context, ArrayList<AddressItemBean> addressItemBeen, String keyWord) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.addressItemBeen = addressItemBeen;
        this.keyWord = keyWord;
    }

    @Override
    public int getCount() {
        return addressItemBeen != null ? addressItemBeen.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return addressItemBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable id, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_search_address, parent, false);
            holder = new AddressHolder();
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.addressTv = (TextView) convertView.findViewById(R.id.address_tv);
            // The tag carries the holder, so the else branch can cast it back without finding the
            // views again.
            convertView.setTag(holder);
        } else {
            holder = (AddressHolder) convertView.getTag();
        }
        AddressItemBean addressItemBean = addressItemBeen.get(position);
        // The keyword has no setter, so the highlight always follows the keyword given when the
        // adapter was built.
        holder.nameTv.setText(Tools.matcherKeyWord(ContextCompat.getColor(mContext, R.color.color_ff2422), addressItemBean.getName(), keyWord));
        holder.addressTv.setText(addressItemBean.getAddress());
        return convertView;
    }

    static class AddressHolder {
        TextView nameTv;
        TextView addressTv;
    }
}
