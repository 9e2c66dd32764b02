package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * BKSCGetAvailBlockDeviceRes mapping class for RPC message.
 */
public class BKSCGetAvailBlockDeviceRes implements XDRType, Serializable {

	// Program attribute
	public int msgCode;
	public BKSCBlockDevice[] device;

    public BKSCGetAvailBlockDeviceRes() {
    }

    public BKSCGetAvailBlockDeviceRes(int msgCode, BKSCBlockDevice[] device) {

        this.msgCode = msgCode;
        this.device = device;
    }

    /**
     * Serialize an BKSCGetAvailBlockDeviceRes object into XDR format.
     *
     * @param xdrs a XDRStream that contains the serialized byte stream.
     */
    public void xdr_encode(XDRStream xdrs) {

        xdrs.xdr_encode_int(this.msgCode);
        xdrs.xdr_encode_int(this.device.length);
        
        for (int i = 0; i < this.device.length; i++) {
            this.device[i].xdr_encode(xdrs);
        }
    }

    /**
     * Unserialize an XDR format BKSCGetAvailBlockDeviceRes object.
     *
     * @param xdrs an XDRStream that contains the unserialized byte stream.
     */
    public void xdr_decode(XDRStream xdrs)
        throws RPCException {

        this.msgCode = xdrs.xdr_decode_int();
        this.device = new BKSCBlockDevice[xdrs.xdr_decode_int()];
        
        for (int i = 0; i < this.device.length; i++) {
            this.device[i] = new BKSCBlockDevice();
            this.device[i].xdr_decode(xdrs);
        }
    }
}
