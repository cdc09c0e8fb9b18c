// Stand-in for the cast SDK's window callback (com.hpplay.callback.HpplayWindowPlayCallBack): what the host app
// hears from the cast screen.
package com.hpplay.callback;

public interface HpplayWindowPlayCallBack {
    void onHpplayWindowDismiss();

    void onIsConnect(boolean isConnect);

    void onIsPlaySuccess(boolean isPlaySuccess);
}
