/*
 * Thread base whose run calls processRemote when Global.isRemoteXML is set and processLocal
 * otherwise, and subclasses supply both. rpcOpen stores sanHost's RPC client in rpcClient and
 * returns false when sanHost is null or fetching it throws.
 */
package com.rennonix.ipsan.console.xmlnode.reports;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.SANConsoleRPC;

public abstract class PageLoadThread extends Thread {
	
	SANHost sanHost = null;
	SANConsoleRPC rpcClient = null;
	
	public void run()
    {
		if (Global.isRemoteXML) {
			this.processRemote();
		} else {
			this.processLocal();
		}
    }
	
	protected boolean rpcOpen( )
	{
		if ( sanHost == null )
			return false;
		try {
			rpcClient = sanHost.getRPCServer();
			return true;
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return false;
	}
	
	protected boolean rpcClose( )
	{
		return true;
	}
	
	protected abstract void processRemote( );
	
	protected abstract void processLocal( );

}
