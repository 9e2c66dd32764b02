package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/*
struct netdevice
{
   opaque   name<>;           // interface name with length
   int      type;             // interface hardware type (TYPE_ETHERNET/TYPE_LOOP)
   int      flags;            //flags
   int      metric;           // interface metric
   int      mtu;              // MTU
   int      tx_queue_len;     // Transmit queue length
   byte     addr[4];          // IPv4 address
   byte     dstaddr[4];       // dest address for POINTOPOINT
   byte     broadaddr[4];     // broadcast address
   byte     netmask[4];       // network mask
   int      has_ip;           // has IPv4 address or not
   byte     hwaddr[32];       // MAC address
   netdevice_stats stats;
};
*/
public class NetInterface implements XDRType, Serializable
{
    public byte[] name;
    public int type;
    public int flags;
    public int metric;
    public int mtu;
    public int tx_queue_len;
    public byte[] addr = new byte[4];
    public byte[] dstaddr = new byte[4];
    public byte[] broadaddr = new byte[4];
    public byte[] netmask = new byte[4];
    public int has_ip;
    public byte[] hwaddr = new byte[32];
    public NetDeviceStats stats = new NetDeviceStats();

    public NetInterface()
    {
    }

    public NetInterface( byte[] name, int type, int flags, int metric,
    		             int mtu, int tx_queue_len, byte[] addr, byte[] dstaddr,
    		             byte[] broadaddr, byte[] netmask, int has_ip, byte[] hwaddr,
    		             NetDeviceStats stats )
    {
    	this.name = name;
    	this.type = type;
    	this.flags = flags;
    	this.metric = metric;
    	this.mtu = mtu;
    	this.tx_queue_len = tx_queue_len;
    	this.addr = addr;
    	this.dstaddr = dstaddr;
    	this.broadaddr = broadaddr;
    	this.netmask = netmask;
    	this.has_ip = has_ip;
    	this.hwaddr = hwaddr;
    	this.stats = stats;
    }
/*
struct netdevice
{
   opaque   name<>;           // interface name with length
   int      type;             // interface hardware type (TYPE_ETHERNET/TYPE_LOOP)
   int      flags;            //flags
   int      metric;           // interface metric
   int      mtu;              // MTU
   int      tx_queue_len;     // Transmit queue length
   byte     addr[4];          // IPv4 address
   byte     dstaddr[4];       // dest address for POINTOPOINT
   byte     broadaddr[4];     // broadcast address
   byte     netmask[4];       // network mask
   int      has_ip;           // has IPv4 address or not
   byte     hwaddr[32];       // MAC address
   netdevice_stats stats;
};
*/
    public void xdr_encode( XDRStream xdrs )
    {
    	xdrs.xdr_encode_opaque(name);
    	xdrs.xdr_encode_int(type);
    	xdrs.xdr_encode_int(flags);
    	xdrs.xdr_encode_int(metric);
    	xdrs.xdr_encode_int(mtu);
    	xdrs.xdr_encode_int(tx_queue_len);
    	xdrs.xdr_encode_opaque(addr, 4);
    	xdrs.xdr_encode_opaque(dstaddr, 4);
    	xdrs.xdr_encode_opaque(broadaddr, 4);
    	xdrs.xdr_encode_opaque(netmask, 4);
    	xdrs.xdr_encode_int(has_ip);
    	xdrs.xdr_encode_opaque(hwaddr, 32);
    	stats.xdr_encode(xdrs);
    }

    public void xdr_decode( XDRStream xdrs )
        throws RPCException
    {
    	name = xdrs.xdr_decode_opaque();
    	type = xdrs.xdr_decode_int();
    	flags = xdrs.xdr_decode_int();
    	metric = xdrs.xdr_decode_int();
    	mtu = xdrs.xdr_decode_int();
    	tx_queue_len = xdrs.xdr_decode_int();
    	addr = xdrs.xdr_decode_opaque(4);
    	dstaddr = xdrs.xdr_decode_opaque(4);
    	broadaddr = xdrs.xdr_decode_opaque(4);
    	netmask = xdrs.xdr_decode_opaque(4);
    	has_ip = xdrs.xdr_decode_int();
    	hwaddr = xdrs.xdr_decode_opaque(32);
    	stats = new NetDeviceStats();
     	stats.xdr_decode(xdrs);
    }
}
