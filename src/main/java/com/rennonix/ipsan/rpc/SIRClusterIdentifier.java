package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Name then guid, both strings with no tags. Swapping the two lines in either method silently
 * exchanges the values.
 */
public class SIRClusterIdentifier implements XDRType, Serializable
	{
		//Member Variables
		public String name; // friendly name for a set of grouped servers
		public String guid; // global ID assigned to a cluster
		
		//Default Constructor
		public SIRClusterIdentifier()
			{
			}//End Default Constructor
		
		//Specialized Constructor
		public SIRClusterIdentifier(String name, String guid)
			{
			//Fill in the variables
			this.name=name;
			this.guid=guid;
			}//End Specialized Constructor
		
		//XDR Encoder
		public void xdr_encode(XDRStream xdrs)
			{
			xdrs.xdr_encode_string(name);
			xdrs.xdr_encode_string(guid);
			}//End XDR Encoder
		
		//XDR Decoder
		public void xdr_decode(XDRStream xdrs) throws RPCException
			{
			// Must read in the same order the encoder writes.
			name=xdrs.xdr_decode_string();
			guid=xdrs.xdr_decode_string();
			}//End XDR Decoder
		
	}//End class
