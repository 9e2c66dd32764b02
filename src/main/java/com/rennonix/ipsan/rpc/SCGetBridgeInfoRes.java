/*
 * Pairs a status int with a SANBR record for the reply. The status goes on the wire first, then
 * the record encodes itself into the same stream, and decoding follows that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetBridgeInfoRes  implements XDRType,Serializable
{
    /* Status from the call */
    public int Status;

    /* Bridge structure */
    public SANBR bridge = new SANBR();

    public SCGetBridgeInfoRes() {

    }

    public SCGetBridgeInfoRes(
        int Status,
        SANBR bridge
    ) {
        this.Status = Status;
        this.bridge = bridge;
    }

    public void xdr_encode(XDRStream xdrs){
        xdrs.xdr_encode_int(Status);
        bridge.xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        Status = xdrs.xdr_decode_int();
        // A fresh SANBR is made before decoding, so a record handed to the constructor is left
        // untouched.
        bridge = new SANBR();
        bridge.xdr_decode(xdrs);
  }

}
