/*
 * Request arguments of two integers, handle and vid, sent and received in that order through the
 * XDR stream.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetHotZoneInfoArgs implements XDRType, Serializable {

    public int handle;
    public int vid;

    public GetHotZoneInfoArgs() {
    }

    public GetHotZoneInfoArgs(int handle, int vid) {
        this.handle = handle;
        this.vid = vid;
    }

    @Override
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
        // Encode and decode must both put handle before vid, since the stream carries only values.
        xdrs.xdr_encode_int(vid);
    }

    @Override
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
        vid = xdrs.xdr_decode_int();
    }

}
