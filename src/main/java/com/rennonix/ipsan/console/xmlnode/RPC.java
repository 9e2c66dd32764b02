/*
 * Holds one shared RPCUtil reference, reachable anywhere as RPC.call.
 */
package com.rennonix.ipsan.console.xmlnode;

public class RPC {

    /**
     * Static and non-final: null until assigned, and any code may replace it.
     */
    public static RPCUtil call;

}
