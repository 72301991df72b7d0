/*
 * Models one specification group such as colour: a group name, its child options, the index of the
 * picked option and the group's own position. checkedPos starts at -1, so a new group has nothing
 * picked, and each ChildSkuBean starts selectable with canCheck true.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 描述：一组规格（如颜色），checkedPos 是选中的子规格
 */
public class SkuBean {

    private String fatherTypeName; //规格名
    private List<ChildSkuBean> childSkuBeen;
    /**
     * Index into childSkuBeen; check that it is at least 0 and below the list size before calling
     * get(), since -1 means nothing is picked.
     */
    private int checkedPos = -1; //选中的位置，-1 未选
    /**
     * Defaults to 0, so every group created without a call to setPos reports position 0.
     */
    private int pos; //第几组

    public String getFatherTypeName() {
        return fatherTypeName;
    }

    public void setFatherTypeName(String fatherTypeName) {
        this.fatherTypeName = fatherTypeName;
    }

    public List<ChildSkuBean> getChildSkuBeen() {
        return childSkuBeen;
    }

    public void setChildSkuBeen(List<ChildSkuBean> childSkuBeen) {
        this.childSkuBeen = childSkuBeen;
    }

    public int getCheckedPos() {
        return checkedPos;
    }

    public void setCheckedPos(int checkedPos) {
        this.checkedPos = checkedPos;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public static class ChildSkuBean {

        private String typeName; //规格值
        /**
         * Setting this false marks the option as unavailable but does not reset checkedPos on the
         * parent group; the caller must clear it if that option was the picked one.
         */
        private boolean canCheck = true; //是否可选

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public boolean isCanCheck() {
            return canCheck;
        }

        public void setCanCheck(boolean canCheck) {
            this.canCheck = canCheck;
        }
    }
}
