/*
 * Holds a reply that reports status, time values, and size and usage figures for two filesystems,
 * each paired with a device name in raw bytes. It converts these to and from an XDR stream.
 * xdr_encode and xdr_decode handle the twelve fields in one fixed order, and both must change
 * together if a field is added or moved.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetLogInfoRes implements XDRType, Serializable {

    public int msgCode;
    public int uptime;
    public int realtime;
    public int ipstorUpTime;
    public int ipstorLogSize;
    public int ipstorFSSize;
    public int ipstorFSUsed;
    /**
     * Kept as raw bytes instead of a String, so no character-set conversion is done here; callers
     * decide how to interpret the bytes.
     */
    public byte[] ipstorDevName;
    public int sysLogSize;
    public int sysFSSize;
    public int sysFSUsed;
    public byte[] sysDevName;

    public GetLogInfoRes() {
    }

    public GetLogInfoRes(int msgCode, int uptime, int realtime, int ipstorUpTime, int ipstorLogSize, int ipstorFSSize, int ipstorFSUsed, byte[] ipstorDevName, int sysLogSize, int sysFSSize, int sysFSUsed, byte[] sysDevName) {
	this.msgCode = msgCode;
	this.uptime = uptime;
	this.realtime = realtime;
	this.ipstorUpTime = ipstorUpTime;
	this.ipstorLogSize = ipstorLogSize;
	this.ipstorFSSize = ipstorFSSize;
	this.ipstorFSUsed = ipstorFSUsed;
	this.ipstorDevName = ipstorDevName;
	this.sysLogSize = sysLogSize;
	this.sysFSSize = sysFSSize;
	this.sysFSUsed = sysFSUsed;
	this.sysDevName = sysDevName;
    }

    /**
     * Two groups share one layout: first the figures for ipstor, then the matching figures for
     * sys. Each group ends with its device name written as opaque bytes, so the two groups sit
     * back to back in the same shape.
     */
    public void xdr_encode(XDRStream xdrs) {
	xdrs.xdr_encode_int(msgCode);
	xdrs.xdr_encode_int(uptime);
	xdrs.xdr_encode_int(realtime);
	xdrs.xdr_encode_int(ipstorUpTime);
	xdrs.xdr_encode_int(ipstorLogSize);
	xdrs.xdr_encode_int(ipstorFSSize);
	xdrs.xdr_encode_int(ipstorFSUsed);
	xdrs.xdr_encode_opaque(ipstorDevName);
	xdrs.xdr_encode_int(sysLogSize);
	xdrs.xdr_encode_int(sysFSSize);
	xdrs.xdr_encode_int(sysFSUsed);
	xdrs.xdr_encode_opaque(sysDevName);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
	msgCode = xdrs.xdr_decode_int();
	uptime = xdrs.xdr_decode_int();
	realtime = xdrs.xdr_decode_int();
	ipstorUpTime = xdrs.xdr_decode_int();
	ipstorLogSize = xdrs.xdr_decode_int();
	ipstorFSSize = xdrs.xdr_decode_int();
	ipstorFSUsed = xdrs.xdr_decode_int();
	// The opaque device name sits between the ipstor and sys numeric groups. Reading it out of
	// turn would misalign every later field.
	ipstorDevName = xdrs.xdr_decode_opaque();
	sysLogSize = xdrs.xdr_decode_int();
	sysFSSize = xdrs.xdr_decode_int();
	sysFSUsed = xdrs.xdr_decode_int();
	sysDevName = xdrs.xdr_decode_opaque();
    }

}
