// Stand-in for the cast SDK's task base (com.hpplay.task.BaseTask): a new task runs execute() on a thread of its own
// after delayTime ms and hands the result to its callback on the main thread.
package com.hpplay.task;

import android.os.Handler;
import android.os.Looper;

import com.hpplay.callback.ExecuteResultCallBack;

public abstract class BaseTask {

    public BaseTask(final ExecuteResultCallBack back, int delayTime) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // Started through the main looper, so the subclass constructor has finished before execute() runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Object result = execute();
                        if (back != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    back.onExecuteResult(result);
                                }
                            });
                        }
                    }
                }).start();
            }
        }, delayTime);
    }

    public abstract Object execute();
}
