/*
 * Supplies the search-specific parts to WListByTypeFragment for listing shops found by a keyword.
 * It reads the keyword, an optional type and the coordinates from the arguments, adds them to the
 * request and turns the search reply into shops.
 */
package com.norsalia.users.fragments;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.norsalia.users.beans.AddressItemBean;
import com.norsalia.users.beans.ShopListBean;
import com.norsalia.users.beans.WaimaiSearchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索结果里“查看更多”的外卖商家（SeeAllWaimaiSearchAct）
 */
public class SearchResultFragment extends WListByTypeFragment {

    private String keyword;
    private String typeId;

    @Override
    public void initParms(Bundle parms) {
        super.initParms(parms);
        keyword = parms.getString("keyword");
        typeId = parms.getString("typeId");
        chooseAddressBean = new AddressItemBean();
        // lat and lng arrive as strings; Double.parseDouble throws if either is missing or not
        // numeric, so the caller has to pass both.
        chooseAddressBean.setLatitude(Double.parseDouble(parms.getString("lat")));
        chooseAddressBean.setLongitude(Double.parseDouble(parms.getString("lng")));
    }

    @Override
    protected void putParams(HashMap<String, String> params) {
        params.put("searchValue", keyword);
        // 1 外卖
        params.put("stype", "1");
        // The typeId parameter is added only when the arguments carry one.
        if (typeId != null) {
            params.put("typeId", typeId);
        }
    }

    @Override
    protected String getRequestName() {
        return "allHomeSearch";
    }

    @Override
    protected List<ShopListBean> parseShops(String json) {
        WaimaiSearchResult result = JSON.parseObject(json, WaimaiSearchResult.class);
        // A non-"0" code gives null, while a successful reply without shops gives an empty list,
        // so the caller can tell a failure from no results.
        if (!"0".equals(result.getResultcode())) {
            return null;
        }
        return result.getResult() == null || result.getResult().getOneList() == null
                ? new ArrayList<ShopListBean>() : result.getResult().getOneList();
    }
}
