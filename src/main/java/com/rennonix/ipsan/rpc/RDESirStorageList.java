/*
 * Wraps an array of RDESirStorage records for XDR transfer as a count followed by each record's
 * own encoding, which RDESirStorage.xdr_encode and xdr_decode supply.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RDESirStorageList implements XDRType, Serializable {

	public RDESirStorage storage[];
	
	public RDESirStorageList() {	
	}
	
	public RDESirStorageList(RDESirStorage[] storage) {
		super();
		this.storage = storage;
	}

	@Override
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(storage.length);
		for(int i = 0; i < storage.length; i++)
		{
			storage[i].xdr_encode(xdrs);
		}
	}

	@Override
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		// The count read here sets how many records are decoded; a value of zero or below leaves
		// an empty array rather than null.
		int count = xdrs.xdr_decode_int();
        List<RDESirStorage> list = new ArrayList<RDESirStorage>();
        for(int i = 0; i < count; i++)
        {
        	RDESirStorage s = new RDESirStorage();
        	s.xdr_decode(xdrs);
        	list.add(s);
        }
        storage = list.toArray(new RDESirStorage[list.size()]);

	}
}
