/*
 * Carries three int arguments for a disk-info query, starting with the handle, and writes or reads
 * them as consecutive XDR ints.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
	arg BKSCGetDiskInfoArgs
	{
		int handle;
		int scsi;
		int lun;
	}
*/

public class BKSCGetDiskInfoArgs implements XDRType, Serializable {
    public int handle;
	public int scsi;
	public int lun;

    public BKSCGetDiskInfoArgs () { }
    public BKSCGetDiskInfoArgs (int _handle, int _scsi, int _lun)
    {
        handle = _handle;
        scsi = _scsi;
        lun = _lun;
    }
	public void xdr_encode (XDRStream _xdrs)
	{
		_xdrs.xdr_encode_int(handle);
		_xdrs.xdr_encode_int(scsi);
		_xdrs.xdr_encode_int(lun);
	}

	/**
	 * Reads in the same order xdr_encode writes, so an encoded query comes back with the same
	 * three field values.
	 */
	public void xdr_decode (XDRStream _xdrs) throws RPCException
	{
		handle = _xdrs.xdr_decode_int();
		scsi = _xdrs.xdr_decode_int();
		lun = _xdrs.xdr_decode_int();
	}
}
