/*
 * Wraps a topic list response: the outer bean extends the package ResultBean and holds a nested
 * result carrying the topic list plus an info block whose flag controls the report option.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 描述：说说话题列表
 */
public class TagResultBean extends ResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private InfoBean info;
        private List<TagBean> list;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public List<TagBean> getList() {
            return list;
        }

        public void setList(List<TagBean> list) {
            this.list = list;
        }

        public static class InfoBean {

            /**
             * Text flag; only "1" turns reporting on, so test with "1".equals(isShow), which gives
             * false for null or any other value.
             */
            private String isShow; //"1"显示举报

            public String getIsShow() {
                return isShow;
            }

            public void setIsShow(String isShow) {
                this.isShow = isShow;
            }
        }
    }
}
