/*
 * Carries a host network configuration between an XDRStream and public fields. xdr_decode reads
 * the fields back in exactly the order xdr_encode writes them: hostname, domain name, a counted
 * DNS list, four ints, the domain suffix, the default gateway, then a counted NIC list. A change
 * to the field order in one method must be made in the other too, or every later field is read
 * from the wrong position.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NetworkConfig implements XDRType, Serializable {
	public byte[] hostname;
	public byte[] domainname;
	public IPAddress[] dns;
	public int pts;
	public int telnet;
	public int ftp;
	public int appendSuffix;
	public byte[] domainSuffix;
	/**
	 * Pre-built so that a default-constructed object can encode its gateway. The full constructor
	 * replaces it with the caller's value, and xdr_decode replaces it with a fresh instance.
	 */
	public IPAddress defaultGateway = new IPAddress();
	public NIC[] nic;
	
	public NetworkConfig() {
		super();
	}
	
	public NetworkConfig(byte[] hostname, byte[] domainname, IPAddress dns[], int pts, int telnet, 
				int ftp, int appendSuffix, byte[] domainSuffix, IPAddress defaultGateway, NIC nic[]) {
		super();
		this.hostname = hostname;
		this.domainname = domainname;
		this.dns = dns;
		this.pts = pts;
		this.telnet = telnet;
		this.ftp = ftp;
		this.appendSuffix = appendSuffix;
		this.domainSuffix = domainSuffix;
		this.defaultGateway = defaultGateway;
		this.nic = nic;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_opaque(hostname);
		xdrs.xdr_encode_opaque(domainname);
        
        // Arrays go out as an int count followed by each element, so dns and nic must be non-null
        // before encoding. With two DNS entries, the stream holds 2 and then both addresses.
        xdrs.xdr_encode_int(dns.length);
        for (int i = 0; i < dns.length; i++) {
            dns[i].xdr_encode(xdrs);
        }

        xdrs.xdr_encode_int(pts);
        xdrs.xdr_encode_int(telnet);
        xdrs.xdr_encode_int(ftp);
        xdrs.xdr_encode_int(appendSuffix);
        xdrs.xdr_encode_opaque(domainSuffix);

        defaultGateway.xdr_encode(xdrs);

        xdrs.xdr_encode_int(nic.length);
        for (int i = 0; i < nic.length; i++) {
            nic[i].xdr_encode(xdrs);
        }
	}
	
	public void xdr_decode(XDRStream xdrs) throws RPCException {
        hostname = xdrs.xdr_decode_opaque();
        domainname = xdrs.xdr_decode_opaque();
        
        dns = new IPAddress[xdrs.xdr_decode_int()];
        for (int i = 0; i < dns.length; i++) {
            dns[i] = new IPAddress();
            dns[i].xdr_decode(xdrs);
        }
        
        pts = xdrs.xdr_decode_int();
        telnet = xdrs.xdr_decode_int();
        ftp = xdrs.xdr_decode_int();
        appendSuffix = xdrs.xdr_decode_int();
        domainSuffix = xdrs.xdr_decode_opaque();

        defaultGateway = new IPAddress();
        defaultGateway.xdr_decode(xdrs);

        nic = new NIC[xdrs.xdr_decode_int()];
        for (int i = 0; i < nic.length; i++) {
            nic[i] = new NIC();
            nic[i].xdr_decode(xdrs);
        }
	}
}
