/*
 * Decoded as a single XDR int. SANConsoleRPC.RDESetSirServerInfo_1 returns this object without
 * reading retCode, so the caller decides what each value means.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

/**
 * Reply to RDESetSirServerInfo: its return code.
 */
public class RDESetSirServerInfoRes implements XDRType, java.io.Serializable {

    public int retCode;

    public RDESetSirServerInfoRes() { }

    public RDESetSirServerInfoRes(int _retCode) {
        retCode = _retCode;
    }

    @Override
    public void xdr_encode(XDRStream xdr) {
        xdr.xdr_encode_int(retCode);
    }

    @Override
    public void xdr_decode(XDRStream xdr) throws RPCException {
        retCode = xdr.xdr_decode_int();
    }
}
