/*
 * Carries a handle, cid, vid and a byte array xmlData, written as three XDR ints followed by one
 * opaque and decoded in the same order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ISCSIAssignDeviceArgs implements XDRType, Serializable
{
    public int    handle;
    public int cid;
    public int vid;
    public byte[] xmlData;

    public ISCSIAssignDeviceArgs()
    {
        // empty
    }

    public ISCSIAssignDeviceArgs(int handle, int cid, int vid, byte[] xmlData)
    {
        this.handle = handle;
        this.cid = cid;
        this.vid = vid;
        this.xmlData = xmlData;
    }

    public void xdr_encode(XDRStream _stream)
    {

        _stream.xdr_encode_int(handle);
        _stream.xdr_encode_int(cid);
        _stream.xdr_encode_int(vid);
        // xmlData goes last, after the three ints, and must be non-null; xdr_decode reads it with
        // the no-argument opaque call that matches this one.
        _stream.xdr_encode_opaque(xmlData);

    }

    public void xdr_decode(XDRStream _stream) throws RPCException
    {
        handle = _stream.xdr_decode_int();
        cid = _stream.xdr_decode_int();
        vid = _stream.xdr_decode_int();
        xmlData = _stream.xdr_decode_opaque();

    }
}
