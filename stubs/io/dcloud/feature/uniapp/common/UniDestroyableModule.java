// Stand-in for the uni-app host's module base class: the host is not a package that can be fetched.
package io.dcloud.feature.uniapp.common;

import com.taobao.weex.WXSDKInstance;

/**
 * A module that the host creates, gives its instance, and destroys at teardown.
 */
public abstract class UniDestroyableModule {
    /** Set by the host before it calls any JS method of the module. */
    public WXSDKInstance mWXSDKInstance;

    /** Called by the host at teardown. */
    public abstract void destroy();
}
