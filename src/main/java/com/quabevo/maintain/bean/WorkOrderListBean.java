/*
 * One page of work orders as Gson reads it. body is a list of orders, each with text fields, a
 * status code, coordinates, a raw creation time and nested logs and comments. Each order and its
 * nested beans are Serializable, so the whole order object graph can go into an Intent. getTime
 * formats the raw time through DateUtil.
 */
package com.quabevo.maintain.bean;

import com.google.gson.annotations.SerializedName;
import com.quabevo.maintain.utils.DateUtil;

import java.io.Serializable;
import java.util.List;

/**
 * One page of work orders; an order travels between screens in Intents, so it is Serializable.
 */
public class WorkOrderListBean extends RepairRequsetBaseBean {
    /**
     * Null rather than empty when the answer has no body key.
     */
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    /**
     * Serialization needs every non-transient field to be serializable too, which is why LogsBean
     * and CommentsBean implement Serializable as well.
     */
    public static class BodyBean implements Serializable {
        private String orderid;
        private String title;
        private String content;
        private String description;
        private String project_name;
        private String address;
        private String contacts;
        private String telephone;
        private String appointmentTime;
        // 0 to assign, 1 waiting for confirmation, 2 waiting for delivery, 3 waiting for acceptance, 4 finished
        @SerializedName("status")
        private int statusX;
        /**
         * Source and urgency arrive as raw ints and read 0 when their keys are missing.
         */
        private int source;
        private int emergencyDegree;
        /**
         * Gson fills this from the JSON key isArrived, matching the field name; the getter is
         * named isIsArrived.
         */
        private boolean isArrived;
        private double lat;
        private double lng;
        /**
         * Raw creation time. getTime passes it to DateUtil as its decimal string, so 1500000000000
         * becomes "1500000000000".
         */
        private long time;
        private List<LogsBean> logs;
        private List<CommentsBean> comments;

        public String getOrderid() {
            return orderid;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getDescription() {
            return description;
        }

        public String getProject_name() {
            return project_name;
        }

        public String getAddress() {
            return address;
        }

        public String getContacts() {
            return contacts;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getAppointmentTime() {
            return appointmentTime;
        }

        public int getStatusX() {
            return statusX;
        }

        public int getSource() {
            return source;
        }

        public int getEmergencyDegree() {
            return emergencyDegree;
        }

        public boolean isIsArrived() {
            return isArrived;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        /**
         * The creation time with the clock (detail) or the day alone (list headers).
         */
        public String getTime(boolean withClock) {
            // Concatenating with "" turns the long into the string DateUtil.stringToType expects.
            // The flag picks a pattern with the date plus HH:mm:ss, or the date alone, both using
            // the Chinese year, month and day marks.
            return DateUtil.stringToType("" + time, withClock ? "yyyy年MM月dd日 HH:mm:ss" : "yyyy年MM月dd日");
        }

        public List<LogsBean> getLogs() {
            return logs;
        }

        public List<CommentsBean> getComments() {
            return comments;
        }

        /**
         * Also the element type of RepairOrderProgressBean's body, so progress answers reuse this
         * shape.
         */
        public static class LogsBean implements Serializable {
            private String title;
            /**
             * Kept as the server's string, unlike the order's long time, so getTime's formatting
             * does not apply here.
             */
            private String time;
            private String description;

            public String getTitle() {
                return title;
            }

            public String getTime() {
                return time;
            }

            public String getDescription() {
                return description;
            }
        }

        /**
         * moment 0: written when the order was created, 2: when it was delivered.
         */
        public static class CommentsBean implements Serializable {
            private String comment;
            private String pictures;
            private String voice;
            private String time;
            /**
             * Stage code explained above the class; it reads 0 when absent.
             */
            private int moment;

            public String getComment() {
                return comment;
            }

            public String getPictures() {
                return pictures;
            }

            public String getVoice() {
                return voice;
            }

            public String getTime() {
                return time;
            }

            public int getMoment() {
                return moment;
            }
        }
    }
}
