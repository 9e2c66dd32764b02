/*
 * Reply that puts a status int on the wire and then lets its SANCL record encode itself into the
 * same stream; decoding reads them back in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetClientInfoRes  implements XDRType,Serializable
{
    /* Status from the call */
    public int Status;

    /* Client structure */
    public SANCL client = new SANCL();

    public SCGetClientInfoRes() {

    }

    public SCGetClientInfoRes(
        int Status,
        SANCL client
    ) {
        this.Status = Status;
        this.client = client;
    }

    public void xdr_encode(XDRStream xdrs){
        xdrs.xdr_encode_int(Status);
        client.xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        Status = xdrs.xdr_decode_int();
        // A new SANCL on each decode means a record passed to the constructor is never
        // overwritten.
        client = new SANCL();
        client.xdr_decode(xdrs);
  }

}
