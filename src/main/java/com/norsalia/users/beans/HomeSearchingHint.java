/*
 * One hint row while searching: a type code, a display name and a result count, all held as
 * strings.
 */
package com.norsalia.users.beans;

/**
 * 搜索中的提示项
 */
public class HomeSearchingHint {
    /**
     * Compare with equals, because "-1" is a string here, not an int.
     */
    private String type; //1 关键字，2 外卖，3 团购，-1 前往
    private String name;
    private String count; //结果数

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
