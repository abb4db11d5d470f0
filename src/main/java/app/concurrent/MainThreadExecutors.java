/*
 * Provides two executors: delegate runs submitted tasks one at a time, in submission order, on the
 * wrapped executor, and mainExecutor posts each command to the main looper's message queue.
 */
package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import androidx.work.impl.utils.SerialExecutor;

import java.util.concurrent.Executor;

public class MainThreadExecutors implements TaskExecutor{
     public final SerialExecutor delegate;

    public MainThreadExecutors(@NonNull Executor delegate) {
        this.delegate = new SerialExecutor(delegate);
    }

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Executor mainExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            mainHandler.post(command);
        }
    };
}
