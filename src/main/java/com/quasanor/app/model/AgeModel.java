/*
 * Gson model for a response whose "data" array holds entries that each have an integer ID and a
 * Name string.
 */
package com.quasanor.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AgeModel {

    /**
     * Stays null when the response has no "data" key, because Gson then leaves the field unset.
     */
    @SerializedName("data")
    @Expose
    private List<DataEntity> Data;

    public List<DataEntity> getData() {
        return Data;
    }

    public void setData(List<DataEntity> Data) {
        this.Data = Data;
    }

    /**
     * Gson matches the keys "ID" and "Name" case-sensitively, so a key spelled differently leaves
     * the field at 0 or null.
     */
    public static class DataEntity {
        @SerializedName("ID")
        @Expose
        private int ID;

        @SerializedName("Name")
        @Expose
        private String Name;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }
    }
}
