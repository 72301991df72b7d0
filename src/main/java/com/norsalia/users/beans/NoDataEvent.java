/*
 * Carries a single boolean, false unless set through the constructor or setHasData, telling
 * whether data is present.
 */
package com.norsalia.users.beans;

public class NoDataEvent {

    private boolean isHasData = false;

    public NoDataEvent(boolean isHasData) {
        this.isHasData = isHasData;
    }

    public boolean isHasData() {
        return isHasData;
    }

    public void setHasData(boolean hasData) {
        isHasData = hasData;
    }
}
