/*
 * Parcelable base holding a status name and status detail. writeToParcel writes the two strings in
 * the same order the Parcel constructor reads them. Subclasses such as MaintenanceOrderBean call
 * super in both directions, so their own fields come after these two in the parcel.
 */
package com.quabevo.maintain.base;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseResponseForRepair implements Parcelable{
    public String status_name;
    public String status_detail;

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getStatus_detail() {
        return status_detail;
    }

    public void setStatus_detail(String status_detail) {
        this.status_detail = status_detail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.status_name);
        parcel.writeString(this.status_detail);
    }

    public BaseResponseForRepair() {
    }

    /**
     * Protected so subclasses can chain it: it consumes exactly the two base strings first.
     */
    protected BaseResponseForRepair(Parcel in) {
        this.status_name = in.readString();
        this.status_detail = in.readString();
    }

    /**
     * Rebuilds only the base type; a subclass must declare its own CREATOR to come back as itself.
     */
    public static final Parcelable.Creator<BaseResponseForRepair> CREATOR = new Parcelable.Creator<BaseResponseForRepair>() {
        @Override
        public BaseResponseForRepair createFromParcel(Parcel parcel) {
            return new BaseResponseForRepair(parcel);
        }

        @Override
        public BaseResponseForRepair[] newArray(int i) {
            return new BaseResponseForRepair[i];
        }
    };
}
