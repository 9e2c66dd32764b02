/*
 * Carries a request for server information within a policy: an int handle followed by two strings,
 * policyName then server, in the same order for encoding and decoding.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class RDEGetServerInfoArgs implements XDRType, java.io.Serializable {

    public int handle;
    public String policyName;
    public String server;

    public RDEGetServerInfoArgs() { }

    public RDEGetServerInfoArgs(int _handle, String _policyName, String _server) {
        handle = _handle;
        policyName = _policyName;
        server = _server;
    }

    @Override
    public void xdr_encode(XDRStream xdr) {
        xdr.xdr_encode_int(handle);
        xdr.xdr_encode_string(policyName);
        xdr.xdr_encode_string(server);
    }

    @Override
    public void xdr_decode(XDRStream xdr) throws RPCException {
        handle = xdr.xdr_decode_int();
        // Both are strings, so reading them in the wrong order would not fail but would swap their
        // values.
        policyName = xdr.xdr_decode_string();
        server = xdr.xdr_decode_string();
    }
}
