/*
 * Gson maps the server answer onto this bean, and body.datas holds the building names as plain
 * strings.
 */
package com.quabevo.maintain.bean;

import java.util.List;

/**
 * Building names of one community.
 */
public class BuildingListBean extends RepairRequsetBaseBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private List<String> datas;

        public List<String> getDatas() {
            return datas;
        }
    }
}
