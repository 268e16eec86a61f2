package com.quasanor.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the jobs and provinces requests, in the same shape as AgeModel.
 */
public class JobModel {

    @SerializedName("data")
    @Expose
    private List<DataEntity> Data;

    public List<DataEntity> getData() {
        return Data;
    }

    /**
     * The same keys as an age entry: "ID" and "Name".
     */
    public static class DataEntity extends AgeModel.DataEntity {
    }
}
