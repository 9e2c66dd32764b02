/*
 * Holds a handle, initiatorID, targetID and xmlData, and writes them as three XDR ints followed by
 * one opaque; xdr_decode reads them in exactly that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ISCSIAssignTargetToInitiatorArgs implements XDRType, Serializable
{
    public int    handle;
    public int initiatorID;
    public int targetID;
    public byte[] xmlData;

    public ISCSIAssignTargetToInitiatorArgs()
    {
        // empty
    }

    public ISCSIAssignTargetToInitiatorArgs(int handle,
            int initiatorID, int targetID, byte[] xmlData)
    {
        this.handle = handle;
        this.initiatorID = initiatorID;
        this.targetID = targetID;
        this.xmlData = xmlData;
    }

    public void xdr_encode(XDRStream _stream)
    {

        // initiatorID is written before targetID. Swapping the two here or in decode would make
        // the reader take each for the other, since both are untagged ints.
        _stream.xdr_encode_int(handle);
        _stream.xdr_encode_int(initiatorID);
        _stream.xdr_encode_int(targetID);
        _stream.xdr_encode_opaque(xmlData);

    }

    public void xdr_decode(XDRStream _stream) throws RPCException
    {
        handle = _stream.xdr_decode_int();
        initiatorID = _stream.xdr_decode_int();
        targetID = _stream.xdr_decode_int();
        xmlData = _stream.xdr_decode_opaque();

    }
}
