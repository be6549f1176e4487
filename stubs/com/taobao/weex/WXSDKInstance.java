// Stand-in for the uni-app host's page instance: the host is not a package that can be fetched.
package com.taobao.weex;

import android.content.Context;

/**
 * The host's instance that a module belongs to; it gives the module the app's Context.
 */
public class WXSDKInstance {
    private final Context context;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
