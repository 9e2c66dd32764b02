/*
 * Reply pairing a status int with a SANCCFG record: the status is written first, then the record
 * encodes itself into the same stream, and xdr_decode reads them in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetConfigRes  implements XDRType,Serializable
{
    /* Status from the call */
    public int Status;

    /* SANCC configuration structure */
    public SANCCFG config = new SANCCFG();

    public SCGetConfigRes() {

    }

    public SCGetConfigRes(
        int Status,
        SANCCFG config
    ) {
        this.Status = Status;
        this.config = config;
    }

    public void xdr_encode(XDRStream xdrs){
        xdrs.xdr_encode_int(Status);
        config.xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        Status = xdrs.xdr_decode_int();
        // A fresh SANCCFG replaces the field before decoding, so a record a caller supplied is not
        // modified.
        config = new SANCCFG();
        config.xdr_decode(xdrs);
  }

}
