/*
 * Encodes handle, vid and newVdevName into an XDR stream and decodes them back in matching order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASRenameDeviceArgs implements XDRType, Serializable {

    public int handle;
    public int vid;
    public byte[] newVdevName;

    public NASRenameDeviceArgs() {

    }

    public NASRenameDeviceArgs(int handle, int vid, byte[] newVdevName) {
        this.handle = handle;
        this.vid = vid;
        // The name array is stored as given, without a copy or a check.
        this.newVdevName = newVdevName;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(vid);
        // The name comes last as opaque data after the two fixed ints, so xdr_decode must read
        // both ints first to reach it.
        xdrs.xdr_encode_opaque(newVdevName);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
        vid = xdrs.xdr_decode_int();
        newVdevName = xdrs.xdr_decode_opaque();
    }
}
