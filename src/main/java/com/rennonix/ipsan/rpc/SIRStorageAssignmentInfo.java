/*
 * Wraps a list of storage assignments in a version tag for XDR transfer. Encoding writes the tag,
 * then the version1 body only when the tag equals SIRSTORAGE_ASSIGNMENT_INFO_VERSION_1. Decoding
 * reads the tag and uses the same test to decide whether to read a body.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SIRStorageAssignmentInfo implements XDRType, Serializable
{
	public SIRStorageAssignmentInfoVersion	infoVersion;
	public SIRStorageAssignmentInfoVersion1	version1;

	public SIRStorageAssignmentInfo()
	{
		// The tag defaults to 0, so a freshly built object encodes only the tag until its value is
		// set to 1.
		infoVersion = new SIRStorageAssignmentInfoVersion();
		version1 = new SIRStorageAssignmentInfoVersion1();
	}

	public void xdr_encode(XDRStream xdrs)
	{
		infoVersion.xdr_encode(xdrs);
		switch (infoVersion.value)
		{
			case SIRStorageAssignmentInfoVersion.SIRSTORAGE_ASSIGNMENT_INFO_VERSION_1:
				version1.xdr_encode(xdrs);
				break;
		}
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		infoVersion = new SIRStorageAssignmentInfoVersion();
		infoVersion.xdr_decode(xdrs);
		switch (infoVersion.value)
		{
			case SIRStorageAssignmentInfoVersion.SIRSTORAGE_ASSIGNMENT_INFO_VERSION_1:
				version1 = new SIRStorageAssignmentInfoVersion1();
				version1.xdr_decode(xdrs);
				break;
		}
	}
}
