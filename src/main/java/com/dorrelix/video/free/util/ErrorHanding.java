/*
 * Maps a request failure to a short user message based on its exception type, with a general
 * message as fallback for anything else, null included.
 */
package com.dorrelix.video.free.util;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Turns an error into a message for the user.
 */
public class ErrorHanding {

    public static String handleError(Throwable throwable) {
        // An unknown host and a refused connection both read as a network failure.
        if (throwable instanceof UnknownHostException || throwable instanceof ConnectException) {
            return "网络连接失败，请检查网络";
        } else if (throwable instanceof SocketTimeoutException) {
            return "网络连接超时";
        } else if (throwable instanceof HttpException) {
            // Example: a 404 response gives 服务器错误(404).
            return "服务器错误(" + ((HttpException) throwable).code() + ")";
        } else if (throwable instanceof JsonParseException || throwable instanceof JSONException) {
            return "数据解析错误";
        }
        return "加载失败，请稍后重试";
    }
}
