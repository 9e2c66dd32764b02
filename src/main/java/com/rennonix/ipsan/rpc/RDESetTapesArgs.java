/*
 * Tapes request made of an int handle and one XML string, decoded in that order. Its layout
 * matches the criteria and schedule requests byte for byte.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

/**
 * Sets the tapes of a policy from their XML.
 */
public class RDESetTapesArgs implements XDRType, java.io.Serializable {

    public int handle;
    public String xml;

    public RDESetTapesArgs() { }

    public RDESetTapesArgs(int _handle, String _xml) {
        handle = _handle;
        xml = _xml;
    }

    @Override
    public void xdr_encode(XDRStream xdr) {
        xdr.xdr_encode_int(handle);
        xdr.xdr_encode_string(xml);
    }

    @Override
    public void xdr_decode(XDRStream xdr) throws RPCException {
        handle = xdr.xdr_decode_int();
        xml = xdr.xdr_decode_string();
    }
}
