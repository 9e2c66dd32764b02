/*
 * Sends two ints, scHandle and then vid. xdr_decode reads them back in that order, so the two
 * methods must keep the same sequence.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CGetDeviceInfoArgs implements XDRType, Serializable {
    public int scHandle;
    public int vid;

    public CGetDeviceInfoArgs() {
    }

    public CGetDeviceInfoArgs(
            int scHandle,
            int vid) {
        this.scHandle = scHandle;
        this.vid = vid;
    }

    /**
     * The order is fixed: scHandle first. For scHandle 5 and vid 12, the stream carries 5 then 12.
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(this.scHandle);
        xdrs.xdr_encode_int(this.vid);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        this.scHandle = xdrs.xdr_decode_int();
        this.vid = xdrs.xdr_decode_int();
    }
}
