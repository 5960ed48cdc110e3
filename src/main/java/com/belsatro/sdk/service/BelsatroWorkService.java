/*
 * Runs background work on a fixed thread pool and posts callbacks to the main thread. init must
 * come first, because execute throws a NullPointerException until the pool exists.
 */
package com.belsatro.sdk.service;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BelsatroWorkService {

    private static ExecutorService executor;

    public static void init(int threads){ executor = Executors.newFixedThreadPool(threads); }

    public static void execute(Runnable runnable){ executor.execute(runnable); }

    public static void runOnUiThread(Runnable runnable){ new Handler(Looper.getMainLooper()).post(runnable); }
}
