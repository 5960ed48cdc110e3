/*
 * Adds an OkHttp interceptor that checks sign-in on every request and, when a token is stored,
 * sends it as a Bearer Authorization header. Because the check runs per request, a token stored
 * later is picked up.
 */
package com.belsatro.sdk.util.engine;

import android.content.Context;

import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.service.web.ok.OkWeb;

import okhttp3.Request;

public class InitHelper {

    public static void loadWebIntercepts(Context context){
        OkWeb.addInterceptor((chain) -> {
            Request.Builder request = chain.request().newBuilder();
            if(BelsatroSettings.user().isLoggedIn()) request.header("Authorization", "Bearer " + BelsatroSettings.user().getToken());
            return chain.proceed(request.build());
        });
    }
}
