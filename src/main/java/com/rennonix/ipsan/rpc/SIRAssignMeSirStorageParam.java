package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Versioned storage assignment parameters; the version selects which body follows.
 *
 */

public class SIRAssignMeSirStorageParam implements XDRType, Serializable
	{
		//Member Variables
		public com.rennonix.ipsan.rpc.SIRAssignMeSirStorageParamVersion paramVersion = new com.rennonix.ipsan.rpc.SIRAssignMeSirStorageParamVersion();
		/**
		 * version1 is written or read only when paramVersion.value is 1. For other values it is
		 * skipped on encode and left as it was on decode.
		 */
		public com.rennonix.ipsan.rpc.SIRAssignMeSirStorageParamVersion1 version1 = new com.rennonix.ipsan.rpc.SIRAssignMeSirStorageParamVersion1();
		
		//XDR Encoder
		public void xdr_encode(XDRStream xdrs)
			{
			paramVersion.xdr_encode(xdrs);
			// The version int is always written first, and only version 1 adds a body. For
			// example, value 2 sends a single int.
			switch (paramVersion.value)
				{
				case SIRAssignMeSirStorageParamVersion.SIR_ASSIGN_ME_SIR_STORAGE_PARAM_VERSION_1:
					version1.xdr_encode(xdrs);
				default:
					break;
				}//End switch
			}//End XDR Encoder
		
		//XDR Decoder
		public void xdr_decode(XDRStream xdrs) throws RPCException
			{
			paramVersion=new com.rennonix.ipsan.rpc.SIRAssignMeSirStorageParamVersion();
			paramVersion.xdr_decode(xdrs);
			switch (paramVersion.value)
				{
				case SIRAssignMeSirStorageParamVersion.SIR_ASSIGN_ME_SIR_STORAGE_PARAM_VERSION_1:
					version1 = new com.rennonix.ipsan.rpc.SIRAssignMeSirStorageParamVersion1();
					version1.xdr_decode(xdrs);
				default:
					break;
				}//End switch
			}//End XDR Decoder
		
	}//End class
