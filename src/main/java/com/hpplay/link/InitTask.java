package com.hpplay.link;

import com.hpplay.callback.ExecuteResultCallBack;
import com.hpplay.task.BaseTask;

/**
 * Marks the screen ready, off the main thread; it starts when constructed.
 */
class InitTask extends BaseTask {
    private final HpplayLinkActivity activity;

    InitTask(HpplayLinkActivity activity, ExecuteResultCallBack back, int delayTime) {
        super(back, delayTime);
        this.activity = activity;
    }

    @Override
    public Object execute() {
        activity.isReady = true;
        return true;
    }
}
