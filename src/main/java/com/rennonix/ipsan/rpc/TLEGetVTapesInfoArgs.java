/*
 * Carries three ints, handle, isRepositoryID and vid, written to and read from an XDRStream as
 * three consecutive ints in that fixed order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEGetVTapesInfoArgs implements XDRType, Serializable
{
    public int handle;
    public int isRepositoryID;
    public int vid;
    public TLEGetVTapesInfoArgs()
    {
    }
    public TLEGetVTapesInfoArgs(
            int handle,
            int isRepositoryID,
            int vid)
    {
        this.handle = handle;
        this.isRepositoryID = isRepositoryID;
        this.vid = vid;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        // Decode reads the fields in this same order; because only the values are written, with
        // nothing naming them, reordering either method would swap values.
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(isRepositoryID);
        xdrs.xdr_encode_int(vid);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        this.handle = xdrs.xdr_decode_int();
        this.isRepositoryID = xdrs.xdr_decode_int();
        this.vid = xdrs.xdr_decode_int();
    }

}
