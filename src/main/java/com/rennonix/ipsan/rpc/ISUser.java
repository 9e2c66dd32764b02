/*
 * Carries a user record of id, name, type, 64-bit quota and status as XDR. Decoding reads the
 * fields in exactly the order that encoding writes them.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ISUser implements XDRType, Serializable {

	public int id;
	public String name;
	public int type;
	public long quota;
	public int status;

	public ISUser() {
	}
	public ISUser(int id
			,String name
			,int type
			,long quota
			,int status) {
			
				this.id = id;
				this.name = name;
				this.type = type;
				this.quota = quota;
				this.status = status;
				}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(id);
		xdrs.xdr_encode_string(name);
		xdrs.xdr_encode_int(type);
		// quota is the only long field, so it uses the long encoder and decoder. Both sides must
		// agree on this width, or status is misread.
		xdrs.xdr_encode_long(quota);
		xdrs.xdr_encode_int(status);;
	}
	
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		id = xdrs.xdr_decode_int();
		name = xdrs.xdr_decode_string();
		type = xdrs.xdr_decode_int();
		quota = xdrs.xdr_decode_long();
		status = xdrs.xdr_decode_int();
	}
}
