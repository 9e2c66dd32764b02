/*
 * Builds a request record from six integer settings, two remote server strings and five arrays of
 * nested records, and converts it to and from an XDRStream. Scalars go first in declaration order,
 * then each array as a count followed by its elements, and each element encodes itself. xdr_decode
 * rebuilds every array by reading the count, allocating, constructing each element and letting it
 * decode itself, so the two methods must list the arrays in the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CreateReplicationArgs implements XDRType, Serializable
{

    /**
     * Leaves every array null, so the object must be filled or decoded before xdr_encode is
     * called.
     */
    public CreateReplicationArgs()
    {
    }

    /**
     * Arrays are kept by reference, not copied. All five must be non-null before xdr_encode runs,
     * because it reads each one's length.
     */
    public CreateReplicationArgs(int handle, int operation, int options, int resourceType, int category,
                                 int preserveSEDInquiry, String remoteServerName, String remoteServerAlias,
                                 PhysicalDevRec psList[], ReplVDev vdevArray[], IntArray intArray[],
                                 StrArray strArray[], PropArray propArray[])
    {
        this.handle = handle;
        this.operation = operation;
        this.options = options;
        this.resourceType = resourceType;
        this.category = category;
        this.preserveSEDInquiry = preserveSEDInquiry;
        this.remoteServerName = remoteServerName;
        this.remoteServerAlias = remoteServerAlias;
        this.psList = psList;
        this.vdevArray = vdevArray;
        this.intArray = intArray;
        this.strArray = strArray;
        this.propArray = propArray;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(operation);
        xdrs.xdr_encode_int(options);
        xdrs.xdr_encode_int(resourceType);
        xdrs.xdr_encode_int(category);
        xdrs.xdr_encode_int(preserveSEDInquiry);
        xdrs.xdr_encode_string(remoteServerName);
        xdrs.xdr_encode_string(remoteServerAlias);
        // Each array goes out as its length followed by its elements. For example, two
        // PhysicalDevRec entries produce the integer 2 and then the two records, and an empty
        // array writes just 0.
        xdrs.xdr_encode_int(psList.length);
        // Every element must be non-null, since each one is asked to encode itself.
        for (int i = 0; i < psList.length; i++)
            psList[i].xdr_encode(xdrs);

        xdrs.xdr_encode_int(vdevArray.length);
        for (int i = 0; i < vdevArray.length; i++)
            vdevArray[i].xdr_encode(xdrs);

        xdrs.xdr_encode_int(intArray.length);
        for (int i = 0; i < intArray.length; i++)
            intArray[i].xdr_encode(xdrs);

        xdrs.xdr_encode_int(strArray.length);
        for (int i = 0; i < strArray.length; i++)
            strArray[i].xdr_encode(xdrs);

        xdrs.xdr_encode_int(propArray.length);
        for (int i = 0; i < propArray.length; i++)
            propArray[i].xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs)
        throws RPCException
    {
        handle = xdrs.xdr_decode_int();
        operation = xdrs.xdr_decode_int();
        options = xdrs.xdr_decode_int();
        resourceType = xdrs.xdr_decode_int();
        category = xdrs.xdr_decode_int();
        preserveSEDInquiry = xdrs.xdr_decode_int();
        remoteServerName = xdrs.xdr_decode_string();
        remoteServerAlias = xdrs.xdr_decode_string();
        // The decoded count sizes the new array directly. A count of 0 gives an empty array, and a
        // negative count makes the allocation throw NegativeArraySizeException.
        psList = new PhysicalDevRec[xdrs.xdr_decode_int()];
        for (int i = 0; i < psList.length; i++)
        {
            // Each slot gets a new instance before decoding, because the array allocation leaves
            // its elements null.
            psList[i] = new PhysicalDevRec();
            psList[i].xdr_decode(xdrs);
        }

        vdevArray = new ReplVDev[xdrs.xdr_decode_int()];
        for (int i = 0; i < vdevArray.length; i++)
        {
            vdevArray[i] = new ReplVDev();
            vdevArray[i].xdr_decode(xdrs);
        }

        intArray = new IntArray[xdrs.xdr_decode_int()];
        for (int i = 0; i < intArray.length; i++)
        {
            intArray[i] = new IntArray();
            intArray[i].xdr_decode(xdrs);
        }

        strArray = new StrArray[xdrs.xdr_decode_int()];
        for (int i = 0; i < strArray.length; i++)
        {
            strArray[i] = new StrArray();
            strArray[i].xdr_decode(xdrs);
        }

        propArray = new PropArray[xdrs.xdr_decode_int()];
        for (int i = 0; i < propArray.length; i++)
        {
            propArray[i] = new PropArray();
            propArray[i].xdr_decode(xdrs);
        }
    }

    public int handle;
    public int operation;
    public int options;
    public int resourceType;
    public int category;
    public int preserveSEDInquiry;
    public String remoteServerName;
    public String remoteServerAlias;
    public PhysicalDevRec psList[];
    public ReplVDev vdevArray[];
    public IntArray intArray[];
    public StrArray strArray[];
    public PropArray propArray[];
}
