/*
 * Carries one int return code across an XDR stream. xdr_encode writes retCode, and xdr_decode
 * overwrites it with the next int read.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RTSSirSetReplicatorRes implements XDRType, Serializable {
    public int retCode;

    /**
     * retCode stays 0 until it is set by the other constructor or decoded.
     */
    public RTSSirSetReplicatorRes() {
    }

    /**
     * @param arg_retCode {@link #retCode}
     */
    public RTSSirSetReplicatorRes(int arg_retCode) {
        this.retCode = arg_retCode;
    }

    @Override
    public void xdr_encode(XDRStream xids) {
        xids.xdr_encode_int(this.retCode);
    }

    @Override
    public void xdr_decode(XDRStream xids) throws RPCException {
        this.retCode = xids.xdr_decode_int();
    }
}
