/*
 * Carries a request to remove a server: an int handle followed by the server string, encoded and
 * decoded in that same order over XDR.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class RDERemoveRDEServerArgs implements XDRType, java.io.Serializable {

    public int handle;
    public String server;

    public RDERemoveRDEServerArgs() { }

    public RDERemoveRDEServerArgs(int _handle, String _server) {
        handle = _handle;
        server = _server;
    }

    @Override
    public void xdr_encode(XDRStream xdr) {
        xdr.xdr_encode_int(handle);
        xdr.xdr_encode_string(server);
    }

    @Override
    public void xdr_decode(XDRStream xdr) throws RPCException {
        // The reads follow xdr_encode, with the handle first and the server string second.
        handle = xdr.xdr_decode_int();
        server = xdr.xdr_decode_string();
    }
}
