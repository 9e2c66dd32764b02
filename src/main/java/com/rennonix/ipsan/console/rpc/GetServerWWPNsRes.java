/*
 * Holds a reply with a status code and a list of ServerWWPNPort entries and moves it through an
 * XDR stream. Encoding writes the code, then the entry count, then each entry; decoding reads in
 * that same order, so the two methods must change together.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetServerWWPNsRes implements XDRType, Serializable {
    public int              msgCode;
    public ServerWWPNPort[] ports;

    public GetServerWWPNsRes() {
    }

    public GetServerWWPNsRes(int msgCode, ServerWWPNPort[] ports) {
        this.msgCode = msgCode;
        this.ports = ports;
    }

    public void xdr_encode(XDRStream xs) {
        xs.xdr_encode_int(msgCode);
        xs.xdr_encode_int(ports.length);
        for (int i = 0; i < ports.length; i++) ports[i].xdr_encode(xs);
    }

    public void xdr_decode(XDRStream xs) throws RPCException {
        msgCode = xs.xdr_decode_int();
        // The count comes from the stream; zero or a negative value runs no iterations and leaves
        // ports as an empty array.
        int l = xs.xdr_decode_int();
        List<ServerWWPNPort> list = new ArrayList<ServerWWPNPort>();
        for (int i = 0; i < l; i++) {
            ServerWWPNPort item = new ServerWWPNPort();
            item.xdr_decode(xs);
            list.add(item);
        }
        ports = list.toArray(new ServerWWPNPort[list.size()]);
    }
}
