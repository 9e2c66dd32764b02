/*
 * Describes one disk partition and moves it through an XDR stream as three opaque byte fields
 * around four ints. Records of this type are written and read back to back inside
 * BKSCBlockDevice's partition list. Each record must therefore consume exactly the fields it
 * wrote, or every later partition in that list would be misread.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
	struct BKSCDiskPartition
	{
        opaque name<>;
		int major;
		int minor;
		int sectors;
		int startingSector;
		opaque fsType<>;
        opaque mountPoint<>;
	};
*/
public class BKSCDiskPartition implements XDRType, Serializable {
	public byte[] name;
	public int major;
	public int minor;
	public int sectors;
	public int startingSector;
	public byte[] fsType;
	public byte[] mountPoint;

	public BKSCDiskPartition () { }
	public BKSCDiskPartition (
		byte[] _name,
		int _major,
		int _minor,
		int _sectors,
		int _startingSector,
		byte[] _fsType,
		byte[] _mountPoint)
	{
		name = _name;
		major = _major;
		minor = _minor;
		sectors = _sectors;
		startingSector = _startingSector;
		fsType = _fsType;
		mountPoint = _mountPoint;
	}
	public void xdr_encode (XDRStream _xdrs)
	{
		_xdrs.xdr_encode_opaque(name);
		_xdrs.xdr_encode_int(major);
		_xdrs.xdr_encode_int(minor);
		_xdrs.xdr_encode_int(sectors);
		_xdrs.xdr_encode_int(startingSector);
		_xdrs.xdr_encode_opaque(fsType);
		_xdrs.xdr_encode_opaque(mountPoint);
	}

	public void xdr_decode (XDRStream _xdrs) throws RPCException
	{
		// The opaque fields come back as raw bytes and no character decoding is done here, so
		// turning name, fsType or mountPoint into text is left to the caller.
		name= _xdrs.xdr_decode_opaque();
		major = _xdrs.xdr_decode_int();
		minor = _xdrs.xdr_decode_int();
		sectors = _xdrs.xdr_decode_int();
		startingSector = _xdrs.xdr_decode_int();
		fsType= _xdrs.xdr_decode_opaque();
		mountPoint= _xdrs.xdr_decode_opaque();
	}    
}
