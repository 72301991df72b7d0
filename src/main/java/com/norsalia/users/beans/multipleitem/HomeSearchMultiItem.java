/*
 * Represents one row of a multi-type search result list; getItemType, required by MultiItemEntity,
 * tells the multi-type adapter which layout to use. The static addYouxuanRows builds a header row
 * followed by one row per GroupListBean.
 */
package com.norsalia.users.beans.multipleitem;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norsalia.users.beans.GroupListBean;
import com.norsalia.users.beans.ShopListBean;

import java.util.List;

/**
 * 描述：首页搜索结果的多类型条目
 * itemType 见 HomeSearchResultMultiAdapter：2外卖店铺，4团购店铺，1、7查看全部外卖，其他是标题和分隔
 */
public class HomeSearchMultiItem implements MultiItemEntity {

    /**
     * Fixed at construction with no setter, so a row cannot change type after it is added.
     */
    private int itemType;
    private String keyword; //查看全部外卖时的搜索词
    private ShopListBean shopListBean; //itemType 2
    private GroupListBean groupListBean; //itemType 4

    public HomeSearchMultiItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public ShopListBean getShopListBean() {
        return shopListBean;
    }

    public void setShopListBean(ShopListBean shopListBean) {
        this.shopListBean = shopListBean;
    }

    public GroupListBean getGroupListBean() {
        return groupListBean;
    }

    public void setGroupListBean(GroupListBean groupListBean) {
        this.groupListBean = groupListBean;
    }

    /**
     * Appends the youxuan section to rows: its header row (type 5), then one type 4 row for each
     * of listYX.
     */
    public static void addYouxuanRows(List<HomeSearchMultiItem> rows, List<GroupListBean> listYX) {
        // The header is added first so it lands above the entries; an empty listYX still leaves
        // this lone header row, and a null listYX throws NullPointerException after the header has
        // been added.
        rows.add(new HomeSearchMultiItem(5));
        for (GroupListBean bean : listYX) {
            HomeSearchMultiItem yxItem = new HomeSearchMultiItem(4);
            // Stores the same bean object, so the row and listYX share it; e.g. three beans add
            // four rows: 5, 4, 4, 4.
            yxItem.setGroupListBean(bean);
            rows.add(yxItem);
        }
    }
}
