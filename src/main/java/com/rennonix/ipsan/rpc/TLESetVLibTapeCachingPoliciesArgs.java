/*
 * Packs a tape caching policy request for XDR: thirteen fixed ints starting with handle and vid,
 * then a counted list of IntArray entries and a counted list of StrArray entries. Each list is
 * written as its length followed by each element's own encoding. xdr_decode mirrors this, sizing
 * each array from the count it reads before decoding elements into fresh objects. A new field must
 * take the same position in both methods.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLESetVLibTapeCachingPoliciesArgs implements XDRType, Serializable {
	public int handle;
	public int vid;
	public int tapeCachingEnabled;
	public int combination;
	public int endOfBackup;
	public int daysOld;
	public int startTime;
	public int dayOfTheWeek;
	public int diskCapacity;
	public int retentionDays;
	public int immediate;
	public int moreSpaceNeeded;
	public int withTapeFull;
	public IntArray intArray[];
	public StrArray strArray[];

	public TLESetVLibTapeCachingPoliciesArgs() {
	}

	public TLESetVLibTapeCachingPoliciesArgs(int handle, int vid,
			int tapeCachingEnabled, int combination, int endOfBackup,
			int daysOld, int startTime, int dayOfTheWeek, int diskCapacity,
			int retentionDays, int immediate, int moreSpaceNeeded,
			int withTapeFull, IntArray intArray[], StrArray strArray[]) {
		this.handle = handle;
		this.vid = vid;
		this.tapeCachingEnabled = tapeCachingEnabled;
		this.combination = combination;
		this.endOfBackup = endOfBackup;
		this.daysOld = daysOld;
		this.startTime = startTime;
		this.dayOfTheWeek = dayOfTheWeek;
		this.diskCapacity = diskCapacity;
		this.retentionDays = retentionDays;
		this.immediate = immediate;
		this.moreSpaceNeeded = moreSpaceNeeded;
		this.withTapeFull = withTapeFull;
		this.intArray = intArray;
		this.strArray = strArray;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(vid);
		xdrs.xdr_encode_int(tapeCachingEnabled);
		xdrs.xdr_encode_int(combination);
		xdrs.xdr_encode_int(endOfBackup);
		xdrs.xdr_encode_int(daysOld);
		xdrs.xdr_encode_int(startTime);
		xdrs.xdr_encode_int(dayOfTheWeek);
		xdrs.xdr_encode_int(diskCapacity);
		xdrs.xdr_encode_int(retentionDays);
		xdrs.xdr_encode_int(immediate);
		xdrs.xdr_encode_int(moreSpaceNeeded);
		xdrs.xdr_encode_int(withTapeFull);
		// The count goes first so the reader can size its array; with two entries the stream gets
		// the int 2 followed by both encodings. A null intArray makes the length access throw
		// NullPointerException.
		xdrs.xdr_encode_int(intArray.length);

		for (int i = 0; i < intArray.length; ++i) {
			intArray[i].xdr_encode(xdrs);
		}

		xdrs.xdr_encode_int(strArray.length);

		for (int i = 0; i < strArray.length; ++i) {
			strArray[i].xdr_encode(xdrs);
		}
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		vid = xdrs.xdr_decode_int();
		tapeCachingEnabled = xdrs.xdr_decode_int();
		combination = xdrs.xdr_decode_int();
		endOfBackup = xdrs.xdr_decode_int();
		daysOld = xdrs.xdr_decode_int();
		startTime = xdrs.xdr_decode_int();
		dayOfTheWeek = xdrs.xdr_decode_int();
		diskCapacity = xdrs.xdr_decode_int();
		retentionDays = xdrs.xdr_decode_int();
		immediate = xdrs.xdr_decode_int();
		moreSpaceNeeded = xdrs.xdr_decode_int();
		withTapeFull = xdrs.xdr_decode_int();
		// The array length comes straight from the stream; a count of 0 yields an empty array, and
		// a negative count makes array creation throw NegativeArraySizeException.
		intArray = new IntArray[xdrs.xdr_decode_int()];

		for (int i = 0; i < intArray.length; ++i) {
			// Each slot is null right after allocation, so an object must be created before
			// decoding into it.
			intArray[i] = new IntArray();
			intArray[i].xdr_decode(xdrs);
		}

		strArray = new StrArray[xdrs.xdr_decode_int()];

		for (int i = 0; i < strArray.length; ++i) {
			strArray[i] = new StrArray();
			strArray[i].xdr_decode(xdrs);
		}

	}

}
