/*
 * Holds the arguments for the automatic configuration-save option: an on/off flag plus the target
 * host, directory, credential cookie, interval and number of copies kept. Fields cross the XDR
 * stream in declaration order: two ints, three strings, then two ints.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SetAutoSaveConfigOptionArgs implements XDRType, Serializable {

	public int     handle;
	public int     isOn;
	public String  targetName;   /* Target host name or IP address */
	public String  targetDir;    /* Target directory: targetDir + "/" + targetName + MMYY(Y) */
	public String  cookie;       /* "domain name" + "\" + "account name" + "\" + "password" */
	public int     interval;     /* days */
	public int     copies;       /* Number of last configuration copies to be kept  1-999*/

	public SetAutoSaveConfigOptionArgs() {}
	
	public SetAutoSaveConfigOptionArgs(
			int     handle,
			int     isOn,
			String  targetName,
			String  targetDir,
			String  cookie,
			int     interval,
			int     copies
			) {
		this.handle  = handle;
		this.isOn = isOn;
		this.targetName = targetName;
		this.targetDir = targetDir;
		this.cookie = cookie;
		this.interval = interval;
		this.copies   = copies;
	}

	/**
	 * SetAutoSaveConfigOption2Args inserts a port int after targetName, so the two layouts agree
	 * only up to targetName. Here targetDir follows targetName directly, and the two layouts
	 * diverge from the fourth field on.
	 */
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(isOn);
		xdrs.xdr_encode_string(targetName);
		xdrs.xdr_encode_string(targetDir);
		xdrs.xdr_encode_string(cookie);
		xdrs.xdr_encode_int(interval);
		xdrs.xdr_encode_int(copies);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		isOn = xdrs.xdr_decode_int();
		targetName = xdrs.xdr_decode_string();
		targetDir = xdrs.xdr_decode_string();
		cookie = xdrs.xdr_decode_string();
		interval = xdrs.xdr_decode_int();
		copies = xdrs.xdr_decode_int();
	}

}
