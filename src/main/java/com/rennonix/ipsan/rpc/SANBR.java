/*
 * Describes a bridge as a fixed-layout XDR record: an int id, a 128-element name and a 4-element
 * IP, then ten ints for type, OS, CPU details, flags, ports and counts. xdr_encode and xdr_decode
 * walk the fields in the same order. The char loops always cover exactly 128 and 4 elements, so
 * every record has the same number of elements whatever the arrays hold.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SANBR implements XDRType, Serializable
{
    public int    bridgeID;
    public char[] bridgeName;
    public char[] bridgeIP;
    public int    bridgeType;
    public int    bridgeOS;
    public int    bridgeCPUType;
    public int    bridgeCPUs;
    public int    bridgeCPUMHz;
    public int    bridgeFlags;
    public int    ioPort;
    public int    mcPort;
    public int    numberOfAdapters;
    public int    numberOfDevices;
    
    public SANBR()
    {
        this.bridgeName = new char[128];
        this.bridgeIP = new char[4];
    }
    
    /**
     * The given arrays are stored by reference. bridgeName needs at least 128 elements and
     * bridgeIP at least 4, or xdr_encode throws ArrayIndexOutOfBoundsException.
     */
    public SANBR(
        int bridgeID,
        char[] bridgeName,
        char[] bridgeIP,
        int bridgeType,
        int bridgeOS,
        int bridgeCPUType,
        int bridgeCPUs,
        int bridgeCPUMHz,
        int bridgeFlags,
        int ioPort,
        int mcPort,
        int numberOfAdapters,
        int numberOfDevices
    )
    {
        this.bridgeID         = bridgeID;
        this.bridgeName       = bridgeName;
        this.bridgeIP         = bridgeIP;
        this.bridgeType       = bridgeType;
        this.bridgeOS         = bridgeOS;
        this.bridgeCPUType    = bridgeCPUType;
        this.bridgeCPUs       = bridgeCPUs;
        this.bridgeCPUMHz     = bridgeCPUMHz;
        this.bridgeFlags      = bridgeFlags;
        this.ioPort           = ioPort;
        this.mcPort           = mcPort;
        this.numberOfAdapters = numberOfAdapters;
        this.numberOfDevices  = numberOfDevices;
    }
    
    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(this.bridgeID);
        
        // Exactly 128 chars are written regardless of the array's length, so elements past index
        // 127 are not sent and a shorter name must be padded by the caller.
        for (int i = 0; i < 128; i++)
        {
            xdrs.xdr_encode_char(this.bridgeName[i]);
        }
        
        for (int i = 0; i < 4; i++)
        {
            xdrs.xdr_encode_char(this.bridgeIP[i]);
        }
        
        xdrs.xdr_encode_int(this.bridgeType);
        xdrs.xdr_encode_int(this.bridgeOS);
        xdrs.xdr_encode_int(this.bridgeCPUType);
        xdrs.xdr_encode_int(this.bridgeCPUs);
        xdrs.xdr_encode_int(this.bridgeCPUMHz);
        xdrs.xdr_encode_int(this.bridgeFlags);
        xdrs.xdr_encode_int(this.ioPort);
        xdrs.xdr_encode_int(this.mcPort);
        xdrs.xdr_encode_int(this.numberOfAdapters);
        xdrs.xdr_encode_int(this.numberOfDevices);
    }
    
    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        this.bridgeID = xdrs.xdr_decode_int();
        
        // Decoding allocates fresh arrays instead of filling the existing ones, so arrays shared
        // with other code keep their old contents.
        this.bridgeName = new char[128];
        for (int i = 0; i < 128; i++)
        {
            this.bridgeName[i] = xdrs.xdr_decode_char();
        }
        
        this.bridgeIP = new char[4];
        for (int i = 0; i < 4; i++)
        {
            this.bridgeIP[i] = xdrs.xdr_decode_char();
        }
        
        // These ten ints must stay in the order xdr_encode writes them, because the stream carries
        // no field names.
        this.bridgeType       = xdrs.xdr_decode_int();
        this.bridgeOS         = xdrs.xdr_decode_int();
        this.bridgeCPUType    = xdrs.xdr_decode_int();
        this.bridgeCPUs       = xdrs.xdr_decode_int();
        this.bridgeCPUMHz     = xdrs.xdr_decode_int();
        this.bridgeFlags      = xdrs.xdr_decode_int();
        this.ioPort           = xdrs.xdr_decode_int();
        this.mcPort           = xdrs.xdr_decode_int();
        this.numberOfAdapters = xdrs.xdr_decode_int();
        this.numberOfDevices  = xdrs.xdr_decode_int();
    }
}
