package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * XDR structure.
 */

public class ConsoleLoginArgs
    implements XDRType, Serializable
{
    public byte[] userName;
    public byte[] password;
    public int port;
    public int force;

    /** Constructs an empty {@link ConsoleLoginArgs}. */
    public ConsoleLoginArgs() {
    }

    /**
     * Constructs a {@link ConsoleLoginArgs} with the given named parameters.
     * @param userName named structure parameter
     * @param password named structure parameter
     * @param port named structure parameter
     * @param force named structure parameter
     */
    public ConsoleLoginArgs(
        byte[] userName,
        byte[] password,
        int port,
        int force
        ) {
        this.userName = userName;
        this.password = password;
        this.port = port;
        this.force = force;
    }

    /**
     * Encodes this structure using the supplied {@link XDRStream}.
     * @param xdrs stream in which to encode this object
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_opaque(userName);
        xdrs.xdr_encode_opaque(password);
        xdrs.xdr_encode_int(port);
        xdrs.xdr_encode_int(force);
    }

    /**
     * Decodes this structure using the supplied {@link XDRStream}.
     * @param xdrs stream from which to decode this object
     */
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        userName = xdrs.xdr_decode_opaque();
        password = xdrs.xdr_decode_opaque();
        port = xdrs.xdr_decode_int();
        force = xdrs.xdr_decode_int();
    }
}
