/*
 * Keeps a single Retrofit instance for the app. It is built on the first call with Gson decoding,
 * one-minute timeouts, no HTTP cache and a logging interceptor that masks password values.
 */
package com.quasanor.app.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static Retrofit mInstance = null;

    /**
     * baseUrl is used only on the first call; later calls return the existing instance whatever
     * URL they pass.
     */
    public static synchronized Retrofit getClient(String baseUrl) {
        if (mInstance == null) {
            HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    // Replaces the text after password= up to the next & or whitespace, so
                    // "username=a&password=secret" is logged as "username=a&password=****".
                    HttpLoggingInterceptor.Logger.DEFAULT.log(
                            message.replaceAll("(password=)[^&\\s]*", "$1****"));
                }
            });

            // Without this step the interceptor keeps its default level and logs nothing.
            if (ApiHelper.SHOW_LOG) {
                logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            }

            OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
            okHttpClient.readTimeout(1, TimeUnit.MINUTES);
            okHttpClient.connectTimeout(1, TimeUnit.MINUTES);
            okHttpClient.addInterceptor(logInterceptor);

            okHttpClient.cache(null);

            mInstance = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return mInstance;
    }
}
