/*
 * Carries a reply of a msgCode and a TLESupportedLibrary array. It goes on the stream as the code,
 * the element count, then each library's own encoding in index order. Decoding walks the same
 * sequence to rebuild the array.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class TLEGetSupportedLibrariesRes implements XDRType, java.io.Serializable {
	public int msgCode;
	public TLESupportedLibrary[] library;

	public TLEGetSupportedLibrariesRes() {
	}

	public TLEGetSupportedLibrariesRes(int msgCode, TLESupportedLibrary[] library) {
		this.msgCode = msgCode;
		this.library = library;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.msgCode);
		xdrs.xdr_encode_int(this.library.length);
		for (int i = 0; i < this.library.length; i++)
			this.library[i].xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		int library_length = 0;

		this.msgCode = xdrs.xdr_decode_int();
		library_length = xdrs.xdr_decode_int();
		// Example: a count of 3 creates three TLESupportedLibrary objects and decodes them one
		// after another from the stream.
		this.library = new TLESupportedLibrary[library_length];
		for (int i = 0; i < library_length; i++) {
			this.library[i] = new TLESupportedLibrary();

			this.library[i].xdr_decode(xdrs);
		}
	}
}
