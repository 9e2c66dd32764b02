/*
 * Pairs a byte-array name with an int ipAddr, written as an XDR opaque and then an int, and read
 * back in that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ISCSIInitiatorUnit implements XDRType, Serializable
{
    public byte name[];
    public int  ipAddr;

    public ISCSIInitiatorUnit()
    {
        // empty
    }

    public ISCSIInitiatorUnit(byte[] name, int ipAddr)
    {
        this.name = name;
        this.ipAddr = ipAddr;
    }

    public void xdr_encode(XDRStream _stream)
    {

        // name must be non-null when encoding, and decode reads it first so that ipAddr comes
        // right after it.
        _stream.xdr_encode_opaque(name);
        _stream.xdr_encode_int(ipAddr);

    }

    public void xdr_decode(XDRStream _stream) throws RPCException
    {
        name = _stream.xdr_decode_opaque();
        ipAddr = _stream.xdr_decode_int();

    }
}
