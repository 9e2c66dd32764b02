/*
 * Reply holding a status and a device count as two ints, written status first and read back in
 * that order. The count is not range-checked here, so it comes through as the other side sent it.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetDevCountRes  implements XDRType,Serializable
{
    /* Status from the call */
    public int Status;

    /* Number of devices found */
    public int numberOfDevices;

    public SCGetDevCountRes() {

    }

    public SCGetDevCountRes(
        int Status,
        int numberOfDevices
    ) {
        this.Status = Status;
        this.numberOfDevices = numberOfDevices;
    }

    public void xdr_encode(XDRStream xdrs){
        xdrs.xdr_encode_int(Status);
        xdrs.xdr_encode_int(numberOfDevices);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        Status = xdrs.xdr_decode_int();
        numberOfDevices = xdrs.xdr_decode_int();
  }

}
