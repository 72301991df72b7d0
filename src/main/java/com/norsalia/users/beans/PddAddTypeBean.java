/*
 * Holds one page of Pinduoduo categories as a plain list of PddTypeBean.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 拼多多分类的一页
 */
public class PddAddTypeBean {
    private List<PddTypeBean> list;

    public List<PddTypeBean> getList() {
        return list;
    }

    public void setList(List<PddTypeBean> list) {
        this.list = list;
    }
}
