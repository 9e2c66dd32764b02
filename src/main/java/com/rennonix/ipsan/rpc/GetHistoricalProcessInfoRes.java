/*
 * Reply pairing an integer return code with XML text, serialized as an XDR integer then an XDR
 * string, the same layout as the per-policy history reply.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetHistoricalProcessInfoRes implements XDRType, Serializable {
    public int retCode;
    public String xml; // Content in XML

    public GetHistoricalProcessInfoRes() {
    }

    public GetHistoricalProcessInfoRes(int retCode, String xml) {
        this.retCode = retCode;
        this.xml = xml;
    }

    @Override
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(retCode);
        xdrs.xdr_encode_string(xml);
    }

    @Override
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        retCode = xdrs.xdr_decode_int();
        // Decoding replaces xml with the decoded string rather than appending to it.
        xml = xdrs.xdr_decode_string();
    }
}
