/*
 * Holds the arguments of a create-block-disk request, all ints except a trailing opaque payload,
 * and serializes them with XDR. Decoding reads back exactly the sequence that encoding writes,
 * from handle to xmlData. Adding or reordering a field therefore means changing both methods and
 * the peer's struct together.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
	arg BKSCCreateBlockDiskArgs
	{
		int handle;
		int major;
		int minor;
		int flag;
		int scsi;
		int lun;
		int rescan;
		opaque xmlData<>;
	}
*/

public class BKSCCreateBlockDiskArgs implements XDRType, Serializable {
	public int handle;
	public int major;
	public int minor;
	public int flag;
	public int scsi;
	public int lun;
	public int rescan;
	public byte[] xmlData;

	public BKSCCreateBlockDiskArgs () { }
	/**
	 * Stores the values and the xmlData reference as given, without copying the array, so later
	 * changes to the caller's array show up when this object is encoded.
	 */
	public BKSCCreateBlockDiskArgs (
		int _handle,
		int _major,
		int _minor,
		int _flag,
		int _scsi,
		int _lun,
		int _rescan,
		byte [] _xmlData)
	{
		handle = _handle;
		major = _major;
		minor = _minor;
		flag = _flag;
		scsi = _scsi;
		lun = _lun;
		rescan = _rescan;
		xmlData = _xmlData;
	}
	public void xdr_encode (XDRStream _xdrs)
	{
		_xdrs.xdr_encode_int(handle);
		_xdrs.xdr_encode_int(major);
		_xdrs.xdr_encode_int(minor);
		_xdrs.xdr_encode_int(flag);
		_xdrs.xdr_encode_int(scsi);
		_xdrs.xdr_encode_int(lun);
		_xdrs.xdr_encode_int(rescan);
		_xdrs.xdr_encode_opaque(xmlData);
	}

	public void xdr_decode (XDRStream _xdrs) throws RPCException
	{
		handle = _xdrs.xdr_decode_int();
		major = _xdrs.xdr_decode_int();
		minor = _xdrs.xdr_decode_int();
		flag = _xdrs.xdr_decode_int();
		scsi = _xdrs.xdr_decode_int();
		lun= _xdrs.xdr_decode_int();
		rescan = _xdrs.xdr_decode_int();
		xmlData = _xdrs.xdr_decode_opaque();
	}
}
