/*
 * Holds a pending soft and hard quota for one virtual device and takes the device's name and ID
 * from the wrapped XVirtualDev. Each setter raises the changed flag only when the new value
 * differs from the stored one, and the flag is never cleared.
 */
package com.rennonix.ipsan.console.wizard.setquota;

import com.rennonix.ipsan.xmlconfig.XVirtualDev;

class ResourceQuota{

	private boolean changed;

	public XVirtualDev xvd;
	public long soft;
	public long hard;
	
	public ResourceQuota(XVirtualDev xvd)
	{
		this.xvd = xvd;
	}
	
	public String getVdevName()
	{
		return xvd.getName();
	}
	
	public int getVdevID()
	{
		return xvd.getID();
	}
		
	/**
	 * Returns true only if the value changed. For example, calling setSoft(0) on a new object
	 * returns false, because soft already starts at 0.
	 */
	public boolean setSoft(long s)
	{
		if (soft != s){
			soft = s;
			changed = true;
			return true;
		}else{
			return false;
		}
	}
	
	public boolean setHard(long h)
	{
		if (hard != h){
			hard = h;
			changed = true;
			return true;
		}else{
			return false;
		}		
	}
	
	public boolean isChanged(){
		return changed;
	}
}
