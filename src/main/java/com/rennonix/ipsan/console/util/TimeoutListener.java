/*
 * Defines a one-method callback, timeout(), that implementers supply for a caller to invoke.
 */
package com.rennonix.ipsan.console.util;

public interface TimeoutListener {
    public void timeout();
}
