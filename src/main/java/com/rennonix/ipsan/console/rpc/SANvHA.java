/*
 * Carries one virtual host adapter record of seven ints and converts it to and from an XDR stream.
 * Encoding and decoding walk the fields in the same fixed order, and that order is the whole wire
 * layout, so a field added or moved must change both methods together. SCAddAdapArgs embeds this
 * record directly after its bridge name.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Virtual host adapter structure exchanged over XDR.
 */
public class SANvHA implements XDRType, Serializable{
    /** Bridge Handle */
    public int  bridgeID;
    /** Adapter Number */  
    public int  adapterNumber;   
    /** Number of Channels on this Adapter */
    public int  numberOfChannels;
    /** SCSI Address of the Adapter */
    public int  scsiID;
    /**
     * SCSI LUN of the adapter, sent right after scsiID.
     */
    public int  scsiLUN;
    /** Local bridge's Adapter number */       
    public int  localAdapterNumber;
    /** Logical adapter number used in the logical bridge */
    public int logicalAdapterNumber;
                                      
	public SANvHA() {}

	public SANvHA(int bridgeID,
		int adapterNumber,
		int numberOfChannels,
		int scsiID,
		int scsiLUN,
		int localAdapterNumber,
		int logicalAdapterNumber) {
		super();
		this.bridgeID = bridgeID;
		this.adapterNumber = adapterNumber;
		this.numberOfChannels = numberOfChannels;
		this.scsiID = scsiID;
		this.scsiLUN = scsiLUN;
		this.localAdapterNumber = localAdapterNumber;
		this.logicalAdapterNumber = logicalAdapterNumber;
	}

	/**
	 * Emits the seven ints in declaration order, as a fixed-size record with no count or tags.
	 */
	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(this.bridgeID);
		stream.xdr_encode_int(this.adapterNumber);
		stream.xdr_encode_int(this.numberOfChannels);
		stream.xdr_encode_int(this.scsiID);
		stream.xdr_encode_int(this.scsiLUN);
		stream.xdr_encode_int(this.localAdapterNumber);
		stream.xdr_encode_int(this.logicalAdapterNumber);
	}

	/**
	 * Reads the same seven ints back in the same order. If the stream runs short, RPCException is
	 * raised after the earlier fields have already been assigned.
	 */
	public void xdr_decode(XDRStream stream) throws RPCException {
			this.bridgeID = stream.xdr_decode_int();
			this.adapterNumber = stream.xdr_decode_int();
			this.numberOfChannels = stream.xdr_decode_int();
			this.scsiID = stream.xdr_decode_int();
			this.scsiLUN = stream.xdr_decode_int();
			this.localAdapterNumber = stream.xdr_decode_int();
			this.logicalAdapterNumber = stream.xdr_decode_int();
	}
}
