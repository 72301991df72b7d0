/*
 * Holds the group-buy carousel response as three nested levels: the outer object wraps a
 * ResultBean, whose list holds ListBean entries with a group id, a head portrait string and a
 * words string. There is no logic and no field is initialised, so callers reading
 * getResult().getList() must expect null at each level.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 拼团首页轮播的开团提示
 */
public class PKHomeLoopResultInfo {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * This nested ResultBean hides the package-level ResultBean that other beans extend, so inside
     * this file the name means this class.
     */
    public static class ResultBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One carousel entry; its three values are kept as received, with no parsing or checks.
         */
        public static class ListBean {
            private String groupId;
            private String headPortrait;
            private String words;

            public String getGroupId() {
                return groupId;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public String getHeadPortrait() {
                return headPortrait;
            }

            public void setHeadPortrait(String headPortrait) {
                this.headPortrait = headPortrait;
            }

            public String getWords() {
                return words;
            }

            public void setWords(String words) {
                this.words = words;
            }
        }
    }
}
