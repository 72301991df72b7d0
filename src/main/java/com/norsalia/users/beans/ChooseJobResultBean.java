/*
 * Groups a type id and name with its JobBean list and a check flag that starts false; the list is
 * stored by reference, so edits through getJobList change this object.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 职位分类及其下的职位
 */
public class ChooseJobResultBean {

    private String typeId;
    private String typeName;
    private boolean check;
    /**
     * null until set; no empty list is created.
     */
    private List<JobBean> jobList;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public List<JobBean> getJobList() {
        return jobList;
    }

    public void setJobList(List<JobBean> jobList) {
        this.jobList = jobList;
    }
}
