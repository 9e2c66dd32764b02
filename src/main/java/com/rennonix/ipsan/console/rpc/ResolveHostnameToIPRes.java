/*
 * Reply of an int msgCode followed by a byte array ip, read from and written to an XDR stream in
 * that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ResolveHostnameToIPRes implements XDRType, Serializable{

    public int msgCode; 
	/**
	 * Kept as raw bytes; this class does not parse or check the address format, and it does not
	 * tie the contents to msgCode.
	 */
	public byte[] ip;

    public ResolveHostnameToIPRes() {
    }

    public ResolveHostnameToIPRes(int msgCode, byte[] ip) {
        this.msgCode = msgCode;
        this.ip = ip;
    }

    public void xdr_encode(XDRStream output) {
        output.xdr_encode_int(msgCode);
        output.xdr_encode_opaque(ip);	   
    }

    public void xdr_decode(XDRStream input) throws RPCException {
        msgCode = input.xdr_decode_int();
        ip = input.xdr_decode_opaque();        	 	          
    }
}
