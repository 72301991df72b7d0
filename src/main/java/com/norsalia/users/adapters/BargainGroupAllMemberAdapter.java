package com.norsalia.users.adapters;

import android.content.Context;

import com.norsalia.users.beans.KJGoodsDetailForClientBean;

import java.util.List;

/**
 * 全部成员列表：the same avatar rows as BargainGroupMemberAdapter, over the whole member list.
 */
public class BargainGroupAllMemberAdapter extends BargainGroupMemberAdapter {

    public BargainGroupAllMemberAdapter(Context context, List<KJGoodsDetailForClientBean.Result.GroupInfo.Members> beans) {
        super(context, beans);
    }
}
