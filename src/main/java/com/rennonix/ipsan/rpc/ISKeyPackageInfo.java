/*
 * Describes a package by name, password hint and decryption hint, plus a list of ISKeyItem
 * entries. It serializes three XDR strings, then an int count, then each item's own encoding.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ISKeyPackageInfo implements XDRType, Serializable 
{
	public String packageName;
	public String passwordHint;
	public String decryptionHint;
	public ISKeyItem[] keyList;

	public ISKeyPackageInfo()
	{
		// Empty
	}
	
	public ISKeyPackageInfo(String aPackageName, String aPasswordHint,
			String aDecryptionHint, ISKeyItem[] aKeyList) 
	{
		this.packageName = aPackageName;
		this.passwordHint = aPasswordHint;
		this.decryptionHint = aDecryptionHint;
		this.keyList = aKeyList;
	}

	public void xdr_encode( XDRStream xdrs ) 
	{
		xdrs.xdr_encode_string( packageName );
		xdrs.xdr_encode_string( passwordHint );
		xdrs.xdr_encode_string( decryptionHint );
		// keyList must be non-null; an empty array yields only a zero count.
		xdrs.xdr_encode_int( keyList.length );
		for (int i = 0; i < keyList.length; i++)
			keyList[i].xdr_encode( xdrs );
	}

	public void xdr_decode( XDRStream xdrs ) throws RPCException 
	{
		packageName = xdrs.xdr_decode_string();
		passwordHint = xdrs.xdr_decode_string();
		decryptionHint = xdrs.xdr_decode_string();
		// The decoded count sizes the array, and each slot gets a fresh ISKeyItem before decoding,
		// so a count of zero leaves an empty, non-null array.
		keyList = new ISKeyItem[xdrs.xdr_decode_int()]; 
		for (int i = 0; i < keyList.length; i++)
		{
			keyList[i] = new ISKeyItem();
			keyList[i].xdr_decode( xdrs );
		}
	}
}
