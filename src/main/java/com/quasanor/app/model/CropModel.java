/*
 * Gson target for a reply whose "data" array holds crops, each with an "ID" and a "CropName".
 */
package com.quasanor.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the crops request, in the same shape as AgeModel.
 */
public class CropModel {

    /**
     * Gson leaves this null when the reply has no "data" key.
     */
    @SerializedName("data")
    @Expose
    private List<DataEntity> Data;

    public List<DataEntity> getData() {
        return Data;
    }

    public static class DataEntity {
        @SerializedName("ID")
        @Expose
        private int ID;

        @SerializedName("CropName")
        @Expose
        private String CropName;

        public int getID() {
            return ID;
        }

        public String getCropName() {
            return CropName;
        }
    }
}
