/*
 * Lists the physical devices of one node: a nodeName string followed by an array of
 * PhysicalDeviceIdentifier entries. The array is encoded as an int count and then each entry in
 * order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SirNodePhysicalDevices implements XDRType, Serializable
{
    public String nodeName;
    public PhysicalDeviceIdentifier[] physicalDevice;

    public SirNodePhysicalDevices()
    {
    }

    public SirNodePhysicalDevices(String nodeName, PhysicalDeviceIdentifier[] physicalDevice)
    {
        this.nodeName = nodeName;
        this.physicalDevice = physicalDevice;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_string(nodeName);
        // The count has to come before the entries so decoding knows how many to read.
        // physicalDevice must be non-null because its length is read.
        xdrs.xdr_encode_int(physicalDevice.length);
        for (int i = 0; i < physicalDevice.length; i++)
            physicalDevice[i].xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        nodeName = xdrs.xdr_decode_string();
        // A count of 0 gives an empty array, and the loop then reads no entries.
        physicalDevice = new PhysicalDeviceIdentifier[xdrs.xdr_decode_int()];
        for (int i = 0; i < physicalDevice.length; i++)
        {
            physicalDevice[i] = new  PhysicalDeviceIdentifier();
            physicalDevice[i].xdr_decode(xdrs);
        }
    }
}
