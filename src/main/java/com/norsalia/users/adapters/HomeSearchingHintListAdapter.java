/*
 * Binds search-hint rows. Each HomeSearchingHint's type selects the leading icon, whether a result
 * count or a go arrow is shown, and an optional category icon; then the name and the formatted
 * count are written.
 */
package com.norsalia.users.adapters;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsalia.users.R;
import com.norsalia.users.beans.HomeSearchingHint;

public class HomeSearchingHintListAdapter extends BaseQuickAdapter<HomeSearchingHint,BaseViewHolder> {
    public HomeSearchingHintListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeSearchingHint item) {
        // Types "1", "2", "3" and "-1" each set all three visibilities. Any other type sets none,
        // so a recycled row keeps the previous item's icons.
        if("1".equals(item.getType())){
            helper.setImageResource(R.id.type_iv,R.drawable.ic_search);
            helper.setVisible(R.id.goIv,false);
            helper.setVisible(R.id.searching_hint_count_tv,true);
            helper.setVisible(R.id.typeIconIv,false);
        }else if("2".equals(item.getType()) || "3".equals(item.getType())){
            helper.setImageResource(R.id.type_iv,R.drawable.ic_search_type);
            helper.setVisible(R.id.goIv,false);
            helper.setVisible(R.id.searching_hint_count_tv,true);
            helper.setVisible(R.id.typeIconIv,true);
            if("2".equals(item.getType())){
                helper.setImageResource(R.id.typeIconIv,R.drawable.wm);
            }else if("3".equals(item.getType())){
                helper.setImageResource(R.id.typeIconIv,R.drawable.tuan);
            }
        }else if("-1".equals(item.getType())){
            helper.setImageResource(R.id.type_iv,R.drawable.ic_search);
            helper.setVisible(R.id.searching_hint_count_tv,false);
            helper.setVisible(R.id.goIv,true);
            helper.setVisible(R.id.typeIconIv,false);
        }


        helper.setText(R.id.goodsname_tv,item.getName());
        // The item's count fills the template's %s. The text is written even for type "-1", whose
        // count view is hidden.
        String countStr = "约%s个结果";
        countStr = String.format(countStr,item.getCount());
        helper.setText(R.id.searching_hint_count_tv,countStr);

    }
}
