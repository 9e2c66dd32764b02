/*
 * Three-int reply (msgCode, hasPTape, pLibID) serialized through an XDRStream in declaration
 * order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEIsStubTapeHasPTapeRes
    implements XDRType, Serializable
{
    public int  msgCode;     // OUT
    /**
     * Carried as an int rather than a boolean on the wire; this class gives its values no meaning.
     */
    public int  hasPTape;    // OUT
    public int  pLibID;      // OUT

    public TLEIsStubTapeHasPTapeRes()
    {
    }


    public TLEIsStubTapeHasPTapeRes(int msgCode0, int hasPTape1, int pLibID2)
    {
        msgCode = msgCode0;
        hasPTape = hasPTape1;
        pLibID = pLibID2;
    }


    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(msgCode);
        xdrs.xdr_encode_int(hasPTape);
        xdrs.xdr_encode_int(pLibID);
    }


    /**
     * Reads the three ints back in the order xdr_encode wrote them, overwriting any earlier
     * values.
     */
    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        msgCode = xdrs.xdr_decode_int();

        hasPTape = xdrs.xdr_decode_int();

        pLibID = xdrs.xdr_decode_int();
    }
}
