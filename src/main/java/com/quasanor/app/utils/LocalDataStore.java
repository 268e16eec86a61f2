/*
 * Persists survey drafts and login state as key-value pairs. Scalar setters store ints, booleans
 * or strings, while the list setters store JSON text that the matching getter parses back into
 * model entities with Gson. Each getter falls back to a default when its key is absent: false, 0
 * and "" for scalars, and null for the JSON lists. Each setter logs the new value under TAG.
 */
package com.quasanor.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasanor.app.model.AgeModel;
import com.quasanor.app.model.CropModel;
import com.quasanor.app.model.JobModel;
import com.quasanor.app.model.LandModel;
import com.quasanor.app.model.ModelTack;
import com.quasanor.app.model.ProductModel;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Static accessors over one private SharedPreferences file named by Constant.QUASANOR. The Activity
 * is used only to reach that file, so any Activity of the app sees the same values. A setter and
 * its getter must use the same Constant key. Every setter calls commit(), which writes to disk
 * synchronously on the calling thread, and its boolean result is dropped.
 */
public class LocalDataStore {

    /**
     * Log tag shared by all the setters.
     */
    private static String TAG = "localDataStore";

    /**
     * Writes under LOGED_IN; getDraftLogin returns false until a true has been committed here.
     */
    public static void setDraftLogin(Activity act, boolean value) {
        // getSharedPreferences returns one shared instance per file name, so fetching it on every
        // call does not reopen the file.
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(Constant.LOGED_IN, value).commit();
        // Logged at error level on every call; each setter below does the same with its own label.
        Log.e(TAG, "login "+value);
    }

    public static boolean getDraftLogin(Activity act) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        // false is the default for a missing key, so on a fresh install this returns false.
        return sp.getBoolean(Constant.LOGED_IN,false);
    }

    public static void setDraftName(Activity act, String value) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // putString with null removes the key, so a null name makes getDraftName return "" again.
        editor.putString(Constant.NAME, value).commit();
        Log.e(TAG, "Name "+value);
    }

    public static String getDraftName(Activity act) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        return sp.getString(Constant.NAME, "");
    }


    //age

    public static void setDraftAge(Activity act, String value) {
        // value must be a JSON array whose objects use the keys ID and Name, such as Gson's toJson
        // of a List<AgeModel.DataEntity>. It is stored as given, with no check.
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Constant.AGE, value).commit();
        Log.e(TAG, "AGE "+value);
    }

    /**
     * Example: after setDraftAge(act, "[{"ID":3,"Name":"x"}]") this returns a one-element list
     * whose entity has ID 3 and Name "x".
     */
    public static List<AgeModel.DataEntity> getDraftAge(Activity act) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the element type that erasure would drop; with a
        // bare List.class, Gson would build LinkedTreeMap elements instead of DataEntity.
        Type type = new TypeToken<List<AgeModel.DataEntity>>(){}.getType();
        // With nothing stored, the "" default makes Gson return null rather than an empty list, so
        // callers must check for null. Text that is not valid JSON for this type throws
        // JsonSyntaxException.
        return gson.fromJson(sp.getString(Constant.AGE, ""), type);
    }

    //job
    public static void setDraftJob(Activity act, String value) {
        // Same contract as setDraftAge, with entries decoded as JobModel.DataEntity.
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Constant.JOB, value).commit();
        Log.e(TAG, "JOB "+value);
    }

    /**
     * Returns null when nothing is stored, like getDraftAge.
     */
    public static List<JobModel.DataEntity> getDraftJob(Activity act) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        Type type = new TypeToken<List<JobModel.DataEntity>>(){}.getType();
        return gson.fromJson(sp.getString(Constant.JOB, ""), type);
    }

    /**
     * Province JSON goes under its own PROVINCE key, separate from JOB, although both decode to
     * the same entity type.
     */
    public static void setDraftProvince(Activity act, String value) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Constant.PROVINCE, value).commit();
        Log.e(TAG, "Province "+value);
    }

    /**
     * Parses into JobModel.DataEntity, matching APIClient.getProvince, which also decodes
     * provinces as JobModel.
     */
    public static List<JobModel.DataEntity> getDraftProvince(Activity act) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        Type type = new TypeToken<List<JobModel.DataEntity>>(){}.getType();
        return gson.fromJson(sp.getString(Constant.PROVINCE, ""), type);
    }

    /**
     * Stored with putInt, so it must be read with getInt; the list from getDraftProvince is
     * neither consulted nor updated here.
     */
    public static void setProvinceID(Activity act, int value) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(Constant.PROVINCE_ID, value).commit();
        Log.e(TAG, "Province ID "+value);
    }

    public static int getProvinceID(Activity act) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        // 0 is both the default and a storable value, so a stored 0 and no value at all read the
        // same. Reading this key when it holds a non-int throws ClassCastException.
        return sp.getInt(Constant.PROVINCE_ID, 0);
    }

    /**
     * FULL_NAME is a separate key from NAME, so setDraftName and setFullName never overwrite each
     * other.
     */
    public static void setFullName(Activity act, String value) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Constant.FULL_NAME, value).commit();
        Log.e(TAG, "FULL_NAME "+value);
    }

    /**
     * Returns "" when unset, as do the other string getters below.
     */
    public static String getFullName(Activity act) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        return sp.getString(Constant.FULL_NAME, "");
    }

    /**
     * Stored verbatim; this class enforces no fixed set of gender values.
     */
    public static void setGender(Activity act, String value) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Constant.GENDER, value).commit();
        Log.e(TAG, "GENDER "+value);
    }

    public static String getGender(Activity act) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        return sp.getString(Constant.GENDER, "");
    }

    /**
     * AGE_ID holds one int while AGE holds the JSON list, and this class does not keep the two in
     * step.
     */
    public static void setAgeId(Activity act, int value) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(Constant.AGE_ID, value).commit();
        Log.e(TAG, "AGE_ID "+value);
    }

    /**
     * Default 0, read the same way as getProvinceID.
     */
    public static int getAgeId(Activity act) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        return sp.getInt(Constant.AGE_ID, 0);
    }

    /**
     * Kept as a String, so leading zeros or a + sign survive, which an int would lose.
     */
    public static void setPhone(Activity act, String value) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Constant.PHONE, value).commit();
        Log.e(TAG, "PHONE "+value);
    }

    public static String getPhone(Activity act) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        return sp.getString(Constant.PHONE, "");
    }

    /**
     * Stored as an int, the same type that APIClient.getFarmer takes as surveyee_id.
     */
    public static void setsurveyeeID(Activity act, int value) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(Constant.surveyeeID, value).commit();
        Log.e(TAG, "SurveyID "+value);
    }

    /**
     * Returns 0 when unset, which cannot be told apart from a stored id of 0.
     */
    public static int getsurveyeeID(Activity act) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        return sp.getInt(Constant.surveyeeID, 0);
    }

    /**
     * Crop list JSON, with the same contract as setDraftAge but CropModel.DataEntity entries.
     */
    public static void setDraftCrop(Activity act, String value) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Constant.CROP, value).commit();
        Log.e(TAG, "CROP "+value);
    }

    /**
     * Returns null when unset, like the other list getters.
     */
    public static List<CropModel.DataEntity> getDraftCrop(Activity act) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        Type type = new TypeToken<List<CropModel.DataEntity>>(){}.getType();
        return gson.fromJson(sp.getString(Constant.CROP, ""), type);
    }

    /**
     * Writes to MODEL, not MOD; setMod below uses the other key.
     */
    public static void setDraftModel(Activity act, String value) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Constant.MODEL, value).commit();
        Log.e(TAG, "MODEL "+value);
    }

    /**
     * Decodes the entity nested in ModelTack, the type that APIClient.getModel and getModelProduct
     * return.
     */
    public static List<ModelTack.DataEntity> getDraftModel(Activity act) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        Type type = new TypeToken<List<ModelTack.DataEntity>>(){}.getType();
        return gson.fromJson(sp.getString(Constant.MODEL, ""), type);
    }

    /**
     * Product list JSON; its entity is nested in ProductModel, the type APIClient.getProduct
     * decodes from the brands endpoint.
     */
    public static void setDraftProduct(Activity act, String value) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Constant.PRODUCT, value).commit();
        Log.e(TAG, "PRODUCT "+value);
    }

    /**
     * Returns null when unset.
     */
    public static List<ProductModel.DataEntity> getDraftProduct(Activity act) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        Type type = new TypeToken<List<ProductModel.DataEntity>>(){}.getType();
        return gson.fromJson(sp.getString(Constant.PRODUCT, ""), type);
    }

    /**
     * Land-area list JSON, with the same contract as the other list setters.
     */
    public static void setDraftLand(Activity act, String value) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Constant.LAND, value).commit();
        Log.e(TAG, "LAND "+value);
    }

    /**
     * Decodes LandModel.DataEntity entries and returns null when unset.
     */
    public static List<LandModel.DataEntity> getDraftLand(Activity act) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        Type type = new TypeToken<List<LandModel.DataEntity>>(){}.getType();
        return gson.fromJson(sp.getString(Constant.LAND, ""), type);
    }

    /**
     * The five purpose answers use five separate keys, PURPOSE1 to PURPOSE5, and each is written
     * and read on its own.
     */
    public static void setPurpose1(Activity act, String value) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Constant.PURPOSE1, value).commit();
        Log.e(TAG, "PURPOSE1 "+value);
    }

    /**
     * "" stands both for unset and for a stored empty answer, so the two cannot be told apart.
     */
    public static String getPurpose1(Activity act) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        return sp.getString(Constant.PURPOSE1, "");
    }

    public static void setPurpose2(Activity act, String value) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Constant.PURPOSE2, value).commit();
        Log.e(TAG, "PURPOSE2 "+value);
    }

    public static String getPurpose2(Activity act) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        return sp.getString(Constant.PURPOSE2, "");
    }

    public static void setPurpose3(Activity act, String value) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Constant.PURPOSE3, value).commit();
        Log.e(TAG, "PURPOSE3 "+value);
    }

    public static String getPurpose3(Activity act) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        return sp.getString(Constant.PURPOSE3, "");
    }

    public static void setPurpose4(Activity act, String value) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Constant.PURPOSE4, value).commit();
        Log.e(TAG, "PURPOSE4 "+value);
    }

    public static String getPurpose4(Activity act) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        return sp.getString(Constant.PURPOSE4, "");
    }

    public static void setPurpose5(Activity act, String value) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Constant.PURPOSE5, value).commit();
        Log.e(TAG, "PURPOSE5 "+value);
    }

    public static String getPurpose5(Activity act) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        return sp.getString(Constant.PURPOSE5, "");
    }

    /**
     * Ratings are stored as strings, so setRate1(act, "4") makes getRate1 return "4", and any
     * numeric use needs parsing by the caller.
     */
    public static void setRate1(Activity act, String value) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Constant.RATE1, value).commit();
        Log.e(TAG, "RATE1 "+value);
    }

    public static String getRate1(Activity act) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        return sp.getString(Constant.RATE1, "");
    }

    public static void setRate2(Activity act, String value) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Constant.RATE2, value).commit();
        Log.e(TAG, "RATE2 "+value);
    }

    public static String getRate2(Activity act) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        return sp.getString(Constant.RATE2, "");
    }

    public static void setRate3(Activity act, String value) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Constant.RATE3, value).commit();
        Log.e(TAG, "RATE3 "+value);
    }

    public static String getRate3(Activity act) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        return sp.getString(Constant.RATE3, "");
    }

    public static void setRate4(Activity act, String value) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Constant.RATE4, value).commit();
        Log.e(TAG, "RATE4 "+value);
    }

    public static String getRate4(Activity act) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        return sp.getString(Constant.RATE4, "");
    }

    public static void setRate5(Activity act, String value) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Constant.RATE5, value).commit();
        Log.e(TAG, "RATE5 "+value);
    }

    public static String getRate5(Activity act) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        return sp.getString(Constant.RATE5, "");
    }

    /**
     * Event answers follow the same per-key string pattern as the purposes and rates.
     */
    public static void setEvent1(Activity act, String value) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Constant.EVENT1, value).commit();
        Log.e(TAG, "EVENT1 "+value);
    }

    public static String getEvent1(Activity act) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        return sp.getString(Constant.EVENT1, "");
    }

    public static void setEvent2(Activity act, String value) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Constant.EVENT2, value).commit();
        Log.e(TAG, "EVENT2 "+value);
    }

    public static String getEvent2(Activity act) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        return sp.getString(Constant.EVENT2, "");
    }

    public static void setEvent3(Activity act, String value) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Constant.EVENT3, value).commit();
        Log.e(TAG, "EVENT3 "+value);
    }

    public static String getEvent3(Activity act) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        return sp.getString(Constant.EVENT3, "");
    }

    /**
     * Stored as given; the caller decides the value's format.
     */
    public static void setBuy(Activity act, String value) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Constant.BUY, value).commit();
        Log.e(TAG, "BUY "+value);
    }

    public static String getBuy(Activity act) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        return sp.getString(Constant.BUY, "");
    }

    /**
     * Stores a plain string under MOD that is never parsed as JSON, unlike setDraftModel.
     */
    public static void setMod(Activity act, String value) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Constant.MOD, value).commit();
        Log.e(TAG, "MOD "+value);
    }

    public static String getMod(Activity act) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        return sp.getString(Constant.MOD, "");
    }

    /**
     * Stored as a string with no format check, so getTime returns exactly what was written.
     */
    public static void setTime(Activity act, String value) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Constant.TIME, value).commit();
        Log.e(TAG, "TIME "+value);
    }

    /**
     * Returns "" when no time has been stored.
     */
    public static String getTime(Activity act) {
        SharedPreferences sp = act.getSharedPreferences(Constant.QUASANOR, Context.MODE_PRIVATE);
        return sp.getString(Constant.TIME, "");
    }
}
