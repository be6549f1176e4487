// Stand-in for the uni-app host's callback type: the host is not a package that can be fetched.
package com.taobao.weex.bridge;

/**
 * A JS function handed to a module method. The host gives its own implementation.
 */
public interface JSCallback {
    /** Hands data to the JS function and keeps the callback alive for later calls. */
    void invokeAndKeepAlive(Object data);
}
