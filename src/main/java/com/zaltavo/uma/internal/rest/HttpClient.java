package com.zaltavo.uma.internal.rest;

import com.zaltavo.uma.client.GoMetroUma;

import okhttp3.OkHttpClient;

/**
 * The one OkHttpClient that every service shares. Each request carries the token that init was
 * given, read when the request is sent.
 */
public final class HttpClient {

    public static final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .header("Authorization", "Bearer " + GoMetroUma.getInstance().getToken())
                    .build()))
            .build();

    private HttpClient() {
    }
}
