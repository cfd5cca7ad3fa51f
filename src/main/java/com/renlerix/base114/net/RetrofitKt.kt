/*
 * Builds the HTTP stack: an OkHttp client with 60-second timeouts, basic logging, an encryption
 * interceptor and no retry, wrapped by Retrofit with Gson parsing and a Result call adapter.
 */
package com.renlerix.base114.net

import app.net.NetworkEncryptionInterceptor
import app.net.adapter.ResultCallAdapterFactory

import com.google.gson.Gson

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import java.util.concurrent.TimeUnit

/**
 * createRetrofit calls createClient itself, so it gets a separate client instance from this one.
 */
val client: OkHttpClient by lazy { createClient() }

fun createRetrofit(): Retrofit = Retrofit.Builder()
    .client(createClient())
    .addCallAdapterFactory(ResultCallAdapterFactory())
    .addConverterFactory(GsonConverterFactory.create(Gson()))
    .baseUrl(System.getProperty("vpnone.api.url", "https://api.service.example"))
    .build()

fun createClient() = OkHttpClient.Builder()
    .connectTimeout(60, TimeUnit.SECONDS)
    .readTimeout(60, TimeUnit.SECONDS)
    .writeTimeout(60, TimeUnit.SECONDS)
    .callTimeout(60, TimeUnit.SECONDS)
    .addInterceptor(HttpLoggingInterceptor().apply {
        // BASIC logs only the request line and the response status, size and timing, with no
        // headers or bodies.
        level = HttpLoggingInterceptor.Level.BASIC
    })
    .addInterceptor(NetworkEncryptionInterceptor())
    .retryOnConnectionFailure(false)
    .build()
