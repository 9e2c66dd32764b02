/*
 * Pairs an error code with a response string and sends them over an XDR stream as an int and then
 * a string; decode reads them back in that order.
 */
package com.rennonix.ipsan.rpc;

public class StringResponseWithErrCode implements com.rennonix.rpc.XDRType, java.io.Serializable{
	public int errCode;
	public String response;
	
	public StringResponseWithErrCode() {
	}
	
	public StringResponseWithErrCode(int errCode, 
			String response) {
		this.errCode = errCode;
		this.response = response;
	}
	
	public void xdr_encode(com.rennonix.rpc.XDRStream xdrs) {
		xdrs.xdr_encode_int(errCode);
		xdrs.xdr_encode_string(response);
	}
	 
	public void xdr_decode(com.rennonix.rpc.XDRStream xdrs) throws com.rennonix.rpc.RPCException {
		errCode = xdrs.xdr_decode_int();
		response = xdrs.xdr_decode_string();
	}
	
}
