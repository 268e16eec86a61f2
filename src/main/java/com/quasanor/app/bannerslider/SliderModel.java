/*
 * Gson target for a reply whose "data" array holds entries, each with an "ID" and an "Image".
 */
package com.quasanor.app.bannerslider;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the slides request, in the same shape as AgeModel.
 */
public class SliderModel {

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

        @SerializedName("Image")
        @Expose
        private String Image;

        public int getID() {
            return ID;
        }
    }
}
