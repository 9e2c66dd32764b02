/*
 * Holds the identifiers of one SCSI channel and moves them over the RPC link as five ints: the
 * bridge, the adapter and channel numbers, and a local adapter and channel pair. xdr_encode writes
 * the fields in declaration order and xdr_decode reads them back in that same order, so the two
 * lists must always change together.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * An internal struct to store information about the SCSI Channel
 */

public class SANvBUS implements XDRType, Serializable {
	public int bridgeID;
	public int adapterNumber;
	public int channelNumber;
	public int localAdapterNumber;
	public int localChannelNumber;

	public SANvBUS() {
	}

	public SANvBUS(int new_bridgeID,
	               int new_adapterNumber,
	               int new_channelNumber,
	               int new_localAdapterNumber,
	               int new_localChannelNumber) {
		bridgeID = new_bridgeID;
		adapterNumber = new_adapterNumber;
		channelNumber = new_channelNumber;
		localAdapterNumber = new_localAdapterNumber;
		localChannelNumber = new_localChannelNumber;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(bridgeID);
		xdrs.xdr_encode_int(adapterNumber);
		xdrs.xdr_encode_int(channelNumber);
		xdrs.xdr_encode_int(localAdapterNumber);
		xdrs.xdr_encode_int(localChannelNumber);
	}

	/**
	 * If the stream throws partway, the fields read so far hold new values and the rest keep their
	 * old ones.
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		bridgeID = xdrs.xdr_decode_int();
		adapterNumber = xdrs.xdr_decode_int();
		channelNumber = xdrs.xdr_decode_int();
		localAdapterNumber = xdrs.xdr_decode_int();
		localChannelNumber = xdrs.xdr_decode_int();
	}
}
