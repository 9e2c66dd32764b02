/*
 * Packs two byte arrays and two integers into one XDR record: userName and password go first as
 * variable-length opaque data, then port and force, and xdr_decode reads them back in that same
 * order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ConsoleLogin100Args implements XDRType, Serializable {

    public byte[] userName;

    public byte[] password;

    public int port;

    public int force;

    public ConsoleLogin100Args() {
    }

    /**
     * Keeps the caller's arrays by reference, without copying them, so later changes to those
     * arrays show up when the record is encoded.
     */
    public ConsoleLogin100Args(byte[] _userName, byte[] _password, int _port, int _force) {
        userName = _userName;
        password = _password;
        port = _port;
        force = _force;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_opaque(userName);
        xdrs.xdr_encode_opaque(password);
        xdrs.xdr_encode_int(port);
        xdrs.xdr_encode_int(force);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        userName = xdrs.xdr_decode_opaque();
        password = xdrs.xdr_decode_opaque();
        port = xdrs.xdr_decode_int();
        force = xdrs.xdr_decode_int();
    }
}
