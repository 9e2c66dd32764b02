/*
 * Runs the un-stub variant of the sync-tapes wizard on top of CreateResourceWizard, reusing the
 * sync-tapes pages and data source. Before building the data source it asks the server, through
 * checkStubTapeRPC run by the default task processor, which physical library holds the selected
 * tape. The tape comes from an XVirtualDev node or, on bridges with 64K tape support, from a
 * BVirtualTape converted to an XVirtualDev. A result of 1 or more is looked up on the SAN bridge
 * and preselected in a SyncTapesDataSource marked as un-stub. A lower result shows an error and
 * yields null.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.wizard.common.PhysicalDevices;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceDataSource;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceWizard;
import com.rennonix.ipsan.console.wizard.createres.ResourceCreationOptions;
import com.rennonix.ipsan.console.wizard.synctapes.InputSyncTapesBatchModeInfoPanel;
import com.rennonix.ipsan.console.wizard.synctapes.InputTapeNamePanel;
import com.rennonix.ipsan.console.wizard.synctapes.SelTapeCreateMethodPanel;
import com.rennonix.ipsan.console.wizard.synctapes.SelUnStubTapeModePanel;
import com.rennonix.ipsan.console.wizard.synctapes.SyncTapesDataSource;
import com.rennonix.ipsan.console.wizard.synctapes.SyncTapesWelcomePanel;
import com.rennonix.ipsan.console.wizard.synctapes.SyncTapesWizardStr;
import com.rennonix.ipsan.console.wizard.synctapes.VerifySyncTapesPanel;
import com.rennonix.ipsan.console.xmlnode.BVTapeUtil;
import com.rennonix.ipsan.console.xmlnode.GuiBVTape;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualDev;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.rpc.TLEIsStubTapeHasPTapeArgs;
import com.rennonix.ipsan.rpc.TLEIsStubTapeHasPTapeRes;
import com.rennonix.ipsan.util.ErrMsgStr;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;

import java.awt.Window;

import javax.swing.JOptionPane;

public class UnStubTapeWizard extends CreateResourceWizard
{								 
	public UnStubTapeWizard(Window parentWindow, GuiNode guiParent, Object userObject)
	{
		super(parentWindow,guiParent,userObject);
	}

	/**
	 * Same options as the sync-tapes wizard, except that advanced mode follows
	 * Global.isAdvancedMode.
	 */
	public ResourceCreationOptions getResourceCreationOptions(XSANBridge xsb)
	{		
		// Return a valid CreationOptions if supported		
		ResourceCreationOptions resourceCreationOptions = new ResourceCreationOptions();		
		// create Sync Tapes
		resourceCreationOptions.setResourceType(24);
		// support batch mode
		resourceCreationOptions.setBatchModeSupported(true);
		// not support setup resource policy
		resourceCreationOptions.setResourcePolicySupported(false);
		
		// 0 = MB, 1 = GB
		if( Global.createTapeInMB)
			resourceCreationOptions.setSizeUnit(0);
		else
			resourceCreationOptions.setSizeUnit(1);
		
		// physical disk list support
		resourceCreationOptions.setRefPDevListSupported(true);
		// is advanced mode support
		resourceCreationOptions.setAdvancedModeSupported(Global.isAdvancedMode);
		
		// Must return
		return resourceCreationOptions;
	}

	/**
	 * Returns null when guisb is null, when a stub check fails, or when the data source rejects
	 * the library. If userObject matches neither branch, xplib stays null and is passed to
	 * setSelectedPLib unchanged.
	 */
	public CreateResourceDataSource createResourceDataSource(GuiNode guisb, GuiNode guiParent,ResourceCreationOptions creationOptions,
			boolean requestTransaction, PhysicalDevices updatedAvailPDs, Object userObject)
	{
		// return an instance of CreateResourceDataSource

		// Must pass this check
		if(guisb == null)
			return null;
		
		
		String strTitle = SyncTapesWizardStr.UnStubTape_title;
		XSANBridge xsb = (XSANBridge)guisb.getXNode();
		strTitle += (xsb != null ? " - [ " + xsb.getName() + " ]" : "");
		XVirtualDev xplib = null;
		
		if(userObject instanceof GuiVirtualDev)
		{
			XVirtualDev xtape = ((GuiVirtualDev)userObject).xvd;	
			
			if(xtape == null)
				return null;
			
			Object[] args = {guisb, xtape};
			// The string names the checkStubTapeRPC method below, and args follows its parameter
			// order of bridge then tape.
			int ret = GuiUtil.invokeDefaultTaskProcessor(this, "checkStubTapeRPC", args, strTitle,
					SyncTapesWizardStr.CheckStubTape_Progress_text);					

			// Values under 1 are treated as failures, for example the -1 that checkStubTapeRPC
			// returns when no host is connected. Any value of 1 or more is used as a library ID.
			if(ret < 1)
			{
				String errorMessage = IPStorError.getRPCError(ret);
				// Falls back to the wizard's own message when the lookup gives nothing or only a
				// generic error-code string.
				if(errorMessage == null || errorMessage.length() == 0 || 
						errorMessage.startsWith(ErrMsgStr.STR_ERROR_CODE))
					errorMessage = SyncTapesWizardStr.FailedCheckStubTape_txt;
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), errorMessage,
						strTitle, JOptionPane.ERROR_MESSAGE);
				return null;
			}

			xplib = xsb.getVirtualDev(ret);
		}
		
		// This cast of guisb is not guarded, so guisb must be a GuiSANBridge here. The tape is
		// converted to an XVirtualDev so that the same RPC method can take it.
		if(((GuiSANBridge)guisb).is64KTapeSupport() && userObject instanceof GuiBVTape) 
		{			
			BVirtualTape bvt = ((GuiBVTape)userObject).bvt();
			XVirtualDev xtape = BVTapeUtil.convertBVTtoXVD(bvt,guisb);
						
			Object[] args = {guisb, xtape};
			int ret = GuiUtil.invokeDefaultTaskProcessor(this, "checkStubTapeRPC", args, strTitle,
					SyncTapesWizardStr.CheckStubTape_Progress_text);
						
			if(ret < 1)
			{
				String errorMessage = IPStorError.getRPCError(ret);
				if(errorMessage == null || errorMessage.length() == 0 || 
						errorMessage.startsWith(ErrMsgStr.STR_ERROR_CODE))
					errorMessage = SyncTapesWizardStr.FailedCheckStubTape_txt;
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), errorMessage,
						strTitle, JOptionPane.ERROR_MESSAGE);
				return null;
			}

			xplib = xsb.getVirtualDev(ret);
		}		
		
		SyncTapesDataSource dataSource = new SyncTapesDataSource(guiParent,creationOptions, userObject);
		// The un-stub flag is set before the library is preselected. If setSelectedPLib returns
		// false, the data source is discarded and null is returned.
		dataSource.setIsUnStub(true);
		if(dataSource.setSelectedPLib(xplib)) 
		{  // Pre-selected a Physical Virtual Tape Library
			return dataSource;	
		}
		else
			return null;
	}

	public void addCreateResourceWelcomePanel()
	{
		addActionPanel(new SyncTapesWelcomePanel());
	}

	public void addSelCreateMethodPanel()
	{
		addActionPanel(new SelTapeCreateMethodPanel());
	}

	public void addInputResourceNamePanel()
	{
		addActionPanel(new InputTapeNamePanel());
	}

	public void addInputBatchModeInfoPanel()
	{
		addActionPanel(new InputSyncTapesBatchModeInfoPanel());
	}

	/**
	 * Only the un-stub mode and verify pages are added ahead of the base pages. No library or tape
	 * selection pages are added, because the library is preselected in createResourceDataSource.
	 */
	public void createActionPanels()
	{
		addActionPanel(new SelUnStubTapeModePanel());
		addActionPanel(new VerifySyncTapesPanel());
		super.createActionPanels();
	}
	
	/**
	 * Returns -1 when there is no host or Global.isRemoteXML is false. Otherwise it returns the
	 * server's pLibID when msgCode is 0, or the msgCode itself when it is not. A null server reply
	 * also leaves -1.
	 */
	public Integer checkStubTapeRPC(GuiSANBridge guisb, XVirtualDev xvd)
	{
	  int ret = -1;	  
	  SANHost sanHost = guisb.getHost();
	  	
	  if(sanHost == null || !Global.isRemoteXML) 
		  return new Integer(-1);	  
			  	
	  TLEIsStubTapeHasPTapeRes res = null;	
	  try
	  {
		  // ask the server whether the stub tape has a physical tape
		  TLEIsStubTapeHasPTapeArgs args = new TLEIsStubTapeHasPTapeArgs(sanHost.getHandle(), xvd.getID());
		  
		  res = sanHost.getRPCServer().SANConsoleRPCTLEIsStubTapeHasPTape_1(args);
		  
		  if(res != null)
		  {
			  if(res.msgCode == 0)
			  {
				  ret = res.pLibID;				  
			  }
			  else
			  {
				  ret = res.msgCode;				  
			  }
		  }
	  }
	  catch(Exception ex)
	  {
		  ex.printStackTrace();
		  // Any exception from building the arguments or from the RPC call is printed and mapped
		  // to an error code, which becomes the return value.
		  ret = IPStorError.getErrorCode(ex);
	  }
	  
	  return new Integer(ret);
	}
}
