/*
 * Reply holding a status and a channel count as two ints, written status first and read back in
 * that order. Neither value is range-checked here, so the count arrives exactly as sent.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetChanCountRes  implements XDRType,Serializable
{
    /* Status from the call */
    public int Status;

    /* Number of channels found */
    public int numberOfChannels;

    public SCGetChanCountRes() {

    }

    public SCGetChanCountRes(
        int Status,
        int numberOfChannels
    ) {
        this.Status = Status;
        this.numberOfChannels = numberOfChannels;
    }

    public void xdr_encode(XDRStream xdrs){
        xdrs.xdr_encode_int(Status);
        xdrs.xdr_encode_int(numberOfChannels);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        Status = xdrs.xdr_decode_int();
        numberOfChannels = xdrs.xdr_decode_int();
  }

}
