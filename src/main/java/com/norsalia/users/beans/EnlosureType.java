/*
 * Lists share types, each constant pairing a string type code with a display name, both set by the
 * private constructor when the enum loads.
 */
package com.norsalia.users.beans;

/**
 * 描述：自定义的分享的类型
 */

public enum EnlosureType {

    /**
     * DEFAULT carries a null code, so any comparison against getType() must handle null.
     */
    DEFAULT(null,"默认"),//默认分享
    WAIMAI("2","外卖商家"),
    TUANGOU("3","团购商家"),
    ACTIVITY("4","wap活动"),
    MONEY("5","分享红包"),
    PINSHOP("6", "拼团商家"),
    PINGOOD("7", "拼团商品"),
    KANSHOP("8", "砍团商家"),
    KANGOOD("9", "砍团商品"),
    PINGROUP("10", "拼团团页面"),
    SHARETCKJ("11","邀请同城砍价"),
    SHAREKT("12","邀请砍团"),
    SHARESJRZ("16", "商家入驻"),
    SHAREQSBM("17", "骑手报名"),
    SHARESJDL("18", "商家代理"),
    PINDUODUO("20","拼多多");


    private String type;
    private String name;

    EnlosureType(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    /**
     * Enum constants are single shared instances, so this changes the code that every user of the
     * constant sees.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
