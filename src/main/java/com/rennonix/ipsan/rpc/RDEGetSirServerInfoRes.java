/*
 * Holds a reply made of an int retCode followed by a nested RDESirServerInfo, whose own xdr_encode
 * and xdr_decode handle its part of the stream right after the int.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class RDEGetSirServerInfoRes implements XDRType, java.io.Serializable {

    public int retCode;
    public RDESirServerInfo info = new RDESirServerInfo(); 

    public RDEGetSirServerInfoRes() { }

    public RDEGetSirServerInfoRes(int _retCode, RDESirServerInfo _info) {
        retCode = _retCode;
        info = _info;
    }

    @Override
    public void xdr_encode(XDRStream xdr) {
        xdr.xdr_encode_int(retCode);
        info.xdr_encode(xdr);
    }
    
    @Override
    public void xdr_decode(XDRStream xdr) throws RPCException {
        retCode = xdr.xdr_decode_int();
	// Decoding goes into a fresh instance instead of reusing the one set at construction or by a
	// caller.
	info = new RDESirServerInfo();
	info.xdr_decode(xdr);
    }
}
