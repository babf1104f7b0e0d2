/*
 * Detail answer for one work order. Gson fills body with the order's text fields, coordinates and
 * a list of comments. Field names match the JSON keys, except projectName, which the annotation
 * ties to project_name.
 */
package com.quabevo.maintain.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One work order as the detail request answers it.
 */
public class RepairOrderDetailBean extends RepairRequsetBaseBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private String orderid;
        /**
         * Without the annotation, Gson would look for a key named projectName and leave this field
         * null.
         */
        @SerializedName("project_name")
        private String projectName;
        private String content;
        private String address;
        private String telephone;
        private String time;
        /**
         * Primitive doubles default to 0.0 when the key is missing, so a 0,0 position cannot be
         * told apart from no coordinates.
         */
        private double lat;
        private double lng;
        /**
         * Null when the answer has no comments key.
         */
        private List<CommentsBean> comments;

        public String getOrderid() {
            return orderid;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getContent() {
            return content;
        }

        public String getAddress() {
            return address;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getTime() {
            return time;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public List<CommentsBean> getComments() {
            return comments;
        }

        public static class CommentsBean {
            private String comment;
            private String pictures;
            /**
             * An int, so it reads 0 when the key is absent.
             */
            private int moment;

            public String getComment() {
                return comment;
            }

            public String getPictures() {
                return pictures;
            }

            public int getMoment() {
                return moment;
            }
        }
    }
}
