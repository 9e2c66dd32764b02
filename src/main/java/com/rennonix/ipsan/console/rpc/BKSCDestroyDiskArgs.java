/*
 * Encodes and decodes the arguments of a destroy-disk request, three ints followed by an opaque
 * payload, in the same order both ways.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
	arg BKSCDestroyDiskArgs
	{
		int handle;
		int scsi;
		int lun;	
		opaque xmlData<>;
	}
*/

public class BKSCDestroyDiskArgs implements XDRType, Serializable {
	public int handle;
	public int scsi;
	public int lun;

	public byte[] xmlData;
	public BKSCDestroyDiskArgs () { }
	public BKSCDestroyDiskArgs (
		int _handle,
		int _scsi,
		int _lun,

		byte[] _xmlData)
	{
		handle = _handle;
		scsi = _scsi;
		lun = _lun;

		xmlData = _xmlData;
	}
	public void xdr_encode (XDRStream _xdrs)
	{
		_xdrs.xdr_encode_int(handle);
		_xdrs.xdr_encode_int(scsi);
		_xdrs.xdr_encode_int(lun);
		_xdrs.xdr_encode_opaque(xmlData);
	}

	/**
	 * Reads the four fields back in the exact order xdr_encode writes them. The stream carries no
	 * field names, so swapping any two int reads would silently exchange their values.
	 */
	public void xdr_decode (XDRStream _xdrs) throws RPCException
	{
		handle = _xdrs.xdr_decode_int();
		scsi = _xdrs.xdr_decode_int();
		lun = _xdrs.xdr_decode_int();
		xmlData= _xdrs.xdr_decode_opaque();
	}
}
