/*
 * Serializes a reply holding a status code and an array of LoginUser records. The array goes out
 * as its length followed by each element's own encoding, and decoding rebuilds the array from that
 * count.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Wrapper class for GetCurrentLoginUsersRes.
 */

public class GetCurrentLoginUsersRes implements XDRType, Serializable {
	public int msgCode;
	public LoginUser [] user;


	public GetCurrentLoginUsersRes() {
	}


	public GetCurrentLoginUsersRes(int msgCode, LoginUser [] user) {
		this.msgCode = msgCode;
		this.user = user;
	}


	public void xdr_encode(XDRStream xdr) {
	
		xdr.xdr_encode_int(msgCode);
		xdr.xdr_encode_int(user.length);
		for (int idx0 = 0; idx0 < user.length; idx0++) {
			user[idx0].xdr_encode(xdr);
		}
	}


	public void xdr_decode(XDRStream xdr) throws RPCException {
	
		msgCode = xdr.xdr_decode_int();
		// The count read here sizes the array: zero yields an empty array, and a negative count
		// makes Java throw NegativeArraySizeException.
		user = new LoginUser [xdr.xdr_decode_int()];
		for (int idx0 = 0; idx0 < user.length; idx0++) {
			user[idx0] = new LoginUser();
			user[idx0].xdr_decode(xdr);
		}
	}


}
