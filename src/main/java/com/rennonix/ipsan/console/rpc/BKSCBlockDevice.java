/*
 * Describes one block device and its partitions, and converts it to and from an XDR stream. The
 * scalar and opaque fields go first. Then comes a count followed by one BKSCDiskPartition record
 * per entry, each of which writes or reads itself. BKSCGetAvailBlockDeviceRes nests these records
 * in its own array.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;

/**
	struct BKSCBlockDevice
	{
		int devType;
		opaque name<>;
		int major;
		int minor;
		int sectors;
		BKSCDiskPartition part<>;
	};
*/

public class BKSCBlockDevice implements XDRType, Serializable {
    public int devType;
	public byte[] name;
	public int major;
	public int minor;
	public int sectors;
	public BKSCDiskPartition [] part;

    public BKSCBlockDevice () { }
	public BKSCBlockDevice (
		int _devType,
		byte[] _name,
		int _major,
		int _minor,
		int _sectors,
		BKSCDiskPartition[] _part)
	{
		devType = _devType;
		name = _name;
		major = _major;
		minor = _minor;
		sectors = _sectors;
		part = _part;
	}
	public void xdr_encode (XDRStream _xdrs)
	{
		_xdrs.xdr_encode_int(devType);
		_xdrs.xdr_encode_opaque(name);
		_xdrs.xdr_encode_int(major);
		_xdrs.xdr_encode_int(minor);
		_xdrs.xdr_encode_int(sectors);
		// The count must precede the elements so the decoder knows how many partition records
		// follow, which means part must be non-null before encoding.
		_xdrs.xdr_encode_int(part.length);
		for (int i=0;i<part.length;i++)
			part[i].xdr_encode(_xdrs);
	}

	public void xdr_decode (XDRStream _xdrs) throws RPCException
	{
		devType = _xdrs.xdr_decode_int();
		name= _xdrs.xdr_decode_opaque();
		major= _xdrs.xdr_decode_int();
		minor = _xdrs.xdr_decode_int();
		sectors = _xdrs.xdr_decode_int();
		int count = _xdrs.xdr_decode_int();
		ArrayList list = new ArrayList();
		for (int i=0; i<count;i++) {
			BKSCDiskPartition p = new BKSCDiskPartition();
			p.xdr_decode(_xdrs);
			list.add(p);
		}
		// A count of zero yields an empty array rather than null.
		part= (BKSCDiskPartition[]) list.toArray(new BKSCDiskPartition[list.size()]);
	}    
}
