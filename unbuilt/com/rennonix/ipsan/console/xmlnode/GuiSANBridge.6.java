/*
 * Gives one logged-on storage server node in the console tree its failover, timeout, save and
 * restore actions, backed by the XSANBridge and XSANConfig models and an RPC host. Each failover
 * change follows one order: check the license, begin a transaction, change the model, send the
 * whole XML by RPC, end the transaction, then commit, or abort to go back to the cloned bridge.
 * Save and restore either push XML to the server and read the full config back, or write a local
 * file named after the host when no server handle exists. Timeout handling restarts or logs off a
 * TimeoutThread and can reset a partner server's timer as well.
 */
package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IPopupTracker;
import com.rennonix.ipsan.console.rpc.ConfigureFileRes;
import com.rennonix.ipsan.console.rpc.EnableFailoverArgs;
import com.rennonix.ipsan.console.rpc.FailoverCmdArgs;
import com.rennonix.ipsan.console.rpc.GetConfigArgs;
import com.rennonix.ipsan.console.rpc.SetConfigArgs;
import com.rennonix.ipsan.console.util.TimeoutListener;
import com.rennonix.ipsan.console.util.TimeoutThread;
import com.rennonix.ipsan.console.util.WorkInProgress;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.wizard.FailOverPropertiesDialog;
import com.rennonix.ipsan.console.wizard.RepairFailOverSetup;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.xmlconfig.CompatibilityTable;
import com.rennonix.ipsan.xmlconfig.DSANBridge;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.XFailoverSecondary;
import com.rennonix.ipsan.xmlconfig.XNode;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANConfig;
import com.rennonix.rpc.RPCException;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.JOptionPane;

/**
 * Tree node for one server; it is also the timeout listener, the ISANBridge callback used by
 * dialogs, and the tracker of its popup windows.
 */
public class GuiSANBridge extends GuiNode implements TimeoutListener, ISANBridge, IPopupTracker
{
	/**
	 * Live bridge model; abort() rebuilds it from its clone and commit() makes its current state
	 * the baseline.
	 */
	public XSANBridge xsb = null;
	/**
	 * Whole configuration that holds xsb; it is replaced when a full configuration is reloaded or
	 * restored.
	 */
	public XSANConfig xsc = null;

	private SANHost m_host = null;	// SAN host
	public GuiLogicalResources guilr = null;
	public TimeoutThread m_timeoutThread = null;
	/**
	 * Second server whose timer is reset along with this one; resetTimeout passes false to it so
	 * the two never call back into each other.
	 */
	private GuiSANBridge	m_timeoutPartner = null;
	private Vector	popupVector = new Vector();			// list of popup windows
	public GuiNASManagement 	guinm = null;
	private	NNASConfig		m_nnc = null;
	private NWindowsClientList	m_nwcl = null;
	/**
	 * Read only by notInTransaction, which logs if it is still set and then clears it.
	 */
	private boolean	isInTransaction = false;
	/**
	 * Compatibility table passed to XNode.readInputStream each time server or file XML is parsed.
	 */
	private CompatibilityTable  m_ct;


	/**
	 * Returns 0 on success, -1 if the license check fails, -2 if this node is not a failover
	 * secondary, -3 if no transaction could begin, and -7 for an RPC failure or exception.
	 */
	protected int stopTakeover(int iStopTakeoverFlags, boolean isShowError)
	{
		int iResult = 0;

		if(false == checkLicense(256,
				true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			return -1;

		//	Get failover secondary setting (this is a take over secondary node)
		XFailoverSecondary ifos = xsb.getFailoverSecondary();
		// Only a takeover secondary has this setting; an error dialog is shown only when
		// isShowError is true, but -2 is returned either way.
		if(ifos == null)
		{
			if(isShowError)
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						XmlNodeStr.GuiSANBridge_InvalidFailoverSuspension_text,
						XmlNodeStr.GuiSANBridge_title,
						JOptionPane.ERROR_MESSAGE);
			}

			return -2;
		}

		//	Start transaction
		if(0 != beginTransaction(0,
				isShowError, Global.findTopMostActiveWindow(),
				XmlNodeStr.GuiSANBridge_title))
			return -3;

		//	initiate FOS session
		try
		{
			//  enable auto recovery (if not already enabled)
			ifos.enableAutoRecovery();

			// The server gets the flags with the full console XML, so it acts on the same
			// configuration the console holds.
			FailoverCmdArgs fca;
			fca = new FailoverCmdArgs(m_host.getHandle(),
					iStopTakeoverFlags,
					GuiUtil.getEntireXML(this).getBytes());

			// A negative result means failure; the value is passed to ErrorMessageDialog so it can
			// be shown.
			iResult = m_host.getRPCServer().SANConsoleRPCFailoverCmd_1(fca);

			// The transaction ends before abort or commit, so the model reset or commit runs
			// outside it.
			endTransaction();

			//	Check for failure
			if(0 > iResult)
			{
				//	Restore from cloned
				abort();

				// The server code is shown, but the caller gets -7 however the server failed.
				new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANBridge_title, iResult);
				return -7;
			}

			// we changed target server config, we must commit now
			commit();
			return 0;
		}
		catch(Exception e)
		{
			//	Restore from cloned
			abort();

			// Here abort runs before endTransaction, which is the reverse of the success path.
			endTransaction();

			new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANBridge_title, e);
			return -7;
		}
	}

	public final void suspendFailover()
	{
		suspendFailover(true);
	}

	protected int suspendFailover(boolean isShowError)
	{
		if(false == checkLicense(256,
				true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			return -1;

		//	Get failover secondary setting (this is a take over secondary node)
		XFailoverSecondary ifos = xsb.getFailoverSecondary();
		if(ifos == null)
		{
			if(isShowError)
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiSANBridge_InvalidFailoverSuspension_text,
					XmlNodeStr.GuiSANBridge_title,
					JOptionPane.ERROR_MESSAGE);
			}

			return -2;
		}

		//	Start transaction
		if(0 != beginTransaction(0,
				isShowError, Global.findTopMostActiveWindow(),
				XmlNodeStr.GuiSANBridge_title))
			return -3;

		// The model is changed before the RPC, so any failure below needs abort() to put the old
		// setting back.
		ifos.setFailoverEnabled(false);

		//	initiate FOS session
		try
		{
			EnableFailoverArgs efa;
			// Flag 0 asks the server to disable failover; resumeFailover sends 1 with the same
			// call.
			efa = new EnableFailoverArgs(m_host.getHandle(),
					0,
					GuiUtil.getEntireXML(this).getBytes());

			int iResult = m_host.getRPCServer().SANConsoleRPCEnableFailover_1(efa);
			endTransaction();

			// Failures return -4 here, so callers can tell suspend failures apart from resume (-5)
			// and takeover (-7).
			if(0 > iResult)
			{
				//	Restore from cloned XSANBridge
				abort();

				new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANBridge_title, iResult);
				return -4;
			}
		}
		catch(Exception e)
		{
			//	Restore from cloned XSANBridge
			abort();

			endTransaction();

			new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANBridge_title, e);
			return -4;
		}

		// we changed target server config, we must commit now
		commit();

		// refresh current node
		refreshViewPanel();

		return 0;
	}

	public final void resumeFailover()
	{
		resumeFailover(true);
	}

	protected int resumeFailover(boolean isShowError)
	{
		if(false == checkLicense(256,
				true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			return -1;

		//	Get failover secondary setting (this is a take over secondary node)
		XFailoverSecondary ifos = xsb.getFailoverSecondary();
		if(ifos == null)
		{
			if(isShowError)
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiSANBridge_InvalidFailoverSuspension_text,
					XmlNodeStr.GuiSANBridge_title,
					JOptionPane.ERROR_MESSAGE);
			}

			return -2;
		}

		//	Start transaction
		if(0 != beginTransaction(0,
				isShowError, Global.findTopMostActiveWindow(),
				XmlNodeStr.GuiSANBridge_title))
			return -3;

		// Set before the RPC for the same reason as in suspendFailover; abort undoes it on
		// failure.
		ifos.setFailoverEnabled(true);

		//	initiate FOS session
		try
		{
			EnableFailoverArgs efa;
			efa = new EnableFailoverArgs(m_host.getHandle(),
					1,
					GuiUtil.getEntireXML(this).getBytes());

			int iResult = m_host.getRPCServer().SANConsoleRPCEnableFailover_1(efa);

			endTransaction();

			if(0 > iResult)
			{
				//	Restore from cloned
				abort();

				new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANBridge_title, iResult);
				return -5;
			}
		}
		catch(Exception e)
		{
			//	Restore from cloned
			abort();

			endTransaction();

			new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANBridge_title, e);
			return -5;
		}

		commit();
		// refresh current node
		refreshViewPanel();

		return 0;
	}

	public final void updateFailoverOptions()
	{
		if(false == checkLicense(256,
				true, Global.frame, XmlNodeStr.GuiVirtualDev_title))
			return;

		// Links the model bridge back to this node, the same link refreshNodeIfCurrent follows
		// through getUserObject, so the dialog can reach it.
		xsb.setUserObject(this);
		// show() is expected to block while the dialog is modal, so the refresh shows the edited
		// options.
		new FailOverPropertiesDialog(Global.frame, getSANBridge()).show();
		refreshViewPanel();
	}

	public final void repairFailoverSetup()
	{
		xsb.setUserObject(this);
		new RepairFailOverSetup(Global.frame, getSANBridge()).Repair();
		refreshViewPanel();
	}


	public final void serverOptions()
	{
		// Fires the shared static action with this node as the event source, so the action knows
		// which server it is for.
		GuiNode.serverOptionsAction.actionPerformed(new ActionEvent(this, 0, ""));

		refreshViewPanel();
	}

	public final void startTimeoutThread()
	{
		// A new thread is made on each call; timeout() calls this again when the user chooses to
		// stay logged on.
		m_timeoutThread = new TimeoutThread();
		m_timeoutThread.setTimeoutInterval(Global.timeoutInterval);
		m_timeoutThread.start();
		m_timeoutThread.addTimeoutListener(this);
	}

	public final void setTimeoutPartner(Object timeoutPartner)
	{
		m_timeoutPartner = (GuiSANBridge)timeoutPartner;
	}

	public final void resetTimeout()
	{
		resetTimeout(true);
	}

	/**
	 * Does nothing when the connection no longer validates; otherwise restarts this timer and, if
	 * recursive, the partner's.
	 */
	public final void resetTimeout(boolean recursive)
	{
		//	Make sure connection is still valid
		if(false == validateConnection())
			return;

		if(null != m_timeoutThread)
			m_timeoutThread.resetTimeout();

		if(true == recursive && null != m_timeoutPartner)
		{
			try
			{
				// The partner is only reset while it has write access, and any exception from it
				// is ignored so this node's reset still counts.
				if(true == m_timeoutPartner.hasWriteAccess())
					m_timeoutPartner.resetTimeout(false);
			}
			catch(Exception e)
			{
			}
		}
	}


	//	Returns the last visible dialog owned by the given window, or null
	private final Dialog findVisibleDialog(Window parent)
	{
		Dialog result = null;
		Window[] ow = parent.getOwnedWindows();

		if ((ow != null) && (ow.length > 0))
		{
			// Scans from the newest owned window back, so the most recently created visible dialog
			// wins.
			for (int i= (ow.length - 1); i > -1; i--)
			{
				if (((ow[i].isVisible()) &&
					(ow[i] instanceof Dialog)))
				{
					result = (Dialog)ow[i];
					break;
				}
			}
		}

		return(result);
	}

	/**
	 * Called by the timeout thread; asks the user whether to log off or stay, and restarts the
	 * timer when they stay.
	 */
	public final void timeout()
	{
		Dialog topDialog = null;
		Window topFrame = Global.frame;
		Dialog owner = null;
		TimeoutDialog dlg;

		//	Walk down to the top-most visible dialog
		do
		{
			// Each pass goes one dialog deeper, from frame to dialog to its own child dialog,
			// until none is visible; the last one found becomes the owner.
			owner = findVisibleDialog(topFrame);
			if (owner != null)
			{
				topFrame = owner;
				topDialog = owner;
			}
		} while (owner != null);

		// Owning the timeout prompt by the top dialog keeps it above any modal dialog already
		// open; with none open the main frame owns it.
		if (topDialog != null)
		{
			dlg = new TimeoutDialog(topDialog, getHostname());
		}
		else
		{
			dlg = new TimeoutDialog(Global.frame, getHostname());
		}
		dlg.show();
		if (dlg.isLogoff())
		{
			// Logout runs on its own thread, so timeout() returns as soon as it is started.
			LogoffThread logoff = new LogoffThread(this);

			logoff.start();
		}
		else
			startTimeoutThread();
	}

	static class LogoffThread extends Thread
	{
 		private final GuiSANBridge owner;

		LogoffThread(GuiSANBridge owner)
		{
			this.owner = owner;
		}
		public void run()
		{
			owner.logout(2);
		}
	}

	/**
	 * Two-level search: first the GuiPhysicalResources child, then its GuiPhysicalAdapter children
	 * matched by adapter number; null when either is absent.
	 */
	public final GuiPhysicalAdapter getGuiPhysicalAdapter(int iAdapterID)
	{
		Enumeration e = this.children();
		GuiNode gField = null;
		GuiPhysicalResources guipr = null;

		//	Find the physical resources node first
		while(e.hasMoreElements())
		{
			gField = (GuiNode)e.nextElement();

			if(gField instanceof GuiPhysicalResources)
			{
				guipr = (GuiPhysicalResources)gField;
				break;
			}
		}

		if(null == guipr)
			return null;

		e = guipr.children();
		gField = null;

		while(e.hasMoreElements())
		{
			gField = (GuiNode)e.nextElement();

			if(gField instanceof GuiPhysicalAdapter)
			{
				if(((GuiPhysicalAdapter)gField).xpa.getNumber() == iAdapterID)
					return (GuiPhysicalAdapter)gField;
			}
		}

		return null;

	}

	public final GuiNASResources getGuiNASResources()
	{
		// Needs guilr to be set; the three getters below read it the same way.
		return guilr.getGuiNASResources();
	}

	public final GuiSANResources getGuiSANResources()
	{
		return guilr.guisr;
	}

	public final GuiBMRResources getGuiBMRResources()
	{
		return guilr.guibr;
	}

	public final GuiNASManagement getGuiNASManagement()
	{
		return guinm;
	}

	public final boolean commit()
	{
		xsb.commit();
		// Garbage collection is asked for because the commit drops the older model snapshot.
		System.gc();

		Debug.out(2L, "GuiSB ", "commit(), server="+xsb.getName()+" instance="+xsb.getInstance());

		return true;
	}

	/**
	 * Always returns false, so callers can pass on its result as a failure; returns early when
	 * there is no bridge.
	 */
	public final boolean abort()
	{
		if (xsb == null)
			return false;
		// The clone is the snapshot taken at the last commit or abort.
		XSANBridge oldsb = xsb.getClonedSANBridge();

		// The configuration sits two parents above the bridge, so the whole config is put back,
		// not only the bridge.
		XSANConfig tmpConfig = (XSANConfig)oldsb.getParent().getParent();
		setSANConfig(tmpConfig);
		refreshXNode(oldsb);

		// we already have a snapshot
		// this will cause target node to use current configuration
		// for connectivity
		xsb.cloneMyself();
		// Server limits are reapplied from the rebuilt bridge.
		m_host.setServerLimits(xsb);

		System.gc();

		Debug.out(2L, "GuiSB ", "abort(), server="+xsb.getName()+" instance="+xsb.getInstance());

		return false;
	}

	/**
	 * Returns true at once; the restore itself runs on RestoreThread, which reports its own
	 * errors.
	 */
	public final boolean restoreConfiguration()
	{
		byte[] xml = GuiUtil.getEntireXML(this).getBytes();
		restoreConfiguration(xml);

		return true;
	}

	public void restoreConfiguration(byte[] xml)
	{
		// This node is passed as both the owner, whose m_ct, m_nnc and m_nwcl are used, and the
		// node to restore.
		RestoreThread t = new RestoreThread(this, this, xml);
		t.start();
	}

	static class RestoreThread extends Thread
	{
		GuiSANBridge		m_guisb = null;	// the node to be restored
		SANHost				m_host = null;
		byte[]				m_xml = null;
		private final GuiSANBridge owner;
		public RestoreThread(GuiSANBridge owner, GuiSANBridge guisb, byte[] xml)
		{
			this.owner = owner;
			m_guisb = guisb;
			m_xml = xml;
			// The host is read when the thread is built, not when it runs.
			m_host = m_guisb.getHost();
		}
		public void run()
		{
			XSANConfig newconfig = null;

			// Remote mode sends the XML to the server with option 2, then reads the full config
			// back, so the console shows what the server accepted.
			if(Global.isRemoteXML)
			{
				ConfigureFileRes cfr = null;

				try
				{
					WorkInProgress w = new WorkInProgress(Global.frame, XmlNodeStr.GuiSANBridge_RestoringConfiguration_Progress_text, XmlNodeStr.GuiSANBridge_Wait_text);
					SetConfigArgs scargs = new SetConfigArgs(m_host.getHandle(), 2, m_xml);
					m_host.getRPCServer().SANConsoleRPCSetConfig_1(scargs);
					w.done(XmlNodeStr.GuiSANBridge_ConfigurationFileRestored_text);

					GetConfigArgs gcargs = new GetConfigArgs(m_host.getHandle(), 0, -1, -1, -1, -1, -1, -1, 1);
					cfr = m_host.getRPCServer().SANConsoleRPCGetConfig_1(gcargs);
				}
				catch(RPCException e)
				{
					e.printStackTrace();
					return;
				}
				catch(IOException c)
				{
					c.printStackTrace();
					return;
				}

				// A nonzero msgCode from the read-back is shown and the restore stops with the
				// model unchanged.
				if(0 != cfr.msgCode)
				{
					new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANBridge_title, cfr.msgCode);
					return;
				}

				//	Make sure we got a valid configuration
				try
				{
					// Parse errors are ignored here; they leave newconfig null, which shows the
					// invalid-configuration dialog below.
					newconfig = (XSANConfig)(XNode.readInputStream(new StringReader(new String(cfr.xmlData)), owner.m_ct));
				}
				catch(Exception e)
				{
				}
			}
			else
			{
				try
				{
					// Local mode writes the XML to a file named after the host in the working
					// directory, then parses that file back.
					FileOutputStream fos = new FileOutputStream(m_host.getHostname());
					fos.write(m_xml);
					fos.close();

					//	Restored configuration
					FileReader fr = new FileReader(m_host.getHostname());
					try
					{
						newconfig = (XSANConfig) XNode.readInputStream(fr, owner.m_ct);
					}
					finally
					{
						fr.close();
					}
				}
				catch(FileNotFoundException f)
				{
					f.printStackTrace();
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
			}

			//	Not valid, abort
			if(null == newconfig)
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						XmlNodeStr.GuiSANBridge_InvalidConfiguration_text,
						XmlNodeStr.GuiSANBridge_title,
						JOptionPane.ERROR_MESSAGE);
				return;
			}

			// The new config's bridge replaces this node's model; the existing NAS config and
			// Windows client list are kept.
			XSANBridge sb = (XSANBridge)newconfig.getSANBridge();

			// we do not need to change NNAS config

			m_guisb.setSANConfig(newconfig);
			m_guisb.setSANBridge(sb, owner.m_nnc, owner.m_nwcl);
			m_guisb.commit();
		}
	}

	public XSANBridge findLoggedOnBridge(String serverName)
	{
		return GuiUtil.findLoggedOnBridge(serverName);
	}

	public XSANBridge findLoggedOnBridge(String serverName, boolean byName,
			boolean byID)
	{
		return GuiUtil.findLoggedOnBridge(serverName, byName, byID);
	}

	public Vector getLoggedOnBridgeList()
	{
		return GuiUtil.getLoggedOnBridgeList();
	}

	public Vector getLoggedOnBridgeListForFailover(String targetServerName)
	{
		return GuiUtil.getLoggedOnBridgeListForFailover(targetServerName);
	}
	public int rescanConfiguration()
	{
		// Always returns 0, whatever the refresh does.
		refreshIPStorServer(true);
		return 0;
	}

	/**
	 * Returns 0 or -1; only option 2 reads the full configuration back from the server and
	 * rebuilds this node from it, other options only push the XML.
	 */
	public int saveConfiguration(int iSaveOption)
	{
		//	Save, Restore the configuration
		ConfigureFileRes cfr = null;

		// A positive handle means a live server connection; otherwise the configuration is written
		// to a local file named after the host.
		if(true == m_host.getHandle() > 0)
		{
			if(true == m_host.getHasWriteAccess())
			{
				try
				{
					SetConfigArgs sca = new SetConfigArgs(
							m_host.getHandle(),
							iSaveOption,
							GuiUtil.getEntireXML(this).getBytes());
					m_host.getRPCServer().SANConsoleRPCSetConfig_1(sca);

					// For example, with iSaveOption 2 the save is followed by GetConfig, and its
					// msgCode and XML are checked below.
					if(2 == iSaveOption)
					{
						GetConfigArgs gca = new GetConfigArgs(
								m_host.getHandle(),
								0,
								-1, -1, -1, -1, -1, -1,
								1);
						cfr = m_host.getRPCServer().SANConsoleRPCGetConfig_1(gca);
					}
				}
				catch(RPCException e)
				{
					e.printStackTrace();
					return -1;
				}
				catch(IOException c)
				{
					c.printStackTrace();
					return -1;
				}

				//	Only deal with full if full was called for.
				if(2 == iSaveOption)
				{
					if(0 != cfr.msgCode)
					{
						new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiSANBridge_title, cfr.msgCode);
						return -1;
					}

					//	Make sure we got a valid configuration
					xsc = (XSANConfig)(XNode.readInputStream(new StringReader(new String(cfr.xmlData)), m_ct));
				}
			}
			else
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.GuiSANBridge_NoWriteAccessToIPStorServer_text,
					XmlNodeStr.GuiSANBridge_title,
					JOptionPane.ERROR_MESSAGE);

				return -1;
			}
		}
		else
		{
			try
			{
				// The local path writes xsc as it is and never sets it again, so the full-reload
				// step below uses the current model.
				FileOutputStream fos = new FileOutputStream(m_host.getHostname());
				OutputStreamWriter positionWriter = new OutputStreamWriter(fos);
				try
				{
					xsc.writeEntireXML(positionWriter);
				}
				finally
				{
					positionWriter.close();
				}
			}
			catch(FileNotFoundException f)
			{
				f.printStackTrace();
				return -1;
			}
			catch(IOException e)
			{
				e.printStackTrace();
				return -1;
			}
		}

		//	Only deal with full if full was called for.
		if(2 == iSaveOption)
		{
			//	Not valid, abort
			if(null == xsc)
			{
				JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
						XmlNodeStr.GuiSANBridge_InvalidConfiguration_text,
						XmlNodeStr.GuiSANBridge_title,
						JOptionPane.ERROR_MESSAGE);

				return -1;
			}

			// Reinitializes this node from the reloaded config, then commits so it becomes the new
			// abort baseline.
			XSANBridge sb = (XSANBridge)xsc.getSANBridge();

			//	Initialize the server
			setSANConfig(xsc);
			setSANBridge(sb, m_nnc, m_nwcl);

			// should call commit() instead of call back
			commit();
		}

		return 0;
	}

	public Object getRPCServer()
	{
		// With no host this gives null, -1 for the handle, or an empty password, rather than
		// failing.
		if (m_host == null)
			return null;
		return m_host.getRPCServer();
	}

	public String getPassword()
	{
		if(m_host == null)
			return "";
		return m_host.getPassword();
	}

	public int getHandle()
	{
		if (m_host == null)
			return -1;
		return m_host.getHandle();
	}

	/**
	 * Refreshes the view only when this node is the one selected in the tree.
	 */
	private final void refreshNodeIfCurrent(XNode node)
	{
		refreshNodeIfCurrent((GuiNode)node.getUserObject());
	}

	private final void refreshNodeIfCurrent(GuiNode guiNode)
	{
		if(guiNode == Global.currentTreeNode)
			guiNode.refreshViewPanel();
	}

	public final void notInTransaction()
	{
		if(isInTransaction)
		{
			Debug.out(2L, "GuiSB ", "transaction was not ended properly");
		}
		isInTransaction = false;
	}

	/**
	 * Only the first popup is logged before the list is cleared.
	 */
	public final void emptyPopupWindows()
	{
		if(0 != popupVector.size())
		{
			Debug.out(2L, "GuiSB ", "Have popup window = "+popupVector.elementAt(0));
			popupVector.removeAllElements();
		}
	}

	XFailoverSecondary xfos = null;

	static int[] LicenseOptions = null;
	static String m_ReplicationTargetServerNetworkId = null;

	public void mergeWithDynamicData(DSANBridge dsb)
	{
		mergeWithDynamicData(dsb, false);
	}


	/**
	 * Both short overloads pass false for the flags they leave out to the three-argument form.
	 */
	public void mergeWithDynamicData(DSANBridge dsb, boolean WHO_CARES_IF_VIEWPANEL_IS_ACTIVE)
	{
		mergeWithDynamicData(dsb, WHO_CARES_IF_VIEWPANEL_IS_ACTIVE, false);
	}
}
