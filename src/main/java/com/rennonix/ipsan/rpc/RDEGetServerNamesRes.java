/*
 * Holds the server names reply as an int msgCode followed by one names string, encoded and decoded
 * in that order over XDR.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class RDEGetServerNamesRes implements XDRType, java.io.Serializable {

    public int msgCode;
    public String names;

    public RDEGetServerNamesRes() { }

    public RDEGetServerNamesRes(int _msgCode, String _names) {
        msgCode = _msgCode;
        names = _names;
    }

    @Override
    public void xdr_encode(XDRStream xdr) {
        xdr.xdr_encode_int(msgCode);
        xdr.xdr_encode_string(names);
    }
    
    @Override
    public void xdr_decode(XDRStream xdr) throws RPCException {
        msgCode = xdr.xdr_decode_int();
        // The names arrive as one string rather than a list, read after msgCode.
        names = xdr.xdr_decode_string();
    }
}
