package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Reply with retCode followed by the assignment info block. The info block is on the wire whatever
 * retCode holds.
 */
public class SIRAssignMeSirStorageRes implements XDRType, Serializable
	{
		//Member Variables
		public int retCode;
		public com.rennonix.ipsan.rpc.SIRStorageAssignmentInfo info = new com.rennonix.ipsan.rpc.SIRStorageAssignmentInfo();
		
		//Default Constructor
		public SIRAssignMeSirStorageRes()
			{
			}//End Default Constructor
		
		//Specialized Constructor
		public SIRAssignMeSirStorageRes(int retCode, SIRStorageAssignmentInfo info)
			{
			//Fill in the variables
			this.retCode=retCode;
			this.info=info;
			}//End Specialized Constructor
		
		//XDR Encoder
		public void xdr_encode(XDRStream xdrs)
			{
			xdrs.xdr_encode_int(retCode);
			info.xdr_encode(xdrs);
			}//End XDR Encoder
		
		//XDR Decoder
		public void xdr_decode(XDRStream xdrs) throws RPCException
			{
			retCode=xdrs.xdr_decode_int();
			// Decodes into a new instance, so an info object from the constructor is left
			// unchanged.
			info = new com.rennonix.ipsan.rpc.SIRStorageAssignmentInfo();
			info.xdr_decode(xdrs);
			}//End XDR Decoder
		
	}//End class
