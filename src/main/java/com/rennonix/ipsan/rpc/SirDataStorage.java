/*
 * Carries a single storage guid and writes it to, or reads it from, an XDR stream as one string.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * This class represents the 'sir_dataStorage' structure defined in the
 * 'RPC_DefVar04.x' file.
 *
 */
public class SirDataStorage implements XDRType, Serializable {

    public String guid;

    public SirDataStorage() {
    }

    public SirDataStorage(String guid) {
        this.guid = guid;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_string(guid);
    }

    /**
     * Decoding replaces guid with the string read from the stream, whatever it held before.
     */
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        guid = xdrs.xdr_decode_string();
    }
}
