/*
 * One-argument callback that casts its input to OtherPlayStoreApp and passes it to
 * OtherAppListKt.openPlayStoreListing.
 */
package com.drasara.commons.ui;

import app.callbacks.OneArgFunction;

public final class OtherAppsLambda implements OneArgFunction {
    @Override
    public final Object invoke(Object app) {
        return OtherAppListKt.openPlayStoreListing((OtherPlayStoreApp) app);
    }
}
