/*
 * Carries a message code, a policy ID and the tapes that failed, encoding the list as a count
 * followed by each VTSTape in order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class VTSSetPolicyRes implements XDRType, Serializable {

	public VTSSetPolicyRes() {}

	public VTSSetPolicyRes (int msgCode,int policyID,VTSTape[] tapesThatFailed) {
		this.msgCode = msgCode;
		this.policyID = policyID;
		this.tapesThatFailed = tapesThatFailed;
	}

	public int msgCode;

	public int policyID;

	public VTSTape[] tapesThatFailed;

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.msgCode);
		xdrs.xdr_encode_int(this.policyID);
		// Two failed tapes write msgCode, policyID, 2, then both tape records; an empty array
		// writes a count of 0 and nothing else.
		xdrs.xdr_encode_int(this.tapesThatFailed.length);
		for (int i = 0; i < this.tapesThatFailed.length; i++) {
			this.tapesThatFailed[i].xdr_encode(xdrs);
		}
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.msgCode = xdrs.xdr_decode_int();
		this.policyID = xdrs.xdr_decode_int();
		// A negative count makes this allocation throw NegativeArraySizeException.
		this.tapesThatFailed = new VTSTape[xdrs.xdr_decode_int()];
			for (int i = 0; i < this.tapesThatFailed.length; i++) {
					this.tapesThatFailed[i] = new VTSTape();
					this.tapesThatFailed[i].xdr_decode(xdrs);
			}
	}
}
