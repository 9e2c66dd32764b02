/*
 * Holds the shared state of the quota wizard: the users chosen, the ResourceQuota entries that
 * changed, and the NAS user quota list. getCollisionQuotaInfo compares each selected user's stored
 * quota with each changed device, builds the text listing the old values, and fills m_diffFlag.
 * saveDataSource uses that matrix, so it must run after getCollisionQuotaInfo, and it writes only
 * after setApplyNewSetting(true). Writes happen inside a bridge transaction: the quota list is
 * changed in memory, sent by RPC with the whole NAS XML, then committed or aborted.
 */
package com.rennonix.ipsan.console.wizard.setquota;

import com.rennonix.ipsan.console.wizard.base.ConfigDataSource;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.rpc.NASSetXMLUserQuotaArgs;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.xmlconfig.NDiskQuota;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NUserDiskQuotaList;
import com.rennonix.ipsan.xmlconfig.NUserQuotaList;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.NWindowsUser;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.util.LinkedList;

public class SetQuotaDataSource extends ConfigDataSource{
	
	LinkedList m_selectedClientList;
	LinkedList m_changedList;
	LinkedList m_oldSettingList;
	
	/**
	 * Defaults to false, which makes saveDataSource return 0 without changing anything.
	 */
	boolean m_applyNewSetting = false; 
	/**
	 * Entry [i][j] is true when selected user i's stored quota on changed device j must be
	 * overwritten with the new values.
	 */
	boolean m_diffFlag[][];
	boolean m_onlyOneDevice = false;
	
	XVirtualDev m_xvd;
	XSANBridge m_xsb;
	NUserQuotaList m_nuql;
	NWindowsClientList m_nwcl;
	
	
	public SetQuotaDataSource(NNASConfig nnc, NWindowsClientList nwcl, XSANBridge xsb)
	{
		this.m_xsb = xsb;
		m_nuql = nnc.getUserQuotaList();
		m_nwcl = nwcl;
	}
	
	public XSANBridge getXSANBridge()
	{
		return m_xsb;
	}
	
	public NWindowsClientList getNWindowsClientList(){
		return m_nwcl;
	}
	
	public void setSelectedClientList(LinkedList list){
		m_selectedClientList = list;
	}
	
	public LinkedList getSelectedClientList()
	{
		return m_selectedClientList;
	}
	
	public void setChangedList(LinkedList list)
	{
		m_changedList = list;
	}
	
	public LinkedList getChangedList()
	{
		return m_changedList;
	}
	
	public void setOnlyOneDevice(boolean one)
	{
		m_onlyOneDevice = one;
	}
	
	public boolean getOnlyOneDevice()
	{
		return m_onlyOneDevice;
	}
	
	public void setOnlyOneXVD(XVirtualDev xvd)
	{
		m_xvd = xvd;
	}
	
	public XVirtualDev getOnlyOneXVD()
	{
		return m_xvd;
	}
	
	public void setApplyNewSetting(boolean b)
	{
		m_applyNewSetting = b;
	}
	
	
	/**
	 *   for different device : <device>				               
	 *   for different limit : limit    - old 	
	 * */
	public String getCollisionQuotaInfo()
	{		
		// The matrix is sized from the current lists, so both must be set before this call. Each
		// call rebuilds the matrix and m_oldSettingList from scratch.
		m_diffFlag = new boolean[m_selectedClientList.size()][m_changedList.size()];
		
		StringBuffer strBuffer = new StringBuffer();
		m_oldSettingList = new LinkedList();
		GuiSANBridge isb = (GuiSANBridge)m_xsb.getUserObject();
		
		for(int i=0; i<m_selectedClientList.size(); i++)
		{			
			NWindowsUser nwu = (NWindowsUser)m_selectedClientList.get(i);			
			boolean collision = false;
			
			for(int j=0; j<m_changedList.size(); j++)
			{
				// collision prints the user's name once per user. collision2 prints the device tag
				// once per device and adds the old setting to m_oldSettingList only once.
				boolean collision2 = false; //to make sure print device tag once						
				ResourceQuota rq = (ResourceQuota)m_changedList.get(j);
				
				// queryRq holds the stored values. A user with no quota entry on the device is
				// treated as having soft and hard limits of 0.
				ResourceQuota queryRq = new ResourceQuota(rq.xvd);
	    		NDiskQuota ndq = m_nuql.getUserQuota(nwu.getUserID(), rq.getVdevID());    		
	    		
	    		if(ndq != null)
	    		{
	    			queryRq.setSoft(ndq.getSoftQuota());
	    			queryRq.setHard(ndq.getHardQuota());
	    		}
	    		else{
	    			queryRq.setSoft(0);
	    			queryRq.setHard(0);
	    		}
	    				    				    		
				// Example: the new values are soft 100 and hard 200, and the stored values are
				// soft 100 and hard 150. Only the hard branch runs, appending the name, the device
				// tag and "- 150" with the MB text, and it sets the flag.
				if(rq.soft != queryRq.soft)
				{
					if(!collision)
					{
						strBuffer.append("  ").append(nwu.getWindowsName()).append(" :\n");
					}
					if(!collision2)
					{
						strBuffer.append("  \t").append("<").append(rq.getVdevName()).append(">\n");
						m_oldSettingList.add(queryRq);
					}	
					
	    			m_diffFlag[i][j] = true;
					collision = true;
					collision2 = true;
					strBuffer.append("  \t").append(SetQuotaWizardStr.infoTextLimit).append("    - ").append(queryRq.soft).append(SetQuotaWizardStr.infoTextMB);					
				}			
				
				if(rq.hard != queryRq.hard)
				{
					if(!collision)
					{
						strBuffer.append("  ").append(nwu.getWindowsName()).append(" :\n");
					}
					if(!collision2)
					{
						strBuffer.append("  \t").append("<").append(rq.getVdevName()).append(">\n");
						m_oldSettingList.add(queryRq);
					}	
					
	    			m_diffFlag[i][j] = true;
					collision = true;
					collision2 = true;
					strBuffer.append("  \t").append(SetQuotaWizardStr.infoTextHardLimit).append("   - ").append(queryRq.hard).append(SetQuotaWizardStr.infoTextMB);					
				}
	    		
				//for limit == unlimited
	    		if((queryRq.hard == 0 && rq.hard != 0) ||
	    			(queryRq.soft == 0 && rq.soft != 0))
	    			m_diffFlag[i][j] = true;	    			
			}
			
			// Puts a blank line after each user that has a difference.
			if(collision)
			{
				strBuffer.append('\n');
			}
		}
		
		String rtn = strBuffer.toString();
		// Returns null instead of an empty string when no selected user differs on any changed
		// device.
		if(rtn.length() == 0)
			return null;
		else 
			return rtn;
	}
	
	/**
	 * If there is no err in load, subclass will return 0, otherwise return error code.
	 */
	public int loadDataSource() 
	{
		return 0; 								
	}
	
	/**
	 * If there is no err in save, subclass will return 0, otherwise return error code.
	 */
	public int saveDataSource()
	{
		// Skipped unless setApplyNewSetting(true) was called. In that case 0 is returned as
		// success.
		if(!m_applyNewSetting)
			return 0;
		
		m_oldSettingList.iterator();
					
		GuiSANBridge isb = (GuiSANBridge)m_xsb.getUserObject();
		int ret = isb.beginTransaction(0);
		// If the transaction cannot be started, -2 is returned before anything is changed.
		if(ret != 0)
			return -2;			
		
		// Holds every selected user's ID, whether or not any flag is set for that user.
		int[] changedUID = new int[m_selectedClientList.size()];
		for(int i=0; i<m_selectedClientList.size(); i++)
		{
			NWindowsUser nwu = (NWindowsUser)m_selectedClientList.get(i);							
			changedUID[i] = nwu.getUserID();
			
			NUserDiskQuotaList nudql = m_nuql.getQuotaListByUserID(nwu.getUserID());			
		
			for(int j=0; j<m_changedList.size(); j++)
			{
				if(m_diffFlag[i][j])
				{
					ResourceQuota rq = (ResourceQuota)m_changedList.get(j);
					// Creates the user's list and the device entry on demand, then overwrites both
					// soft and hard with the new values.
					if(nudql == null)//at first time , will puts new quota setting
					{
						nudql = new NUserDiskQuotaList();
						nudql.setUserID(nwu.getUserID());
						m_nuql.addUserDiskQuota(nudql);
					}		
												
					NDiskQuota ndq = nudql.getDiskQuotaByVID(rq.getVdevID());
					if(ndq == null)					
					{						
						ndq = new NDiskQuota();
						ndq.setVdevID(rq.getVdevID());
						nudql.addDiskQuota(ndq);
					}
					ndq.setSoftQuota(rq.soft);	
					ndq.setHardQuota(rq.hard);					
				}
			}
		}
			
		NASSetXMLUserQuotaArgs nasSetXMLUserQuota = 
			new NASSetXMLUserQuotaArgs(isb.getHandle(), changedUID, GuiUtil.getEntireNASXML(isb));
			
		int rtn = 0;
		try{
			// An RPC exception is printed and turned into -1. endTransaction runs in the finally
			// block whatever the outcome.
			rtn = ((SANConsoleRPC)(isb.getRPCServer())).NASConsoleRPCSetXMLUserQuota_1(nasSetXMLUserQuota);
		}
		catch(Exception rpcex){
			rpcex.printStackTrace();		
			rtn = -1;
		}
		finally{
			isb.endTransaction();
		}
		// Any non-zero result aborts the NAS configuration, and zero commits it. The RPC result is
		// returned to the caller.
		if(rtn != 0)
			isb.abortNASConfig();	
		else
			isb.commitNASConfig();
		
		return rtn;
	}

}
