/*
 * Serializes a handle plus a counted list of int pids, writing the count before the elements so
 * the reader knows how many to take.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class NASKillArgs implements XDRType, java.io.Serializable {
	public int handle;
	public int pid[];

	public NASKillArgs() {
	}

	public NASKillArgs(int handle, int pid[]) {
		this.handle = handle;
		this.pid = pid;
	}

	public void xdr_encode(XDRStream s) {
		s.xdr_encode_int(this.handle);
		s.xdr_encode_int(this.pid.length);
		for (int i = 0; i < this.pid.length; i++)
			s.xdr_encode_int(this.pid[i]);
	}

	public void xdr_decode(XDRStream s) throws RPCException {
		this.handle = s.xdr_decode_int();

		// The count read first sizes the array: zero yields an empty array, and a negative count
		// makes the allocation throw NegativeArraySizeException.
		this.pid = new int[s.xdr_decode_int()];
		for (int i = 0; i < this.pid.length; i++)
			this.pid[i] = s.xdr_decode_int();
	}
}
