/*
 * Describes one SCSI adapter for the RPC layer: the bridge it belongs to, its adapter number and
 * channel count, a SCSI ID and LUN, and a local and a logical adapter number. Both codec methods
 * walk the seven ints in declaration order. The peer must read and write them in that same order,
 * since only the values are written.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * An internal struct to store information about the SCSI Adapter
 */

public class SANvHA implements XDRType, Serializable {
	public int bridgeID;
	public int adapterNumber;
	public int numberOfChannels;
	public int scsiID;
	public int scsiLUN;
	public int localAdapterNumber;
	public int logicalAdapterNumber;

	public SANvHA() {
	}

	public SANvHA(int new_bridgeID,
	              int new_adapterNumber,
	              int new_numberOfChannels,
	              int new_scsiID,
	              int new_scsiLUN,
	              int new_localAdapterNumber,
	              int new_logicalAdapterNumber) {
		bridgeID = new_bridgeID;
		adapterNumber = new_adapterNumber;
		numberOfChannels = new_numberOfChannels;
		scsiID = new_scsiID;
		scsiLUN = new_scsiLUN;
		localAdapterNumber = new_localAdapterNumber;
		logicalAdapterNumber = new_logicalAdapterNumber;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(bridgeID);
		xdrs.xdr_encode_int(adapterNumber);
		xdrs.xdr_encode_int(numberOfChannels);
		xdrs.xdr_encode_int(scsiID);
		xdrs.xdr_encode_int(scsiLUN);
		xdrs.xdr_encode_int(localAdapterNumber);
		xdrs.xdr_encode_int(logicalAdapterNumber);
	}

	/**
	 * A read that fails partway leaves earlier fields updated and later ones unchanged.
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		bridgeID = xdrs.xdr_decode_int();
		adapterNumber = xdrs.xdr_decode_int();
		numberOfChannels = xdrs.xdr_decode_int();
		scsiID = xdrs.xdr_decode_int();
		scsiLUN = xdrs.xdr_decode_int();
		localAdapterNumber = xdrs.xdr_decode_int();
		logicalAdapterNumber = xdrs.xdr_decode_int();
	}
}
