/*
 * Models the bargain home page as nested public fields: sections, each with an info type and rows
 * of columns holding a picture, title and link data.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 砍价团首页的版块，由 JsonHelper 填入。
 */
public class BargainHomebBean {

    public String resultcode;
    public Result result;

    public static class Result {

        public List<ListInfo> list;

        public static class ListInfo {

            public Info info;
            public List<Linelist> linelist;

            public static class Info {

                public String workspaceType; //1 轮播 10 商品版块
            }

            public static class Linelist {

                public List<Columnlist> columnlist;

                public static class Columnlist {

                    public String picture;
                    public String title;
                    /**
                     * The link data is three separate strings, and this class assigns no meaning
                     * to any linkType value.
                     */
                    public String linkType;
                    public String linkId;
                    public String linkContent;
                }
            }
        }
    }
}
