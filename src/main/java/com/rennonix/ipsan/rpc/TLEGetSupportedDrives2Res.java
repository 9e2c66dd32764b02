/*
 * Carries a reply of a msgCode and a TLESupportedDrive2 array. It is encoded as the code, the
 * element count, then each drive's own encoding. xdr_decode reverses that exact sequence.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class TLEGetSupportedDrives2Res implements XDRType, java.io.Serializable {
	public int msgCode;
	public TLESupportedDrive2[] drive;

	public TLEGetSupportedDrives2Res() {
	}

	public TLEGetSupportedDrives2Res(int msgCode, TLESupportedDrive2[] drive) {
		this.msgCode = msgCode;
		this.drive = drive;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.msgCode);
		xdrs.xdr_encode_int(this.drive.length);
		for (int i = 0; i < this.drive.length; i++)
			this.drive[i].xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		int drive_length = 0;

		this.msgCode = xdrs.xdr_decode_int();
		drive_length = xdrs.xdr_decode_int();
		// A count of 0 yields an empty drive array. Otherwise each slot is created and then
		// decodes itself from the stream.
		this.drive = new TLESupportedDrive2[drive_length];
		for (int i = 0; i < drive_length; i++) {
			this.drive[i] = new TLESupportedDrive2();

			this.drive[i].xdr_decode(xdrs);
		}
	}
}
