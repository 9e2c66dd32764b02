/*
 * Writes and reads three ints, msgCode, dirty and connected, as XDR in that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetVirtualDevDirtyBitRes implements XDRType, Serializable
{
    public int msgCode;
    public int dirty;
    public int connected;

    public GetVirtualDevDirtyBitRes()
    {
        // empty
    }

    public GetVirtualDevDirtyBitRes(int msgCode, int dirty, int connected)
    {
        this.msgCode = msgCode;
        this.dirty = dirty;
        this.connected = connected;
    }

    /**
     * The fields go out back to back with no tags, so adding or reordering a field here needs the
     * same change in xdr_decode and in whatever reads the stream.
     */
    public void xdr_encode(XDRStream _stream)
    {

        _stream.xdr_encode_int(msgCode);
        _stream.xdr_encode_int(dirty);
        _stream.xdr_encode_int(connected);

    }

    public void xdr_decode(XDRStream _stream) throws RPCException
    {
        msgCode = _stream.xdr_decode_int();
        dirty = _stream.xdr_decode_int();
        connected = _stream.xdr_decode_int();

    }
}
