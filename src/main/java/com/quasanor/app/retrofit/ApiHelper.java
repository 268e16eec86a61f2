/*
 * Builds APIClient from the shared Retrofit instance; BASE_URL and SHOW_LOG take effect only
 * before the first getService call.
 */
package com.quasanor.app.retrofit;

public class ApiHelper {
    public static String BASE_URL = "https://survey-api.example/api/v1.0/";
    public static boolean SHOW_LOG = true;

    public ApiHelper() {

    }

    public static APIClient getService() {
        return RetrofitClient.getClient(BASE_URL).create(APIClient.class);
    }
}
