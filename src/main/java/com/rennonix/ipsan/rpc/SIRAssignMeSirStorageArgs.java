package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Arguments for a client request to obtain storage from a server.
 *
 */

public class SIRAssignMeSirStorageArgs implements XDRType, Serializable
	{
		//Member Variables
		public int handle; // server connection handle
		/**
		 * clusterName starts null, unlike param, which has a default instance. Layout is the
		 * handle, the cluster name as a string, then the versioned param block.
		 */
		public String clusterName; // friendly name for a set of grouped servers
		public com.rennonix.ipsan.rpc.SIRAssignMeSirStorageParam param = new com.rennonix.ipsan.rpc.SIRAssignMeSirStorageParam();
		
		//Default Constructor
		public SIRAssignMeSirStorageArgs()
			{
			}//End Default Constructor
		
		//Specialized Constructor
		public SIRAssignMeSirStorageArgs(int handle, String clusterName, SIRAssignMeSirStorageParam param)
			{
			//Fill in the variables
			this.handle=handle;
			this.clusterName=clusterName;
			this.param=param;
			}//End Specialized Constructor
		
		//XDR Encoder
		public void xdr_encode(XDRStream xdrs)
			{
			xdrs.xdr_encode_int(handle);
			xdrs.xdr_encode_string(clusterName);
			// param writes its own version tag first, so the length of this message depends on
			// that version.
			param.xdr_encode(xdrs);
			}//End XDR Encoder
		
		//XDR Decoder
		public void xdr_decode(XDRStream xdrs) throws RPCException
			{
			handle=xdrs.xdr_decode_int();
			clusterName=xdrs.xdr_decode_string();
			// A new instance, so a param shared with the caller is not overwritten.
			param = new com.rennonix.ipsan.rpc.SIRAssignMeSirStorageParam();
			param.xdr_decode(xdrs);
			}//End XDR Decoder
		
	}//End class
