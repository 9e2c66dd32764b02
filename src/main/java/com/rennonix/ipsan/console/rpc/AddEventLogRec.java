/*
 * Describes one event-log entry: four int fields, a msg opaque and a counted list of Arg values.
 * xdr_encode writes the four ints, msg, the count and then each Arg. xdr_decode reads them in the
 * same sequence and rebuilds the Arg array.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddEventLogRec implements XDRType, Serializable {
	public int dwTime;

	public int dwType;

	public int dwCategory;

	public int dwID;

	public byte[] msg;

	public Arg[] args;

	public AddEventLogRec() {
	}

	public AddEventLogRec(int dwTime, int dwType, int dwCategory, int dwID,
			byte[] msg, Arg[] args) {
		this.dwTime = dwTime;
		this.dwType = dwType;
		this.dwCategory = dwCategory;
		this.dwID = dwID;
		this.msg = msg;
		this.args = args;
	}

	public void xdr_encode(XDRStream xs) {
		xs.xdr_encode_int(dwTime);
		xs.xdr_encode_int(dwType);
		xs.xdr_encode_int(dwCategory);
		xs.xdr_encode_int(dwID);
		xs.xdr_encode_opaque(msg);
		xs.xdr_encode_int(args.length);
		for (int i = 0; i < args.length; i++) {
			args[i].xdr_encode(xs);
		}
	}

	public void xdr_decode(XDRStream xs) throws RPCException {
		this.dwTime = xs.xdr_decode_int();
		this.dwType = xs.xdr_decode_int();
		this.dwCategory = xs.xdr_decode_int();
		this.dwID = xs.xdr_decode_int();
		this.msg = xs.xdr_decode_opaque();
		// The & 0xFFFFFFFFL mask keeps the count unsigned; for example 0x80000000 decodes to
		// 2147483648 instead of a negative int.
		long count = xs.xdr_decode_int() & 0xFFFFFFFFL;
		List<Arg> items = new ArrayList<Arg>();
		for (long i = 0; i < count; i++) {
			Arg item = new Arg();
			item.xdr_decode(xs);
			items.add(item);
		}
		// The array is sized from the entries actually decoded, so a zero count gives a
		// zero-length array, not null.
		args = items.toArray(new Arg[items.size()]);
	}

}
