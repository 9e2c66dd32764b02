/*
 * Describes a stripe set and serializes it over XDR as two opaque fields, two ints and a
 * count-prefixed list of SCSIAddress records, each of which encodes and decodes itself. The
 * stripe-disk request types and BKSCGetDiskInfoRes nest this record, so changing its layout shifts
 * everything they write after it.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;

/**
	struct BKSCStripeSet
	{
		opaque name<>;
		opaque serialNo<>;
		int chunkSize;
		int sectors;
		SCSIAddress address<>;
	};
*/
public class BKSCStripeSet implements XDRType, Serializable {
    public byte[] name;
	public byte[] serialNo;
	public int chunkSize;
	public int sectors;
	public SCSIAddress[] address;

	public BKSCStripeSet () { }
	public BKSCStripeSet (
		byte[] _name,
		byte[] _serialNo,
		int _chunkSize,
		int _sectors,
		SCSIAddress[] _address
	) {
		name = _name;
		serialNo = _serialNo;
		chunkSize = _chunkSize;
		sectors = _sectors;
		address = _address;
	}
	public void xdr_encode (XDRStream _xdrs)
	{
	    _xdrs.xdr_encode_opaque(name);
		_xdrs.xdr_encode_opaque(serialNo);
		_xdrs.xdr_encode_int(chunkSize);
		_xdrs.xdr_encode_int(sectors);
		// The address count goes out before the addresses so the reader knows how many SCSIAddress
		// records to consume, which means address must be non-null before encoding.
		_xdrs.xdr_encode_int(address.length);
		for (int i=0;i<address.length;i++)
			address[i].xdr_encode(_xdrs);
	}

	public void xdr_decode (XDRStream _xdrs) throws RPCException
	{
		name = _xdrs.xdr_decode_opaque();
		serialNo = _xdrs.xdr_decode_opaque();
		chunkSize = _xdrs.xdr_decode_int();
		sectors = _xdrs.xdr_decode_int();
		int count = _xdrs.xdr_decode_int();
		ArrayList list = new ArrayList();
		for (int i=0;i<count;i++) {
			SCSIAddress a = new SCSIAddress();
			a.xdr_decode(_xdrs);
			list.add(a);
		}
		// Zero addresses give an empty array, not null.
		address= (SCSIAddress[]) list.toArray(new SCSIAddress[list.size()]);
	}
}
