/*
 * Argument record for a client-address query: three ints (scHandle, type and index) with no bridge
 * name, written and read in that fixed order and with no check on their values.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetClientIPArgs  implements XDRType,Serializable
{
    /* SC handle */
    public int scHandle;

    /* Address to fetch */
    public int type;

    /* Index of address */
    public int index;

    public SCGetClientIPArgs() {

    }

    public SCGetClientIPArgs(
        int scHandle,
        int type,
        int index
    ) {
        this.scHandle = scHandle;
        this.type = type;
        this.index = index;
    }

    /**
     * The order here must match xdr_decode; swapping type and index would silently cross the two
     * values.
     */
    public void xdr_encode(XDRStream xdrs){
        xdrs.xdr_encode_int(scHandle);
        xdrs.xdr_encode_int(type);
        xdrs.xdr_encode_int(index);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        scHandle = xdrs.xdr_decode_int();
        type = xdrs.xdr_decode_int();
        index = xdrs.xdr_decode_int();
  }

}
