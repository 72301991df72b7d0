/*
 * Event carrying one AMap PoiItem, set only in the constructor with no setter.
 */
package com.norsalia.users.beans;

import com.amap.api.services.core.PoiItem;

/**
 * 选择了搜索到的地点
 */
public class ChoosePoiEvent {

    private PoiItem poiItem;

    public ChoosePoiEvent(PoiItem poiItem) {
        this.poiItem = poiItem;
    }

    public PoiItem getPoiItem() {
        return poiItem;
    }
}
