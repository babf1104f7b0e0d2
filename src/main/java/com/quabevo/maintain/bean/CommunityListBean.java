/*
 * Deserialized answer listing the communities. Each entry pairs an id with a display name, nested
 * under body.datas as the JSON shape requires.
 */
package com.quabevo.maintain.bean;

import java.util.List;

/**
 * The communities a repair order can be placed in.
 */
public class CommunityListBean extends RepairRequsetBaseBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        /**
         * Null when the answer has no datas key, since Gson leaves absent fields unset.
         */
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public static class DatasBean {
            private String communityid;
            private String communityName;

            public String getCommunityid() {
                return communityid;
            }

            public String getCommunityName() {
                return communityName;
            }
        }
    }
}
