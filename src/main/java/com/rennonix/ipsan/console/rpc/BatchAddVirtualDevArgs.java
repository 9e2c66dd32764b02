/*
 * Carries a batch request made of a handle, a variable-length list of int ids, an opaque payload
 * and a trailing int, and serializes it with XDR. The id list is written as a count followed by
 * that many ints, so xmlData and erasePartition come after the last id.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;

/**
	arg BatchAddVirtualDevArgs
	{
		int handle;
		int id	<>;
		opaque xmlData<>;
		int erasePartition;
	}
*/

public class BatchAddVirtualDevArgs implements XDRType, Serializable {
    public int handle;
	public int [] id;
	public byte[] xmlData;
	public int erasePartition;

    public BatchAddVirtualDevArgs () { }
    public BatchAddVirtualDevArgs (
            int _handle,
            int[] _id ,
            byte[] _xmlData,
            int _erase)
    {
        handle = _handle;
        id = _id;
        xmlData = _xmlData;
        erasePartition = _erase;
    }
    public void xdr_encode (XDRStream _xdrs)
    {
        _xdrs.xdr_encode_int(handle);
        // For id {5, 9} the stream receives the handle, then 2, 5 and 9, then xmlData and
        // erasePartition. id must be non-null before encoding.
        _xdrs.xdr_encode_int(id.length);
        for (int i=0; i<id.length;i++)
            _xdrs.xdr_encode_int(id[i]);
        _xdrs.xdr_encode_opaque(xmlData);
        _xdrs.xdr_encode_int(erasePartition);
    }

	public void xdr_decode (XDRStream _xdrs) throws RPCException
	{
		handle = _xdrs.xdr_decode_int();
		int count = _xdrs.xdr_decode_int();
		ArrayList list = new ArrayList();
		for (int i=0; i<count; i++) 
			list.add(new Integer(_xdrs.xdr_decode_int()));
		// Decoded ids are first boxed into the list and then copied into a primitive array of the
		// same size, so a count of zero leaves id as an empty array.
		id = new int[list.size()];
		for (int i=0; i<id.length; i++) 
			id[i] = ((Integer) list.get(i)).intValue();
		xmlData= _xdrs.xdr_decode_opaque();
		erasePartition = _xdrs.xdr_decode_int();
	}
}
