/*
 * Holds a request of thirteen scalar settings (integers plus a resource name and a barcode)
 * followed by four arrays, and serialises it to and from an XDRStream. All scalars are written in
 * declaration order. Then come PhysicalDevRec records, plain integers in vidList, IntArray records
 * and StrArray records, each preceded by its length. xdr_decode reads the same sequence,
 * allocating each array from its count and filling it element by element.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CreateResource2Args implements XDRType, Serializable
{

    /**
     * Leaves all four arrays null, so a default-constructed object must be populated or decoded
     * before it can be encoded.
     */
    public CreateResource2Args()
    {
    }

    /**
     * The arrays are stored by reference. None may be null when xdr_encode runs, because each
     * length is read.
     */
    public CreateResource2Args(int handle, int operation, int options, int resourceType, int category, int sizeMB, int count,
                               int startID, int parentVID, String resourceName, String barcode, int isNamePrefix,
                               int preserveSEDInquiry, PhysicalDevRec pdList[], int vidList[], IntArray intArray[],
                               StrArray strArray[])
    {
        this.handle = handle;
        this.operation = operation;
        this.options = options;
        this.resourceType = resourceType;
        this.category = category;
        this.sizeMB = sizeMB;
        this.count = count;
        this.startID = startID;
        this.parentVID = parentVID;
        this.resourceName = resourceName;
        this.barcode = barcode;
        this.isNamePrefix = isNamePrefix;
        this.preserveSEDInquiry = preserveSEDInquiry;
        this.pdList = pdList;
        this.vidList = vidList;
        this.intArray = intArray;
        this.strArray = strArray;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(operation);
        xdrs.xdr_encode_int(options);
        xdrs.xdr_encode_int(resourceType);
        xdrs.xdr_encode_int(category);
        xdrs.xdr_encode_int(sizeMB);
        xdrs.xdr_encode_int(count);
        xdrs.xdr_encode_int(startID);
        xdrs.xdr_encode_int(parentVID);
        xdrs.xdr_encode_string(resourceName);
        // isNamePrefix and preserveSEDInquiry are written after the two strings rather than with
        // the other integers, and xdr_decode keeps that placement.
        xdrs.xdr_encode_string(barcode);
        xdrs.xdr_encode_int(isNamePrefix);
        xdrs.xdr_encode_int(preserveSEDInquiry);
        xdrs.xdr_encode_int(pdList.length);
        for (int i = 0; i < pdList.length; i++)
            pdList[i].xdr_encode(xdrs);

        // vidList holds primitive ints, so it is written as its length and then each value
        // directly. For example, {7, 9} becomes 2, 7, 9.
        xdrs.xdr_encode_int(vidList.length);
        for (int i = 0; i < vidList.length; i++)
            xdrs.xdr_encode_int(vidList[i]);

        xdrs.xdr_encode_int(intArray.length);
        for (int i = 0; i < intArray.length; i++)
            intArray[i].xdr_encode(xdrs);

        xdrs.xdr_encode_int(strArray.length);
        for (int i = 0; i < strArray.length; i++)
            strArray[i].xdr_encode(xdrs);

    }

    public void xdr_decode(XDRStream xdrs)
        throws RPCException
    {
        handle = xdrs.xdr_decode_int();
        operation = xdrs.xdr_decode_int();
        options = xdrs.xdr_decode_int();
        resourceType = xdrs.xdr_decode_int();
        category = xdrs.xdr_decode_int();
        sizeMB = xdrs.xdr_decode_int();
        count = xdrs.xdr_decode_int();
        startID = xdrs.xdr_decode_int();
        parentVID = xdrs.xdr_decode_int();
        resourceName = xdrs.xdr_decode_string();
        barcode = xdrs.xdr_decode_string();
        isNamePrefix = xdrs.xdr_decode_int();
        preserveSEDInquiry = xdrs.xdr_decode_int();
        // Each count read here sizes the array as is. Zero yields an empty array, and a negative
        // count throws NegativeArraySizeException.
        pdList = new PhysicalDevRec[xdrs.xdr_decode_int()];
        for (int i = 0; i < pdList.length; i++)
        {
            pdList[i] = new PhysicalDevRec();
            pdList[i].xdr_decode(xdrs);
        }

        // Primitive elements need no construction, so values are read straight into the slots,
        // unlike the record arrays that create each element first.
        vidList = new int[xdrs.xdr_decode_int()];
        for (int i = 0; i < vidList.length; i++)
            vidList[i] = xdrs.xdr_decode_int();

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

    }

    public int handle;
    public int operation;
    public int options;
    public int resourceType;
    public int category;
    public int sizeMB;
    public int count;
    public int startID;
    public int parentVID;
    public String resourceName;
    public String barcode;
    public int isNamePrefix;
    public int preserveSEDInquiry;
    public PhysicalDevRec pdList[];
    public int vidList[];
    public IntArray intArray[];
    public StrArray strArray[];
}
