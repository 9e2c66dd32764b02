/*
 * Carries a network setup in one XDR record: hostname and domainname, a counted dns list of
 * IPAddress entries, four int settings, domainSuffix, defaultGateway and a counted nic list of NIC
 * entries. The nested IPAddress and NIC objects write and read themselves inside this stream, so
 * their layouts are part of this record. Each list is preceded by its length.
 */
package com.rennonix.ipsan.console.rpc;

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
     * defaultGateway starts as a new IPAddress so it is non-null when encoded, unlike dns and nic,
     * which must be set before xdr_encode reads their lengths.
     */
    public IPAddress defaultGateway = new IPAddress();

    public NIC[] nic;

    public NetworkConfig() {
    }

    public NetworkConfig(byte[] hostname, byte[] domainname, IPAddress[] dns, int pts, int telnet, int ftp, int appendSuffix, byte[] domainSuffix, IPAddress defaultGateway, NIC[] nic) {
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

    @Override
    public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_opaque(hostname);
        stream.xdr_encode_opaque(domainname);
        stream.xdr_encode_int(dns.length);
        for (int i=0; i<dns.length; i++) {
            dns[i].xdr_encode(stream);
        }
        stream.xdr_encode_int(pts);
        stream.xdr_encode_int(telnet);
        stream.xdr_encode_int(ftp);
        stream.xdr_encode_int(appendSuffix);
        stream.xdr_encode_opaque(domainSuffix);
        defaultGateway.xdr_encode(stream);
        stream.xdr_encode_int(nic.length);
        for (int i=0; i<nic.length; i++) {
            nic[i].xdr_encode(stream);
        }
    }
    
    @Override
    public void xdr_decode(XDRStream stream) throws RPCException {
        hostname = stream.xdr_decode_opaque();
        domainname = stream.xdr_decode_opaque();
        dns = new IPAddress[stream.xdr_decode_int()];
        for (int i=0; i< dns.length; i++) {
            dns[i] = new IPAddress();
            dns[i].xdr_decode(stream);
        }
        pts = stream.xdr_decode_int();
        telnet = stream.xdr_decode_int();
        ftp = stream.xdr_decode_int();
        appendSuffix = stream.xdr_decode_int();
        domainSuffix = stream.xdr_decode_opaque();
        // New IPAddress and NIC objects are built during decode rather than reusing existing ones,
        // so decoding does not alter objects passed to the constructor.
        defaultGateway = new IPAddress();
        defaultGateway.xdr_decode(stream);
        nic = new NIC[stream.xdr_decode_int()];
        for (int i=0; i< nic.length; i++) {
            nic[i] = new NIC();
            nic[i].xdr_decode(stream);
        }
    }    
}
