/*
 * Holds the shared OkHttp client that requests use. init must come before addInterceptor, and each
 * added interceptor rebuilds the client with the new interceptor appended.
 */
package com.belsatro.sdk.service.web.ok;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class OkWeb {

    private static OkHttpClient client;

    public static void init(){ client = new OkHttpClient(); }

    public static void addInterceptor(Interceptor interceptor){
        client = client.newBuilder().addInterceptor(interceptor).build();
    }

    public static OkHttpClient getClient(){ return client; }
}
