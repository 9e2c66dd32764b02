/*
 * Carries one node of a tree-shaped request or reply over the XDR-based RPC layer: a command code,
 * an opaque type tag, key and attribute lists, and child nodes. Encoding writes each list as a
 * count followed by its elements, and decoding reads them back in the same order, recursing into
 * child nodes, so the two methods must stay in step field by field.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class XMLNode implements XDRType, Serializable 
{
	public int cmd;

	public byte[] objType;
	public XMLAttr[] key;
	public XMLAttr[] attr;
	public XMLNode[] subNode;
	
	
	public XMLNode() {
	}
	
	
	public XMLNode(int cmd,
				   byte objType[],
				   XMLAttr[] key,
				   XMLAttr[] attr,
				   XMLNode[] subNode
				  ) {
		this.cmd = cmd;
		this.objType = objType;
		this.key = key;
		this.attr = attr;
		this.subNode = subNode;
	}

	/**
	 * All three arrays must be non-null; an empty array encodes as a count of zero.
	 */
	public void xdr_encode(XDRStream xdrs) 
	{
		xdrs.xdr_encode_int(cmd);
		xdrs.xdr_encode_opaque(objType);
		xdrs.xdr_encode_int(key.length);
		for (int i=0; i<key.length; i++) 
		{
			key[i].xdr_encode(xdrs);
		}
		xdrs.xdr_encode_int(attr.length);
		for (int i=0; i<attr.length; i++) 
		{
			attr[i].xdr_encode(xdrs);
		}
		xdrs.xdr_encode_int(subNode.length);
		for (int i=0; i<subNode.length; i++) 
		{
			subNode[i].xdr_encode(xdrs);
		}
		
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException 
	{
		cmd = xdrs.xdr_decode_int();
		objType = xdrs.xdr_decode_opaque();
		key = new XMLAttr[xdrs.xdr_decode_int()];
		for (int i=0; i<key.length; i++) 
		{
			key[i] = new XMLAttr();
			key[i].xdr_decode(xdrs);
		}
		attr = new XMLAttr[xdrs.xdr_decode_int()];
		for (int i=0; i<attr.length; i++) 
		{
			attr[i] = new XMLAttr();
			attr[i].xdr_decode(xdrs);
		}
		// Each array is sized from the count read just before it, so a decoded node always ends
		// with non-null arrays, even when every count is zero.
		subNode = new XMLNode[xdrs.xdr_decode_int()];
		for (int i=0; i<subNode.length; i++) 
		{
			subNode[i] = new XMLNode();
			subNode[i].xdr_decode(xdrs);
		}
		
	}



}
