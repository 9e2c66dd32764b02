/*
 * Encodes statistics as a versioned XDR union. The version int goes first and selects the body
 * that follows. Only ACCUMULATIVE_STAT_VERSION_1 has a body, a StatInfo wrapped in version1; any
 * other version writes or reads nothing after the tag.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class AccumulativeStat implements XDRType, Serializable {
	public AccumulativeStatVersion statVersion = new AccumulativeStatVersion();
	public AccumulativeStatVersion1 version1 = new AccumulativeStatVersion1();
	public void xdr_encode(XDRStream xdrs) {
		statVersion.xdr_encode(xdrs);
		switch (statVersion.value) {
		case AccumulativeStatVersion.ACCUMULATIVE_STAT_VERSION_1:
			version1.xdr_encode(xdrs);
			break;
		}
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		statVersion = new AccumulativeStatVersion();
		statVersion.xdr_decode(xdrs);
		switch (statVersion.value) {
		case AccumulativeStatVersion.ACCUMULATIVE_STAT_VERSION_1:
			// When any other version is decoded, version1 is not replaced and keeps whatever
			// object it held before.
			version1 = new AccumulativeStatVersion1();
			version1.xdr_decode(xdrs);
			break;
		}
	}
}
