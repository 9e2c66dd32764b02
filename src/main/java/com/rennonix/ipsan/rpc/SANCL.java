/*
 * Describes a client as a fixed-layout XDR record: an int id, a 128-element name and a 4-element
 * IP, six ints of client details, then 128-element userName and password arrays. xdr_encode and
 * xdr_decode share one field order and write and read the char arrays element by element, so every
 * record has the same number of elements.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SANCL implements XDRType, Serializable
{
    public int    clientID;
    public char[] clientName;
    public char[] clientIP;
    public int    clientType;
    public int    clientOS;
    public int    clientCPUType;
    public int    clientCPUs;
    public int    clientCPUMHz;
    public int    clientFlags;
    public char[] userName;
    public char[] password;
    
    public SANCL()
    {
        this.clientName = new char[128];
        this.clientIP = new char[4];
        this.userName = new char[128];
        this.password = new char[128];
    }
    
    /**
     * The caller's arrays are kept by reference. clientName, userName and password need at least
     * 128 elements and clientIP at least 4, or xdr_encode throws ArrayIndexOutOfBoundsException.
     */
    public SANCL(
        int clientID,
        char[] clientName,
        char[] clientIP,
        int clientType,
        int clientOS,
        int clientCPUType,
        int clientCPUs,
        int clientCPUMHz,
        int clientFlags,
        char[] userName,
        char[] password
    )
    {
        this.clientID      = clientID;
        this.clientName    = clientName;
        this.clientIP      = clientIP;
        this.clientType    = clientType;
        this.clientOS      = clientOS;
        this.clientCPUType = clientCPUType;
        this.clientCPUs    = clientCPUs;
        this.clientCPUMHz  = clientCPUMHz;
        this.clientFlags   = clientFlags;
        this.userName      = userName;
        this.password      = password;
    }
    
    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(this.clientID);
        
        for (int i = 0; i < 128; i++)
        {
            xdrs.xdr_encode_char(this.clientName[i]);
        }
        
        for (int i = 0; i < 4; i++)
        {
            xdrs.xdr_encode_char(this.clientIP[i]);
        }
        
        xdrs.xdr_encode_int(this.clientType);
        xdrs.xdr_encode_int(this.clientOS);
        xdrs.xdr_encode_int(this.clientCPUType);
        xdrs.xdr_encode_int(this.clientCPUs);
        xdrs.xdr_encode_int(this.clientCPUMHz);
        xdrs.xdr_encode_int(this.clientFlags);
        
        // The credentials follow the six ints and are sent as fixed 128-char blocks. A 5-char user
        // name still costs 128 elements, with the remaining 123 taken from whatever the array
        // holds past its text.
        for (int i = 0; i < 128; i++)
        {
            xdrs.xdr_encode_char(this.userName[i]);
        }
        
        for (int i = 0; i < 128; i++)
        {
            xdrs.xdr_encode_char(this.password[i]);
        }
    }
    
    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        this.clientID = xdrs.xdr_decode_int();
        
        // Each array is replaced with a new one on decode, so references obtained before decoding
        // keep their old contents.
        this.clientName = new char[128];
        for (int i = 0; i < 128; i++)
        {
            this.clientName[i] = xdrs.xdr_decode_char();
        }
        
        this.clientIP = new char[4];
        for (int i = 0; i < 4; i++)
        {
            this.clientIP[i] = xdrs.xdr_decode_char();
        }
        
        this.clientType    = xdrs.xdr_decode_int();
        this.clientOS      = xdrs.xdr_decode_int();
        this.clientCPUType = xdrs.xdr_decode_int();
        this.clientCPUs    = xdrs.xdr_decode_int();
        this.clientCPUMHz  = xdrs.xdr_decode_int();
        this.clientFlags   = xdrs.xdr_decode_int();
        
        // userName must be read before password to match the order in which xdr_encode writes
        // them.
        this.userName = new char[128];
        for (int i = 0; i < 128; i++)
        {
            this.userName[i] = xdrs.xdr_decode_char();
        }
        
        this.password = new char[128];
        for (int i = 0; i < 128; i++)
        {
            this.password[i] = xdrs.xdr_decode_char();
        }
    }
}
