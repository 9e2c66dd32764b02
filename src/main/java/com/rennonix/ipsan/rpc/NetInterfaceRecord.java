/*
 * Bundles a timestamp with an array of NetInterface entries and serialises the pair as XDR: the
 * timestamp, an element count, then each interface's own encoding. Decoding rebuilds the array in
 * the same order, so one record holds a snapshot of all listed interfaces.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/*
struct netdevice_record
{
   uint     timestamp;
   netdevice_array   nic;
};
*/
public class NetInterfaceRecord implements XDRType, Serializable
{
    /**
     * The struct declares this as uint but Java int is signed, so a value of 2^31 or more reads as
     * negative, e.g. 0x80000000 becomes -2147483648.
     */
    public int timestamp;
    public NetInterface[] nic;

    public NetInterfaceRecord()
    {
    }

    public NetInterfaceRecord( int timestamp, NetInterface[] nic )
    {
    	this.timestamp = timestamp;
    	this.nic = nic;
    }
/*
struct netdevice_record
{
   uint     timestamp;
   netdevice_array   nic;
};
*/
    public void xdr_encode( XDRStream xdrs )
    {
    	xdrs.xdr_encode_int(timestamp);
    	xdrs.xdr_encode_int(nic.length);
        for( int i=0 ; i<nic.length ; i++ ) nic[i].xdr_encode(xdrs);
    }

    public void xdr_decode( XDRStream xdrs )
        throws RPCException
    {
        timestamp = xdrs.xdr_decode_int();
        // The array is sized from the count on the stream; each NetInterface is created fresh and
        // then decodes its own fields in turn.
        nic = new NetInterface[ xdrs.xdr_decode_int() ];
        for( int i=0 ; i<nic.length ; i++ )
        {
        	nic[i] = new NetInterface();
        	nic[i].xdr_decode(xdrs);
        }
    }
}
