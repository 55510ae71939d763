package com.quanerix.spiralphoto.callback;

/**
 * Simple callback that delivers a single value.
 */
public interface ValueCallback  {
    /**
     * The value may be null or of any type; the receiver casts it.
     */
    void accept(Object t);
}
