/*
 * Holds one contact's name and number and flattens them into a Parcel, so a list of them can
 * travel in an Intent between the picker and its caller.
 */
package com.syrirel.loan.common.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A phone-book contact (name and number), passed to and returned from the contact picker.
 */
public class ContantsData implements Parcelable {
    private String name;
    private String phone;

    public ContantsData(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    /**
     * Reads in the same order writeToParcel writes, name then phone; swapping either side swaps
     * the two fields.
     */
    protected ContantsData(Parcel in) {
        name = in.readString();
        phone = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(phone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name to rebuild instances, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<ContantsData> CREATOR = new Creator<ContantsData>() {
        @Override
        public ContantsData createFromParcel(Parcel in) {
            return new ContantsData(in);
        }

        @Override
        public ContantsData[] newArray(int size) {
            return new ContantsData[size];
        }
    };
}
