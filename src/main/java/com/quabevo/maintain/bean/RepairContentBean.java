package com.quabevo.maintain.bean;

/**
 * One repair content item of the content list, with its index as id.
 */
public class RepairContentBean {
    private String repairname;
    private String repairid;

    public RepairContentBean(String repairname, String repairid) {
        this.repairname = repairname;
        this.repairid = repairid;
    }

    public String getRepairname() {
        return repairname;
    }
}
