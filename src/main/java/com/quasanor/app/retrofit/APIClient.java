/*
 * Retrofit interface for the survey API, where each method maps to one endpoint relative to the
 * base URL that RetrofitClient receives, and ApiHelper.getService turns it into a live client. GET
 * methods decode JSON into model classes through Gson. POST methods return Call<Object>, so Gson
 * hands back maps, lists, strings and doubles rather than typed models.
 */
package com.quasanor.app.retrofit;

import com.quasanor.app.bannerslider.SliderModel;
import com.quasanor.app.model.AgeModel;
import com.quasanor.app.model.CropModel;
import com.quasanor.app.model.JobModel;
import com.quasanor.app.model.LandModel;
import com.quasanor.app.model.ModelTack;
import com.quasanor.app.model.ProductModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface APIClient {

    /**
     * Sent as a URL-encoded form body, so the password appears as password=... in the logged body,
     * where RetrofitClient's logger masks it.
     */
    @FormUrlEncoded
    @POST("login")
    Call<Object> getLogin(@Field("username") String username,
                          @Field("password") String password);


    @FormUrlEncoded
    @POST("surveyee")
    Call<Object> getSurvey(
            @Field("full_name") String name,
            @Field("phone") String phone,
            @Field("gender") String gender,
            @Field("answers") String answers);

    @FormUrlEncoded
    @POST("farmer")
    Call<Object> getFarmer(
            @Field("surveyee_id") int id,
            @Field("crops") String crops,
            @Field("models") String models
    );


    /**
     * The job_type filter is fixed in the path, so fetching another type needs another method.
     */
    @GET("jobs?job_type=2")
    Call<JobModel> getJob();

    /**
     * Reuses JobModel, so a province entry decodes to the same entity type as a job.
     */
    @GET("provinces")
    Call<JobModel> getProvince();

    @GET("ages")
    Call<AgeModel> getAge();

    @GET("brands")
    Call<ProductModel> getProduct();

    /**
     * Same path as getModel, with brand_id added as a query parameter.
     */
    @GET("models")
    Call<ModelTack> getModelProduct(
            @Query("brand_id") int brand_id
    );

    @GET("models")
    Call<ModelTack> getModel();

    @GET("crops")
    Call<CropModel> getCrop();

    @GET("land-areas")
    Call<LandModel> getLand();

    @GET("slides")
    Call<SliderModel> getBanner();

    /**
     * Also posts to surveyee, but as multipart; the image Part carries its own name, so its
     * annotation gives none.
     */
    @Multipart
    @POST("surveyee")
    Call<Object> getNonFarmer(
            @Part("full_name") RequestBody full_name,
            @Part("age_id") RequestBody age_id,
            @Part("phone") RequestBody phone,
            @Part("gender") RequestBody gender,
            @Part("job_id") RequestBody job_id,
            @Part("province_id") RequestBody province_id,
            @Part MultipartBody.Part image);
}
