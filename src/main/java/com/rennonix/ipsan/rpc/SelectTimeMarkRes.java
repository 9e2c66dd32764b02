package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SelectTimeMarkRes implements XDRType, Serializable {
	
	/**
	 * To map with IPSAN's structure
	 * 	SelectTimeMarkRes::
		***************************************************
		struct Virtual_Device
		{
			int	stub;		
			int	minor;		// Minor number 1-1024
			char	rawDeviceName[64];       // Raw device name "/dev/rsdX"
		};

		struct SelectTimeMarkRes
		{
			int	msgCode;			// 0 - OK; otherwise failure
			Virtual_Device vd;
		};

	 *///*************************************************

	public int msgCode;
	public int minor;
	public byte[] rawDeviceName;
	
	public SelectTimeMarkRes() {}
	
	public SelectTimeMarkRes(
			int msgCode, 
			int minor,
			byte[] rawDeviceName
			) {
		this.msgCode 	= msgCode;
		this.minor 		= minor;
		this.rawDeviceName 	= rawDeviceName;
	}

	/**
	 * Writes msgCode, minor, then rawDeviceName as a variable-length opaque. xdr_decode reads the
	 * same three fields in the same order.
	 */
	@Override
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(msgCode);
		xdrs.xdr_encode_int(minor);
		xdrs.xdr_encode_opaque(rawDeviceName);
	}

	/**
	 * Per the struct above, msgCode 0 means success. minor and rawDeviceName are still read
	 * whatever its value.
	 */
	@Override
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		msgCode = xdrs.xdr_decode_int();
		minor = xdrs.xdr_decode_int();
		rawDeviceName = xdrs.xdr_decode_opaque();
	}
}
