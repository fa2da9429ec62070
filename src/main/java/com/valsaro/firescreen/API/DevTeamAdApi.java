/*
 * Both calls post a form field "key" to the same relative endpoint; the base URL of the client
 * that creates them decides the host.
 */
package com.valsaro.firescreen.API;

import com.valsaro.firescreen.models.AppData;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DevTeamAdApi {

    @FormUrlEncoded
    @POST("get_all_more_app")
    Call<AppData> getMoreApp(@Field("key") String key);
    @FormUrlEncoded
    @POST("get_all_more_app")
    Call<AppData> getMoreAppCam(@Field("key") String key);
}
