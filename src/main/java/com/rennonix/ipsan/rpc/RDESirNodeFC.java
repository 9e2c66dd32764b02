package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

/**
 * One fibre channel initiator port of a SIR node, by its WWPN.
 */
public class RDESirNodeFC implements XDRType, java.io.Serializable {

    public String wwpn;

    public RDESirNodeFC() { }

    @Override
    public void xdr_encode(XDRStream xdr) {
        xdr.xdr_encode_string(wwpn);
    }

    @Override
    public void xdr_decode(XDRStream xdr) throws RPCException {
        wwpn = xdr.xdr_decode_string();
    }
}
