/*
 * Holds one virtual device record (bridge and device handles, SCSI addressing for both the device
 * and the local bridge side, and two fixed-width char buffers) and moves it to and from an XDR
 * stream. xdr_encode writes every field in a fixed order and xdr_decode reads them back in that
 * same order, so the two methods together define the wire layout. The stream carries no field
 * names, so reordering one side alone shifts every later value. SCAddDevArgs embeds this record
 * and calls these methods partway through its own encoding.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Virtual device structure exchanged over XDR.
 */
public class SANvDEV implements XDRType, Serializable{
	/** bridge handle */
	public int          bridgeID;
	/** Bridge Device handle */
    public int          deviceID;		
    /** Type of Device */               
    public int          deviceType;
    /** Device Name */                  
    public char         deviceName[] = new char[128];
    /** Device Attach Mode */           
    public int          attachMode;
    /** Adapter number of the Device */
    public int          adapterNumber;
    /** Channel number of the Device */
    public int          channelNumber;
    /** SCSI Address of the Device */
    public int          scsiID;
    /** SCSI LUN of the Device */
    public int          scsiLUN;
    /** SCSI INQUIRY information */
    public char         scsiInquiryData[] = new char[36];
    /** Local bridge's Adapter number */       
    public int          localAdapterNumber;
    /** Local bridge's Channel number */  
    public int          localChannelNumber;
    /** Local bridge's SCSI Address */
    public int          localScsiID;
    /** Local bridge's SCSI LUN */
    public int          localScsiLUN; 
	/** Device number used in logical bridge */
	public int          logicalDeviceNumber;
	/** Debug level */
    public int          debugLevel;
	
	public SANvDEV() {}

	/**
	 * Both arrays are kept by reference, not copied, so later changes the caller makes to them
	 * show up in this object. deviceName must hold at least 128 chars and scsiInquiryData at least
	 * 36, or xdr_encode throws when it indexes past the end.
	 */
	public SANvDEV(int bridgeID,
        int deviceID,
        int deviceType,
        char[] deviceName,
        int attachMode,
        int adapterNumber,
        int channelNumber,
        int scsiID,
        int scsiLUN,
        char[] scsiInquiryData,
        int localAdapterNumber,
        int localChannelNumber,
        int localScsiID,
        int localScsiLUN,
        int logicalDeviceNumber,
        int debugLevel) {
		super();
        this.bridgeID = bridgeID;
        this.deviceID = deviceID;
        this.deviceType = deviceType;
        this.deviceName = deviceName;
        this.attachMode = attachMode;
        this.adapterNumber = adapterNumber;
        this.channelNumber = channelNumber;
        this.scsiID = scsiID;
        this.scsiLUN = scsiLUN;
        this.scsiInquiryData = scsiInquiryData;
        this.localAdapterNumber = localAdapterNumber;
        this.localChannelNumber = localChannelNumber;
        this.localScsiID = localScsiID;
        this.localScsiLUN = localScsiLUN;
        this.logicalDeviceNumber = logicalDeviceNumber;
        this.debugLevel = debugLevel;
	}

	/**
	 * Writes three ints, 128 name chars, five ints, 36 inquiry chars and then six ints: 14 ints
	 * and 164 chars in all. No length prefix is written, so the receiver must know these sizes in
	 * advance.
	 */
	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(this.bridgeID);
		stream.xdr_encode_int(this.deviceID);
		stream.xdr_encode_int(this.deviceType);
		// Always sends exactly 128 chars whatever the name's real length. Chars past index 127 are
		// dropped, and a shorter array throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < 128; i++) {
		    stream.xdr_encode_char(this.deviceName[i]);
	    }
		stream.xdr_encode_int(this.attachMode);
		
		stream.xdr_encode_int(this.adapterNumber);
		stream.xdr_encode_int(this.channelNumber);
		stream.xdr_encode_int(this.scsiID);
		stream.xdr_encode_int(this.scsiLUN);
		
	    // Same fixed-count rule as the name: exactly 36 chars are sent.
	    for (int i = 0; i < 36; i++) {
		    stream.xdr_encode_char(this.scsiInquiryData[i]);
	    }
		stream.xdr_encode_int(this.localAdapterNumber);
		stream.xdr_encode_int(this.localChannelNumber);
		stream.xdr_encode_int(this.localScsiID);
		stream.xdr_encode_int(this.localScsiLUN);
		
		stream.xdr_encode_int(this.logicalDeviceNumber);
		stream.xdr_encode_int(this.debugLevel);
	}

	/**
	 * Overwrites every field in place, mirroring xdr_encode's order. An RPCException from the
	 * stream stops decoding partway and leaves the fields read before it already replaced.
	 */
	public void xdr_decode(XDRStream stream) throws RPCException {
		this.bridgeID = stream.xdr_decode_int();
		this.deviceID = stream.xdr_decode_int();
		this.deviceType = stream.xdr_decode_int();
		// Allocates a fresh buffer instead of filling the old one, so an array shared with the
		// caller through the constructor is not modified.
		this.deviceName = new char[128];
		for (int i = 0; i < 128; i++) {
		    this.deviceName[i] = stream.xdr_decode_char();
	    }
		this.attachMode = stream.xdr_decode_int();
		
		this.adapterNumber = stream.xdr_decode_int();
		this.channelNumber = stream.xdr_decode_int();
		this.scsiID = stream.xdr_decode_int();
		this.scsiLUN = stream.xdr_decode_int();
		
		// Fresh 36-char buffer, for the same reason as deviceName.
		this.scsiInquiryData = new char[36];
		for (int i = 0; i < 36; i++) {
		    this.scsiInquiryData[i] = stream.xdr_decode_char();
	    }
		this.localAdapterNumber = stream.xdr_decode_int();
		this.localChannelNumber = stream.xdr_decode_int();
		this.localScsiID = stream.xdr_decode_int();
		this.localScsiLUN = stream.xdr_decode_int();
		
		this.logicalDeviceNumber = stream.xdr_decode_int();
		this.debugLevel = stream.xdr_decode_int();
	}
}
