/*
 * Carries the properties of a tape: fourteen integer settings, an export key name string and an
 * optional nested RTapeProperties1. Encoding writes the integers in declaration order, then the
 * string, then a boolean saying whether the nested object follows, and writes the nested object
 * only when it is present. Decoding reads the same sequence and builds the nested object only when
 * that boolean is true.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RTapeProperties implements XDRType , Serializable
{
	
	/**
	 * The is-prefixed fields are plain ints on the wire, not XDR booleans; encoding writes
	 * whatever int they hold.
	 */
	public int isCompressionEnabled;
	public int isAutoArchiveEnabled;
	public int isAutoArchiveEjectToIESlot;
	public int isTapeCachingEnabled;
	public int isCapacityOnDemand;
	public int isWriteProtected;
	public int type;
	public int allocationSizeMB;
	public int initialAllocationSizeMB;
	public int maxTapeCapacityMB;
	public int incrementMB;
	public int deleteDeleteInMinutes;
	public int mediaType;
	public int autoArchiveMode;
	public String exportKeyName;
	/**
	 * May be null; the encoded form marks its presence with a boolean so that null survives a
	 * round trip.
	 */
	public RTapeProperties1 rtp;

	public RTapeProperties()
	{ }

	/**
	 * Stores all sixteen arguments as given; rtp may be null.
	 */
	public RTapeProperties(int isCompressionEnabled, int isAutoArchiveEnabled,
		                  int isAutoArchiveEjectToIESlot, int isTapeCachingEnabled,
			          int isCapacityOnDemand, int isWriteProtected,
				  int type, int allocationSizeMB,
				  int initialAllocationSizeMB, int maxTapeCapacityMB,
				  int incrementMB, int deleteDeleteInMinutes,
				  int mediaType, int autoArchiveMode,
				  String exportKeyName, RTapeProperties1 rtp)
	{
		this.isCompressionEnabled=isCompressionEnabled;
		this.isAutoArchiveEnabled=isAutoArchiveEnabled;
		this.isAutoArchiveEjectToIESlot=isAutoArchiveEjectToIESlot;
		this.isTapeCachingEnabled=isTapeCachingEnabled;
		this.isCapacityOnDemand=isCapacityOnDemand;
		this.isWriteProtected=isWriteProtected;
		this.type=type;
		this.allocationSizeMB=allocationSizeMB;
		this.initialAllocationSizeMB=initialAllocationSizeMB;
		this.maxTapeCapacityMB=maxTapeCapacityMB;
		this.incrementMB=incrementMB;
		this.deleteDeleteInMinutes=deleteDeleteInMinutes;
		this.mediaType=mediaType;
		this.autoArchiveMode=autoArchiveMode;
		this.exportKeyName=exportKeyName;
		this.rtp=rtp;
	}

	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int(isCompressionEnabled);
		xdrs.xdr_encode_int(isAutoArchiveEnabled);
		xdrs.xdr_encode_int(isAutoArchiveEjectToIESlot);
		xdrs.xdr_encode_int(isTapeCachingEnabled);
		xdrs.xdr_encode_int(isCapacityOnDemand);
		xdrs.xdr_encode_int(isWriteProtected);
		xdrs.xdr_encode_int(type);
		xdrs.xdr_encode_int(allocationSizeMB);
		xdrs.xdr_encode_int(initialAllocationSizeMB);
		xdrs.xdr_encode_int(maxTapeCapacityMB);
		xdrs.xdr_encode_int(incrementMB);
		xdrs.xdr_encode_int(deleteDeleteInMinutes);
		xdrs.xdr_encode_int(mediaType);
		xdrs.xdr_encode_int(autoArchiveMode);

		xdrs.xdr_encode_string(exportKeyName);
		// The presence flag must come before the nested object. With rtp null, only false is
		// written, and the decoder, reading false, stops there and leaves rtp null.
		xdrs.xdr_encode_boolean(rtp!=null);
		if (rtp != null) rtp.xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		isCompressionEnabled=xdrs.xdr_decode_int();
		isAutoArchiveEnabled=xdrs.xdr_decode_int();
		isAutoArchiveEjectToIESlot=xdrs.xdr_decode_int();
		isTapeCachingEnabled=xdrs.xdr_decode_int();
		isCapacityOnDemand=xdrs.xdr_decode_int();
		isWriteProtected=xdrs.xdr_decode_int();
		type=xdrs.xdr_decode_int();
		allocationSizeMB=xdrs.xdr_decode_int();
		initialAllocationSizeMB=xdrs.xdr_decode_int();
		maxTapeCapacityMB=xdrs.xdr_decode_int();
		incrementMB=xdrs.xdr_decode_int();
		deleteDeleteInMinutes=xdrs.xdr_decode_int();
		mediaType=xdrs.xdr_decode_int();
		autoArchiveMode=xdrs.xdr_decode_int();
		exportKeyName=xdrs.xdr_decode_string();
		// Clears any nested object left from an earlier decode of this instance, so a false flag
		// yields null rather than stale data.
		rtp=null;
		if (xdrs.xdr_decode_boolean()) {
		       rtp = new RTapeProperties1();
		       rtp.xdr_decode(xdrs);
		}
	}

}
