/*
 * Supplies an RxJava error consumer that logs each failure at error level, with its stack trace.
 */
package com.dorrelix.video.free;

import android.util.Log;

import io.reactivex.functions.Consumer;

public class ErrorAction {

    private static final String TAG = "ErrorAction";

    public static Consumer<Throwable> error() {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                print(throwable);
            }
        };
    }

    public static void print(Throwable throwable) {
        // String.valueOf turns a null message into the text "null".
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
