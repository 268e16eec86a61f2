/*
 * Holds string constants only. LocalDataStore uses each key with one value type, noted per key
 * below, and reading a key as another type throws.
 */
package com.quasanor.app.utils;

/**
 * Key names for the SharedPreferences file named by QUASANOR. Renaming a value here strands whatever
 * is already stored under the old key.
 */
public class Constant {

    /**
     * Holds a boolean.
     */
    public static final String LOGED_IN = "loged_in";
    public static final String NAME = "name";
    /**
     * Holds JSON text that LocalDataStore parses into a list; the same applies to JOB, PROVINCE,
     * CROP, MODEL, PRODUCT and LAND.
     */
    public static final String AGE = "age";
    /**
     * Holds an int, as do PROVINCE_ID and surveyeeID.
     */
    public static final String AGE_ID = "age_id";
    public static final String JOB = "job";
    public static final String PROVINCE = "province";
    public static final String PROVINCE_ID = "province_id";
    public static final String FULL_NAME = "full_name";
    public static final String GENDER = "gender";
    public static final String PHONE = "phone";
    public static final String surveyeeID = "surveyeeID";
    public static final String CROP = "crop";
    public static final String MODEL = "model";
    public static final String PRODUCT = "product";
    public static final String LAND = "land";
    /**
     * Holds a plain string, like NAME, FULL_NAME, GENDER and PHONE, and so does every key below
     * down to TIME.
     */
    public static final String PURPOSE1 = "purpose1";
    public static final String PURPOSE2 = "purpose2";
    public static final String PURPOSE3 = "purpose3";
    public static final String PURPOSE4 = "purpose4";
    public static final String PURPOSE5 = "purpose5";
    public static final String RATE1 = "rate1";
    public static final String RATE2 = "rate2";
    public static final String RATE3 = "rate3";
    public static final String RATE4 = "rate4";
    public static final String RATE5 = "rate5";
    public static final String EVENT1 = "event1";
    public static final String EVENT2 = "event2";
    public static final String EVENT3 = "event3";
    public static final String BUY = "buy";
    /**
     * Holds a plain string and is a separate key from MODEL.
     */
    public static final String MOD = "mod";
    public static final String TIME = "time";
    /**
     * The preferences file name, not a key inside it.
     */
    public static final String QUASANOR = "quasanor";
}
