/*
 * Carries a request for the tapes of one library: an int handle followed by the libraryName
 * string, encoded and decoded in that order over XDR.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class RDEGetTapesArgs implements XDRType, java.io.Serializable {

    public int handle;
    public String libraryName;

    public RDEGetTapesArgs() { }

    public RDEGetTapesArgs(int _handle, String _libraryName) {
        handle = _handle;
        libraryName = _libraryName;
    }

    @Override
    public void xdr_encode(XDRStream xdr) {
        xdr.xdr_encode_int(handle);
        xdr.xdr_encode_string(libraryName);
    }

    @Override
    public void xdr_decode(XDRStream xdr) throws RPCException {
        // The read order mirrors xdr_encode, so libraryName comes from the string after the
        // handle.
        handle = xdr.xdr_decode_int();
        libraryName = xdr.xdr_decode_string();
    }
}
