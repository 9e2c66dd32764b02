/*
 * Carries one add-stripe-disk request as an XDR record made of a handle, a nested BKSCStripeSet,
 * three ints and an opaque byte payload. xdr_encode and xdr_decode walk the fields in the same
 * fixed order, and the nested set is written or read in place right after the handle, so both ends
 * must agree on this exact layout.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
	arg BKSCAddStripeDiskArgs
	{
		int handle;
		BKSCStripeSet set;
		int scsi;
		int lun;
		int rescan;
		opaque xmlData<>;
	}
*/

public class BKSCAddStripeDiskArgs implements XDRType, Serializable {
	public int handle;
	public BKSCStripeSet set = new BKSCStripeSet();
	public int scsi;
	public int lun;
	public int rescan;
	public byte[] xmlData;

	public BKSCAddStripeDiskArgs () { }
	public BKSCAddStripeDiskArgs (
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
		// A fresh set is decoded into, so a set object that was handed to the constructor and is
		// still held elsewhere is not overwritten.
		set = new BKSCStripeSet();
		set.xdr_decode(_xdrs);
		scsi = _xdrs.xdr_decode_int();
		lun = _xdrs.xdr_decode_int();
		rescan = _xdrs.xdr_decode_int();
		xmlData= _xdrs.xdr_decode_opaque();
	}
}
