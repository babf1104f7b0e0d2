package com.quabevo.maintain.bean;

/**
 * Answer of the version check: the newest version and where its APK is.
 */
public class AppUpdate extends RepairRequsetBaseBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private String newest_version;
        private String download_url;

        public String getNewest_version() {
            return newest_version;
        }

        public String getDownload_url() {
            return download_url;
        }
    }
}
