/*
 * Carries a reply of five integers (a message code, first and last sector, a timestamp and a start
 * data sector) between a Java object and an XDRStream. xdr_encode writes the public fields in a
 * fixed order, and xdr_decode reads them back in that same order, so the two methods must change
 * together.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CreateConfVolRes implements XDRType, Serializable
{

    public CreateConfVolRes()
    {
    }

    public CreateConfVolRes(int msgCode, int firstSector, int lastSector, int timestamp, int startDataSector)
    {
        this.msgCode = msgCode;
        this.firstSector = firstSector;
        this.lastSector = lastSector;
        this.timestamp = timestamp;
        this.startDataSector = startDataSector;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(msgCode);
        xdrs.xdr_encode_int(firstSector);
        xdrs.xdr_encode_int(lastSector);
        xdrs.xdr_encode_int(timestamp);
        xdrs.xdr_encode_int(startDataSector);
    }

    /**
     * Reads the fields in the order xdr_encode wrote them. The values carry no tags, so reordering
     * either side shifts every later value.
     */
    public void xdr_decode(XDRStream xdrs)
        throws RPCException
    {
        msgCode = xdrs.xdr_decode_int();
        firstSector = xdrs.xdr_decode_int();
        lastSector = xdrs.xdr_decode_int();
        timestamp = xdrs.xdr_decode_int();
        startDataSector = xdrs.xdr_decode_int();
    }

    public int msgCode;
    public int firstSector;
    public int lastSector;
    public int timestamp;
    public int startDataSector;
}
