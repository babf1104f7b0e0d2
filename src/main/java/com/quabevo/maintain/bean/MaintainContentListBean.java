package com.quabevo.maintain.bean;

import java.util.List;

/**
 * The repair content items a worker can choose from.
 */
public class MaintainContentListBean extends RepairRequsetBaseBean {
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
