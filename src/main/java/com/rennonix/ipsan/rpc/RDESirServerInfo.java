/*
 * The record adds no length or version tag of its own: its wire form is exactly the version1 body,
 * and decode puts a new RDESirServerInfoVersion1 in place before filling it.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

/**
 * The SIR server information record; its body is the version 1 layout.
 */
public class RDESirServerInfo implements XDRType, java.io.Serializable {

    public RDESirServerInfoVersion1 version1 = new RDESirServerInfoVersion1();

    public RDESirServerInfo() { }

    @Override
    public void xdr_encode(XDRStream xdr) {
        version1.xdr_encode(xdr);
    }

    @Override
    public void xdr_decode(XDRStream xdr) throws RPCException {
        version1 = new RDESirServerInfoVersion1();
        version1.xdr_decode(xdr);
    }
}
