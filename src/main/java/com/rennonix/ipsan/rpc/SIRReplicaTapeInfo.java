/*
 * Record of seven fields, three ints and four strings, serialized in a fixed order. Two ints come
 * first, then four strings, then localVid last. Decode mirrors encode exactly, so both methods
 * must change together.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SIRReplicaTapeInfo
    implements XDRType, Serializable
{
    public int vid;
    public int clientID;
    public String guid;
    public String name;
    public String clusterGuid;
    public String clusterName;
    /**
     * Kept apart from vid; both are carried unchanged, and nothing here links their values.
     */
    public int localVid;

    public SIRReplicaTapeInfo()
    {
    }

    /**
     * Arguments follow the wire order; swapping two of the four String parameters compiles without
     * error and sends the values in the wrong fields.
     */
    public SIRReplicaTapeInfo(int arg_vid, int arg_clientID, String arg_guid, String arg_name, String arg_clusterGuid, String arg_clusterName, int arg_localVid)
    {
        vid = arg_vid;
        clientID = arg_clientID;
        guid = arg_guid;
        name = arg_name;
        clusterGuid = arg_clusterGuid;
        clusterName = arg_clusterName;
        localVid = arg_localVid;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        // Example layout: vid, clientID, guid, name, clusterGuid, clusterName, localVid, giving
        // three 4-byte ints plus four length-prefixed strings.
        xdrs.xdr_encode_int(vid);
        xdrs.xdr_encode_int(clientID);
        xdrs.xdr_encode_string(guid);
        xdrs.xdr_encode_string(name);
        xdrs.xdr_encode_string(clusterGuid);
        xdrs.xdr_encode_string(clusterName);
        xdrs.xdr_encode_int(localVid);
    }

    public void xdr_decode(XDRStream xdrs)
        throws RPCException
    {
        // If a read throws, the fields decoded before it keep their new values and the rest keep
        // their old ones.
        vid = xdrs.xdr_decode_int();
        clientID = xdrs.xdr_decode_int();
        guid = xdrs.xdr_decode_string();
        name = xdrs.xdr_decode_string();
        clusterGuid = xdrs.xdr_decode_string();
        clusterName = xdrs.xdr_decode_string();
        localVid = xdrs.xdr_decode_int();
    }
}
