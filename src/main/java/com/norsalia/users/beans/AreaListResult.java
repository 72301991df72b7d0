/*
 * Wraps a list of shop areas, each an id and a display name, beside the inherited result base
 * fields.
 */
package com.norsalia.users.beans;

import java.util.List;

public class AreaListResult extends ResultBean {

    /**
     * Inside this class the simple name ResultBean means the nested class below, not the base
     * named in the extends clause, so this field holds the area list wrapper.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private List<AreaBean> list;

        public List<AreaBean> getList() {
            return list;
        }

        public void setList(List<AreaBean> list) {
            this.list = list;
        }

        public static class AreaBean {

            private String shopAreaId;
            private String shopAreaName;

            public String getShopAreaId() {
                return shopAreaId;
            }

            public void setShopAreaId(String shopAreaId) {
                this.shopAreaId = shopAreaId;
            }

            public String getShopAreaName() {
                return shopAreaName;
            }

            public void setShopAreaName(String shopAreaName) {
                this.shopAreaName = shopAreaName;
            }
        }
    }
}
