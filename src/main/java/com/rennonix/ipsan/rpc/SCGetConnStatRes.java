/*
 * Reply pairing a status int with a SANCONNSTATS record, written status first and then the nested
 * record into the same stream, with decoding in the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetConnStatRes  implements XDRType,Serializable
{
    /* Status from the call */
    public int Status;

    /* Connection statistics */
    public SANCONNSTATS stats = new SANCONNSTATS();

    public SCGetConnStatRes() {

    }

    public SCGetConnStatRes(
        int Status,
        SANCONNSTATS stats
    ) {
        this.Status = Status;
        this.stats = stats;
    }

    public void xdr_encode(XDRStream xdrs){
        xdrs.xdr_encode_int(Status);
        stats.xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        Status = xdrs.xdr_decode_int();
        // A new SANCONNSTATS is built before decoding, so a stats object passed to the constructor
        // stays unchanged.
        stats = new SANCONNSTATS();
        stats.xdr_decode(xdrs);
  }

}
