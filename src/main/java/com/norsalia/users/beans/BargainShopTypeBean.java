/*
 * Public-field holder for shop categories and a search hint; only ListInfo implements
 * Serializable, so entries can be serialized but Result cannot.
 */
package com.norsalia.users.beans;

import java.io.Serializable;
import java.util.List;

public class BargainShopTypeBean {

    public String resultcode;
    public Result result;

    public static class Result {

        public String info; //搜索框提示
        public List<ListInfo> list;

        public static class ListInfo implements Serializable {

            public String typeId;
            public String name;
            public String picture;
            public String pkTypeLevel;
        }
    }
}
