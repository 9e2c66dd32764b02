/*
 * Holds a login request: user name and password as raw byte arrays, plus two ints, port and force,
 * written to and read from an XDR stream. Encoding and decoding walk the fields in the same fixed
 * order, with the opaque fields first, so changing the order on one side alone breaks the wire
 * format.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ConsoleLoginArgs  implements  XDRType, Serializable {

    public byte[] userName;
    public byte[] password;
    public int port;
    public int force;

    public ConsoleLoginArgs() {
    }

    public ConsoleLoginArgs(byte[] init_userName, byte[] init_password, int init_port, int init_force) {
        this.userName = init_userName;
        this.password = init_password;
        this.port = init_port;
        this.force = init_force;
    }

    public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_opaque(this.userName);
        stream.xdr_encode_opaque(this.password);
        stream.xdr_encode_int(this.port);
        stream.xdr_encode_int(this.force);
    }

    public void xdr_decode(XDRStream stream) throws RPCException {
        this.userName = stream.xdr_decode_opaque();
        this.password = stream.xdr_decode_opaque();
        this.port = stream.xdr_decode_int();
        this.force = stream.xdr_decode_int();
    }
}
