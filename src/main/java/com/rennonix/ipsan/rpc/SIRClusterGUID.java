package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Wraps a single string. On the wire it is one XDR string and nothing else, so it looks the same
 * as a bare string.
 */
public class SIRClusterGUID implements XDRType, Serializable
	{
		//Member Variables
		public String guid; // global ID assigned to a cluster
		
		//Default Constructor
		public SIRClusterGUID()
			{
			}//End Default Constructor
		
		//Specialized Constructor
		public SIRClusterGUID(String guid)
			{
			//Fill in the variables
			this.guid=guid;
			}//End Specialized Constructor
		
		//XDR Encoder
		public void xdr_encode(XDRStream xdrs)
			{
			xdrs.xdr_encode_string(guid);
			}//End XDR Encoder
		
		//XDR Decoder
		public void xdr_decode(XDRStream xdrs) throws RPCException
			{
			guid=xdrs.xdr_decode_string();
			}//End XDR Decoder
		
	}//End class
