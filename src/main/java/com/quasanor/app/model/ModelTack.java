/*
 * Gson target for a reply whose "data" array holds models, each with an "ID" and a "ModelName".
 */
package com.quasanor.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the models request, in the same shape as AgeModel.
 */
public class ModelTack {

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

        @SerializedName("ModelName")
        @Expose
        private String ModelName;

        public int getID() {
            return ID;
        }

        /**
         * SurveyQuztTwoActivity lists the cached entries by this name and stores the name rather
         * than the ID.
         */
        public String getModelName() {
            return ModelName;
        }
    }
}
