/*
 * Carries disk information behind a version tag. Encode writes the tag and then, only for version
 * 1, the version-1 disk list. Decode reads the tag first and uses it to choose which body to read.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class IPStorDiskInfo implements XDRType,Serializable
{
	public IPStorDiskInfoVersion	dataVersion;
	public IPStorDiskInfoVersion1	version1;
	
	public IPStorDiskInfo()
	{
		this.dataVersion = new IPStorDiskInfoVersion();
		this.version1 = new IPStorDiskInfoVersion1();
	}
	
	public void xdr_encode(XDRStream xdrs) 
	{
		this.dataVersion.xdr_encode(xdrs);
		switch(this.dataVersion.value)
		{
		case IPStorDiskInfoVersion.IPSTOR_DISK_INFO_VERSION_1:
			this.version1.xdr_encode(xdrs);
			break;
		default:
			break;
		}
	}
		
	public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		this.dataVersion = new IPStorDiskInfoVersion();
		this.dataVersion.xdr_decode(xdrs);
		switch(this.dataVersion.value)
		{
		case IPStorDiskInfoVersion.IPSTOR_DISK_INFO_VERSION_1:
			this.version1 = new IPStorDiskInfoVersion1();
			this.version1.xdr_decode(xdrs);
			break;
		default:
			// An unrecognised tag reads nothing more, and version1 keeps its previous contents.
			break;
		}
	}
}
