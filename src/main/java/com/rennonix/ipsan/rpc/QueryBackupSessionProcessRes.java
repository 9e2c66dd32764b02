/*
 * Carries a message code followed by a counted list of process ids, encoded and decoded in that
 * order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class QueryBackupSessionProcessRes implements XDRType, Serializable {
	public int msgCode;
	public int[] pid;
	
	public QueryBackupSessionProcessRes() {
		super();
	}
	
	public QueryBackupSessionProcessRes(int msgCode, int[] pid) {
		super();
		this.msgCode = msgCode;
		this.pid = pid;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(msgCode);           
		xdrs.xdr_encode_int(pid.length);
        for (int i=0;i<pid.length;i++) {    
            xdrs.xdr_encode_int(pid[i]);
        }
	}
	
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		msgCode = xdrs.xdr_decode_int();
        // The array is allocated from the decoded count before any id is read, so a count of 0
        // yields an empty array and a negative count throws NegativeArraySizeException.
        pid = new int[xdrs.xdr_decode_int()];
        for (int i = 0; i < pid.length; i++) {
            pid[i] = xdrs.xdr_decode_int();
        }
	}
}
