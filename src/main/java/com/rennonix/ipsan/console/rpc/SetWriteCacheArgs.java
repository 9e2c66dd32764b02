/*
 * Sends a handle, an on/off int and a counted list of volume ids over XDR. Encode writes the count
 * and then each id; decode reads the count, collects that many ints and copies them into a new int
 * array.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * SetWriteCacheArgs
 *   struct SetWriteCacheArgs {
 *      int Handle;
 *      int isOn;
 *      int vid<>;  /* Array of volumes id that need to be changed 
 *   };
 *
 */
public class SetWriteCacheArgs implements XDRType, Serializable {

	public int handle;
	public int isEnabled;
	public int vid[];

	public SetWriteCacheArgs() {
		super();
	}

	/**
	 * The isOn argument is stored in isEnabled, which is the field both codec methods use.
	 */
	public SetWriteCacheArgs(int handle, int isOn, int[] vid) {
		this.handle = handle;
		this.isEnabled = isOn;
		this.vid = vid;
	}

	public void xdr_encode(XDRStream xs) {
		xs.xdr_encode_int(handle);
		xs.xdr_encode_int(isEnabled);
		xs.xdr_encode_int(vid.length);
		for (int i = 0; i < vid.length; i++) {
			xs.xdr_encode_int(vid[i]);
		}
	}

	public void xdr_decode(XDRStream xs) throws RPCException {
		handle = xs.xdr_decode_int();
		isEnabled = xs.xdr_decode_int();
		int count = xs.xdr_decode_int();
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < count; i++) {
			ids.add(xs.xdr_decode_int());
		}
		// The array is sized from the list, so when the count is 0, vid ends up as an empty array
		// rather than null.
		vid = new int[ids.size()];
		for (int i = 0; i < vid.length; i++) {
			vid[i] = ids.get(i);
		}
	}

}
