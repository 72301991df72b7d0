/*
 * Models the hot search words response. It declares its own resultcode and resultdesc rather than
 * extending ResultBean. Its result holds an InfoBean with the search-box word, plus a list of
 * HotWordsBean entries that each carry only a name. Inside this class the name ResultBean means
 * the nested class.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 热门搜索词
 */
public class HotWordsResult {
    private String resultcode;
    private String resultdesc;
    private ResultBean result;

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public String getResultdesc() {
        return resultdesc;
    }

    public void setResultdesc(String resultdesc) {
        this.resultdesc = resultdesc;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * info and list are set independently, so either may be null when unset; check each before
     * use.
     */
    public static class ResultBean {
        private InfoBean info;
        private List<HotWordsBean> list;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public List<HotWordsBean> getList() {
            return list;
        }

        public void setList(List<HotWordsBean> list) {
            this.list = list;
        }

        public static class InfoBean {
            /**
             * A single string kept apart from the names in list, and nothing here ties it to that
             * list.
             */
            private String searchHotWords; //搜索框里的热词

            public String getSearchHotWords() {
                return searchHotWords;
            }

            public void setSearchHotWords(String searchHotWords) {
                this.searchHotWords = searchHotWords;
            }
        }

        /**
         * One entry of the hot words list, holding just its name.
         */
        public static class HotWordsBean {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
