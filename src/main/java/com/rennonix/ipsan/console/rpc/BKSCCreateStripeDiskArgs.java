/*
 * Carries a create-stripe-disk request and writes it to and reads it from an XDR stream in one
 * fixed order. The request is a handle, the stripe set, three ints and an opaque payload. Its wire
 * layout is the same as that of BKSCAddStripeDiskArgs.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
	arg BKSCCreateStripeDiskArgs
	{
		int handle;
		BKSCStripeSet set;
		int scsi;
		int lun;
		int rescan;
		opaque xmlData<>;
	}
*/

public class BKSCCreateStripeDiskArgs implements XDRType, Serializable {
	public int handle;
	/**
	 * The initializer gives a default-constructed object a non-null set whose fields callers can
	 * fill before encoding.
	 */
	public BKSCStripeSet set = new BKSCStripeSet();
	public int scsi;
	public int lun;
	public int rescan;
	public byte[] xmlData;

	public BKSCCreateStripeDiskArgs () { }
	public BKSCCreateStripeDiskArgs (
		int _handle,
		BKSCStripeSet _set,
		int _scsi,		
		int _lun,		
		int _rescan,
		byte[] _xmlData)
	{
		handle = _handle;
		set = _set;
		scsi = _scsi;	
		lun = _lun;
		rescan = _rescan;
		xmlData = _xmlData;
	}
	public void xdr_encode (XDRStream _xdrs)
	{
		_xdrs.xdr_encode_int(handle);
		set.xdr_encode(_xdrs);		
		_xdrs.xdr_encode_int(scsi);
		_xdrs.xdr_encode_int(lun);
		_xdrs.xdr_encode_int(rescan);
		_xdrs.xdr_encode_opaque(xmlData);
	}

	public void xdr_decode (XDRStream _xdrs) throws RPCException
	{
		handle = _xdrs.xdr_decode_int();
		// Decoding allocates a new set instead of reusing the current one, so a set shared with
		// another object is left untouched.
		set = new BKSCStripeSet();
		set.xdr_decode(_xdrs);		
		scsi = _xdrs.xdr_decode_int();
		lun = _xdrs.xdr_decode_int();
		rescan = _xdrs.xdr_decode_int();
		xmlData = _xdrs.xdr_decode_opaque();
	}
}
