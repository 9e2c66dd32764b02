/*
 * Holds a status code and one nested TopInfo record, encoded over XDR as the code followed
 * directly by the record's own fields, with no count.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetTopInfoRes implements XDRType, Serializable {
    public int     msgCode;
    public TopInfo topinfo = new TopInfo();

    public GetTopInfoRes() {
    }

    public GetTopInfoRes(int msgCode, TopInfo toptmp) {
        this.msgCode = msgCode;
        topinfo = toptmp;
    }

    public void xdr_encode(XDRStream xs) {
    	xs.xdr_encode_int(msgCode);
    	topinfo.xdr_encode(xs);
    }

    public void xdr_decode(XDRStream xs) throws RPCException {
    	msgCode = xs.xdr_decode_int();
    	// A new TopInfo is made before decoding, so an object passed to the constructor is not
    	// overwritten by the incoming data.
    	topinfo = new TopInfo();
    	topinfo.xdr_decode(xs);
    }
}
