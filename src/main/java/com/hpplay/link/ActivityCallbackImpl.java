package com.hpplay.link;

/**
 * The live screen's hook: the event closes it.
 */
class ActivityCallbackImpl implements ActivityCallback {
    private final HpplayLinkActivity activity;

    ActivityCallbackImpl(HpplayLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent() {
        activity.finish();
    }
}
