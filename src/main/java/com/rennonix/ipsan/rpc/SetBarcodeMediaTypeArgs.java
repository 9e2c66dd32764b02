/*
 * Carries four request values for a remote call, two ints followed by two strings, which
 * xdr_encode writes to an XDR stream and xdr_decode reads back into the same fields.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class SetBarcodeMediaTypeArgs implements XDRType, java.io.Serializable {

	public int handle;
	public int id;
	public String barcode;
	public String mediaType;

	public SetBarcodeMediaTypeArgs() {
	}

	public SetBarcodeMediaTypeArgs(int handle, int id, String barcode, String mediaType) {
		this.handle = handle;
		this.id = id;
		this.barcode = barcode;
		this.mediaType = mediaType;
	}

	public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
    xdrs.xdr_encode_int(id);
    xdrs.xdr_encode_string(barcode);
    xdrs.xdr_encode_string(mediaType); 
	}

	/**
	 * Reads fields in exactly the order xdr_encode writes them; changing one order without the
	 * other would misread the stream.
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
    id = xdrs.xdr_decode_int();
    barcode = xdrs.xdr_decode_string(); 
    mediaType = xdrs.xdr_decode_string();
	}
}
