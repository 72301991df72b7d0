/*
 * Declares only nested types down to ImgTxtContent, one block of an image-and-text detail whose
 * int type picks image or text.
 */
package com.norsalia.users.beans;

/**
 * 描述：砍价商品信息
 */
public class UserBargainInfoBean {

    public static class Result {

        public static class GoodsInfo {

            /**
             * 图文详情的一段
             */
            public static class ImgTxtContent {

                public int type; //1图片，其他文字
                public String content;
            }
        }
    }
}
