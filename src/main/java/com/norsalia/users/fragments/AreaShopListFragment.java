/*
 * Reuses the parent list fragment and adds only the area id to its request.
 */
package com.norsalia.users.fragments;

import android.os.Bundle;

import java.util.HashMap;

/**
 * 区域专区里某一区域的外卖商家（AreaModularMainAct 的页签）
 */
public class AreaShopListFragment extends WListByTypeFragment {

    private String shopAreaId;

    public static AreaShopListFragment newInstance(String shopAreaId) {
        AreaShopListFragment fragment = new AreaShopListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("shopAreaId", shopAreaId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initParms(Bundle parms) {
        super.initParms(parms);
        // super runs first so the parent reads its own arguments; the chosen address is then
        // copied from the static field on WaimaiMainFragment.
        shopAreaId = parms.getString("shopAreaId");
        chooseAddressBean = WaimaiMainFragment.mChoosedAddressBean;
    }

    @Override
    protected void putParams(HashMap<String, String> params) {
        // Hook that adds shopAreaId to the params map the parent passes in.
        params.put("shopAreaId", shopAreaId);
    }
}
