/*
 * Packs the parameters of a resource request into one XDR record: eight ints, an opaque
 * resourceName, an isNamePrefix int, then a counted list of PhysicalDevRec entries. xdr_encode and
 * xdr_decode walk the fields in the same order. The list is sent as its length followed by each
 * record, so the receiver knows how many to read. Each PhysicalDevRec encodes and decodes itself,
 * so its layout is nested inside this record's layout.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CreateResourceArgs  implements  XDRType, Serializable {

    public int handle;
    public int operation;
    public int options;
    public int resourceType;
    public int category;
    public int sizeMB;
    public int count;
    public int vid;
    public byte[] resourceName;
    public int isNamePrefix;
    /**
     * Must not be null when encoding, since its length is written. An empty array sends a count of
     * 0 and no records.
     */
    public PhysicalDevRec[] pdList;

    public CreateResourceArgs() {
    }

    public CreateResourceArgs(int init_handle, int init_operation, int init_options, int init_resourceType, int init_category, int init_sizeMB, int init_count, int init_vid, byte[] init_resourceName, int init_isNamePrefix, PhysicalDevRec[] init_pdList) {
        this.handle = init_handle;
        this.operation = init_operation;
        this.options = init_options;
        this.resourceType = init_resourceType;
        this.category = init_category;
        this.sizeMB = init_sizeMB;
        this.count = init_count;
        this.vid = init_vid;
        this.resourceName = init_resourceName;
        this.isNamePrefix = init_isNamePrefix;
        this.pdList = init_pdList;
    }

	public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_int(this.handle);
        stream.xdr_encode_int(this.operation);
        stream.xdr_encode_int(this.options);
        stream.xdr_encode_int(this.resourceType);
        stream.xdr_encode_int(this.category);
        stream.xdr_encode_int(this.sizeMB);
        stream.xdr_encode_int(this.count);
        stream.xdr_encode_int(this.vid);
        stream.xdr_encode_opaque(this.resourceName);
        stream.xdr_encode_int(this.isNamePrefix);
        // The count goes out before the records so the decoder can size its array before reading
        // any PhysicalDevRec.
        stream.xdr_encode_int(this.pdList.length);
        for (int i = 0; i < this.pdList.length; i++) {
            this.pdList[i].xdr_encode(stream);
        }
    }

    public void xdr_decode(XDRStream stream) throws RPCException {
        this.handle = stream.xdr_decode_int();
        this.operation = stream.xdr_decode_int();
        this.options = stream.xdr_decode_int();
        this.resourceType = stream.xdr_decode_int();
        this.category = stream.xdr_decode_int();
        this.sizeMB = stream.xdr_decode_int();
        this.count = stream.xdr_decode_int();
        this.vid = stream.xdr_decode_int();
        this.resourceName = stream.xdr_decode_opaque();
        this.isNamePrefix = stream.xdr_decode_int();
        // The array length comes from the stream. A count of 3 makes three new PhysicalDevRec
        // objects, each filled by its own xdr_decode, while a negative count makes Java throw
        // NegativeArraySizeException.
        this.pdList = new PhysicalDevRec[stream.xdr_decode_int()];
        for (int i = 0; i < this.pdList.length; i++) {
            this.pdList[i] = new PhysicalDevRec();
            this.pdList[i].xdr_decode(stream);
        }
    }
}
