/*
 * Represents the reply to a disk-info query and converts it to and from an XDR stream. Eleven
 * ints, starting with the message code, come first. They are followed by the opaque inquiryString
 * and a count-prefixed list of BKSCStripeSet records, each carrying its own count-prefixed address
 * list. Encoding and decoding follow this one sequence, so the peer's struct must list the fields
 * identically.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;

/**
	struct BKSCGetDiskInfoRes
	{
		int msgCode;
		int type;
		int major;
		int minor;
		int flag;
		int sectorSize;
		int sectors;
		int heads;
		int cylinders;
		int altCylinders;
		int sectorsPerTrack;
		opaque inquiryString<>;
		BKSCStripeSet set<>;
	};
*/

public class BKSCGetDiskInfoRes implements XDRType, Serializable {
	public int msgCode;
	public int type;
	public int major;
	public int minor;
	public int flag;
	public int sectorSize;
	public int sectors;
    public int heads;
	public int cylinders;
	public int altCylinders;
	public int sectorsPerTrack;

	/**
	 * Kept as raw bytes, and nothing here decodes them into text.
	 */
	public byte[] inquiryString;
	public BKSCStripeSet[] set;
	public BKSCGetDiskInfoRes () { }
	public BKSCGetDiskInfoRes (
		int _msgCode,
		int _type,
		int _major,
		int _minor,
		int _flag,
		int _sectorSize,
		int _sectors,
		int _heads,
		int _cylinders,
		int _altCylinders,
		int _sectorsPerTrack,
		byte[] _inquiryString,
		BKSCStripeSet[] _set)
	{
		msgCode = _msgCode;
		type = _type;
		major = _major;
		minor = _minor;
		flag = _flag;
		sectorSize = _sectorSize;
		sectors = _sectors;
		heads = _heads;
		cylinders = _cylinders;
		altCylinders = _altCylinders;
		sectorsPerTrack = _sectorsPerTrack;

		inquiryString = _inquiryString;
		set = _set;
	}
	public void xdr_encode (XDRStream _xdrs)
	{
		_xdrs.xdr_encode_int(msgCode);
		_xdrs.xdr_encode_int(type);
		_xdrs.xdr_encode_int(major);
		_xdrs.xdr_encode_int(minor);
		_xdrs.xdr_encode_int(flag);
		_xdrs.xdr_encode_int(sectorSize);
		_xdrs.xdr_encode_int(sectors);
		_xdrs.xdr_encode_int(heads);
		_xdrs.xdr_encode_int(cylinders);
		_xdrs.xdr_encode_int(altCylinders);
		_xdrs.xdr_encode_int(sectorsPerTrack);

		_xdrs.xdr_encode_opaque(inquiryString);
		// Writes the number of stripe sets before the sets themselves, so two sets produce 2
		// followed by two complete BKSCStripeSet records. set must be non-null before encoding.
		_xdrs.xdr_encode_int(set.length);
		for (int i=0; i<set.length;i++)
			set[i].xdr_encode(_xdrs);
	}

	public void xdr_decode (XDRStream _xdrs) throws RPCException
	{
		msgCode = _xdrs.xdr_decode_int();
		type = _xdrs.xdr_decode_int();
		major = _xdrs.xdr_decode_int();
		minor = _xdrs.xdr_decode_int();
		flag = _xdrs.xdr_decode_int();
		sectorSize = _xdrs.xdr_decode_int();
		sectors = _xdrs.xdr_decode_int();
		heads = _xdrs.xdr_decode_int();
		cylinders = _xdrs.xdr_decode_int();
		altCylinders = _xdrs.xdr_decode_int();
		sectorsPerTrack = _xdrs.xdr_decode_int();

		inquiryString = _xdrs.xdr_decode_opaque();
		// The count read here decides how many BKSCStripeSet records are consumed, and each record
		// reads its nested addresses before the next one starts.
		int count = _xdrs.xdr_decode_int();
		ArrayList list = new ArrayList();
		for (int i=0; i<count; i++) {
			BKSCStripeSet s = new BKSCStripeSet();
			s.xdr_decode(_xdrs);
			list.add(s);
		}
		// A count of zero gives an empty array, not null.
		set =(BKSCStripeSet[]) list.toArray(new BKSCStripeSet[list.size()]);
	}
}
