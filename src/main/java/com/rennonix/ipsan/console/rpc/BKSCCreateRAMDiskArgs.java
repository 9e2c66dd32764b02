/*
 * Packs the arguments of a create-RAM-disk request into an XDR stream and unpacks them again.
 * sizeMB travels as a single int right after handle, and the opaque xmlData closes the record.
 * decode mirrors encode field for field, so the two must change in step.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
	arg BKSCCreateRAMDiskArgs
	{
		int handle;
		int sizeMB;
		int scsi;
		int lun;
		int rescan;
		opaque xmlData<>;
	}
*/

public class BKSCCreateRAMDiskArgs  implements XDRType, Serializable {
	public int handle;
	public int sizeMB;
	public int scsi;
	public int lun;
	public int rescan;
	public byte[] xmlData;

	public BKSCCreateRAMDiskArgs () { }
	public BKSCCreateRAMDiskArgs (
		int _handle,
		int _sizeMB,
		int _scsi,
		int _lun,
		int _rescan,
		byte[] _xmlData)
	{
		handle = _handle;
		sizeMB = _sizeMB;
		scsi = _scsi;
		lun = _lun;
		rescan = _rescan;
		xmlData = _xmlData;
	}
	public void xdr_encode (XDRStream _xdrs)
	{
		_xdrs.xdr_encode_int(handle);
		_xdrs.xdr_encode_int(sizeMB);
		_xdrs.xdr_encode_int(scsi);
		_xdrs.xdr_encode_int(lun);
		_xdrs.xdr_encode_int(rescan);
		_xdrs.xdr_encode_opaque(xmlData);
	}

	/**
	 * Overwrites every field of this instance, so one object can be reused to decode successive
	 * requests.
	 */
	public void xdr_decode (XDRStream _xdrs) throws RPCException
	{
		handle = _xdrs.xdr_decode_int();
		sizeMB = _xdrs.xdr_decode_int();
		scsi = _xdrs.xdr_decode_int();
		lun = _xdrs.xdr_decode_int();
		rescan = _xdrs.xdr_decode_int();
		xmlData = _xdrs.xdr_decode_opaque();
	}
}
