/*
 * Reply to a virtual-drive creation request: a message code followed by a counted list of
 * VirtualDevRec records on the XDR stream.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreateVDriveRes implements XDRType, Serializable
{
    public int 			msgCode;
    public VirtualDevRec	vdrives[];

    public CreateVDriveRes() {};

	public CreateVDriveRes(int msgCode, VirtualDevRec vdrives[] )
	{
		this.msgCode = msgCode;
		this.vdrives = vdrives;	
	}

	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int( msgCode );
		// vdrives must be non-null here. With three drives the stream gets msgCode, then 3, then
		// three records.
		xdrs.xdr_encode_int( vdrives.length );
		for( int i = 0;  i < vdrives.length; i++ )
		{
			vdrives[i].xdr_encode( xdrs);
		}
		return;
	}

	public void xdr_decode( XDRStream xdrs )
            throws RPCException
	{
		msgCode = xdrs.xdr_decode_int();		
		// A count of 0 or less produces an empty array, never null.
		int vdriveCount = xdrs.xdr_decode_int();
		List<VirtualDevRec> vdriveItems = new ArrayList<VirtualDevRec>();
		for (int i=0; i<vdriveCount;i++)
		{
			VirtualDevRec vd = new VirtualDevRec();
			vd.xdr_decode(xdrs);
			vdriveItems.add(vd);
		}
		vdrives = vdriveItems.toArray(new VirtualDevRec[vdriveItems.size()]);
		return;
	}
}
