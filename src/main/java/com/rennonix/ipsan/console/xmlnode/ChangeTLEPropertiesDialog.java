/*
 * Shows a modal dialog for a tape library emulation's compression setting and, when tape caching
 * is on, its disk capacity threshold, and sends back only what the user changed. The two-server
 * constructor does the same for a pair of emulations. Each constructor first reads the current
 * compression through getCompression, which runs getCompressionRPC by name through
 * GuiUtil.invokeDefaultTaskProcessor. A missing bridge or a non-zero result makes the constructor
 * return without calling initDialog. On OK, okButtonAction sets doSetCompressionRPC,
 * doDiskCapacityRPC and diskArgs. setCompressionRPC reads them later, so they must be set before
 * doOKRPC runs.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJOptionPane;
import com.rennonix.ipsan.console.wizard.createlibrary.tapecaching.TapeCachingData;
import com.rennonix.ipsan.console.wizard.enabletle.DiskCapacityPanel;
import com.rennonix.ipsan.rpc.TLEGetCompressionArgs;
import com.rennonix.ipsan.rpc.TLEGetCompressionRes;
import com.rennonix.ipsan.rpc.TLESetCompressionArgs;
import com.rennonix.ipsan.rpc.TLESetDiskCapacityThresholdArgs;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.ErrMsgStr;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XTapeLibraryEmulation;
import com.rennonix.rpc.RPCException;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class ChangeTLEPropertiesDialog extends FSJDialog implements SupportContextHelp {
 JLabel  lblDescription = new JLabel(XmlNodeStr.lblChangeTLEPropertiesDesc);

 JCheckBox   chkCompression = new JCheckBox();
 /**
  * Codes compared with the enabled value the get RPC returns, and sent as the enabled value to the
  * set RPC when a mode is in use.
  */
 private static int COMPRESSION_MODE_SOFTWARE = 1;
 private static int COMPRESSION_MODE_HARDWARE = 2;
 JRadioButton btnSoftComp = new JRadioButton();
 JRadioButton btnHardComp = new JRadioButton();
 ButtonGroup groupCompModeBtns = new ButtonGroup();


 JTextArea txtCopy = new JTextArea();

 JPanel panelChange = new JPanel(new GridBagLayout());
 DiskCapacityPanel panelDiskCapacity = new DiskCapacityPanel();
 JPanel panelOptions = new JPanel();

 JButton okButton = new JButton(XmlNodeStr.OkButton);
 JButton cancelButton = new JButton(XmlNodeStr.CancelButton);

 Frame parentFrame = null;
 /**
  * Compression state read at construction; okButtonAction compares it with the checkbox to decide
  * whether the set RPC is needed.
  */
 private boolean m_compression = false;
 private boolean m_compression2 = false;  // for the second MAS

 GuiTapeLibraryEmulation m_guitle;
 GuiTapeLibraryEmulation m_guitle2;
 SANHost m_sanHost = null;
 SANHost m_sanHost2 = null;
 XTapeLibraryEmulation   m_xtle;
 XTapeLibraryEmulation   m_xtle2;
 GuiSANBridge            m_guisb = null;
 GuiSANBridge            m_guisb2 = null;
 boolean isEMCFailoverGroup = false;
 /**
  * Built in okButtonAction and used by setCompressionRPC only while doDiskCapacityRPC is true.
  */
 TLESetDiskCapacityThresholdArgs diskArgs = null;
 boolean doDiskCapacityRPC = false;
 /**
  * Starts as software but is overwritten by getCompressionRPC, which can also set it to 0 when
  * hardware compression is reported but not supported.
  */
 private int m_compMode = COMPRESSION_MODE_SOFTWARE;
 private int m_compMode2 = COMPRESSION_MODE_SOFTWARE;  // for the second MAS
 boolean doSetCompressionRPC = false;


 /**
  * guitle must be non-null because its xtle is read at once; if no bridge is found, no UI is
  * built.
  */
 public ChangeTLEPropertiesDialog(Frame parentFrame, GuiTapeLibraryEmulation guitle) {
  super(parentFrame, XmlNodeStr.lblChangeTLEPropertiesDesc, true);
  this.parentFrame = parentFrame;
  m_guitle = guitle;
  m_xtle = guitle.xtle;
  m_guisb = GuiUtil.getGuiSANBridge(guitle);
  if (m_guisb == null)
   return;
  m_sanHost = m_guisb.getHost();
  if (getCompression(false) != 0)
   return;
  initDialog();
 }


 //constructor for two mas's
 public ChangeTLEPropertiesDialog(Frame parentFrame, GuiTapeLibraryEmulation guitle, GuiTapeLibraryEmulation guitle2) {
  super(parentFrame, XmlNodeStr.lblChangeTLEPropertiesDesc, true);
  isEMCFailoverGroup = true;
  this.parentFrame = parentFrame;
  m_guitle = guitle;
  m_guitle2 = guitle2;
  m_xtle = guitle.xtle;
  m_xtle2 = guitle2.xtle;
  m_guisb = GuiUtil.getGuiSANBridge(guitle);
  m_guisb2 = GuiUtil.getGuiSANBridge(guitle2);
  if(m_guisb == null || m_guisb2 == null)
   return;
  m_sanHost = m_guisb.getHost();
  m_sanHost2 = m_guisb2.getHost();
  // Short-circuit evaluation means the second server is queried only after the first query
  // succeeds; getCompression has already shown any error.
  if (getCompression(false) != 0 || getCompression(true) != 0)
   return;
  initDialog();
 }


 public void initDialog() {
  this.setModal(true);
  getContentPane().setLayout(new java.awt.BorderLayout());
  int row = 0;
  int rowPanelChange = 0;

  panelOptions.setLayout(new GridBagLayout());
  panelOptions.setOpaque(true);

  chkCompression.setText(XmlNodeStr.compressionDesc);
  chkCompression.setFont(ConsoleFontTable.Dialog_Bold_12);
  chkCompression.setForeground(ConsoleFontTable.getFontColor());
  chkCompression.setSelected(m_compression);
  chkCompression.setEnabled(true);

  panelOptions.add(chkCompression, new GridBagConstraints(0,
      row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
   GridBagConstraints.BOTH, new Insets(10, 4, 10, 10), 0, 0));

  // The radio buttons are placed and grouped only when every involved server supports and is
  // licensed for hardware compression; otherwise they stay off screen and okButtonAction keeps the
  // stored mode.
  if(setCompressionMode())
  {
   btnSoftComp.setText(XmlNodeStr.btnSoftCompMode_text);
   btnSoftComp.setEnabled(chkCompression.isSelected());
   // Example: checkbox selected and m_compMode 2 selects the hardware button; with the checkbox
   // clear, neither button is selected.
   btnSoftComp.setSelected(chkCompression.isSelected() && m_compMode == COMPRESSION_MODE_SOFTWARE);

   btnHardComp.setText(XmlNodeStr.btnHardCompMode_text);
   btnHardComp.setEnabled(chkCompression.isSelected());
   btnHardComp.setSelected(chkCompression.isSelected() && m_compMode == COMPRESSION_MODE_HARDWARE);

   groupCompModeBtns.add(btnSoftComp);
   groupCompModeBtns.add(btnHardComp);
   panelOptions.add(btnSoftComp, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                        GridBagConstraints.NONE, new Insets(2, 10, 0, 0), 0, 0));
   panelOptions.add(btnHardComp, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                        GridBagConstraints.NONE, new Insets(2, 10, 0, 0), 0, 0));
  }

  panelChange.add(panelOptions, new GridBagConstraints(0,
                                                       rowPanelChange++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                       new Insets(4, 4, 4, 4), 0, 0));


  SANHost sanHost = m_guisb.getHost();
  // okButtonAction tests the same condition, so the panel's percentage is read only when the panel
  // was added.
  if(sanHost.isTapeCachingEnabled())
  {
    panelDiskCapacity.setDiskPercent(TapeCachingData.getReclamationDiskPercentage(m_guisb));
    panelChange.add(panelDiskCapacity,
        new GridBagConstraints(0, rowPanelChange++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
          GridBagConstraints.NONE, new Insets(4, 10, 10, 4), 0, 0));
  }

  // charAt(0) requires the mnemonic strings to be non-empty.
  okButton.setMnemonic(XmlNodeStr.ChangeTLEPropertiesDialog_Mnemonic_okButton.charAt(0));
  okButton.setEnabled(true);
  cancelButton.setMnemonic(XmlNodeStr.ChangeTLEPropertiesDialog_Mnemonic_cancelButton.charAt(0));
  cancelButton.setEnabled(true);

  OptAction listener = new OptAction();
  okButton.addActionListener(listener);
  cancelButton.addActionListener(listener);
  chkCompression.addActionListener(listener);

  getRootPane().setDefaultButton(okButton);

  //south panel
  JPanel btnPanel = new JPanel();
  btnPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
  btnPanel.add(okButton);
  btnPanel.add(cancelButton);
  btnPanel.setBorder(BorderFactory.createEtchedBorder());

  getContentPane().add(panelChange, BorderLayout.NORTH);
  getContentPane().add(btnPanel, BorderLayout.SOUTH);

  setResizable(true);

  pack();

  Util.centerWindow(this.parentFrame, this);
  // The dialog is modal, so this call blocks until the dialog is hidden.
  setVisible(true);
  addWindowListener(new WindowAdapter() {
   public void windowClosing(WindowEvent e) {
    exitDialog();
   }

   public void windowClosed(WindowEvent e) {
    exitDialog();
   }
  });
 } // initDialog()


 private void exitDialog() {
  setVisible(false);

 }

 /**
  * OK always hides the dialog after okButtonAction, even when an RPC failed; that failure has
  * already been shown to the user.
  */
 class OptAction
  implements ActionListener {
  public void actionPerformed(ActionEvent event) {
   Object object = event.getSource();
   if (object == okButton) {
    okButtonAction();
    exitDialog();
   } else if (object == cancelButton) {
       exitDialog();
   }
   else if (object == chkCompression)
   {
    btnSoftComp.setEnabled(chkCompression.isSelected());
    btnHardComp.setEnabled(chkCompression.isSelected());
    // Turning compression on when neither button is selected, as happens when it was off at open,
    // defaults the choice to software.
    if(chkCompression.isSelected() &&
     !btnSoftComp.isSelected() && !btnHardComp.isSelected())
      btnSoftComp.setSelected(true);
   }
  }
 }


 void okButtonAction() {
  SANHost sanHost = m_guisb.getHost();
  if(sanHost.isTapeCachingEnabled())
  {
   // The threshold is written to the emulation object first, then the RPC arguments are built from
   // the bridge's reclamation percentage.
   if(TapeCachingData.getReclamationDiskPercentage(m_guisb) != panelDiskCapacity.getDiskPercent())
   {
    m_xtle.setReclamationDiskPercentage(panelDiskCapacity.getDiskPercent());
    doDiskCapacityRPC = true;
    diskArgs = new TLESetDiskCapacityThresholdArgs(m_sanHost.getHandle(), TapeCachingData.getReclamationDiskPercentage(m_guisb));
   }
   else
   {
    doDiskCapacityRPC = false;
   }
  }


  //save compression setting
  boolean isSelectComp = chkCompression.isSelected();
  // Example: stored mode 1, compression still on, hardware now selected gives compMode 2. That
  // differs, so the set RPC runs. If compression is off both before and after, a mode change alone
  // triggers nothing.
  int compMode = m_compMode;
  if(setCompressionMode()) {
   compMode = btnHardComp.isSelected() ? COMPRESSION_MODE_HARDWARE : COMPRESSION_MODE_SOFTWARE;
  }
  if (m_compression != isSelectComp || (isSelectComp && m_compMode != compMode))
  {
   doSetCompressionRPC = true;
  }
  else
  {
   doSetCompressionRPC = false;
  }

  // If doOKRPC returns false because the first transaction could not begin, the second server is
  // skipped.
  if ((doSetCompressionRPC || doDiskCapacityRPC) && !doOKRPC(m_guisb, isSelectComp, compMode, false))
   return;

  // Only compression is applied to the second server, compared with its own stored state; the disk
  // flag is cleared so setCompressionRPC skips the threshold call.
  if (isEMCFailoverGroup) {
   if (m_compression2 != isSelectComp || (isSelectComp && m_compMode2 != compMode)) {
    doSetCompressionRPC = true;
    doDiskCapacityRPC = false;
    if (!doOKRPC(m_guisb2, isSelectComp, compMode, true)) {
     return;
    }
   }
  }
 }

 /**
  * The parameter shadows the field of the same name; for the second server the field m_guisb2 is
  * used, otherwise the passed bridge. It returns false only when the transaction cannot begin. A
  * failed set is aborted but still returns true, since setCompression has already shown the error.
  */
 private boolean doOKRPC(GuiSANBridge m_guisb, boolean isSelectComp, int mode, boolean isSecond) {
  GuiSANBridge guisb = isSecond ? m_guisb2 : m_guisb;
  int ret = RPC.call.TaskDlgBeginTransaction(guisb, 0, true, null, XmlNodeStr.GuiVirtualDev_title, true);
  if (ret != 0)
  {
   JOptionPane.showMessageDialog(parentFrame, XmlNodeStr.warningGetCompressionFailed, XmlNodeStr.IPStorConsoleTitle, JOptionPane.ERROR_MESSAGE);
   return false;
  }

  boolean error = setCompression(isSelectComp ? 1 : 0, mode, isSecond) != 0;

  if (error)
   guisb.abort();
  else
   guisb.commit();
  guisb.endTransaction();
  return true;
 }

 /**
  * Called by name through invokeDefaultTaskProcessor, so it is public and takes and returns boxed
  * values. The result is the server's message code, or an error code mapped from any exception.
  */
 public Integer getCompressionRPC(Boolean isSecondObj) throws RPCException, java.io.IOException {
  boolean isSecond = isSecondObj.booleanValue();
  SANHost host = isSecond ? m_sanHost2 : m_sanHost;
  XTapeLibraryEmulation xtle = isSecond ? m_xtle2 : m_xtle;

  int ret = -1;
  try {
   TLEGetCompressionArgs args = new TLEGetCompressionArgs(host.getHandle(), xtle.getTLE().getID());
   TLEGetCompressionRes res = host.getRPCServer().SANConsoleRPCTLEGetCompression_1(args);
   ret = res.msgCode;
   if (ret == 0) {
    if (isSecond) {
     // For the second server, 1 or 2 means compression is on and the code is kept as the mode,
     // without any hardware support check.
     m_compression2 = (res.enabled == COMPRESSION_MODE_SOFTWARE || res.enabled == COMPRESSION_MODE_HARDWARE);
     m_compMode2 = res.enabled;
    }
    else {
     // Without hardware support only 1 counts as on. Example: a reported 2 gives m_compression
     // false and m_compMode 0, so the checkbox opens cleared.
     if(xtle.getSANBridge().supportHardwareCompression())
     {
      m_compression = (res.enabled == COMPRESSION_MODE_SOFTWARE || res.enabled == COMPRESSION_MODE_HARDWARE);
      m_compMode = res.enabled;
     }
     else
     {
      m_compression = res.enabled == COMPRESSION_MODE_SOFTWARE;
      m_compMode = (res.enabled == COMPRESSION_MODE_HARDWARE) ? 0 :res.enabled;
     }
    }
   }
  }
  catch (Exception ex) {
   ex.printStackTrace();
   ret = IPStorError.getErrorCode(ex);
  }
  return new Integer(ret);
 }

  /**
   * Returns 0 on success; on failure it shows an ErrorMessageDialog with the code before returning
   * it.
   */
  private int getCompression(boolean isSecond) {
   Object[] object = {new Boolean(isSecond)} ;
   int ret = GuiUtil.invokeDefaultTaskProcessor(this, "getCompressionRPC", object, XmlNodeStr.IPStorConsoleTitle, XmlNodeStr.TLEGetCompressionProcess);
   if (ret != 0)
    new ErrorMessageDialog(XmlNodeStr.IPStorConsoleTitle, ret);

   return ret;
  }

  /**
   * enabledObj is 0 or 1. When compression is on and a mode is in use, it is replaced by the mode
   * code, so one value carries both. Example: enabled 1 and mode 2 send 2; without mode support, 1
   * is sent.
   */
  public Integer setCompressionRPC(Integer enabledObj, Integer modeObj, Boolean isSecondObj) throws RPCException, java.io.IOException {
   int enabled = enabledObj.intValue();
   if(enabled != 0 && setCompressionMode()) {
    enabled = modeObj.intValue();
   }

   boolean isSecond = isSecondObj.booleanValue();
   SANHost host = isSecond ? m_sanHost2 : m_sanHost;
   XTapeLibraryEmulation xtle = isSecond ? m_xtle2 : m_xtle;

   int ret = 0;
   try {
    // The second server always gets the set call; the first gets it only when compression changed,
    // so a disk-only change skips it.
    if (isSecond || doSetCompressionRPC) {
     TLESetCompressionArgs args = new TLESetCompressionArgs(host.getHandle(), xtle.getTLE().getID(), enabled);
     ret = host.getRPCServer().SANConsoleRPCTLESetCompression_1(args);
    }
    // The threshold call is made only on the first server and only after a zero result from any
    // compression set. On success the bridge's xsb instance counter is incremented.
    if (!isSecond) {
     if (ret != 0)
      return new Integer(ret);

     if (doDiskCapacityRPC) {
      ret = host.getRPCServer().SANConsoleRPCTLESetDiskCapacityThreshold_1(diskArgs);
      if (ret == 0) {
       m_guisb.xsb.incrementInstance();
      }
     }
    }
   }
   catch (Exception ex) {
    ex.printStackTrace();
    ret = IPStorError.getErrorCode(ex);
   }
   return new Integer(ret);
  }

  private int setCompression(int enabled, int mode, boolean isSecond) {
   Object[] object = {new Integer(enabled), new Integer(mode), new Boolean(isSecond)} ;
   int ret = GuiUtil.invokeDefaultTaskProcessor(this, "setCompressionRPC", object, XmlNodeStr.IPStorConsoleTitle, XmlNodeStr.TLESetCompressionProcess);
   // Falls back to the generic warning when the server text is empty or only begins with the
   // error-code prefix.
   if (ret != 0)
   {
    String errMsg = IPStorError.getRPCError(ret);
    if (errMsg == null || errMsg.length() == 0 || errMsg.startsWith(ErrMsgStr.STR_ERROR_CODE))
     errMsg = XmlNodeStr.warningSetCompressionFailed;

    FSJOptionPane.showMessageDialog(parentFrame, errMsg, XmlNodeStr.IPStorConsoleTitle, JOptionPane.ERROR_MESSAGE);
   }

   return ret;
  }

 public String contextHelpURL() {
  return Global.contextSensitiveHelpDirectory+"/"+Global.vtlHelpFile+"#1076795";
 }

 // true when every involved server supports and is licensed (license id 54) for hardware compression
 private boolean setCompressionMode() {
  boolean ret = false;
  // In the single-server dialog m_guisb2 is null, so only the first bridge decides. It is called
  // from initDialog, okButtonAction and setCompressionRPC, so the license check runs each time.
  if(m_guisb.xsb != null && m_guisb.xsb.supportHardwareCompression() &&
    m_guisb.checkLicense3(54, false, this, getTitle(), false)) {
   if(m_guisb2 != null) {
    if(m_guisb2.xsb != null && m_guisb2.xsb.supportHardwareCompression() &&
      m_guisb2.checkLicense3(54, false, this, getTitle(), false)) {
     ret = true;
    }
   }
   else
    ret = true;
  }

  return ret;
 }

}
