/*
 * Wraps a single byte array so it can travel as one opaque XDR value and be read back into arg.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SystemCommandArg implements XDRType, Serializable
{
    public byte[] arg;

    public SystemCommandArg() {
    }

    public SystemCommandArg(byte[] arg) {
        this.arg = arg;
    }

    public void xdr_encode(XDRStream xdrstream) {
        xdrstream.xdr_encode_opaque(arg);
    }

    /**
     * Assigns arg the array returned by the stream; the previous array is not written into.
     */
    public void xdr_decode(XDRStream xdrstream)
        throws RPCException
    {
        arg = xdrstream.xdr_decode_opaque();
    }
}
