/*
 * Moves a reply of a message code, a moduleID and a PortMapping array through an XDRStream. Both
 * ints come before the array count, and each mapping follows it.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetPortMappingsRes implements XDRType, Serializable {

    /** Message code */
    public int msgCode;


    public int moduleID;

    public PortMapping [] port;

    public GetPortMappingsRes() {}

    public GetPortMappingsRes(
        int msgCode,
        int moduleID,
        PortMapping [] port
    ) {
        this.msgCode = msgCode;
        this.moduleID = moduleID;
        this.port = port;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(msgCode);
        xdrs.xdr_encode_int(moduleID);
        xdrs.xdr_encode_int(port.length);
        for (int i=0; i<port.length; i++)
            port[i].xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        moduleID = xdrs.xdr_decode_int();
        // For a reply with moduleID 3 and two mappings the stream reads code, 3, 2, mapping,
        // mapping; the 2 sizes this array before any mapping is read.
        port = new PortMapping[xdrs.xdr_decode_int()];
        for (int i=0; i<port.length; i++) {
            port[i] = new PortMapping();
            port[i].xdr_decode(xdrs);
        }
    }
}
