package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.rpc.CGetClientInfoRes;
import com.rennonix.ipsan.rpc.CGetDeviceInfoRes;

/**
 * One-slot handoff of a single RPC result between the thread running the RPC and the waiting
 * dialog. The constructor fixes which of the two result types it carries.
 */
public class ClientInfoRequest
{
	public static final int REQUEST_CLIENT_INFO = 1;
	public static final int REQUEST_DEVICE_INFO = 2;
	
	private CGetDeviceInfoRes deviceInfoRes = null;
	private CGetClientInfoRes clientInfoRes = null;
	
	public int vid = 0;
    public int request;
	/* Whether or not this virtual device / request connection is available to deliver info to the waiting dialog.
	 * Used for synchronization (with wait/notify methods) in conjunction with the get and put methods.
	 */
    protected boolean available = false;
    protected int status = 0;
    	
    public ClientInfoRequest()
    {
    	request = REQUEST_CLIENT_INFO;
    }
    
    /**
     * A device request carries a vid. A client request leaves it at 0.
     */
    public ClientInfoRequest(int vid)
    {
    	this.vid = vid;
    	request = REQUEST_DEVICE_INFO;
    }
    
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    
	public synchronized CGetDeviceInfoRes getDeviceInfo()
	{
		// Asking for the other result type returns null at once without waiting.
		if(request != REQUEST_DEVICE_INFO)
			return null;

		while (!available)
		{
			try {
				// Interrupts are ignored, so this blocks until some put arrives.
				wait();
			} catch (InterruptedException e) {
				// We don't care about this...
			}
		}

		// Clearing the slot and notifying lets a put blocked on a full slot proceed.
		available = false;
		notifyAll();
		return deviceInfoRes;
	}
	
	public synchronized void putDeviceInfo(CGetDeviceInfoRes value)
	{
		if(request != REQUEST_DEVICE_INFO)
			return;
		
		// Waits while an earlier value has not been taken yet.
		while (available)
		{
			try {
				wait();
			} catch (InterruptedException e) {
				// We don't care about this...
			}
		}
		deviceInfoRes = value;
		available = true;
		notifyAll();
	}
	
	public synchronized CGetClientInfoRes getClientInfo()
    {
    	if(request != REQUEST_CLIENT_INFO)
    		return null;
    	
        while (!available)
        {
            try {
                wait();
            } catch (InterruptedException e) {
                // We don't care about this...
            }
        }

        available = false;
        notifyAll();
        return clientInfoRes;
    }

    public synchronized void putClientInfo(CGetClientInfoRes value)
    {
    	if(request != REQUEST_CLIENT_INFO)
    		return;
    	
        while (available)
        {
            try {
                wait();
            } catch (InterruptedException e) {
                // We don't care about this...
            }
        }
        clientInfoRes = value;
        available = true;
        notifyAll();
    }
    
    // This method is used when the caller times out waiting for an RPC result. Give the already
    // completed RPC a null result to put to prevent it from hanging forever.
    public void abortPut()
    {
    	// Only the put matching the request type does anything. The other returns at once.
    	putDeviceInfo(null);
    	putClientInfo(null);
    }
}
