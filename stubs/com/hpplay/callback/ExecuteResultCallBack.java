// Stand-in for the cast SDK's task result callback (com.hpplay.callback.ExecuteResultCallBack); called on the main thread.
package com.hpplay.callback;

public interface ExecuteResultCallBack {
    void onExecuteResult(Object result);
}
