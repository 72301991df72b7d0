// Replacement of BaseRecyclerViewAdapterHelper 2.9 for this app: an item that says which of a BaseMultiItemQuickAdapter's layouts shows it.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
