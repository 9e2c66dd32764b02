/*
 * Carries seven ints and a trailing string, ip, as an XDR record. xdr_encode writes them in
 * declaration order, and xdr_decode reads them back into the fields in that same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEAddACSLSLibArgs implements XDRType, Serializable
{
    public int handle;
    public int repID;
    public int pLibVID;
    public int pLibType;
    public int acsID;
    public int lsmID;
    public int poolID;
    public String ip;

    public TLEAddACSLSLibArgs() {
    }

    public TLEAddACSLSLibArgs(int handle, int repID, int pLibVID, int pLibType, int acsID, int lsmID, int poolID, String ip) {
        this.handle = handle;
        this.repID = repID;
        this.pLibVID = pLibVID;
        this.pLibType = pLibType;
        this.acsID = acsID;
        this.lsmID = lsmID;
        this.poolID = poolID;
        this.ip = ip;
    }

    /**
     * The seven ints come first and ip is written last as an XDR string, so the fixed-size fields
     * sit at the front however long ip is.
     */
    public void xdr_encode(XDRStream xdrstream) {
        xdrstream.xdr_encode_int(handle);
        xdrstream.xdr_encode_int(repID);
        xdrstream.xdr_encode_int(pLibVID);
        xdrstream.xdr_encode_int(pLibType);
        xdrstream.xdr_encode_int(acsID);
        xdrstream.xdr_encode_int(lsmID);
        xdrstream.xdr_encode_int(poolID);
        xdrstream.xdr_encode_string(ip);
    }

    public void xdr_decode(XDRStream xdrstream)
        throws RPCException
    {
        handle = xdrstream.xdr_decode_int();
        repID = xdrstream.xdr_decode_int();
        pLibVID = xdrstream.xdr_decode_int();
        pLibType = xdrstream.xdr_decode_int();
        acsID = xdrstream.xdr_decode_int();
        lsmID = xdrstream.xdr_decode_int();
        poolID = xdrstream.xdr_decode_int();
        // ip is read last, after poolID, matching the encode order.
        ip = xdrstream.xdr_decode_string();
    }
}
