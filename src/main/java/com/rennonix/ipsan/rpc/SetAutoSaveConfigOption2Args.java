/*
 * Carries the arguments that switch automatic configuration saving on or off and say where the
 * copies go: target host, port, directory, a cookie string, the interval and how many copies to
 * keep. Unlike SetAutoSaveConfigOptionArgs, a port int sits between targetName and targetDir on
 * the wire, so the two classes are not interchangeable.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SetAutoSaveConfigOption2Args implements XDRType, Serializable {

	public int     handle;
	public int     isOn;
	public String  targetName;
	public int     port;
	public String  targetDir;
	public String  cookie;
	public int     interval;
	public int     copies;

	public SetAutoSaveConfigOption2Args() {}

	public SetAutoSaveConfigOption2Args(
			int     handle,
			int     isOn,
			String  targetName,
			int     port,
			String  targetDir,
			String  cookie,
			int     interval,
			int     copies
			) {
		this.handle  = handle;
		this.isOn = isOn;
		this.targetName = targetName;
		this.port = port;
		this.targetDir = targetDir;
		this.cookie = cookie;
		this.interval = interval;
		this.copies   = copies;
	}

	/**
	 * The order here must match xdr_decode below field for field; swapping any two writes shifts
	 * every field after them.
	 */
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(isOn);
		xdrs.xdr_encode_string(targetName);
		xdrs.xdr_encode_int(port);
		xdrs.xdr_encode_string(targetDir);
		xdrs.xdr_encode_string(cookie);
		xdrs.xdr_encode_int(interval);
		xdrs.xdr_encode_int(copies);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		isOn = xdrs.xdr_decode_int();
		targetName = xdrs.xdr_decode_string();
		port = xdrs.xdr_decode_int();
		targetDir = xdrs.xdr_decode_string();
		cookie = xdrs.xdr_decode_string();
		interval = xdrs.xdr_decode_int();
		copies = xdrs.xdr_decode_int();
	}

}
