package com.quabevo.maintain.bean;

/**
 * Answer of a picture upload: the URLs the pictures are served under, joined by commas.
 */
public class UploadImgRes extends RepairRequsetBaseBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
