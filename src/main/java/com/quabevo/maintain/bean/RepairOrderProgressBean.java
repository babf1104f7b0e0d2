package com.quabevo.maintain.bean;

import java.util.List;

/**
 * The logs of one order, oldest first.
 */
public class RepairOrderProgressBean extends RepairRequsetBaseBean {
    private List<WorkOrderListBean.BodyBean.LogsBean> body;

    public List<WorkOrderListBean.BodyBean.LogsBean> getBody() {
        return body;
    }
}
