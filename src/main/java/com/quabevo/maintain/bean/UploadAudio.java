package com.quabevo.maintain.bean;

/**
 * Answer of the voice upload: the URL the voice is served under.
 */
public class UploadAudio extends RepairRequsetBaseBean {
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
