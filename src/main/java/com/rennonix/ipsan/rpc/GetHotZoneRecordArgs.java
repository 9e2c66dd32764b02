/*
 * Request arguments of five integers, handle, vid, startTime, count and unit, written and read in
 * that exact order. The first two match the other hot zone requests here, with startTime, count
 * and unit added after them.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetHotZoneRecordArgs implements XDRType, Serializable {

    public int handle;
    public int vid;
    public int startTime;
    public int count;
    public int unit;

    public GetHotZoneRecordArgs() {
    }

    public GetHotZoneRecordArgs(int handle, int vid, int startTime, int count,
            int unit) {
        this.handle = handle;
        this.vid = vid;
        this.startTime = startTime;
        this.count = count;
        this.unit = unit;
    }

    @Override
    public void xdr_encode(XDRStream xdrs) {
        // For example, new GetHotZoneRecordArgs(1, 8, 1000, 20, 2) encodes as 1, 8, 1000, 20, 2.
        // Decode assigns those values back to the same fields in the same sequence.
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(vid);
        xdrs.xdr_encode_int(startTime);
        xdrs.xdr_encode_int(count);
        xdrs.xdr_encode_int(unit);
    }

    @Override
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
        vid = xdrs.xdr_decode_int();
        startTime = xdrs.xdr_decode_int();
        count = xdrs.xdr_decode_int();
        unit = xdrs.xdr_decode_int();
    }

}
