/*
 * Holds an RPC reply made of a msgCode int followed by a counted int array pid, written and read
 * in XDR order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class QueryBackupSessionProcessRes implements XDRType, Serializable{

	// Data Members
	public int msgCode ;
	public int[] pid ;
	
	// Constructors
	public QueryBackupSessionProcessRes() {
	}

	public QueryBackupSessionProcessRes(int msgCode, int[] pid) {
		this.msgCode = msgCode ;
		this.pid = pid ;
	}
	

	// XDR methods
	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int( msgCode ) ;
		// pid is sent as its length and then each element, so {1200} becomes 1, 1200. pid must not
		// be null here.
		stream.xdr_encode_int(pid.length);
		for (int i = 0; i < pid.length; i++) {
			stream.xdr_encode_int(pid[i]);
		}
	}


	public void xdr_decode(XDRStream stream) throws RPCException {
		this.msgCode = stream.xdr_decode_int() ;
		// The array is sized from the count just read, so msgCode must be consumed first, matching
		// the order in xdr_encode.
		this.pid = new int[stream.xdr_decode_int()];
		for (int i = 0; i < pid.length; i++) {
			pid[i] = stream.xdr_decode_int();
		}
	}
}
