/*
 * Carries an address string, a port, a user name, a password and a status code as an XDR record
 * that can be written to and read from an XDRStream. xdr_decode reads the fields in the same order
 * that xdr_encode writes them: ip, port, username, password, status.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ISCSIServerInfo2 implements XDRType, Serializable {

	public String ip;
	public int port;
	public String username;
	public String password;
	public int status;

	public ISCSIServerInfo2() {
	}
	public ISCSIServerInfo2(String ip
			,int port
			,String username
			,String password
			,int status) {
			
				this.ip = ip;
				this.port = port;
				this.username = username;
				this.password = password;
				this.status = status;
				}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_string(ip);
		xdrs.xdr_encode_int(port);
		xdrs.xdr_encode_string(username);
		xdrs.xdr_encode_string(password);
		xdrs.xdr_encode_int(status);;
	}
	
	/**
	 * Changing the field order in only one of these two methods misaligns every later field on the
	 * other side.
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		ip = xdrs.xdr_decode_string();
		port = xdrs.xdr_decode_int();
		username = xdrs.xdr_decode_string();
		password = xdrs.xdr_decode_string();
		status = xdrs.xdr_decode_int();
	}
}
