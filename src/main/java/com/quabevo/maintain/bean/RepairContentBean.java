package com.quabevo.maintain.bean;

/**
 * One repair content item of the content list.
 */
public class RepairContentBean {
    private String repairname;

    public RepairContentBean(String repairname, String repairid) {
        this.repairname = repairname;
    }

    public String getRepairname() {
        return repairname;
    }
}
