/*
 * Argument struct mixing ints and strings: a handle, two address strings, a category int and a
 * library name. xdr_encode writes them in declaration order and xdr_decode reads them in that
 * order. Because ints and strings alternate, dropping or reordering a line in one method shifts
 * every later field, and the peer then reads a string length as an int or the reverse.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * struct TLESetIBM3494ConfArgs {
 *         int                   handle;
 *         string                libraryManagerIP<>;
 *         string                standbyLibraryManagerIP<>;
 *         int                   category;
 *         string                libraryName<>;
 * };
 */

public class TLESetIBM3494ConfArgs implements XDRType, Serializable {

	public int handle;
	public String libraryManagerIP;
	public String standbyLibraryManagerIP;
	public int category;
	public String libraryName;

	public TLESetIBM3494ConfArgs() {
	}

	public TLESetIBM3494ConfArgs(int handle, String libraryManagerIP,
			String standbyLibraryManagerIP, int category, String libraryName) {
		this.handle = handle;
		this.libraryManagerIP = libraryManagerIP;
		this.standbyLibraryManagerIP = standbyLibraryManagerIP;
		this.category = category;
		this.libraryName = libraryName;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_string(libraryManagerIP);
		// Each string travels with its length in front, as XDR strings do, so its size needs no
		// separate field.
		xdrs.xdr_encode_string(standbyLibraryManagerIP);
		xdrs.xdr_encode_int(category);
		xdrs.xdr_encode_string(libraryName);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		libraryManagerIP = xdrs.xdr_decode_string();
		standbyLibraryManagerIP = xdrs.xdr_decode_string();
		category = xdrs.xdr_decode_int();
		libraryName = xdrs.xdr_decode_string();
	}

}
