/*
 * Runs a non-modal dialog that follows a client diagnostic test. It registers as a status listener
 * on the SANClientDiag, and each callback stores the counter, direction, percent or response
 * carried by the event, sets a display state and asks the inner panel to repaint. The panel draws
 * a cached connection graph and animates the link while a request is out. Below the graph it lays
 * out either two columns of RPC and RUDP status or a list of before/after statistics, chosen by
 * the state. Column widths are measured once in the constructor and reused by every paint, and the
 * dialog closes through Cancel, window closing, test end or a test error.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.chart.GraphicsUtil;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.rpc.SCGetStatisticsRes;
import com.rennonix.ipsan.rpc.SCGetTestStatusRes;
import com.rennonix.ipsan.util.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

public class SANDiagProgress
  extends FSJDialog
  implements DiagStatusListener
{
  static final int DEFAULT_HEIGHT = 480;
  static final int DEFAULT_WIDTH = 700;
  static final int DEFAULT_BTN_PANEL_HEIGHT = 50;
  static final int DEFAULT_HEADING_HEIGHT = 58;
  static final int DISPLAY_STATE_STATUS_INIT = 0;
  static final int DISPLAY_STATE_REQUEST_SENT = 1;
  static final int DISPLAY_STATE_STATUS_RECV = 2;
  static final int DISPLAY_STATE_STATISTICS_RECV = 3;
  static final int DISPLAY_STATE_ERROR = 4;
  static final int DISPLAY_STATE_STATUS_NONE = -1;
  static final int PAGE_MARGINX = 32;
  static final int PAGE_MARGINY = 16;
  static final int DESC_GAP = 16;
  static final String DIAG_BUNDLE_CLASS = "com.rennonix.ipsan.console.xmlnode.XmlNodeStrConst";
  static ResourceBundle diagBundle;
  /**
   * Written by the listener callbacks and read only by the panel's paint; the initial STATUS_INIT
   * value draws no link and blanks the area below the graph.
   */
  int m_dispState = 0;
  int m_prevDispState = -1;
  /**
   * Zero-based counter from the last event; the status view shows it plus one, and the statistics
   * view treats 0 as the "before" set.
   */
  int m_testCounter = 0;
  int m_testDirection = 0;
  int m_testPercent = 0;
  SCGetTestStatusRes m_scStatusRes = null;
  SCGetStatisticsRes m_scStatisticsRes = null;
  private Frame m_parentFrame = null;
  SANClientDiag m_sanClientDiag = null;
  String m_strTitle = XmlNodeStr.SANDiagProgress_title;
  GuiSANBridge m_guisb = null;
  String[] rpcTestStatusTags = null;
  String[] rudpTestStatusTags = null;
  String[] TestStatsTags = null;
  /**
   * These widths stay -1 when no SANClientDiag is given, and showTestResults returns early on a
   * negative width, so nothing below the graph is drawn then.
   */
  int m_statusDescWidth = -1;
  int m_statsDescWidth = -1;
  int m_dataWidth = -1;
  
  /**
   * Loads the string bundle once per class; paint uses it to turn the tag keys into display text.
   */
  static
  {
    diagBundle = null;
    
    String strLanguage = "en";
    String strCountry = "US";
    if (diagBundle == null) {
      diagBundle = Resource.getResourceHandle("com.rennonix.ipsan.console.xmlnode.XmlNodeStrConst");
    }
  }
  
  graphPanel panelProgress = new graphPanel();
  JPanel panelActions = new JPanel();
  JButton btnCancel = new JButton();
  
  public SANDiagProgress(Frame parentFrame, String strTitle, SANClientDiag sanClientDiag)
  {
    super(parentFrame);
    this.m_parentFrame = parentFrame;
    this.m_sanClientDiag = sanClientDiag;
    
    // The bridge is taken from whatever tree node is current when the dialog is built; exitDialog
    // later removes this dialog from that same bridge.
    GuiNode guiNode = (GuiNode) Global.currentTreeNode;
    this.m_guisb = GuiUtil.getGuiSANBridge(guiNode);
    if (strTitle != null) {
      this.m_strTitle = strTitle;
    }
    setModal(false);
    setResizable(true);
    setTitle(this.m_strTitle);
    // Closing is left to the DiagWindow listener so that endDialog can ask for confirmation and
    // keep the dialog open.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    getContentPane().setLayout(new BorderLayout());
    setVisible(false);
    this.panelProgress.setBorder(this.etchedBorderLowered);
    this.panelProgress.setBackground(Color.white);
    getContentPane().add("Center", this.panelProgress);
    
    this.panelActions.setLayout(new GridBagLayout());
    getContentPane().add("South", this.panelActions);
    
    this.btnCancel.setBorder(this.bevelBorderRaised);
    this.btnCancel.setText(CommonStr.btnCancel_text);
    this.btnCancel.setMnemonic(CommonStr.btnCancel_text.charAt(0));
    this.panelActions.add(this.btnCancel, new GridBagConstraints(3, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 9, 10, 10), 8, 4));
    DiagWindow aDiagWindow = new DiagWindow();
    addWindowListener(aDiagWindow);
    
    DiagAction lDiagAction = new DiagAction();
    this.btnCancel.addActionListener(lDiagAction);
    if (this.m_sanClientDiag != null)
    {
      this.m_sanClientDiag.addDiagStatusListener(this);
      
      // The parent frame's graphics is used only to measure text, and it is disposed once every
      // width is known.
      Graphics2D g2 = (Graphics2D)this.m_parentFrame.getGraphics();
      this.rpcTestStatusTags = this.m_sanClientDiag.getrpcTestStatusTags();
      this.rudpTestStatusTags = this.m_sanClientDiag.getrudpTestStatusTags();
      
      int w = 0;w = DiagGraph.getMaxStringWidth(g2, this.rpcTestStatusTags, 0, "com.rennonix.ipsan.console.xmlnode.XmlNodeStrConst");
      
      int w2 = 0;w2 = DiagGraph.getMaxStringWidth(g2, this.rudpTestStatusTags, 0, "com.rennonix.ipsan.console.xmlnode.XmlNodeStrConst");
      // Both status columns share the wider of the RPC and RUDP description widths, so the two
      // columns have the same layout.
      this.m_statusDescWidth = Math.max(w, w2);
      
      this.TestStatsTags = this.m_sanClientDiag.getTestStatsTags();
      this.m_statsDescWidth = DiagGraph.getMaxStringWidth(g2, this.TestStatsTags, 0, "com.rennonix.ipsan.console.xmlnode.XmlNodeStrConst");
      
      // The data column width comes from a sample string sized for the largest value expected, not
      // from real values.
      this.m_dataWidth = GraphicsUtil.getStringWidth(g2, "99,999,999,999 Mbytes");
      g2.dispose();
      // two columns (RPC and RUDP), each holding a description and a data value
      setSize((32 + this.m_statusDescWidth + this.m_dataWidth + 16) * 2, 480);
    }
  }
  
  /**
   * Names are pushed into the graph before the dialog is shown, because the panel builds its graph
   * image on the first paint and reuses it afterwards.
   */
  public void show()
  {
    DiagConfigInfo diagCfg = this.m_sanClientDiag.getDiagConfigInfo();
    this.panelProgress.setNames(diagCfg.getSANClientName(), diagCfg.getIPStorServerName(), XmlNodeStr.SANResourceID_tag + diagCfg.getSANDeviceID());
    
    Util.centerWindow(this.m_parentFrame, this);
    super.show();
  }
  
  /**
   * Grows the size set in the constructor once by the window insets and menu bar height, so that
   * the requested size becomes the content area. For example, 700x480 with insets of 30 on top and
   * 4 elsewhere becomes 708x514.
   */
  public void addNotify()
  {
    Dimension size = getSize();
    
    // Insets only hold real values after the peer exists, so the size is read first and adjusted
    // afterwards.
    super.addNotify();
    if (this.frameSizeAdjusted) {
      return;
    }
    this.frameSizeAdjusted = true;
    
    JMenuBar menuBar = getRootPane().getJMenuBar();
    int menuBarHeight = 0;
    if (menuBar != null) {
      menuBarHeight = menuBar.getPreferredSize().height;
    }
    Insets insets = getInsets();
    setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height + menuBarHeight);
  }
  
  boolean frameSizeAdjusted = false;
  
  BevelBorder bevelBorderLowered = new BevelBorder(1);
  BevelBorder bevelBorderRaised = new BevelBorder(0);
  protected EtchedBorder etchedBorderLowered = new EtchedBorder(1);
  
  /**
   * Hides the dialog, detaches it from the bridge when there is one, then releases its resources.
   */
  void exitDialog()
  {
    setVisible(false);
    if (this.m_guisb != null) {
      this.m_guisb.removePopupWindow(this);
    }
    dispose();
  }
  
  /**
   * Asks for confirmation only while a test runs. Any answer but Yes keeps the dialog open, and
   * Yes stops the test and disables Cancel before the dialog is disposed.
   */
  void endDialog()
  {
    if (this.m_sanClientDiag.isTestInProgress())
    {
      int reply = JOptionPane.showConfirmDialog(this, XmlNodeStr.DiagTest_Cancel_text, getTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
      if (reply != JOptionPane.YES_OPTION) {
        return;
      }
      this.m_sanClientDiag.stopSANClientTest();
      this.btnCancel.setEnabled(false);
    }
    exitDialog();
  }
  
  class DiagWindow
    extends WindowAdapter
  {
    DiagWindow() {}
    
    public void windowClosing(WindowEvent event)
    {
      Object object = event.getSource();
      if (object == SANDiagProgress.this) {
        SANDiagProgress.this.SANDiagProgress_windowClosing(event);
      }
    }
  }
  
  /**
   * Any exception thrown while ending is discarded, and the dialog stays as it was.
   */
  void SANDiagProgress_windowClosing(WindowEvent event)
  {
    try
    {
      endDialog();
    }
    catch (Exception e) {}
  }
  
  class DiagAction
    implements ActionListener
  {
    DiagAction() {}
    
    public void actionPerformed(ActionEvent event)
    {
      Object object = event.getSource();
      if (object == SANDiagProgress.this.btnCancel) {
        SANDiagProgress.this.btnCancel_actionPerformed(event);
      }
    }
  }
  
  void btnCancel_actionPerformed(ActionEvent event)
  {
    endDialog();
  }
  
  /**
   * A request is in flight, so the direction and percent set here drive the moving dot on the
   * link.
   */
  public void TestStatusRequest(DiagStatusEvent e)
  {
    this.m_testCounter = e.getCounter();
    this.m_testDirection = e.getDirection();
    this.m_testPercent = e.getPercent();
    this.m_dispState = DISPLAY_STATE_REQUEST_SENT;
    this.panelProgress.repaint();
  }
  
  /**
   * Only counters 0 to 5 update the view; later status events leave the last display in place.
   */
  public void TestStatusReady(DiagStatusEvent e)
  {
    int nCount = e.getCounter();
    if (nCount < 6)
    {
      this.m_testCounter = nCount;
      this.m_scStatusRes = e.getSCGetTestStatusRes();
      this.m_dispState = DISPLAY_STATE_STATUS_RECV;
      this.panelProgress.repaint();
    }
  }
  
  /**
   * Only counter 0 (before) and counter 1 (after) are shown; any later statistics event is
   * ignored.
   */
  public void TestStatisticsReady(DiagStatusEvent e)
  {
    int nCount = e.getCounter();
    if (nCount < 2)
    {
      this.m_testCounter = nCount;
      this.m_scStatisticsRes = e.getSCGetStatisticsRes();
      this.m_dispState = DISPLAY_STATE_STATISTICS_RECV;
      this.panelProgress.repaint();
    }
  }
  
  /**
   * Closes without confirmation because the test has already finished.
   */
  public void TestEnd(DiagStatusEvent e)
  {
    this.m_dispState = DISPLAY_STATE_STATUS_NONE;
    exitDialog();
  }
  
  /**
   * The error box is modal and blocks until it is acknowledged, and only then is the dialog
   * disposed.
   */
  public void TestException(DiagStatusEvent e)
  {
    Exception te = e.getTestException();
    if (te != null) {
      System.out.println(te.toString());
    }
    JOptionPane.showMessageDialog(this, XmlNodeStr.DiagRPCConnection_Error_text, getTitle(), JOptionPane.ERROR_MESSAGE);
    this.m_dispState = DISPLAY_STATE_ERROR;
    exitDialog();
  }
  
  /**
   * Paints the connection graph, the link animation for the current state and the result text
   * beneath it.
   */
  class graphPanel
    extends JPanel
  {
    static final int MOVING_DOT_WIDTH = 2;
    static final int MOVING_DOT_HEIGHT = 2;
    static final int MOVING_GAP = 1;
    /**
     * Starts with empty names, which setNames replaces before the first paint builds the cached
     * image.
     */
    DiagGraph m_diagGraph = new DiagGraph("", "", "");
    BufferedImage m_biDiagGraph = null;
    Font m_fontDesc = new Font("Dialog", Font.BOLD, 12);
    Font m_fontData = new Font("Dialog", Font.PLAIN, 12);
    Color m_colorDesc = Color.black;
    Color m_colorData = Color.black;
    Color m_background = Color.white;
    int m_pageX = 32;
    
    graphPanel() {}
    
    public void paint(Graphics g)
    {
      super.paint(g);
      Graphics2D g2 = (Graphics2D)g;
      if (this.m_biDiagGraph == null) {
        this.m_biDiagGraph = this.m_diagGraph.createDiagGraph(g, this, false, -1);
      }
      if (this.m_biDiagGraph != null)
      {
        // The offset is the panel width minus both page margins, minus the image width, halved.
        // For example, width 700 and image 400 give (700-64-400)/2 = 118.
        this.m_pageX = ((getWidth() - 64 - this.m_biDiagGraph.getWidth()) / 2);
        g2.drawImage(this.m_biDiagGraph, this.m_pageX, 16, this.m_biDiagGraph.getWidth(), this.m_biDiagGraph.getHeight(), null);
      }
      // Request-sent animates at the event's direction and percent, both received states draw the
      // link at direction 0 and 0 percent, and other states draw no link.
      switch (SANDiagProgress.this.m_dispState)
      {
      case DISPLAY_STATE_REQUEST_SENT: 
        this.m_diagGraph.drawMovingConnection(g2, this.m_pageX, 16, SANDiagProgress.this.m_testDirection, SANDiagProgress.this.m_testPercent, 2, 2, Color.black, Color.red, 1);
        break;
      case DISPLAY_STATE_STATUS_RECV: 
      case DISPLAY_STATE_STATISTICS_RECV: 
        this.m_diagGraph.drawMovingConnection(g2, this.m_pageX, 16, 0, 0, 2, 2, Color.black, Color.red, 1);
      }
      showTestResults(g2);
    }
    
    private void showTestResults(Graphics2D g2)
    {
      int x = 32;
      // Results start 32 px below the image, or at the top margin when no image could be built.
      int y = this.m_biDiagGraph == null ? 16 : this.m_biDiagGraph.getHeight() + 32;
      g2.setFont(this.m_fontDesc);
      int nFontHeight = GraphicsUtil.getFontHeight(g2);
      if ((SANDiagProgress.this.m_dispState == DISPLAY_STATE_REQUEST_SENT) || (SANDiagProgress.this.m_dispState == DISPLAY_STATE_STATUS_RECV))
      {
        if ((SANDiagProgress.this.rpcTestStatusTags == null) || (SANDiagProgress.this.rudpTestStatusTags == null) || (SANDiagProgress.this.m_statusDescWidth < 0)) {
          return;
        }
        g2.setFont(this.m_fontDesc);
        g2.setColor(this.m_colorDesc);
        String s = XmlNodeStr.SANDiag_TestCounter_text;
        
        GraphicsUtil.drawString(g2, s, x, y, SANDiagProgress.this.m_statusDescWidth, 2);
        g2.setFont(this.m_fontData);
        g2.setColor(this.m_colorData);
        
        // The counter is shown one-based, so counter 0 reads as 1.
        GraphicsUtil.drawString(g2, "" + (SANDiagProgress.this.m_testCounter + 1), x + SANDiagProgress.this.m_statusDescWidth + 16, y, getWidth() - SANDiagProgress.this.m_statusDescWidth - x, 2);
        
        g2.setFont(this.m_fontDesc);
        g2.setColor(this.m_colorDesc);
        y += nFontHeight * 2;
        
        GraphicsUtil.drawString(g2, XmlNodeStr.RPCStatus_text, x, y, SANDiagProgress.this.m_statusDescWidth, 2);
        
        // The RUDP column starts after the RPC description, the data width and a 16 px gap. With a
        // description width of 150 and a data width of 160 it starts at 32+150+160+16 = 358.
        GraphicsUtil.drawString(g2, XmlNodeStr.RUDPStatus_text, x + SANDiagProgress.this.m_statusDescWidth + SANDiagProgress.this.m_dataWidth + 16, y, SANDiagProgress.this.m_statusDescWidth, 2);
        
        y += nFontHeight * 2;
        for (int i = 0; i < SANDiagProgress.this.rpcTestStatusTags.length; i++) {
          GraphicsUtil.drawString(g2, com.rennonix.ipsan.util.Resource.getString(SANDiagProgress.diagBundle, SANDiagProgress.this.rpcTestStatusTags[i]), x, y + i * nFontHeight, SANDiagProgress.this.m_statusDescWidth, 2);
        }
        for (int i = 0; i < SANDiagProgress.this.rudpTestStatusTags.length; i++) {
          GraphicsUtil.drawString(g2, com.rennonix.ipsan.util.Resource.getString(SANDiagProgress.diagBundle, SANDiagProgress.this.rudpTestStatusTags[i]), x + SANDiagProgress.this.m_statusDescWidth + SANDiagProgress.this.m_dataWidth + 16, y + i * nFontHeight, SANDiagProgress.this.m_statusDescWidth, 2);
        }
        g2.setFont(this.m_fontData);
        g2.setColor(this.m_colorData);
        // Until a status response arrives, for example while the first request is pending, only
        // the labels are drawn.
        if (SANDiagProgress.this.m_scStatusRes != null)
        {
          for (int i = 0; i < SANDiagProgress.this.rpcTestStatusTags.length; i++) {
            GraphicsUtil.drawString(g2, SANClientDiag.getrpcTestStatusValue(i, SANDiagProgress.this.m_scStatusRes), x + SANDiagProgress.this.m_statusDescWidth + 16, y + i * nFontHeight, SANDiagProgress.this.m_dataWidth, 2);
          }
          for (int i = 0; i < SANDiagProgress.this.rudpTestStatusTags.length; i++) {
            // RUDP values sit one description width plus a gap past the RUDP labels; with the
            // numbers above that is 32+300+160+32 = 524 = 358+150+16.
            GraphicsUtil.drawString(g2, SANClientDiag.getrudpTestStatusValue(i, SANDiagProgress.this.m_scStatusRes), x + SANDiagProgress.this.m_statusDescWidth * 2 + SANDiagProgress.this.m_dataWidth + 32, y + i * nFontHeight, SANDiagProgress.this.m_dataWidth, 2);
          }
        }
      }
      else if (SANDiagProgress.this.m_dispState == DISPLAY_STATE_STATISTICS_RECV)
      {
        if ((SANDiagProgress.this.TestStatsTags == null) || (SANDiagProgress.this.m_statsDescWidth < 0)) {
          return;
        }
        g2.setFont(this.m_fontDesc);
        g2.setColor(this.m_colorDesc);
        // The "before" set clears everything below its heading, which wipes any earlier status
        // lines. The "after" set only draws over what is already there.
        if (SANDiagProgress.this.m_testCounter == 0)
        {
          GraphicsUtil.drawString(g2, XmlNodeStr.TestStatisticsBefore_tag, x, y, getWidth() - x, 2);
          
          y += nFontHeight;
          
          g2.setColor(getBackground());
          g2.fillRect(0, y, getWidth() - x, getHeight() - y);
        }
        else
        {
          GraphicsUtil.drawString(g2, XmlNodeStr.TestStatisticsAfter_tag, x, y, getWidth() - x, 2);
          
          y += nFontHeight;
        }
        for (int i = 0; i < SANDiagProgress.this.TestStatsTags.length; i++)
        {
          g2.setFont(this.m_fontDesc);
          g2.setColor(this.m_colorDesc);
          GraphicsUtil.drawString(g2, com.rennonix.ipsan.util.Resource.getString(SANDiagProgress.diagBundle, SANDiagProgress.this.TestStatsTags[i]), x, y, SANDiagProgress.this.m_statsDescWidth, 2);
          
          g2.setFont(this.m_fontData);
          g2.setColor(this.m_colorData);
          GraphicsUtil.drawString(g2, SANClientDiag.getTestStatsValue(i, SANDiagProgress.this.m_scStatisticsRes), x + SANDiagProgress.this.m_statsDescWidth + 16, y, SANDiagProgress.this.m_dataWidth, 2);
          
          y += nFontHeight;
        }
      }
      else
      {
        // Initial, ended and error states blank everything below the graph.
        g2.setColor(getBackground());
        g2.fillRect(0, y, getWidth(), getHeight() - y);
      }
    }
    
    /**
     * These only take effect if called before the first paint, since the graph image is cached
     * after that.
     */
    public void setNames(String strClientName, String strServerName, String strSANDevice)
    {
      this.m_diagGraph.setClientName(strClientName);
      this.m_diagGraph.setServerName(strServerName);
      this.m_diagGraph.setSANDevice(strSANDevice);
    }
  }
}
