/*
 * Holds the reply to a resource-creation request: a message code, two counters, a guid string and
 * the created VirtualDevRec entries, serialized over XDR in that order. Encoding writes vdev as a
 * length followed by each record, and decoding rebuilds the array from that count.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreateResourceRes implements XDRType, Serializable
{
    public int						msgCode;
    public int						instance;
    public int						requestCount;
    public String					guid;
    public VirtualDevRec			vdev[];

    public CreateResourceRes() {};

    public CreateResourceRes(int msgCode,
			     int instance,
			     int requestCount,
			     String guid,
			     VirtualDevRec vdev[])
    {
    	this.msgCode = msgCode;
	    this.instance = instance;
	    this.requestCount = requestCount;
	    this.guid = guid;
	    this.vdev = vdev;
	return;
    };

    public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int( msgCode );
		xdrs.xdr_encode_int( instance );
		xdrs.xdr_encode_int( requestCount );
		xdrs.xdr_encode_string( guid );
		// vdev must be non-null before encoding. An empty array sends a count of 0 and no records.
		xdrs.xdr_encode_int( vdev.length );
		for( int i = 0;  i < vdev.length; i++ )
		{
			vdev[i].xdr_encode( xdrs);
		}
		return;
	}

	public void xdr_decode( XDRStream xdrs )
            throws RPCException
	{
		msgCode = xdrs.xdr_decode_int();
		instance = xdrs.xdr_decode_int();
		requestCount = xdrs.xdr_decode_int();
		guid = xdrs.xdr_decode_string();
		int vdevCount = xdrs.xdr_decode_int();
		List<VirtualDevRec> vdevItems = new ArrayList<VirtualDevRec>();
		for (int i=0; i<vdevCount;i++)
		{
			VirtualDevRec vd = new VirtualDevRec();
			vd.xdr_decode(xdrs);
			vdevItems.add(vd);
		}
		// Decoding always leaves vdev as a fresh array sized to the count read. It is empty when
		// that count is 0 or below.
		vdev = vdevItems.toArray(new VirtualDevRec[vdevItems.size()]);
		return;
	}
}
