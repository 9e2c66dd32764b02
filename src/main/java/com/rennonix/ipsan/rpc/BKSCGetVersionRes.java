package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * BKSCGetVersionRes mapping class for RPC message.
 */
public class BKSCGetVersionRes implements XDRType, Serializable {

	// Program attribute
	public int msgCode;
	public int major;
	public int minor;

    public BKSCGetVersionRes() {
    }

    public BKSCGetVersionRes(int msgCode, int major, int minor) {

        this.msgCode = msgCode;
        this.major = major;
        this.minor = minor;
    }

    /**
     * Serialize an BKSCGetVersionRes object into XDR format.
     *
     * @param xdrs a XDRStream that contains the serialized byte stream.
     */
    public void xdr_encode(XDRStream xdrs) {

        xdrs.xdr_encode_int(this.msgCode);
        xdrs.xdr_encode_int(this.major);
        xdrs.xdr_encode_int(this.minor);
    }

    /**
     * Unserialize an XDR format BKSCGetVersionRes object.
     *
     * @param xdrs an XDRStream that contains the unserialized byte stream.
     */
    public void xdr_decode(XDRStream xdrs)
        throws RPCException {

        this.msgCode = xdrs.xdr_decode_int();
        this.major = xdrs.xdr_decode_int();
        this.minor = xdrs.xdr_decode_int();
    }
}
