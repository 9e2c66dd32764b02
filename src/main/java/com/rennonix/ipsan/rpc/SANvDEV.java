/*
 * Describes one SCSI device for the RPC layer. It carries the bridge, the ID and type, a 128-char
 * name and the attach mode, then the adapter, channel, SCSI ID and LUN, and 36 chars of inquiry
 * data. After those come a matching local address, a logical device number and a debug level.
 * xdr_encode sends the fields in declaration order, with each char array sent as a fixed run of
 * chars and no length written, and xdr_decode reads them in that same order into fresh arrays. The
 * two methods together are the wire layout, so a field added to one must go in the same place in
 * the other.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * An internal struct to store information about the SCSI Device
 */

public class SANvDEV implements XDRType, Serializable {
	public int bridgeID;
	public int deviceID;
	public int deviceType;
	/**
	 * Encode always sends exactly 128 chars from this array. A shorter array makes xdr_encode
	 * throw ArrayIndexOutOfBoundsException, and chars past index 127 are never sent.
	 */
	public char deviceName[] = new char[128];
	public int attachMode;
	public int adapterNumber;
	public int channelNumber;
	public int scsiID;
	public int scsiLUN;
	public char scsiInquiryData[] = new char[36];
	public int localAdapterNumber;
	public int localChannelNumber;
	public int localScsiID;
	public int localScsiLUN;
	public int logicalDeviceNumber;
	public int debugLevel;

	public SANvDEV() {
	}

	public SANvDEV(int new_bridgeID,
	               int new_deviceID,
	               int new_deviceType,
	               char[] new_deviceName,
	               int new_attachMode,
	               int new_adapterNumber,
	               int new_channelNumber,
	               int new_scsiID,
	               int new_scsiLUN,
	               char[] new_scsiInquiryData,
	               int new_localAdapterNumber,
	               int new_localChannelNumber,
	               int new_localScsiID,
	               int new_localScsiLUN,
	               int new_logicalDeviceNumber,
	               int new_debugLevel) {
		bridgeID = new_bridgeID;
		deviceID = new_deviceID;
		deviceType = new_deviceType;
		// Keeps the caller's arrays rather than copies, so later edits to them show up in the next
		// encode.
		deviceName = new_deviceName;
		attachMode = new_attachMode;
		adapterNumber = new_adapterNumber;
		channelNumber = new_channelNumber;
		scsiID = new_scsiID;
		scsiLUN = new_scsiLUN;
		scsiInquiryData = new_scsiInquiryData;
		localAdapterNumber = new_localAdapterNumber;
		localChannelNumber = new_localChannelNumber;
		localScsiID = new_localScsiID;
		localScsiLUN = new_localScsiLUN;
		logicalDeviceNumber = new_logicalDeviceNumber;
		debugLevel = new_debugLevel;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(bridgeID);
		xdrs.xdr_encode_int(deviceID);
		xdrs.xdr_encode_int(deviceType);
		for (int i = 0; i < 128; i++)
			xdrs.xdr_encode_char(deviceName[i]);
		xdrs.xdr_encode_int(attachMode);
		xdrs.xdr_encode_int(adapterNumber);
		xdrs.xdr_encode_int(channelNumber);
		xdrs.xdr_encode_int(scsiID);
		xdrs.xdr_encode_int(scsiLUN);
		// Same fixed-length rule as the name, at 36 chars: a shorter array throws here, after the
		// earlier fields have already been written.
		for (int i = 0; i < 36; i++)
			xdrs.xdr_encode_char(scsiInquiryData[i]);
		xdrs.xdr_encode_int(localAdapterNumber);
		xdrs.xdr_encode_int(localChannelNumber);
		xdrs.xdr_encode_int(localScsiID);
		xdrs.xdr_encode_int(localScsiLUN);
		xdrs.xdr_encode_int(logicalDeviceNumber);
		xdrs.xdr_encode_int(debugLevel);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		bridgeID = xdrs.xdr_decode_int();
		deviceID = xdrs.xdr_decode_int();
		deviceType = xdrs.xdr_decode_int();
		deviceName = new char[128];
		for (int i = 0; i < 128; i++)
			deviceName[i] = xdrs.xdr_decode_char();
		attachMode = xdrs.xdr_decode_int();
		adapterNumber = xdrs.xdr_decode_int();
		channelNumber = xdrs.xdr_decode_int();
		scsiID = xdrs.xdr_decode_int();
		scsiLUN = xdrs.xdr_decode_int();
		scsiInquiryData = new char[36];
		for (int i = 0; i < 36; i++)
			scsiInquiryData[i] = xdrs.xdr_decode_char();
		localAdapterNumber = xdrs.xdr_decode_int();
		localChannelNumber = xdrs.xdr_decode_int();
		localScsiID = xdrs.xdr_decode_int();
		localScsiLUN = xdrs.xdr_decode_int();
		logicalDeviceNumber = xdrs.xdr_decode_int();
		debugLevel = xdrs.xdr_decode_int();
	}

}
