// Stand-in for the Aliyun number-auth SDK's custom-view delegate, which no registry serves. The
// stand-in never inflates the auth page, so onViewCreated is never called and findViewById finds
// nothing.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {
    public AbstractPnsViewDelegate() {
    }

    public abstract void onViewCreated(View view);

    /** There is no page, so no view: always null. */
    public <T extends View> T findViewById(int id) {
        return null;
    }
}
