/*
 * Models the home-page module response as three nested levels. result.list holds the modules
 * (ListBean), each with an InfoBean type and linelist rows. Each row (LinelistBean) holds
 * columnlist cells (ColumnlistBean), which carry the picture, title, link and group-buy data.
 * Unlike the response classes in this package that extend ResultBean, this one declares its own
 * resultcode and resultdesc, and the name ResultBean inside it means the nested class. All values
 * are strings with plain accessors, so type codes are compared as text and numbers need parsing,
 * and any list may be null until its setter is called.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 首页模块数据：模块 -> 行 -> 列
 */
public class HomeDataBean {
    private String resultcode;
    private String resultdesc;
    /**
     * The type here is the nested HomeDataBean.ResultBean, not the package-level ResultBean;
     * outside this class it must be written with the HomeDataBean qualifier.
     */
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
     * Top level of the tree, where each element of getList() is one module.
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
         * One module: info gives its type and linelist holds its rows.
         */
        public static class ListBean {
            private InfoBean info;
            private List<LinelistBean> linelist;

            public InfoBean getInfo() {
                return info;
            }

            public void setInfo(InfoBean info) {
                this.info = info;
            }

            public List<LinelistBean> getLinelist() {
                return linelist;
            }

            public void setLinelist(List<LinelistBean> linelist) {
                this.linelist = linelist;
            }

            public static class InfoBean {
                /**
                 * Text, so test it with "1".equals(workspaceType), which returns false without
                 * throwing when the value is null; a null info still has to be checked before this
                 * getter is called.
                 */
                private String workspaceType; //模块类型，1 banner，4 主题

                public String getWorkspaceType() {
                    return workspaceType;
                }

                public void setWorkspaceType(String workspaceType) {
                    this.workspaceType = workspaceType;
                }
            }

            /**
             * One row of a module, holding its cells in columnlist.
             */
            public static class LinelistBean {
                private List<ColumnlistBean> columnlist;

                public List<ColumnlistBean> getColumnlist() {
                    return columnlist;
                }

                public void setColumnlist(List<ColumnlistBean> columnlist) {
                    this.columnlist = columnlist;
                }

                /**
                 * One cell: linkType names the kind of link, with linkId and linkContent as its
                 * target data, while contentType and contentId identify the content shown.
                 */
                public static class ColumnlistBean {
                    private String title;
                    private String picture;
                    private String linkType; //链接类型
                    private String linkId;
                    private String linkContent;
                    /**
                     * Test it as text, e.g. "6".equals(contentType); a null value or any other
                     * value fails that test.
                     */
                    private String contentType; //内容类型，"6" 时图片下显示标题
                    private String contentId;
                    /**
                     * groupPrice, groupNumber and quantity are all strings, so e.g. groupNumber
                     * "3" and quantity "12" must be parsed before they are compared as numbers.
                     */
                    private String groupPrice; //拼团价
                    private String groupNumber; //几人拼团
                    private String quantity; //已拼件数

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public String getPicture() {
                        return picture;
                    }

                    public void setPicture(String picture) {
                        this.picture = picture;
                    }

                    public String getLinkType() {
                        return linkType;
                    }

                    public void setLinkType(String linkType) {
                        this.linkType = linkType;
                    }

                    public String getLinkId() {
                        return linkId;
                    }

                    public void setLinkId(String linkId) {
                        this.linkId = linkId;
                    }

                    public String getLinkContent() {
                        return linkContent;
                    }

                    public void setLinkContent(String linkContent) {
                        this.linkContent = linkContent;
                    }

                    public String getContentType() {
                        return contentType;
                    }

                    public void setContentType(String contentType) {
                        this.contentType = contentType;
                    }

                    public String getContentId() {
                        return contentId;
                    }

                    public void setContentId(String contentId) {
                        this.contentId = contentId;
                    }

                    public String getGroupPrice() {
                        return groupPrice;
                    }

                    public void setGroupPrice(String groupPrice) {
                        this.groupPrice = groupPrice;
                    }

                    public String getGroupNumber() {
                        return groupNumber;
                    }

                    public void setGroupNumber(String groupNumber) {
                        this.groupNumber = groupNumber;
                    }

                    public String getQuantity() {
                        return quantity;
                    }

                    public void setQuantity(String quantity) {
                        this.quantity = quantity;
                    }
                }
            }
        }
    }
}
