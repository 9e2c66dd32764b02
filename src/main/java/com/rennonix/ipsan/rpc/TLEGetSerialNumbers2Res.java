/*
 * Carries a reply of a msgCode plus four SerialNoWithID arrays, vlib, plib, vdrive and pdrive,
 * over an XDRStream. Each array is written as its length and then each element's own xdr_encode in
 * index order, so the layout inside a block depends on SerialNoWithID. xdr_decode rebuilds the
 * arrays in the same block order. It creates a new SerialNoWithID for each slot and lets it read
 * itself from the stream.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class TLEGetSerialNumbers2Res implements XDRType, java.io.Serializable {
	public int msgCode;
	public SerialNoWithID[] vlib;
	public SerialNoWithID[] plib;
	public SerialNoWithID[] vdrive;
	public SerialNoWithID[] pdrive;

	public TLEGetSerialNumbers2Res() {
	}

	public TLEGetSerialNumbers2Res(int msgCode, SerialNoWithID[] vlib, SerialNoWithID[] plib,
			SerialNoWithID[] vdrive, SerialNoWithID[] pdrive) {
		this.msgCode = msgCode;
		this.vlib = vlib;
		this.plib = plib;
		this.vdrive = vdrive;
		this.pdrive = pdrive;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.msgCode);
		// A reply with one vlib entry and empty other arrays writes msgCode, 1, that entry's
		// fields, then 0, 0, 0.
		xdrs.xdr_encode_int(this.vlib.length);
		for (int i = 0; i < this.vlib.length; i++)
			this.vlib[i].xdr_encode(xdrs);
		xdrs.xdr_encode_int(this.plib.length);
		for (int i = 0; i < this.plib.length; i++)
			this.plib[i].xdr_encode(xdrs);
		xdrs.xdr_encode_int(this.vdrive.length);
		for (int i = 0; i < this.vdrive.length; i++)
			this.vdrive[i].xdr_encode(xdrs);
		xdrs.xdr_encode_int(this.pdrive.length);
		for (int i = 0; i < this.pdrive.length; i++)
			this.pdrive[i].xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		int vlib_length = 0;
		int plib_length = 0;
		int vdrive_length = 0;
		int pdrive_length = 0;

		this.msgCode = xdrs.xdr_decode_int();
		vlib_length = xdrs.xdr_decode_int();
		// The new array holds only nulls, so each slot is filled with a fresh SerialNoWithID
		// before xdr_decode is called on it.
		this.vlib = new SerialNoWithID[vlib_length];
		for (int i = 0; i < vlib_length; i++) {
			this.vlib[i] = new SerialNoWithID();

			this.vlib[i].xdr_decode(xdrs);
		}
		plib_length = xdrs.xdr_decode_int();
		this.plib = new SerialNoWithID[plib_length];
		for (int i = 0; i < plib_length; i++) {
			this.plib[i] = new SerialNoWithID();

			this.plib[i].xdr_decode(xdrs);
		}
		vdrive_length = xdrs.xdr_decode_int();
		this.vdrive = new SerialNoWithID[vdrive_length];
		for (int i = 0; i < vdrive_length; i++) {
			this.vdrive[i] = new SerialNoWithID();

			this.vdrive[i].xdr_decode(xdrs);
		}
		pdrive_length = xdrs.xdr_decode_int();
		this.pdrive = new SerialNoWithID[pdrive_length];
		for (int i = 0; i < pdrive_length; i++) {
			this.pdrive[i] = new SerialNoWithID();

			this.pdrive[i].xdr_decode(xdrs);
		}
	}
}
