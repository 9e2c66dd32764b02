/*
 * Reply pairing a status int with a SANvDEV record, which encodes itself into the stream right
 * after the status; decoding reads them in the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetDevInfoRes  implements XDRType,Serializable
{
    /* Status from the call */
    public int Status;

    /* Device structure requested */
    public SANvDEV device = new SANvDEV();

    public SCGetDevInfoRes() {

    }

    public SCGetDevInfoRes(
        int Status,
        SANvDEV device
    ) {
        this.Status = Status;
        this.device = device;
    }

    public void xdr_encode(XDRStream xdrs){
        xdrs.xdr_encode_int(Status);
        device.xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        Status = xdrs.xdr_decode_int();
        // A fresh SANvDEV before decoding means a device passed to the constructor is not
        // overwritten.
        device = new SANvDEV();
        device.xdr_decode(xdrs);
  }

}
