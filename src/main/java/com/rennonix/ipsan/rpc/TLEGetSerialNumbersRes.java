/*
 * Carries a reply of a msgCode and two SerialNoWithID arrays, vlib then plib. Each array is
 * written as a length and then each element's own encoding. xdr_decode reads the blocks back in
 * that order, creating every element before letting it decode itself.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class TLEGetSerialNumbersRes implements XDRType, java.io.Serializable {
	public int msgCode;
	public SerialNoWithID[] vlib;
	public SerialNoWithID[] plib;

	public TLEGetSerialNumbersRes() {
	}

	public TLEGetSerialNumbersRes(int msgCode, SerialNoWithID[] vlib, SerialNoWithID[] plib) {
		this.msgCode = msgCode;
		this.vlib = vlib;
		this.plib = plib;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.msgCode);
		xdrs.xdr_encode_int(this.vlib.length);
		for (int i = 0; i < this.vlib.length; i++)
			this.vlib[i].xdr_encode(xdrs);
		xdrs.xdr_encode_int(this.plib.length);
		for (int i = 0; i < this.plib.length; i++)
			this.plib[i].xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		int vlib_length = 0;
		int plib_length = 0;

		this.msgCode = xdrs.xdr_decode_int();
		vlib_length = xdrs.xdr_decode_int();
		// The vlib count sizes this array, and the plib block is read only after all of these
		// elements finish decoding.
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
	}
}
