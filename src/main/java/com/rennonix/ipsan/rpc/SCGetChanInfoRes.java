/*
 * Reply carrying a status int followed by a SANvBUS record, which encodes and decodes itself in
 * the same stream right after the status.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetChanInfoRes  implements XDRType,Serializable
{
    /* Status from the call */
    public int Status;

    /* Channel structure */
    public SANvBUS channel = new SANvBUS();

    public SCGetChanInfoRes() {

    }

    public SCGetChanInfoRes(
        int Status,
        SANvBUS channel
    ) {
        this.Status = Status;
        this.channel = channel;
    }

    public void xdr_encode(XDRStream xdrs){
        xdrs.xdr_encode_int(Status);
        channel.xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        Status = xdrs.xdr_decode_int();
        // Replaced before decoding, so a SANvBUS passed to the constructor is not overwritten. A
        // null channel would instead make xdr_encode throw NullPointerException.
        channel = new SANvBUS();
        channel.xdr_decode(xdrs);
  }

}
