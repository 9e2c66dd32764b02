/*
 * Carries three ints, handle, location and vLibID, to and from an XDRStream in that order, with no
 * length prefix since none of the fields is an array.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEGetVTapesLWArgs implements XDRType, Serializable
{
    public int handle;
    public int location;
    public int vLibID;
    public TLEGetVTapesLWArgs()
    {
    }
    public TLEGetVTapesLWArgs(
            int handle,
            int location,
            int vLibID)
    {
        this.handle = handle;
        this.location = location;
        this.vLibID = vLibID;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(location);
        xdrs.xdr_encode_int(vLibID);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        // Reads must follow the encode order exactly; a mismatch silently assigns one field's
        // value to another.
        this.handle = xdrs.xdr_decode_int();
        this.location = xdrs.xdr_decode_int();
        this.vLibID = xdrs.xdr_decode_int();
    }

}
