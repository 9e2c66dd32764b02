/*
 * Console node for one SAN bridge server, sending its changes to the server over RPC through the
 * owning SANHost. It checks feature licences against the host's trial period and licence bits, and
 * wraps server changes in a transaction: beginTransaction, then the RPC, then commit or abort,
 * then endTransaction. The isInTransaction flag is shared between the begin and end calls. It also
 * sets up or tears down the configuration volume and uploads software packages. NAS settings are
 * held in m_nnc and m_nwcl; commit and abort work through a snapshot that cloneMyself takes after
 * each load or abort.
 */
package com.rennonix.ipsan.console.xmlnode;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IPopupTracker;
import com.rennonix.ipsan.console.rpc.BeginTransactionArgs;
import com.rennonix.ipsan.console.rpc.BeginTransactionRes;
import com.rennonix.ipsan.console.rpc.DeactivateConfVolArgs;
import com.rennonix.ipsan.console.rpc.EndTransactionArgs;
import com.rennonix.ipsan.console.rpc.GetSoftwarePackageTypesRes;
import com.rennonix.ipsan.console.rpc.NASGetXMLConfigRes;
import com.rennonix.ipsan.console.rpc.NASGetXMLUserArgs;
import com.rennonix.ipsan.console.rpc.NASGetXMLUserRes;
import com.rennonix.ipsan.console.rpc.SoftwareUpdateArgs;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Pair;
import com.rennonix.ipsan.console.util.TimeoutListener;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJOptionPane;
import com.rennonix.ipsan.console.wizard.AddSystemPartitionWizard;
import com.rennonix.ipsan.console.wizard.syspart.ConfVolStr;
import com.rennonix.ipsan.console.wizard.syspart.SystemPartitionDataSource;
import com.rennonix.ipsan.util.Debug;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.CompatibilityTable;
import com.rennonix.ipsan.xmlconfig.ISANBridge;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNode;
import com.rennonix.ipsan.xmlconfig.NWindowsClientList;
import com.rennonix.ipsan.xmlconfig.XConfVol;
import com.rennonix.ipsan.xmlconfig.XPhysicalDev;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSCSIAddress;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.RPCTimeoutException;
import java.awt.Component;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class GuiSANBridge extends GuiNode
                          implements TimeoutListener, ISANBridge, IPopupTracker
{
  /**
   * Server-side model of this bridge. It supplies the instance number for transactions, the name
   * used in error messages, the physical devices and the properties.
   */
  public XSANBridge xsb = null;

  /**
   * Connection to the server. Every RPC here uses its handle and RPC server, and licence and trial
   * data also come from it.
   */
  private SANHost m_host = null;

  public GuiLogicalResources guilr = null;

  public GuiNASManagement guinm = null;

  private NNASConfig m_nnc = null;

  private NWindowsClientList m_nwcl = null;

  /**
   * Set to true by initLocalNAS when the bridge has NAS enabled. It is never reset to false here.
   */
  private boolean m_NASWriteAccess;

  /**
   * True only between a successful beginTransaction and the next endTransaction.
   */
  private boolean isInTransaction = false;

  // for NAS
  private CompatibilityTable m_ct;

  /**
   * Holds the status dialog while softwareUpdate shows it, and is null otherwise.
   */
  SoftwareUpdateStatusDialog softwareUpdateDialog =  null ;

  /**
   * Licence bit masks that checkLicense tests against the requested mask. Each entry must be fully
   * contained in the mask to count.
   */
  static int[] LicenseOptions;

  public final boolean checkLicense(int mask,
                                    boolean bShowMsg,
                                    Window win,
                                    String errormsg,
                                    boolean bAllMask)
  {
    // With licence enforcement off on the host, every feature counts as licensed.
    if(!m_host.isENFORCELICENSE())
      return true;

    long base = m_host.getISBASE();
    long current = getServerTime();

    // A zero base time with trial days configured counts as still in trial.
    if(base == 0 && (m_host.getTrialDays() > 0))
      return true;

    long interval = current - base;

    // Trial days are turned into seconds, so base and server time are compared in seconds. For
    // example, 30 trial days give 2,592,000 seconds, and the trial lasts while less than that has
    // passed since base.
    boolean trial = (interval < (m_host.getTrialDays() * 24 * 60 * 60));

    if(trial)
      return true;

    // Without the base licence (bit 1), no other option is checked.
    if(!isLicensed(1))
    {
      if (bShowMsg)
        JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                      XmlNodeStr.STR_ERR_MC_NO_BASELICENSE,
                                      XmlNodeStr.GuiVirtualDev_title,
                                      JOptionPane.ERROR_MESSAGE);
      return false;
    }

    int[] missMasks = new int[LicenseOptions.length];
    int count = 0;

    // With bAllMask false, finding any requested option that is licensed resets count and returns
    // true, even if an earlier one was missing. For example, mask 6 with bit 2 missing and bit 4
    // licensed returns true, while bAllMask true returns false with bit 2 missing.
    for(int i = 0; i < LicenseOptions.length; i++)
      if((mask & LicenseOptions[i]) == LicenseOptions[i])
        if(!isLicensed(LicenseOptions[i]))
          missMasks[count++] = LicenseOptions[i];
        else if(!bAllMask)
        {
          count = 0;
          break;
        }

    if(count == 0)
      return true;

    if (bShowMsg)
    {
      String missing = new String("");

      for(int i = 0; i < count; i++)
      {
        int feature = missMasks[i];

        if(missing.length() > 0)
            if(i == (count - 1))
              missing += " " + XmlNodeStr.and_text + " ";
            else
              missing += ", ";

        missing += getLicenseOptionStr(feature);
      }

      errormsg = XmlNodeStr.STR_ERR_MC_NO_LICENSE;
      JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                    errormsg,
                                    XmlNodeStr.GuiVirtualDev_title,
                                    JOptionPane.ERROR_MESSAGE);
    }

    return false;
  }

  /**
   * Maps a single licence bit to its display text. Any value that is not exactly one of the listed
   * bits, such as a combined mask, gives an empty string.
   */
  private final String getLicenseOptionStr(int mask)
  {
    String license;

    switch (mask)
    {
      case 1:
        license = XmlNodeStr.BaseProduct_License_text;
        break;
      case 2:
        license = XmlNodeStr.Replication_License_text;
        break;
      case 4:
        license = XmlNodeStr.Timemark_License_text;
        break;

      case 8:
        license = XmlNodeStr.SnapshotCopy_License_text;
        break;

      case 16:
        license = XmlNodeStr.ServerlessBackup_License_text;
        break;

      case 32:
        license = XmlNodeStr.ImageBackup_License_text;
        break;

      case 64:
        license = XmlNodeStr.Mirroring_License_text;
        break;

      case 128:
        license = XmlNodeStr.NAS_License_text;
        break;

      case 256:
        license = XmlNodeStr.HighAvailability_License_text;
        break;

      case 512:
        license = XmlNodeStr.SANIP_License_text;
        break;

      case 1024:
        license = XmlNodeStr.FC_License_text;
        break;

      case 2048:
        license = XmlNodeStr.ISCSI_License_text;
        break;

      case 4096:
        license = XmlNodeStr.SED_License_text;
        break;

      default:
        license = "";
        break;
    }

    return license;
  }

  public void setForceLogin(boolean force)
  {
    m_host.setForceLogin(force);
  }

  public int beginTransaction(int type)
  {
    // Uses this bridge's instance, -1 for the NAS instance, and shows no message.
    return beginTransaction(type, xsb.getInstance(), -1, false, null, null);
  }

  public int beginTransaction(int type,
                              boolean showMessage,
                              Component parent,
                              String title)
  {
    return beginTransaction(type, xsb.getInstance(), -1, showMessage, parent, title);
  }

  public int beginTransaction(int type, int sanInst, int nasInst)
  {
    return beginTransaction(type, sanInst, nasInst, false, null, null);
  }

  public int beginTransaction(int type,
                              int sanInst,
                              int nasInst,
                              boolean showMessage,
                              Component parent, String title)
  {
    int retval = 0;

    // A transaction that is already open is reported on the console and answered with 0, so the
    // caller carries on inside it with no new RPC.
    if (isInTransaction)
    {
      System.out.println("Previous operation forgot to endTransaction.");
      return 0;
    }

    // In local XML mode there is no server transaction. The call returns 0 and the flag stays
    // false.
    if(!Global.isRemoteXML)
      return 0;

    try
    {
      // no change type given: use the default one
      if(type == 0)
        type = 30;

      BeginTransactionArgs args = new BeginTransactionArgs(m_host.getHandle(), type, sanInst, nasInst);
      BeginTransactionRes ret = m_host.getRPCServer().SANConsoleRPCBeginTransaction_1(args);
      int retcode = ret.msgCode;

      // On a non-zero server code, the instances and timeout the server returned are logged for
      // debugging.
      if(retcode != 0)
      {
        Debug.out(2L,
                  "GuiSANBridge",
                  "sanInstance = " + ret.sanInstance +
                  " nasInstance = " + ret.nasInstance +
                  " timeout = " + ret.timeout);
      }

      retval = retcode;
    }
    catch (RPCTimeoutException e)
    {
      e.printStackTrace();
      // Client-side failures become fixed error codes, so IPStorError.getRPCError can turn them
      // into the same message text as server codes.
      retval = 150994945;
    }
    catch (RPCException e)
    {
      e.printStackTrace();
      retval = 150994946;
    }
    catch(IOException e)
    {
      e.printStackTrace();
      retval = 151007493;
    }
    catch(Exception e)
    {
      e.printStackTrace();
      retval = 151007493;
    }

    // The flag is set only on success. On failure an error dialog names the bridge and the error,
    // if the caller asked for one.
    if (retval != 0)
    {
      if (showMessage)
          FSJOptionPane.showMessageDialog(parent == null ? Global.findTopMostActiveWindow() : parent,
                      Util.formatMessage(CommonStr.BeginTransactionOnServerFailed_text,
                                         xsb.getName() + "\t" + IPStorError.getRPCError(retval),
                                         "\t"),
                         (title == null ? XmlNodeStr.GuiSANBridge_title : title),
                                         JOptionPane.ERROR_MESSAGE);
    }
    else
      isInTransaction = true;

    return retval;
  }


  /**
   * Returns the server's result, -1 on an RPCException or -2 on an IOException. In local XML mode
   * it returns 0 and leaves the flag unchanged.
   */
  public int endTransaction()
  {
    int retval = -1;

    if(!Global.isRemoteXML)
      return 0;

    // The flag is cleared before the RPC, so a failed end call still lets the next
    // beginTransaction go ahead.
    isInTransaction = false;

    try
    {
      // The end call runs with a timeout of 1. The finally block restores the global RPC timeout
      // even if the call throws.
      m_host.setTimeout(1);
      EndTransactionArgs args = new EndTransactionArgs(m_host.getHandle());
      retval = m_host.getRPCServer().SANConsoleRPCEndTransaction_1(args);
    }
    catch (RPCException e)
    {
      retval = -1;
    }
    catch(IOException e)
    {
      retval = -2;
    }
    finally
    {
      m_host.setTimeout(Global.theRPCTimeout);
    }

    return retval;
  }

  /**
   * Virtual disks whose SCSI address differs from the same disk on the logged-in failover partner.
   */
  public final Vector getMismatchACSLDevices()
  {
    Vector mismatch = new Vector();
    XSANBridge partner = getLoggedInFailoverPartner();
    if(partner == null)
      return mismatch;

    Enumeration e = xsb.enumPhysicalDevs();
    while(e.hasMoreElements())
    {
      XPhysicalDev pdev = (XPhysicalDev)e.nextElement();
      if(!pdev.isVirtualDisk())
        continue;

      // The partner disk is matched by GUID, not by position.
      XPhysicalDev partnerDev = partner.getPhysicalDevByGuid(pdev.getGuid());
      XSCSIAddress addr = pdev.getSCSIAddress();
      XSCSIAddress partnerAddr = partnerDev.getSCSIAddress();
      if(addr.getAdapter() == partnerAddr.getAdapter() &&
         addr.getChannel() == partnerAddr.getChannel() &&
         addr.getID() == partnerAddr.getID() &&
         addr.getLUN() == partnerAddr.getLUN())
        continue;

      mismatch.add(new Pair(pdev, partnerDev));
    }
    return mismatch;
  }

  /**
   * The wizard's outcome is stored on the host. A successful setup logs out of the server.
   */
  public final void activateConfVol()
  {
    getHost().setHasActiveConfVol(createConfVolume(this));
    if(getHost().hasActiveConfVol())
    {
      logout();
    }
  }

  /**
   * Tears down the configuration volume inside a server transaction. It does nothing when none is
   * set, or when the transaction cannot be started.
   */
  static class DeactivateConfVolThread extends Thread
  {
    private final GuiSANBridge owner;
    public DeactivateConfVolThread(GuiSANBridge owner)
    {
      this.owner = owner;
    }

    public void run()
    {
      XConfVol xcv = owner.xsb.getProperties().getConfVol();
      if(xcv == null)
        return;

      // The GUID is kept before it is cleared on the model, so the RPC receives both the old GUID
      // and the full XML with the GUID blanked.
      String guid = xcv.getGuid();
      boolean isCanceled = owner.beginTransaction(0, true,
                                                  Global.findTopMostActiveWindow(),
                                                  XmlNodeStr.GuiPhysicalDev_title) != 0;
      if(isCanceled)
        return;

      SANHost host = owner.getHost();
      xcv.setGuid("");
      try
      {
        DeactivateConfVolArgs args =
          new DeactivateConfVolArgs(
            host.getHandle(), guid.getBytes(), GuiUtil.getEntireXML(owner).getBytes());
        host.getRPCServer().SANConsoleRPCDeactivateConfVol_1(args);
      }
      catch(Exception e)
      {
        // On failure the changes are aborted and the transaction is ended before the error dialog
        // appears.
        owner.abort();
        owner.endTransaction();
        e.printStackTrace();
        new ErrorMessageDialog(Global.frame, XmlNodeStr.GuiPhysicalDev_title, e);
        return ;
      }
    }
  }

  /**
   * Returns true only when a free system partition exists and the wizard reports success. Each
   * failure path shows its own information message.
   */
  private boolean createConfVolume(GuiSANBridge owner)
  {
    SystemPartitionDataSource datasource = new SystemPartitionDataSource(owner.xsb);

    if(!datasource.hasAvailableSystemPartition())
    {
      JOptionPane.showMessageDialog(
        Global.findTopMostActiveWindow(), ConfVolStr.NoConfVolAvailable_msg,
        ConfVolStr.SetUpConfVolDialog_title, JOptionPane.INFORMATION_MESSAGE);
      return false;
    }
    // The data source's actionSucceed result is read after the wizard's constructor returns.
    new AddSystemPartitionWizard(Global.frame, datasource);
    if(!datasource.actionSucceed())
    {
      JOptionPane.showMessageDialog(
        Global.findTopMostActiveWindow(), ConfVolStr.NoConfVolSet_msg,
        ConfVolStr.SetUpConfVolDialog_title, JOptionPane.INFORMATION_MESSAGE);
      return false;
    }
    return true;
  }

  public final void deactivateConfVol()
  {
    String message = ConfVolStr.DeactivateWarning_msg;
    ConfirmDialog dlg = new ConfirmDialog(Global.frame, this, message);
    dlg.show();
    if(!dlg.isOKClicked())
    {
      return;
    }
    // run() executes on the calling thread, so the logout below starts only after the deactivation
    // has finished.
    new DeactivateConfVolThread(this).run();
    logout(0, false);
  }

  public final void networkConfiguration()
  {
    // Network settings cannot be changed while failover is configured.
    if(xsb.hasFailoverSetup())
    {
      String msg = XmlNodeStr.GuiSANBridge_DoNotAllowNetworkConfigurationIfHasFailover_text;
      JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), msg, XmlNodeStr.GuiSANBridge_title, JOptionPane.INFORMATION_MESSAGE);
      return;
    }
    new NetworkConfiguration(Global.frame, this);
    refreshViewPanel();
  }

  public final void setNWindowsClientList(NWindowsClientList nwcl_)
  {
    m_nwcl = nwcl_;
  }

  public final NWindowsClientList getNWindowsClientList()
  {
    return m_nwcl;
  }

  public final void setNNASConfig(NNASConfig nnc_)
  {
    m_nnc = nnc_;
  }

  public final NNASConfig getNNASConfig()
  {
    return m_nnc;
  }

  /**
   * Always returns true. It commits the current NAS configuration.
   */
  public final boolean commitNAS()
  {
    commitNASConfig();
    return true;
  }

  /**
   * Always returns false. It restores the snapshot and reloads the NAS XML only when both the
   * config and the client list are present.
   */
  public final boolean abortNAS()
  {
    abortNASConfig(false);

    if(m_nnc == null || m_nwcl == null)
      return false;

    refreshNASXML();
    return false;
  }

  public final boolean commitNASConfig()
  {
    m_nnc.commit();
    return true;
  }

  public final boolean abortNASConfig()
  {
    return abortNASConfig(false);
  }

  /**
   * Makes the stored clone the current config, then clones again, so a later abort still has a
   * snapshot to restore. Returns false in every case, including when no config is loaded.
   */
  public final boolean abortNASConfig(boolean isRefresh)
  {
    if(m_nnc == null)
      return false;

    setNNASConfig(m_nnc.getClonedNASConfig());
    if(isRefresh)
        refreshNASConfig();
    m_nnc.cloneMyself();
    return false;
  }

  /**
   * Returns 0 on success, -2 if the RPC throws, and -1 for a non-zero code, no data, a failed
   * parse or a failed client-list load.
   */
  public final int loadNASConfig()
  {
    NASGetXMLConfigRes ret = null;

    try
    {
      ret = m_host.getRPCServer().NASConsoleRPCGetXMLConfig_1(m_host.getHandle());
    }
    catch (Exception e)
    {
      return -2;
    }

    int retcode = ret.msgCode;

    if (retcode != 0 || ret.data == null)
      return -1;

    NNASConfig nnc = null;

    // With i18n support the raw bytes go to the parser. Otherwise they are decoded with the
    // platform default charset first.
    if (Global.i18nSupported)
      nnc = NNode.parseNASConfig(new ByteArrayInputStream(ret.data), m_ct);
    else
      nnc = NNode.parseNASConfig(new StringReader(new String(ret.data)), m_ct);

    if(nnc == null)
      return -1;

    setNNASConfig(nnc);
    // The snapshot is taken right after loading, so abortNASConfig can return to this state.
    m_nnc.cloneMyself();
    NWindowsClientList nwcl = loadNASClientConfig();
    // If the client list fails to load, the new config has already replaced m_nnc.
    if(nwcl == null)
      return -1;

    setNWindowsClientList(nwcl);

    return 0;
  }

  /**
   * Runs later on the Swing event thread. The account node is refreshed with the new list, and its
   * view panel is redrawn only if that node is the current selection.
   */
  public void refreshWindowsClients()
  {
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        NWindowsClientList nwcl = loadNASClientConfig();

        if(nwcl == null)
            return;

        setNWindowsClientList(nwcl);

        GuiNASAccount guinaa = guinm.getGuiNASAccountNode();

        guinaa.refreshNNode(m_nnc, m_nwcl);

        if(Global.currentTreeNode == guinaa)
          guinaa.refreshViewPanel();
      }
  });
  }

  public NWindowsClientList loadNASClientConfig()
  {
    return loadNASClientConfig(false);
  }

  /**
   * With isSyncWithWNAS true the RPC only asks the server to sync, and the method returns null.
   * Otherwise it returns the parsed client list, or null on an exception, a non-zero code or no
   * data.
   */
  public NWindowsClientList loadNASClientConfig(boolean isSyncWithWNAS)
  {
    SANHost host = getHost();

    NASGetXMLUserArgs args =
        new NASGetXMLUserArgs(host.getHandle(), isSyncWithWNAS? 1 : 0);
    NASGetXMLUserRes ret;
    try
    {
     ret = host.getRPCServer().NASConsoleRPCGetXMLUser_1(args);
    }
    catch (Exception exception)
    {
      return null;
    }

    if(isSyncWithWNAS)
      return null;

    int retcode = ret.msgCode;
    if (retcode != 0 || ret.data == null)
      return null;

    NWindowsClientList nwcl = null;
    if (Global.i18nSupported)
      nwcl = NNode.parseNASWindowsClients(new ByteArrayInputStream(ret.data));
    else
      nwcl = NNode.parseNASWindowsClients(new StringReader(new String(ret.data)));

    return nwcl;
  }

  public NNASConfig loadLocalNASXML()
  {
    // The default file is the host name plus ".nas", a relative path resolved against the working
    // directory.
    String hostname = getHostname() + ".nas";

    return loadLocalNASXML(hostname);
  }

  /**
   * A null path falls back to the same host-name file. The method returns null when the file is
   * missing or reading fails.
   */
  public NNASConfig loadLocalNASXML(String path)
  {
    File file = null;
    byte data[] = null;

    try
    {
      if (path == null)
        file = new File(getHostname() + ".nas");
      else
        file = new File(path);

      if(!file.exists())
        return null;

      FileInputStream fili = new FileInputStream(file);

      // The buffer is sized to the whole file and filled by a single read call.
      data = new byte[(int)file.length()];

      fili.read(data);
      fili.close();
    }
    catch (Exception e)
    {
      return null;
    }

    if (data == null)
      return null;

    NNASConfig nnc = null;

    if (Global.i18nSupported)
      nnc = NNode.parseNASConfig(new ByteArrayInputStream(data), m_ct);
    else
      nnc = NNode.parseNASConfig(new StringReader(new String(data)), m_ct);

    return nnc;
  }

  /**
   * Keeps the NAS resource node's place in the tree in step with the bridge's NAS flag. The node
   * is added when NAS is enabled and it is detached, and removed when NAS is disabled and it is
   * attached. Always returns 0.
   */
  public final int initLocalNAS(XSANBridge _xsb)
  {
    if (_xsb.isNASEnabled())
    {
      if (guilr != null &&
          guilr.guinr != null &&
          guilr.guinr.getParent() == null)
      {
        // Waits one second before adding the node to the tree.
        try{Thread.sleep(1000);}catch(Exception ex){}
        GuiUtil.addChildNodeToTree(guilr.guinr, guilr, true, false);
      }

      m_NASWriteAccess = true;
    }
    else
    {
      if (guilr != null &&
          guilr.guinr != null &&
          guilr.guinr.getParent() != null)
        Global.treeModel.removeNodeFromParent(guilr.guinr);
    }

    return 0;
  }

  /**
   * The server lists the package types it accepts, and the user picks a file of one of those
   * types. The file is then sent inside a transaction, after which a status thread and dialog
   * follow the update.
   */
  public final void softwareUpdate()
  {
    JFileChooser jfc = new JFileChooser();
    int retcode;
    GetSoftwarePackageTypesRes ret;
    SANHost host = getHost();
    FSFileFilter jffDefault = null;
    try
    {
      ret = host.getRPCServer().SANConsoleRPCGetSoftwarePackageTypes_1(host.getHandle());

      // A null reply or a non-zero code ends the update with no message.
      if((ret == null) || (ret.msgCode != 0))
        return ;

      if(ret.pair.length == 0)
      {
        JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                      XmlNodeStr.NoSpecifiedFileTypeExist_Error_text,
                                      XmlNodeStr.SoftwareUpdate_title,
                                      JOptionPane.INFORMATION_MESSAGE);
        return ;
      }

      // Each server type becomes a file filter built from its type and file name, and the first
      // one becomes the default.
      for(int i = 0; i < ret.pair.length; i++)
      {
        String type = (new String(ret.pair[i].type));
        String filename = (new String(ret.pair[i].filename));

        FSFileFilter jff = new FSFileFilter(type, filename);
        jfc.addChoosableFileFilter(jff);

        if(i == 0)
          jffDefault = jff;
      }

      // With the accept-all filter turned off, the active filter is always one of the
      // FSFileFilters added above, which the casts further down rely on.
      jfc.setAcceptAllFileFilterUsed(false);
      jfc.setFileFilter(jffDefault);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return ;
    }

    jfc.setCurrentDirectory(new java.io.File("."));

    if ((retcode = jfc.showOpenDialog(Global.frame)) == JFileChooser.APPROVE_OPTION)
    {
      retcode = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(),
                                              XmlNodeStr.SoftwareUpdate_Confirm_msg,
                                              XmlNodeStr.GuiSANBridge_title,
                                              JOptionPane.YES_NO_OPTION,
                                              JOptionPane.QUESTION_MESSAGE);
      // Anything other than YES (value 0) cancels the update.
      if(retcode != 0)
        return;

      File file = jfc.getSelectedFile();

      if (!file.exists())
      {
        JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                                      XmlNodeStr.SelectedFileDontExist_Error_text,
                                      XmlNodeStr.SoftwareUpdate_title,
                                      JOptionPane.ERROR_MESSAGE);

        return;
      }

      // The filter's description is sent as the package type.
      String type = jfc.getFileFilter().getDescription();
      byte data[] = null;
      try
      {
        FileInputStream fili = new FileInputStream(file);
        data = new byte[(int)file.length()];

        fili.read(data);
        fili.close();
      }
      catch (Exception e)
      {
        e.printStackTrace();
        return;
      }

      String filename = null;

      // A wildcard filter sends the chosen file's own name. Otherwise the fixed name from the
      // server's type list is sent.
      if(((FSFileFilter)jfc.getFileFilter()).isWildCardName())
        filename = file.getName();
      else
        filename = ((FSFileFilter)jfc.getFileFilter()).getFileName();

      SoftwareUpdateArgs args = new SoftwareUpdateArgs(host.getHandle(),
        type.getBytes(),filename.getBytes(),data);
      retcode = beginTransaction(0, true,
                Global.findTopMostActiveWindow(), XmlNodeStr.SoftwareUpdate_title);

      if(retcode != 0) return;

      try
      {
        retcode = host.getRPCServer().SANConsoleRPCSoftwareUpdate_1(args);

        // A negative server code aborts the transaction and shows that code. Zero or positive
        // codes are committed.
        if(retcode < 0)
        {
          abort();
          endTransaction();

          new ErrorMessageDialog(Global.frame, XmlNodeStr.SoftwareUpdate_title, retcode);

          return;
        }

        commit();
        endTransaction();
      }
      catch(Exception e)
      {
        abort();
        endTransaction();
        e.printStackTrace();
        new ErrorMessageDialog(Global.frame,
                                     XmlNodeStr.SoftwareUpdate_title,e);
        return;
      }

      // The status thread starts once the transaction has ended. The dialog is created later on
      // the event thread, and the field is cleared when show() returns.
      new SoftwareUpdateStatusThread(this, host).start();

      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          softwareUpdateDialog = new SoftwareUpdateStatusDialog(Global.frame, GuiSANBridge.this);
          softwareUpdateDialog.show();
          softwareUpdateDialog = null;
        }
      });
    }
  }
}
