/*
 * Holds request arguments that xdr_encode writes as three ints (handle, vid, startTime) and
 * xdr_decode reads back in that same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetHotZoneStatisticArgs implements XDRType, Serializable
{
    public int handle;

    public int vid;

    public int startTime;

    public GetHotZoneStatisticArgs()
    {
    }

    public GetHotZoneStatisticArgs(int handle, int vid, int startTime)
    {
        this.handle = handle;
        this.vid = vid;
        this.startTime = startTime;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(vid);
        xdrs.xdr_encode_int(startTime);
    }

    /**
     * The ints must be read in the order encode wrote them; since all three are plain ints,
     * swapping two lines would quietly put vid into handle.
     */
    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        handle = xdrs.xdr_decode_int();
        vid = xdrs.xdr_decode_int();
        startTime = xdrs.xdr_decode_int();
    }
}
