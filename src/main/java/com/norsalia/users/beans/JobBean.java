/*
 * One job option: its job id and name, the id of the type it belongs to, and a selection flag, all
 * with plain accessors.
 */
package com.norsalia.users.beans;

/**
 * 职位
 */
public class JobBean {
    private String typeId; //所属类型id
    private String jobId;
    private String jobName;
    /**
     * A boolean that defaults to false, so a new bean starts unselected until setCheck(true) is
     * called.
     */
    private boolean check; //是否选中

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
