/*
 * Shows the splash layout for one second, then starts seven Retrofit requests that cache reference
 * lists for ages, jobs, provinces, crops, models, products and land in LocalDataStore. It then
 * opens MainActivity or LoginActivity depending on LocalDataStore.getDraftLogin. The requests are
 * only enqueued, so navigation does not wait for them; each callback writes its cache whenever its
 * reply arrives. Both branches start the same requests in the same order and differ only in the
 * target screen.
 */
package com.quasanor.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.gson.Gson;
import com.quasanor.app.R;
import com.quasanor.app.model.AgeModel;
import com.quasanor.app.model.CropModel;
import com.quasanor.app.model.JobModel;
import com.quasanor.app.model.LandModel;
import com.quasanor.app.model.ModelTack;
import com.quasanor.app.model.ProductModel;
import com.quasanor.app.retrofit.ApiHelper;
import com.quasanor.app.utils.LocalDataStore;
import com.quasanor.app.utils.NextActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreenActivity extends AppCompatActivity {
    /**
     * Kept so the callbacks can pass the activity, since inside the anonymous classes this refers
     * to the callback.
     */
    private Activity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // The Handler is created on the main thread in onCreate, so run executes there after the
        // 1000 ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The saved login flag decides only the destination: true opens MainActivity and
                // false opens LoginActivity.
                if (LocalDataStore.getDraftLogin(activity)){
                    getAge();
                    getJob();
                    getProvince();
                    getCrop();
                    getModel();
                    getProduct();
                    getLand();
                    // Navigation follows the enqueue calls at once, so none of the caches is
                    // certain to be written when the next screen starts.
                    NextActivity.goActivity(activity,new MainActivity());
                    // Finishing after starting the next screen removes the splash from the back
                    // stack.
                    finish();
                }else {
                    getAge();
                    getJob();
                    getProvince();
                    getCrop();
                    getModel();
                    getProduct();
                    getLand();
                    // Same fetches as the logged-in branch; only the target screen differs.
                    NextActivity.goActivity(activity,new LoginActivity());
                    finish();
                }
            }
        },1000);
    }

    /**
     * Each getter below caches the response's data list, re-serialized as JSON text under its own
     * LocalDataStore key. Readers parse it back. A reply with an error status has no body and
     * leaves the cached list as it was.
     */
    private void getAge(){
        ApiHelper.getService().getAge().enqueue(new Callback<AgeModel>() {
            @Override
            public void onResponse(Call<AgeModel> call, Response<AgeModel> response) {
                if (response.body() == null) return;
                Gson gson = new Gson();
                String data  = gson.toJson(response.body().getData());
                LocalDataStore.setDraftAge(activity,data);
            }

            @Override
            public void onFailure(Call<AgeModel> call, Throwable t) {
                // A failed request is only logged, and any ages cached earlier stay in place.
                Log.e("Err",""+t.getMessage());

            }
        });
    }

    private void getJob(){
        ApiHelper.getService().getJob().enqueue(new Callback<JobModel>() {
            @Override
            public void onResponse(Call<JobModel> call, Response<JobModel> response) {
                if (response.body() == null) return;
                Gson gson = new Gson();
                String data  = gson.toJson(response.body().getData());
                LocalDataStore.setDraftJob(activity,data);
            }

            @Override
            public void onFailure(Call<JobModel> call, Throwable t) {
                // On failure the job cache keeps its earlier value.
                Log.e("Err",""+t.getMessage());
            }
        });
    }

    private void getProvince(){
        // Provinces come back in the same JobModel shape as jobs; RegisterActivity reads this
        // cache through getDraftProvince and shows it as JobModel.DataEntity items.
        ApiHelper.getService().getProvince().enqueue(new Callback<JobModel>() {
            @Override
            public void onResponse(Call<JobModel> call, Response<JobModel> response) {
                if (response.body() == null) return;
                Gson gson = new Gson();
                String data  = gson.toJson(response.body().getData());
                LocalDataStore.setDraftProvince(activity,data);
            }

            @Override
            public void onFailure(Call<JobModel> call, Throwable t) {
                Log.e("Err",""+t.getMessage());
            }
        });
    }

    private void getCrop(){
        ApiHelper.getService().getCrop().enqueue(new Callback<CropModel>() {
            @Override
            public void onResponse(Call<CropModel> call, Response<CropModel> response) {
                if (response.body() == null) return;
                Gson gson = new Gson();
                String data  = gson.toJson(response.body().getData());
                LocalDataStore.setDraftCrop(activity,data);
            }

            @Override
            public void onFailure(Call<CropModel> call, Throwable t) {
                // On failure the crop cache keeps its earlier value.
                Log.e("Err",""+t.getMessage());
            }
        });
    }

    private void getModel(){
        ApiHelper.getService().getModel().enqueue(new Callback<ModelTack>() {
            @Override
            public void onResponse(Call<ModelTack> call, Response<ModelTack> response) {
                if (response.body() == null) return;
                Gson gson = new Gson();
                String data  = gson.toJson(response.body().getData());
                LocalDataStore.setDraftModel(activity,data);
            }

            @Override
            public void onFailure(Call<ModelTack> call, Throwable t) {
                // On failure the model cache keeps its earlier value.
                Log.e("Err",""+t.getMessage());
            }
        });
    }

    private void getProduct(){
        ApiHelper.getService().getProduct().enqueue(new Callback<ProductModel>() {
            @Override
            public void onResponse(Call<ProductModel> call, Response<ProductModel> response) {
                if (response.body() == null) return;
                Gson gson = new Gson();
                String data  = gson.toJson(response.body().getData());
                LocalDataStore.setDraftProduct(activity,data);
            }

            @Override
            public void onFailure(Call<ProductModel> call, Throwable t) {
                // On failure the product cache keeps its earlier value.
                Log.e("Err",""+t.getMessage());

            }
        });
    }

    private void getLand(){
        ApiHelper.getService().getLand().enqueue(new Callback<LandModel>() {
            @Override
            public void onResponse(Call<LandModel> call, Response<LandModel> response) {
                if (response.body() == null) return;
                Gson gson = new Gson();
                String data  = gson.toJson(response.body().getData());
                LocalDataStore.setDraftLand(activity,data);
            }

            @Override
            public void onFailure(Call<LandModel> call, Throwable t) {

            }
        });
    }
}
