/*
 * After the handle and server strings, the rest of the record is encoded by the nested
 * RDESirServerInfo, so that type's layout fixes the tail of this request.
 * SANConsoleRPC.RDESetSirServerInfo_1 sends this object and decodes the answer into
 * RDESetSirServerInfoRes.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

/**
 * Stores the SIR server information of a cluster. handle, server, info on the wire.
 */
public class RDESetSirServerInfoArgs implements XDRType, java.io.Serializable {

    public int handle;
    public String server;
    /**
     * Starts non-null so that an object built with the no-arg constructor can be encoded. Passing
     * null as _info leaves encode to fail when it calls into info.
     */
    public RDESirServerInfo info = new RDESirServerInfo();

    public RDESetSirServerInfoArgs() { }

    public RDESetSirServerInfoArgs(int _handle, String _server, RDESirServerInfo _info) {
        handle = _handle;
        server = _server;
        info = _info;
    }

    @Override
    public void xdr_encode(XDRStream xdr) {
        xdr.xdr_encode_int(handle);
        xdr.xdr_encode_string(server);
        info.xdr_encode(xdr);
    }

    @Override
    public void xdr_decode(XDRStream xdr) throws RPCException {
        handle = xdr.xdr_decode_int();
        server = xdr.xdr_decode_string();
        info = new RDESirServerInfo();
        info.xdr_decode(xdr);
    }
}
