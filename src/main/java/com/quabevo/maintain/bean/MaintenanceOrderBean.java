/*
 * Repair order record: the order date, id, int status type, repair type name, project, site,
 * description, category with its name, and an int urgency, on top of the inherited status name and
 * detail. It sorts by its date string and travels between components as a Parcelable.
 * writeToParcel writes the base fields first, then this class's fields in a fixed order that the
 * protected Parcel constructor reads back in exactly the same sequence. Its own CREATOR makes the
 * parcel rebuild a MaintenanceOrderBean rather than the base type.
 */
package com.quabevo.maintain.bean;

import android.os.Parcel;

import com.quabevo.maintain.base.BaseResponseForRepair;

public class MaintenanceOrderBean extends BaseResponseForRepair implements Comparable<MaintenanceOrderBean> {

    //日期
    private String date;
    //报修单流水id
    private String repairorderid;
    //状态
    private int type;
    //维修类型名称
    private String repairname;
    //项目名称
    private String projectname;
    //报修地点
    private String repairsite;
    //描述
    private String description;
    private String category;
    private String categoryName;
    /**
     * Stored and parcelled as an int, the same way as type.
     */
    private int emergencyDegree;


    /**
     * The inherited status name and detail are not set here; they stay null until their setters
     * are called.
     */
    public MaintenanceOrderBean(String date, String repairorderid, int type, String repairname, String projectname, String repairsite, String description, String category, String categoryName, int emergencyDegree) {
        this.date = date;
        this.repairorderid = repairorderid;
        this.type = type;
        this.repairname = repairname;
        this.projectname = projectname;
        this.repairsite = repairsite;
        this.description = description;
        this.category = category;
        this.categoryName = categoryName;
        this.emergencyDegree = emergencyDegree;
    }

    public int getEmergencyDegree() {
        return emergencyDegree;
    }

    public void setEmergencyDegree(int emergencyDegree) {
        this.emergencyDegree = emergencyDegree;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRepairorderid() {
        return repairorderid;
    }

    public void setRepairorderid(String repairorderid) {
        this.repairorderid = repairorderid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRepairname() {
        return repairname;
    }

    public void setRepairname(String repairname) {
        this.repairname = repairname;
    }

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public String getRepairsite() {
        return repairsite;
    }

    public void setRepairsite(String repairsite) {
        this.repairsite = repairsite;
    }


    /**
     * Lexicographic string order, so it is chronological only when every date has the same
     * zero-padded layout; for example "9" sorts after "10". A null date on either side throws.
     */
    @Override
    public int compareTo(MaintenanceOrderBean another) {
        // 按日期升序
        return getDate().compareTo(another.getDate());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order's own fields follow the base's, in the order the Parcel constructor reads them.
        super.writeToParcel(parcel, i);
        parcel.writeString(this.date);
        parcel.writeString(this.repairorderid);
        // Both ints use writeInt, matching the readInt calls at the same positions in the Parcel
        // constructor.
        parcel.writeInt(this.type);
        parcel.writeString(this.repairname);
        parcel.writeString(this.projectname);
        parcel.writeString(this.repairsite);
        parcel.writeString(this.description);
        parcel.writeString(this.category);
        parcel.writeString(this.categoryName);
        parcel.writeInt(this.emergencyDegree);
    }

    /**
     * The reads must mirror writeToParcel one for one; adding a field means adding it at the same
     * position in both, or every later value shifts.
     */
    protected MaintenanceOrderBean(Parcel in) {
        // Consumes the base class's two strings first, matching super.writeToParcel.
        super(in);
        this.date = in.readString();
        this.repairorderid = in.readString();
        this.type = in.readInt();
        this.repairname = in.readString();
        this.projectname = in.readString();
        this.repairsite = in.readString();
        this.description = in.readString();
        this.category = in.readString();
        this.categoryName = in.readString();
        this.emergencyDegree = in.readInt();
    }

    public static final Creator<MaintenanceOrderBean> CREATOR = new Creator<MaintenanceOrderBean>() {
        @Override
        public MaintenanceOrderBean createFromParcel(Parcel parcel) {
            return new MaintenanceOrderBean(parcel);
        }

        @Override
        public MaintenanceOrderBean[] newArray(int i) {
            return new MaintenanceOrderBean[i];
        }
    };

}
