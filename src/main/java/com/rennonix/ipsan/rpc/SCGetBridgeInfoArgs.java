/*
 * Selects one bridge record by index under an SC handle: xdr_encode writes scHandle then index,
 * xdr_decode reads them in that same order, and those two ints are the whole wire layout.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetBridgeInfoArgs  implements XDRType,Serializable
{
    /* SC handle */
    public int scHandle;

    /* bridge connection info to return */
    public int index;

    public SCGetBridgeInfoArgs() {

    }

    public SCGetBridgeInfoArgs(
        int scHandle,
        int index
    ) {
        this.scHandle = scHandle;
        this.index = index;
    }

    public void xdr_encode(XDRStream xdrs){
        xdrs.xdr_encode_int(scHandle);
        xdrs.xdr_encode_int(index);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        scHandle = xdrs.xdr_decode_int();
        index = xdrs.xdr_decode_int();
  }

}
