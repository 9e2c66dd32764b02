/*
 * Carries a server information request keyed by server: two ints, handle and infoVersion, followed
 * by the server string, in the same order for encoding and decoding.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class RDEGetSirServerInfoArgs implements XDRType, java.io.Serializable {

    public int handle;
    public int infoVersion;
    public String server;

    public RDEGetSirServerInfoArgs() { }

    public RDEGetSirServerInfoArgs(int _handle, int _infoVersion, String _server) {
        handle = _handle;
        infoVersion = _infoVersion;
        server = _server;
    }

    @Override
    public void xdr_encode(XDRStream xdr) {
        xdr.xdr_encode_int(handle);
        xdr.xdr_encode_int(infoVersion);
        xdr.xdr_encode_string(server);
    }

    @Override
    public void xdr_decode(XDRStream xdr) throws RPCException {
        handle = xdr.xdr_decode_int();
        // infoVersion is the second int in the stream, so it must be read after handle and before
        // the string.
        infoVersion = xdr.xdr_decode_int();
        server = xdr.xdr_decode_string();
    }
}
