/*
 * Argument block for an IPMI power-management call. Two ints, handle then operation, are followed
 * by five variable-length opaque byte arrays. Encode and decode walk the fields in the same fixed
 * order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class IPMIPowerManagementArgs implements XDRType,Serializable
{
	public int	handle;
	public int	operation;
	public byte[]	arg1;
	public byte[]	arg2;
	public byte[]	arg3;
	public byte[]	arg4;
	public byte[]	arg5;
	
	public IPMIPowerManagementArgs()
	{
	}
	
	public IPMIPowerManagementArgs(int	handle, int	operation, byte[]	arg1, byte[]	arg2, byte[]	arg3, byte[]	arg4, byte[]	arg5)
	{
		this.handle = handle;
		this.operation = operation;
		this.arg1 = arg1;
		this.arg2 = arg2;
		this.arg3 = arg3;
		this.arg4 = arg4;
		this.arg5 = arg5;
	}
	
	public void xdr_encode(XDRStream xdrs) 
	{
		xdrs.xdr_encode_int(this.handle);
		xdrs.xdr_encode_int(this.operation);
		// Each array is sent as length-prefixed opaque data, so the five slots may differ in size;
		// their contents are passed through uninterpreted.
		xdrs.xdr_encode_opaque(this.arg1);
		xdrs.xdr_encode_opaque(this.arg2);
		xdrs.xdr_encode_opaque(this.arg3);
		xdrs.xdr_encode_opaque(this.arg4);
		xdrs.xdr_encode_opaque(this.arg5);
	}
		
	public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		this.handle = xdrs.xdr_decode_int();
		this.operation = xdrs.xdr_decode_int();
		this.arg1 = xdrs.xdr_decode_opaque();
		this.arg2 = xdrs.xdr_decode_opaque();
		this.arg3 = xdrs.xdr_decode_opaque();
		this.arg4 = xdrs.xdr_decode_opaque();
		this.arg5 = xdrs.xdr_decode_opaque();
	}
}
