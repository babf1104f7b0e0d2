/*
 * Plain holder for one schedule entry: an int state plus head, date and content strings. The
 * constructor takes them as state, head, date, content, which is not the order the fields are
 * declared in, so callers must pass content last. Every field also has a setter, so an entry can
 * be changed after it is built.
 */
package com.quabevo.maintain.bean;

public class RepairScheduleBean {

    private int state;
    private String mcontent;
    private String mhead;
    private String mdate;

    public RepairScheduleBean(int state, String mhead, String mdate, String mcontent) {
        this.state = state;
        this.mhead = mhead;
        this.mdate = mdate;
        this.mcontent = mcontent;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMhead() {
        return mhead;
    }

    public void setMhead(String mhead) {
        this.mhead = mhead;
    }

    public String getMdate() {
        return mdate;
    }

    public void setMdate(String mdate) {
        this.mdate = mdate;
    }

    public String getMcontent() {
        return mcontent;
    }

    public void setMcontent(String mcontent) {
        this.mcontent = mcontent;
    }
}
