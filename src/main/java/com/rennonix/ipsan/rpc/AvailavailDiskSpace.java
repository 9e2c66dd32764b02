package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * AvailavailDiskSpace mapping class for RPC message.
 */
public class AvailavailDiskSpace implements XDRType, Serializable {

	// Program attribute
	public int adapter;
	public int channel;
	public int id;
	public int lun;
	public long sectors;

    public AvailavailDiskSpace() {
    }

    public AvailavailDiskSpace(int adapter, int channel, int id, int lun,
                               long sectors) {

        this.adapter = adapter;
        this.channel = channel;
        this.id = id;
        this.lun = lun;
        this.sectors = sectors;
    }

    /**
     * Serialize an AvailavailDiskSpace object into XDR format.
     *
     * @param xdrs a XDRStream that contains the serialized byte stream.
     */
    public void xdr_encode(XDRStream xdrs) {

        xdrs.xdr_encode_int(this.adapter);
        xdrs.xdr_encode_int(this.channel);
        xdrs.xdr_encode_int(this.id);
        xdrs.xdr_encode_int(this.lun);
        xdrs.xdr_encode_long(this.sectors);
    }

    /**
     * Unserialize an XDR format AvailavailDiskSpace object.
     *
     * @param xdrs an XDRStream that contains the unserialized byte stream.
     */
    public void xdr_decode(XDRStream xdrs)
        throws RPCException {

        this.adapter = xdrs.xdr_decode_int();
        this.channel = xdrs.xdr_decode_int();
        this.id = xdrs.xdr_decode_int();
        this.lun = xdrs.xdr_decode_int();
        this.sectors = xdrs.xdr_decode_long();
    }
}
