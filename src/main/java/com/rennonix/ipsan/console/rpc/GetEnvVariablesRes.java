/*
 * Encodes a reply of a status code plus a counted array of EnvVariables. The length goes out first
 * and then each element encodes itself; xdr_decode reads the count, allocates the array and fills
 * it with fresh EnvVariables decoded in turn.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Wrapper class for GetEnvVariablesRes.
 */

public class GetEnvVariablesRes implements XDRType, Serializable {
	public int msgCode;
	public EnvVariables [] var;


	public GetEnvVariablesRes() {
	}


	public GetEnvVariablesRes(int msgCode, EnvVariables [] var) {
		this.msgCode = msgCode;
		this.var = var;
	}


	public void xdr_encode(XDRStream xdr) {
	
		xdr.xdr_encode_int(msgCode);
		xdr.xdr_encode_int(var.length);
		for (int idx0 = 0; idx0 < var.length; idx0++) {
			var[idx0].xdr_encode(xdr);
		}
	}


	public void xdr_decode(XDRStream xdr) throws RPCException {
	
		msgCode = xdr.xdr_decode_int();
		var = new EnvVariables [xdr.xdr_decode_int()];
		for (int idx0 = 0; idx0 < var.length; idx0++) {
			var[idx0] = new EnvVariables();
			var[idx0].xdr_decode(xdr);
		}
	}


}
