/*
 * Reply pairing a status int with a SANIPL record: the status is written first, then the record
 * encodes itself into the same stream, and decoding mirrors that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetIPRes  implements XDRType,Serializable
{
    /* Status from the call */
    public int Status;

    /* IP address record */
    public SANIPL ipList = new SANIPL();

    public SCGetIPRes() {

    }

    public SCGetIPRes(
        int Status,
        SANIPL ipList
    ) {
        this.Status = Status;
        this.ipList = ipList;
    }

    public void xdr_encode(XDRStream xdrs){
        xdrs.xdr_encode_int(Status);
        ipList.xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        Status = xdrs.xdr_decode_int();
        // A fresh SANIPL is created before decoding, so a record a caller handed in stays
        // unchanged.
        ipList = new SANIPL();
        ipList.xdr_decode(xdrs);
  }

}
