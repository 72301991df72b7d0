/*
 * Lists promotion kinds, each pairing an integer id with a Chinese display label that callers read
 * through the getters.
 */
package com.norsalia.users.beans.enumbeens;

public enum ActivityServiceType {
    /**
     * Declaration order differs from id order, so XINYONGHU has ordinal 1 but id 5; use getId(),
     * never ordinal(), for the id.
     */
    YOUHUISHANGJIA(0,"优惠商家"),
    XINYONGHU(5,"新用户立减"),
    MANMIANPEISONGFEI(3,"满免配送费"),
    MANJIANYOUHUI(2,"满减优惠"),
    XIADANMANZENG(4,"下单满赠"),
    ZHEKOUSHANGPIN(1,"折扣商品"),
    PEISONGFEIYOUHUI(6,"配送费优惠"),
    JINDIANLINGQUAN(7,"进店领券"),
    MANFANDAIJINQUAN(8,"满返代金券");
    private String Name;
    private int id;

    ActivityServiceType(int id,String name) {
        Name = name;
        this.id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getId() {
        return id;
    }

    /**
     * Each constant is one shared instance, so a setter call changes that constant for all code in
     * the process.
     */
    public void setId(int id) {
        this.id = id;
    }
}
