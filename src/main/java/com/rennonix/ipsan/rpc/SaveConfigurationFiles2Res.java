/*
 * Carries the reply to a configuration-file save call across the XDR stream: a message code, the
 * file's name and declared size, and its raw bytes. xdr_encode and xdr_decode walk the four fields
 * in the same order, which is the wire layout both peers must share.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SaveConfigurationFiles2Res implements XDRType, Serializable {

	public int		msgCode;
	public String 	fileName;
	public int		fileSize;
	public byte[]	data;
	
	public SaveConfigurationFiles2Res () {}

	public SaveConfigurationFiles2Res (
			int msgCode,
			String fileName,
			int fileSize,
			byte[] data
			) {
		this.msgCode		= msgCode;
		this.fileName 		= fileName;
		this.fileSize 		= fileSize;
		this.data 			= data;
	}
	
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(msgCode);
		xdrs.xdr_encode_string(fileName);
		xdrs.xdr_encode_int(fileSize);
		xdrs.xdr_encode_opaque(data);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		msgCode		= xdrs.xdr_decode_int();
		fileName	= xdrs.xdr_decode_string();
		fileSize	= xdrs.xdr_decode_int();
		data		= xdrs.xdr_decode_opaque();
	}

}
