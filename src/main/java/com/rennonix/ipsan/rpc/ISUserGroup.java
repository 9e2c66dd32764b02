/*
 * Moves a user group's id, name, quota and members over the RPC stream. xdr_encode writes the
 * fields in declaration order, with the members as a count followed by each member's own encoding.
 * xdr_decode reads them back in that same order, so the two methods must change together.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ISUserGroup implements XDRType, Serializable {
    public int id;          /* group id */
    public String name;     /* an identifying string for this group */
    public long quota;   /* 64-bit quota */
    public ISGroupMember[] member;        
    
    public ISUserGroup ()
    {
    }
    public ISUserGroup(
        int id,
        String name,
        long quota,
        ISGroupMember[] member
        ) 
    {
        this.id=id;
        this.name=name;
        this.quota=quota;
        this.member=member;
    }
	public void xdr_encode(XDRStream __$xdrs) {  
		__$xdrs.xdr_encode_int(id);
		__$xdrs.xdr_encode_string(name);
		__$xdrs.xdr_encode_long(quota);
		__$xdrs.xdr_encode_int(member.length);
		for (int __$i = 0; __$i < member.length; __$i++) {
		    member[__$i].xdr_encode(__$xdrs);
		};
	}

	public void xdr_decode(XDRStream __$xdrs) throws RPCException {  
		id = __$xdrs.xdr_decode_int();
		name = __$xdrs.xdr_decode_string();
		quota = __$xdrs.xdr_decode_long();
		// The decoded count sizes the array, and each slot gets a fresh member that then decodes
		// itself; a count of 0 yields an empty array.
		member = new ISGroupMember[__$xdrs.xdr_decode_int()];
		for (int __$i = 0; __$i < member.length; __$i++) {
		    member[__$i] = new ISGroupMember();
		    member[__$i].xdr_decode(__$xdrs);
		};
	}
}
