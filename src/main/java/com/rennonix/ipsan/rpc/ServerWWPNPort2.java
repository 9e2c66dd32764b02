/*
 * Extends the server port record with a list of PortMapping entries. After the fixed 8-byte WWPN,
 * the adapter number and the mode comes a count, and then each mapping, which encodes and decodes
 * itself.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServerWWPNPort2 implements XDRType, Serializable {

	public byte[] WWPN = new byte[8];  // 8 octets
	public int    adapter_num;
	public int    mode;
	public PortMapping port[];


	public ServerWWPNPort2() {}
	
	public ServerWWPNPort2(byte[]WWPN, int adapter_num, int mode, PortMapping[] port) {
		this.WWPN = WWPN;
		this.adapter_num = adapter_num;
		this.mode = mode;
		this.port = port;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_opaque(WWPN, 8);
		xdrs.xdr_encode_int(adapter_num);
		xdrs.xdr_encode_int(mode);
		xdrs.xdr_encode_int(port.length);
		for(int i=0; i<port.length; i++){
			port[i].xdr_encode(xdrs);
		}
	}
	
	public void xdr_decode(XDRStream xdrs) throws RPCException {
	    WWPN = xdrs.xdr_decode_opaque(8);
		adapter_num = xdrs.xdr_decode_int();
		mode = xdrs.xdr_decode_int();
		// The mask reads the count as unsigned and the loop counter is a long. A wire value of -1
		// therefore becomes a count of 4294967295, not zero or a negative number.
		long count = xdrs.xdr_decode_int() & 0xFFFFFFFFL;
		List<PortMapping> ports = new ArrayList<PortMapping>();
		for(long i=0; i<count; i++){
			PortMapping p = new PortMapping();
			p.xdr_decode(xdrs);
			ports.add(p);
		}
		port = ports.toArray(new PortMapping[ports.size()]);
	}
}
