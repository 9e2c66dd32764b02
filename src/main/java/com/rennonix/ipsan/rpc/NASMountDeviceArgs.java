/*
 * Carries two ints, handle and vid, as a fixed XDR record written and read in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASMountDeviceArgs implements XDRType, Serializable {

    public int handle;
    public int vid;

    public NASMountDeviceArgs() {

    }

    public NASMountDeviceArgs(int handle, int vid) {
        this.handle = handle;
        this.vid = vid;
    }

    public void xdr_encode(XDRStream xdrs) {
        // Nothing on the wire distinguishes this record from other two-int records, so the
        // receiver must know its shape beforehand.
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(vid);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
        vid = xdrs.xdr_decode_int();
    }
}
