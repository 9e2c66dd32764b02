package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Int tag that selects the parameter body. Only value 1 has a body.
 */
public class SIRAssignMeSirStorageParamVersion implements XDRType, Serializable
	{
		//Member Variables
		public static final int SIR_ASSIGN_ME_SIR_STORAGE_PARAM_VERSION_1 = 1;
		/**
		 * The default constructor leaves this at 0, so a default param encodes with no body.
		 */
		public int value;
		
		//Default Constructor
		public SIRAssignMeSirStorageParamVersion()
			{
			}//End Default Constructor
		
		//Specialized Constructor
		public SIRAssignMeSirStorageParamVersion(int arg_value)
			{
			//Fill in the variables
			this.value=arg_value;
			}//End Specialized Constructor
		
		//XDR Encoder
		public void xdr_encode(XDRStream xdrs)
			{
			xdrs.xdr_encode_int(value);
			}//End XDR Encoder
		
		//XDR Decoder
		public void xdr_decode(XDRStream xdrs) throws RPCException
			{
			value=xdrs.xdr_decode_int();
			}//End XDR Decoder
		
	}//End class
