package com.quabevo.maintain.bean;

import com.quabevo.maintain.base.BaseResponseForRepair;

/**
 * Every server answer: status 1 is success, status_name says what happened.
 */
public class RepairRequsetBaseBean extends BaseResponseForRepair {
    private int status;

    public int getStatus() {
        return status;
    }
}
