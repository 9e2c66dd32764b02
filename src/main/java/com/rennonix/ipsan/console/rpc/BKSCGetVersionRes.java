/*
 * Holds a version reply, made of a message code and two further ints named major and minor, and
 * writes or reads it as three consecutive XDR ints.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
	struct BKSCGetVersionRes
	{
		int msgCode;
		int major;
		int minor;
	};
*/
public class BKSCGetVersionRes implements XDRType, Serializable {
    public int msgCode;
    public int major;
    public int minor;

    public BKSCGetVersionRes () { }
    public BKSCGetVersionRes (
            int _msgCode,
            int _major,
            int _minor)
    {
        msgCode = _msgCode;
        major = _major;
        minor = _minor;
    }
    public void xdr_encode (XDRStream _xdrs)
    {
        _xdrs.xdr_encode_int(msgCode);
        _xdrs.xdr_encode_int(major);
        _xdrs.xdr_encode_int(minor);
    }

    /**
     * Assigns the fields in the order xdr_encode writes them, so a reply encoded as 0, 2, 5
     * decodes to msgCode 0, major 2 and minor 5.
     */
    public void xdr_decode (XDRStream _xdrs) throws RPCException
    {
        msgCode = _xdrs.xdr_decode_int();
        major = _xdrs.xdr_decode_int();
        minor = _xdrs.xdr_decode_int();
    }
}
