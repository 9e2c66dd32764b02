package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Version 1 storage assignment parameters: node name and initiator WWPNs.
 *
 */

public class SIRAssignMeSirStorageParamVersion1 implements XDRType, Serializable
	{
		//Member Variables
		public String name; // friendly name of the cluster node to assign the storage
		/**
		 * Has no default and must be set before encoding, since the encoder reads its length. An
		 * empty array is allowed and sends a count of 0.
		 */
		public LineString[] initiator_wwpn;
		
		//Default Constructor
		public SIRAssignMeSirStorageParamVersion1()
			{
			}//End Default Constructor
		
		//Specialized Constructor
		public SIRAssignMeSirStorageParamVersion1(String name, LineString[] initiator_wwpn)
			{
			//Fill in the variables
			this.name=name;
			this.initiator_wwpn=initiator_wwpn;
			}//End Specialized Constructor
		
		//XDR Encoder
		public void xdr_encode(XDRStream xdrs)
			{
			xdrs.xdr_encode_string(name);
			// A count prefix, then each entry. Two WWPNs write the int 2 followed by two
			// LineString encodings.
			xdrs.xdr_encode_int(initiator_wwpn.length);
			for (int i=0; i<initiator_wwpn.length; i++)
				{
				initiator_wwpn[i].xdr_encode(xdrs);
				}//End for loop
			}//End XDR Encoder
		
		//XDR Decoder
		public void xdr_decode(XDRStream xdrs) throws RPCException
			{
			name=xdrs.xdr_decode_string();
			int count = xdrs.xdr_decode_int();
			// A negative count is rejected before any entry is read. Zero gives an empty array.
			if (count < 0)
				{
				throw new IllegalArgumentException("Invalid initiator_wwpn count: " + count);
				}
			// The list grows only with entries actually read, rather than being sized up front
			// from the received count.
			List<LineString> decoded = new ArrayList<LineString>();
			for (int i=0; i<count; i++)
				{
				LineString entry = new LineString();
				entry.xdr_decode(xdrs);
				decoded.add(entry);
				}//End for loop
			initiator_wwpn = decoded.toArray(new LineString[decoded.size()]);
			}//End XDR Decoder
		
	}//End class
