/*
 * Encodes handle followed by a counted pid array into an XDR stream and rebuilds both from one,
 * reading exactly as many pids as the count says.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASKillArgs implements XDRType, Serializable {

    public int handle;
    public int[] pid;

    public NASKillArgs() {

    }

    public NASKillArgs(int handle, int[] pid) {
        this.handle = handle;
        this.pid = pid;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
        // The count precedes the pids; handle 7 with pid {12, 34} becomes 7, 2, 12, 34 on the
        // stream.
        xdrs.xdr_encode_int(pid.length);
        for (int i = 0; i < pid.length; i++)
            xdrs.xdr_encode_int(pid[i]);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
        // A negative count makes this allocation throw NegativeArraySizeException.
        pid = new int[xdrs.xdr_decode_int()];
        for (int i = 0; i < pid.length; i++)
            pid[i] = xdrs.xdr_decode_int();
    }
}
