/*
 * A single no-argument event hook that HpplayLinkActivity keeps in a static field.
 */
package com.hpplay.link;

interface ActivityCallback {
    void onEvent();
}
