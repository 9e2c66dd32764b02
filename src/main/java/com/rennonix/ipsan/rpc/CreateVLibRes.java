/*
 * Reply to a virtual-library creation request: a message code, the VirtualDevRec describing the
 * library, and a counted list of VirtualDevRec records for its drives. All three are written and
 * read over XDR in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreateVLibRes implements XDRType, Serializable
{
  public int	msgCode;
  public VirtualDevRec vlib;
  public VirtualDevRec vdrives[];
  
  /**
   * vlib is pre-created so a default instance has a record to encode. vdrives stays null here and
   * must be set before encoding.
   */
  public CreateVLibRes()
  {
  	vlib = new VirtualDevRec();
  };

  public CreateVLibRes( int msgCode, VirtualDevRec vlib, VirtualDevRec vdrives[] )
  {
  	this.msgCode = msgCode;
  	this.vlib = vlib;
  	this.vdrives = vdrives;	
  }
  	
  public void xdr_encode(XDRStream xdrs)
  {
  	 xdrs.xdr_encode_int(msgCode);
  	 vlib.xdr_encode(xdrs);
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
  	// The library record is decoded into a new object before the drive count is read, because its
  	// fields come first on the stream.
  	vlib = new VirtualDevRec();
  	vlib.xdr_decode(xdrs);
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
