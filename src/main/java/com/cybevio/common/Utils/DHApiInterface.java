/*
 * Retrofit service with three form-encoded POST calls; each one sends the caller's map as form
 * fields and returns the JSON body as a Gson JsonObject.
 */
package com.cybevio.common.Utils;

import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DHApiInterface {
    // Paths are relative so they resolve under the base URL's /openapi/ path
    @FormUrlEncoded
    @POST("userToken")
    Call<JsonObject> UserLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("accessToken")
    Call<JsonObject> AccessLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("userBindSms")
    Call<JsonObject> UserBindSms(@FieldMap Map<String, String> params);

}
