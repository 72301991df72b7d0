/*
 * Holds a name, price text and a check flag; check starts false as a primitive boolean, and price
 * stays unparsed text.
 */
package com.norsalia.users.beans;

public class ChooseGoodsBean {

    private String name;
    private String price;
    /**
     * Mutable selection state, changed through setCheck.
     */
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
