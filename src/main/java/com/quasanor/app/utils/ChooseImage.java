package com.quasanor.app.utils;

import android.app.Activity;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Okio;

/**
 * The photo picked on InfoActivity, kept for the registration requests that send it as "image".
 */
public class ChooseImage {

    public static Uri uri;
    public static MultipartBody.Part image;

    /**
     * Keeps the picked Uri and reads the content it points to into the "image" part; returns
     * the bytes read.
     */
    public static byte[] setImage(Activity activity, Uri picked) throws IOException {
        uri = picked;
        String type = activity.getContentResolver().getType(picked);
        try (InputStream in = activity.getContentResolver().openInputStream(picked)) {
            byte[] bytes = Okio.buffer(Okio.source(in)).readByteArray();
            image = MultipartBody.Part.createFormData("image", picked.getLastPathSegment(),
                    RequestBody.create(MediaType.parse(type != null ? type : "image/*"), bytes));
            return bytes;
        }
    }
}
