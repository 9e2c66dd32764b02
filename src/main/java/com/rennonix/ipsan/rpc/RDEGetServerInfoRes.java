/*
 * Holds the server information reply: an int msgCode followed by an xmlData string, written to and
 * read from XDR in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class RDEGetServerInfoRes implements XDRType, java.io.Serializable {

    public int msgCode;
    public String xmlData;

    public RDEGetServerInfoRes() { }

    public RDEGetServerInfoRes(int _msgCode, String _xmlData) {
        msgCode = _msgCode;
        xmlData = _xmlData;
    }

    @Override
    public void xdr_encode(XDRStream xdr) {
        xdr.xdr_encode_int(msgCode);
        xdr.xdr_encode_string(xmlData);
    }
    
    @Override
    public void xdr_decode(XDRStream xdr) throws RPCException {
        // Decoding follows the encode order, with the int first and the string second.
        msgCode = xdr.xdr_decode_int();
        xmlData = xdr.xdr_decode_string();
    }
}
