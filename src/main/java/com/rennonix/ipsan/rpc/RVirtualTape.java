/*
 * Virtual tape record written as one int, three strings and thirteen ints, then three required
 * nested records, then three optional ones. Each optional record goes out behind an XDR boolean
 * that says whether its body follows, so decode can restore a null reference as null. Decode
 * builds new nested objects instead of filling the existing ones, and it reads every field in the
 * order encode writes it.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RVirtualTape implements XDRType , Serializable
{
    public int id;
    public String name;
    public String barcode;
    public String affiliateServer;
    public int isCreatedLocally;
    public int isStub;
    public int isReplicationEnabled;
    public int isIncomplete;
    public int isOffline;
    public int timeToDelete;
    public int  creationTime;
    public int  isShredding;
    public int  shreddingStatus;
    public int  percentageShredded;
    public int  usedSizeMB;
    public int  actualDataOnTapeMB;
    public int  inTestMode;
    /**
     * These three start non-null so that an object made with the no-arg constructor can be encoded
     * at once. Encode calls all three without a null check.
     */
    public RTapeProperties tp = new RTapeProperties();
    public RTapeStatus ts = new RTapeStatus();
    public RTapeHeader rth = new RTapeHeader();
    // Nullable
    public RRemoteAccessedDisk rad;
    public RRemoteDataSet rds;
    public RVirtualTape1 rvp;

    public RVirtualTape()
    {
    }

    /**
     * The constructor takes no RTapeHeader, so rth keeps the object from its field initializer.
     * Null for tp or ts makes encode throw NullPointerException, while null is accepted for rad,
     * rds and rvp.
     */
    public RVirtualTape(int id, String name, String barcode,
			    String affiliateServer, int isCreatedLocally, int isStub,
			    int isReplicationEnabled, int isIncomplete,
			    int isOffline, int timeToDelete,
			    int creationTime, int isShredding,
			    int shreddingStatus, int percentageShredded,
			    int usedSizeMB, int actualDataOnTapeMB,
			    int inTestMode, RTapeProperties tp,
			    RTapeStatus ts, RRemoteAccessedDisk rad,
			    RRemoteDataSet rds, RVirtualTape1 rvp
			    )
    {
      this.id=id;
      this.name=name;
      this.barcode=barcode;
      this.affiliateServer=affiliateServer;
      this.isCreatedLocally=isCreatedLocally;
      this.isStub=isStub;
      this.isReplicationEnabled=isReplicationEnabled;
      this.isIncomplete=isIncomplete;
      this.isOffline=isOffline;
      this.timeToDelete=timeToDelete;
      this.creationTime=creationTime;
      this.isShredding=isShredding;
      this.shreddingStatus=shreddingStatus;
      this.percentageShredded=percentageShredded;
      this.usedSizeMB=usedSizeMB;
      this.actualDataOnTapeMB=actualDataOnTapeMB;
      this.inTestMode=inTestMode;
      this.tp=tp;
      this.ts=ts;
      this.rad=rad;
      this.rds=rds;
      this.rvp=rvp;
    }

    public void xdr_encode(XDRStream xdrs)
    {
	xdrs.xdr_encode_int(id);
	xdrs.xdr_encode_string(name);
	xdrs.xdr_encode_string(barcode);
	xdrs.xdr_encode_string(affiliateServer);
	xdrs.xdr_encode_int(isCreatedLocally);
	xdrs.xdr_encode_int(isStub);
	xdrs.xdr_encode_int(isReplicationEnabled);
	xdrs.xdr_encode_int(isIncomplete);
	xdrs.xdr_encode_int(isOffline);
	xdrs.xdr_encode_int(timeToDelete);
	xdrs.xdr_encode_int(creationTime);
	xdrs.xdr_encode_int(isShredding);
	xdrs.xdr_encode_int(shreddingStatus);
	xdrs.xdr_encode_int(percentageShredded);
	xdrs.xdr_encode_int(usedSizeMB);
	xdrs.xdr_encode_int(actualDataOnTapeMB);
	xdrs.xdr_encode_int(inTestMode);
	
	// not null
	tp.xdr_encode(xdrs);
	ts.xdr_encode(xdrs);
	rth.xdr_encode(xdrs);
	
	// Flag, then body. For example, with rad null, rds set and rvp null, the stream receives
	// false, true, the RRemoteDataSet body, then false. Decode reads each flag before deciding
	// whether to read a body, so a flag and its body must stay next to each other.
	xdrs.xdr_encode_boolean(rad != null);
	if (rad != null) rad.xdr_encode(xdrs);
	
	xdrs.xdr_encode_boolean(rds != null);
	if (rds != null) rds.xdr_encode(xdrs);
	
	xdrs.xdr_encode_boolean(rvp != null);
	if (rvp != null) rvp.xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
      // The reads mirror encode field for field. Adding a field on one side only would shift every
      // later value, including the presence flags.
      id=xdrs.xdr_decode_int();
      name=xdrs.xdr_decode_string();
      barcode=xdrs.xdr_decode_string();
      affiliateServer=xdrs.xdr_decode_string();
      isCreatedLocally=xdrs.xdr_decode_int();
      isStub=xdrs.xdr_decode_int();
      isReplicationEnabled=xdrs.xdr_decode_int();
      isIncomplete=xdrs.xdr_decode_int();
      isOffline=xdrs.xdr_decode_int();
      timeToDelete=xdrs.xdr_decode_int();
      creationTime=xdrs.xdr_decode_int();
      isShredding=xdrs.xdr_decode_int();
      shreddingStatus=xdrs.xdr_decode_int();
      percentageShredded=xdrs.xdr_decode_int();
      usedSizeMB=xdrs.xdr_decode_int();
      actualDataOnTapeMB=xdrs.xdr_decode_int();
      inTestMode=xdrs.xdr_decode_int();
      
      // Because decode makes a new object here, a reference the caller took from an earlier decode
      // is left unchanged.
      tp = new RTapeProperties();
      tp.xdr_decode(xdrs);
      
      ts = new RTapeStatus();
      ts.xdr_decode(xdrs);
      
      rth = new RTapeHeader();
      rth.xdr_decode(xdrs);
      
      // Cleared first so that a reused object does not keep an earlier record's value when the
      // flag comes back false.
      rad = null;
      if (xdrs.xdr_decode_boolean()) {
	  rad = new RRemoteAccessedDisk();
	  rad.xdr_decode(xdrs);
      }
      
      rds = null;
      if (xdrs.xdr_decode_boolean()) {
	  rds = new RRemoteDataSet();
	  rds.xdr_decode(xdrs);
      }
      
      rvp = null;
      if(xdrs.xdr_decode_boolean()) {
	  rvp = new RVirtualTape1();
	  rvp.xdr_decode(xdrs);
      }

    }
  
}
