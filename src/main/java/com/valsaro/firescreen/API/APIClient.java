/*
 * Builds two lazily created Retrofit clients for the same DevTeamAdApi interface, which differ
 * only in their base URL. Each client uses an OkHttp client with a logging interceptor and Gson
 * conversion of responses. The host in both URLs can be replaced through the firescreen.backend
 * system property, read when a client is first built. After the first call, each getter returns
 * the cached instance, so a later change to the property has no effect.
 */
package com.valsaro.firescreen.API;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {
    private static DevTeamAdApi devTeamApi;
    private static DevTeamAdApi devTeamApiCam;
    /**
     * Retrofit requires a base URL ending in '/', so relative paths such as get_all_more_app
     * resolve under the api/ segment. Both constants keep that trailing slash.
     */
    private static final String BASE_URL = "http://backend.example/virus/v1/index.php/api/";
    private static final String BASE_URL_CAM = "http://backend.example/campaigns/api/v1/index.php/api/";

    /**
     * Points a base URL at the host that the system property firescreen.backend names, by default
     * the given one.
     */
    private static String baseUrl(String url) {
        return url.replace("http://backend.example", System.getProperty("firescreen.backend", "http://backend.example"));
    }


    public static DevTeamAdApi getListAppAPI() {
        // The first call builds the client; later calls reuse the cached one.
        if (devTeamApi == null) {
            // No level is set, so the interceptor's default level applies.
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();

            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(interceptor).build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl(BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();

            devTeamApi = retrofit.create(DevTeamAdApi.class);
        }

        return devTeamApi;
    }
    public static DevTeamAdApi getListAppCamAPI() {
        // Same construction as getListAppAPI, but against the campaigns base URL, with its own
        // cache field.
        if (devTeamApiCam == null) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();

            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(interceptor).build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl(BASE_URL_CAM))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();

            devTeamApiCam = retrofit.create(DevTeamAdApi.class);
        }

        return devTeamApiCam;
    }
}
