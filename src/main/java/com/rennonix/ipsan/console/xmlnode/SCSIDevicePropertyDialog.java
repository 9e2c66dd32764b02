/*
 * Modal dialog for changing a Fibre Channel device's SCSI ID, LUN and initiator/target WWPN pair.
 * The constructor reads the device node and splits its packed LUN value into two spinners. It then
 * fills a table with one row of derived initiator and target SCSI IDs for each WWPN pair in the
 * client's Fibre Channel properties, and selects the row matching the device's current initiator
 * WWPN. Pressing OK runs validateValues, isPropertyChanged, a confirmation prompt and
 * updateAssignment, in that order. updateAssignment writes the values into the device node inside
 * a bridge transaction, saves remotely or locally, then commits or aborts. Table rows are tied
 * back to WWPN pairs only by recomputing the same SCSI IDs, in getSelectedWWPNPair.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSContentCellRenderer;
import com.rennonix.ipsan.console.widget.FSHeaderCellRenderer;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSJScrollPane;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.widget.FSJTable;
import com.rennonix.ipsan.rpc.AssignFCDeviceArgs;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XFibreChannelAdapter;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XFibreChannelProperties;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XWWPNPair;
import com.rennonix.ipsan.xmlconfig.XWWPNPairList;
import com.rennonix.ipsan.xmlconfig.XmlUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

/**
 * The whole dialog is built in the constructor; the caller then shows it with show(), which blocks
 * until it is hidden because the dialog is modal.
 */
public class SCSIDevicePropertyDialog extends FSJDialog
{
	static final int	DEFAULT_WIDTH             = 400;
	static final int	DEFAULT_HEIGHT            = 320;
	static final int	DEFAULT_BTN_PANEL_HEIGHT  = 50;
	static final int	PANEL_MARGIN              = 10;
	static final int	VERTICAL_SPACE            = 15;
	static final int	TEXTFIELD_WIDTH           = 120;
	static final int	NUMERICFIELD_WIDTH        = 40;
	static final int    NUMERICFIELD_HEIGHT       = 18;
	static final int	DEFAULT_TAB_PANEL_WIDTH   = 380;
	static final int	DEFAULT_TAB_PANEL_HEIGHT  = 220;
	/**
	 * Column indexes into each row's Object array and into the table; loadSCSIMapList,
	 * updateTableSelections, isSCSIMapChanged and getSelectedWWPNPair all read cells through them.
	 */
	static int COL_INITIATOR_SCSI  = 0;
	static int COL_TARGET_SCSI     = 1;
	
	BevelBorder			bevelBorderLowered        = new BevelBorder(BevelBorder.LOWERED);
	BevelBorder			bevelBorderRaised         = new BevelBorder(BevelBorder.RAISED);
	EtchedBorder  		etchedBorderLowered       = new EtchedBorder(EtchedBorder.LOWERED);
	JPanel           	contentPanel              = new JPanel();
	JPanel              panelActions              = new JPanel();
	JButton				btnOk                     = new JButton();
	JButton				btnCancel                 = new JButton();
	JLabel              lblSCSI                   = new JLabel();
	/**
	 * Created in the constructor by createFSJSpinner; its text is parsed with Integer.parseInt by
	 * validation, change detection and the save.
	 */
	FSJSpinner          numFldSCSI                = null;
	JLabel              lblLun                    = new JLabel();
	FSJSpinner          numFldLun                 = null;
	FSJTable	        m_tableSCSIMap            = null;
	private Frame       m_parentFrame             = null;
	GuiFibreChannelDevice  m_guifcd               = null;
	XSANBridge          m_xsb                     = null;
	XFibreChannelDevice	m_xfcd                    = null;
	XSANClient          m_xsc                     = null;
	GuiSANClient        m_guisc                   = null;
	XFibreChannelProperties m_xfcp                = null;
	Font			    m_font                    = ConsoleFontTable.Dialog_Plain_12;
	Font			    m_boldfont                = ConsoleFontTable.Dialog_Plain_12;
	Color			    m_textColor               = ConsoleFontTable.getFontColor();
	String              m_strTitle                = XmlNodeStr.SCSIDevicePropertyDialog_title;
	String []           columnNamesSCSIMap        = {XmlNodeStr.SCSIMapColumn_InitiatorSCSI, XmlNodeStr.SCSIMapColumn_TargetSCSI};
	/**
	 * Created in the constructor before loadSCSIMapList runs, because that method sizes each row
	 * from this model's column count.
	 */
	SCSIMapModel        m_scsiMapModel            = null;
	/**
	 * Stays null until loadSCSIMapList builds it, and that null is what lets the list be built
	 * only once.
	 */
	Vector              m_scsiMapList             = null;
	/**
	 * Field initializers run before the constructor body, so Global.frame must already be a
	 * ConsoleFrame when the dialog is created.
	 */
	AccessibilityPackage m_accPkg                 = ((ConsoleFrame)Global.frame).getAccessibilityPackage();
	
	// Constructor
	public SCSIDevicePropertyDialog(Frame parentFrame, GuiFibreChannelDevice guifcd)
	{
		super(parentFrame);
		
		m_parentFrame = parentFrame;
		m_guifcd      = guifcd;
		// The device node is reached through its GUI wrapper; the SAN client found here must carry
		// a GuiSANClient user object, and it supplies the Fibre Channel properties whose WWPN pair
		// list fills the table.
		m_xfcd        = (XFibreChannelDevice)guifcd.getXNode();
		m_xsb         = m_xfcd.getSANBridge();
		m_xsc         = m_xfcd.getSANClient();
		m_guisc       = (GuiSANClient)m_xsc.getUserObject();
		m_xfcp        = m_xsc.getFibreChannelProperties();
		
		setModal(true);
		this.setResizable(true);
		
//		Set the Dialog Title
		this.setTitle(m_strTitle);
		// Closing from the title bar does nothing by itself; OptWindow routes that event to
		// exitDialog.
		this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		this.getContentPane().setLayout( new BorderLayout() );
	
		setVisible(false);
		
		// Title Panel
		JPanel scsiTitlePanel = new JPanel()
		{
			public Insets getInsets()
			{
				return new Insets(5, 10, 5, 10);
			}
		};
		scsiTitlePanel.setLayout( new GridBagLayout() );
		scsiTitlePanel.setOpaque(true);
		scsiTitlePanel.setBackground( m_accPkg.getDialogTitleBackgroundColor() );
		scsiTitlePanel.setBorder(BorderFactory.createEtchedBorder());
		
		JLabel lblTitle = new JLabel( XmlNodeStr.SCSIDevicePropertyDescription_text );
		
		scsiTitlePanel.add(lblTitle, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 15, 0, 0), 0, 0));
		this.getContentPane().add( scsiTitlePanel, BorderLayout.NORTH);
		
		int row = 0;
		
		// Adding Content Panel
		contentPanel.setLayout( new GridBagLayout() );
		contentPanel.setBorder( new EmptyBorder(new Insets(4, 4, 4, 4)) );
		this.getContentPane().add(BorderLayout.CENTER, contentPanel);

		lblSCSI.setText(XmlNodeStr.lblSCSI_text);
		lblSCSI.setFont(m_boldfont);
		contentPanel.add(lblSCSI, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 20, 0, 0), 0, 0));
		
		// The device stores both values in one number, LUN in bits 4 to 7 and SCSI ID in bits 0 to
		// 3; a stored value of 0x25 (37) gives LUN 2 and SCSI ID 5. Bits above 7 are dropped here.
		int lun = (m_xfcd.getLun() & 0xF0) >> 4;
		int scsiID = m_xfcd.getLun() & 0xF;
		
	    // The spinner accepts 0 to 999, so the 0 to 15 limit is enforced only by validateValues
	    // when OK is pressed.
	    numFldSCSI = createFSJSpinner( String.valueOf(scsiID), 0, 999);
		contentPanel.add(numFldSCSI, new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 4, 0, 0), 0, 0));
		
		lblLun.setText(XmlNodeStr.lblLun_text);
		lblLun.setFont(m_boldfont);
		contentPanel.add(lblLun, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 20, 0, 0), 0, 0));
	
		numFldLun = createFSJSpinner( String.valueOf(lun), 0, 999);
		contentPanel.add(numFldLun, new GridBagConstraints(1, row++, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 4, 0, 0), 0, 0));
		
		m_tableSCSIMap = new FSJTable();
		m_tableSCSIMap.setRowSelectionAllowed(true);
		m_tableSCSIMap.setPreferredScrollableViewportSize(new Dimension(180, 140));
		m_tableSCSIMap.getSelectionModel();
		m_scsiMapModel = new SCSIMapModel(columnNamesSCSIMap);
		
		m_tableSCSIMap.setModel(m_scsiMapModel);

		TableColumnModel tcm = m_tableSCSIMap.getColumnModel();
		// One renderer instance is shared by every column, and the loop right-aligns each column.
		SCSIMapCellRenderer cellRenderer = new SCSIMapCellRenderer("", m_scsiMapModel.getColumnCount());
		FSHeaderCellRenderer headerRenderer = new FSHeaderCellRenderer();
		for(int i = 0; i < m_scsiMapModel.getColumnCount(); i++) 
		{
			tcm.getColumn(i).setHeaderRenderer(headerRenderer);
			tcm.getColumn(i).setCellRenderer(cellRenderer);
			cellRenderer.setColumnAlignment(i, SwingConstants.RIGHT);
		}
		FSJScrollPane spaneSCSIMap = new FSJScrollPane(m_tableSCSIMap);
	    spaneSCSIMap.setBorder(bevelBorderLowered);
	    
	    contentPanel.add(spaneSCSIMap, new GridBagConstraints(0, row++, 2, 1, 1.0, 1.0
	            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(6, 20, 0, 20), 0, 0));
	    
	    // Fills the table and selects its first row; this must run before updateTableSelections,
	    // which searches the loaded rows.
	    loadSCSIMapList();
		// Adding Actions Panel
		panelActions.setLayout( new GridBagLayout() );
		panelActions.setBorder( new EmptyBorder(new Insets(1, 4, 1, 4)) );
		this.getContentPane().add( BorderLayout.SOUTH, panelActions);
		
		// Replaces the default first-row selection with the row whose IDs match the device's
		// current initiator WWPN, when such a row exists.
		updateTableSelections();
		
		// OK button
	    btnOk.setBorder(bevelBorderRaised);
		btnOk.setText( CommonStr.btnOk_text );
		btnOk.setMnemonic((int)XmlNodeStr.SCSIDevicePropertyDialog_Mnemonic_btnOk.charAt(0));
		
		panelActions.add(btnOk, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(6, 0, 6, 0), 54, 6));
		
		// Pressing Enter anywhere in the dialog triggers OK.
		this.getRootPane().setDefaultButton(btnOk);
		
		// Cancel Button
	    btnCancel.setBorder(bevelBorderRaised);
		btnCancel.setText( CommonStr.btnCancel_text );
		btnCancel.setMnemonic((int)XmlNodeStr.SCSIDevicePropertyDialog_Mnemonic_btnCancel.charAt(0));
		
		panelActions.add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(6, 9, 6, 20), 44, 6));
		
		OptWindow aOptWindow = new OptWindow();
		addWindowListener(aOptWindow);
		
		OptAction lOptAction = new OptAction();
		
		
		btnCancel.addActionListener(lOptAction);
		btnOk.addActionListener( lOptAction );
		
		this.setResizable(true);
		pack();
	}
	
	/**
	 * Centres the dialog over the parent frame before showing it; because the dialog is modal, the
	 * call returns only after the dialog is hidden.
	 */
	public void show()
	{
		Util.centerWindow(m_parentFrame, this);
		super.show();
	}
	
	//
	// Event Handlers : Start
	//
	class OptWindow extends WindowAdapter
	{
		public void windowClosing(WindowEvent event)
		{
			Object object = event.getSource();
			// Only closing events whose source is this dialog end it.
			if (object == SCSIDevicePropertyDialog.this)
				SCSIDevicePropertyDialog_windowClosing(event);
		}
	}
	void  SCSIDevicePropertyDialog_windowClosing(WindowEvent event)
	{
		try
		{
			exitDialog();
		}
		catch (Exception e)
		{
		}
	}
	class OptAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == btnCancel)
				btnCancel_actionPerformed(event);
			else if (object == btnOk)
				btnOk_actionPerformed(event);
		}
	}
	void btnCancel_actionPerformed(ActionEvent event)
	{
		exitDialog();
	}
	void btnOk_actionPerformed(ActionEvent event)
	{
		// If the bridge reports that its configuration has changed, the dialog closes without
		// validating or saving anything.
		if(Global.currentGuiSANBridge != null && ((GuiSANBridge)Global.currentGuiSANBridge).isConfigChanged(this))
		{
			exitDialog();
			return;
		}
		
		// A failed validation leaves the dialog open; validateValues has already shown the message
		// and focused the field to correct.
		if(validateValues() == false) return; //validation failed

		// When neither spinner nor the table selection differs from the device's current state, no
		// prompt is shown and nothing is saved; the dialog just closes.
		if (isPropertyChanged())
		{
			Integer.parseInt(numFldLun.getText());
			int reply = JOptionPane.showConfirmDialog(Global.findTopMostActiveWindow(), XmlNodeStr.SCSIPropertyChangeConfirmation_text,
					m_strTitle, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if ( reply != JOptionPane.YES_OPTION )
				return;

			// The dialog closes after this call whatever it returns; a failed save has already
			// been reported by ErrorMessageDialog inside updateAssignment.
			updateAssignment();
		}
		endDialog();
	}
	//
	// Event Handlers : End
	//
	void exitDialog()
	{
		// Shared by Cancel and window closing; an exception thrown while hiding or disposing is
		// ignored here.
		try
		{
			endDialog();
		}
		catch (Exception e)
		{
		}
	}
	/**
	 * Hides and then disposes the dialog, which for a modal dialog returns control to the code
	 * that called show.
	 */
	void endDialog()
	{
		this.setVisible(false);
		this.dispose();
	}
	
//	-----------------------------------------------------------------------
//	Name        : validateValues
//	Description : Return true if ok
//	-----------------------------------------------------------------------
   private boolean validateValues()
   {
      int newSCSI, newLun;
      
      XWWPNPair wwpnSelected = getSelectedWWPNPair();
      // With no selected pair, the device's current initiator WWPN is used, as isSCSIMapChanged does.
      String initiatorWWPN = (wwpnSelected != null) ? wwpnSelected.getInitiatorWWPN() : m_xfcd.getInitiatorWWPN();
      
      newSCSI = Integer.parseInt(numFldSCSI.getText());
      newLun  = Integer.parseInt(numFldLun.getText());
      // Packs the values the way the device stores them: LUN 2 and SCSI ID 5 give (2 << 4) + 5 =
      // 37, which is then compared with the stored value.
      int scsi_map_value = (newLun << 4) + newSCSI;

      // if lun has same value before. no need to check
      if(m_xfcd.getLun() == scsi_map_value)
    	  return true;
      
      // The checks run in this order: SCSI range, SCSI ID against the initiator's own ID, LUN
      // range, then use by another device. The first failure shows its message and returns, so
      // each OK press reports at most one problem.
      if (newSCSI < 0 || newSCSI > 15 )
      {
         JOptionPane.showMessageDialog(this,
                                       XmlNodeStr.SCSI_Valid_SCSI_Range_text,
                                       m_strTitle,
                                       JOptionPane.ERROR_MESSAGE);
         numFldSCSI.requestFocus();
         return false;
      }
      else if(newSCSI == getInitiatorSCSIIDFromWWPN(initiatorWWPN))
      {
          // A SCSI ID equal to the initiator's own SCSI ID, derived from the chosen initiator
          // WWPN, is refused.
          JOptionPane.showMessageDialog(this,
                  XmlNodeStr.SCSI_Initiator_SCSIID_text,
                  m_strTitle,
                  JOptionPane.ERROR_MESSAGE);
          numFldSCSI.requestFocus();
          return false;
      }

      if (newLun < 0 || newLun > 15)
      {
         JOptionPane.showMessageDialog(this, 
                                       XmlNodeStr.SCSI_Valid_LUN_Range_text,
                                       m_strTitle,
                                       JOptionPane.ERROR_MESSAGE);
         numFldLun.requestFocus();
         return false;
      }

      // The device's parent node is cast to its Fibre Channel adapter, which is asked about the
      // new SCSI ID and LUN together with the chosen initiator WWPN.
      XFibreChannelAdapter xfca = (XFibreChannelAdapter)m_xfcd.getParent();
      if ( xfca.isSCSIAndLunUsed(newSCSI, newLun, initiatorWWPN) )
      {
         JOptionPane.showMessageDialog(this, 
                                       Util.formatMessage( XmlNodeStr.SCSI_LUN_InUse_text, String.valueOf(newSCSI) + "\t" + String.valueOf(newLun), "\t"),
                                       m_strTitle,
                                       JOptionPane.ERROR_MESSAGE);
         numFldSCSI.requestFocus();
         return false;
      }
      
      return true;
   } // validateValues
   
	
   //-----------------------------------------------------------------------
   // Name        : updateAssignment
   // Description : Update device lun
   // Output      : true if ok; other wise false.
   //-----------------------------------------------------------------------
   private boolean updateAssignment()
   {
      int ret = -1;
      XWWPNPair wwpnPair = null;
      
      // The bridge's GUI object owns the transaction and the save; its host supplies the handle
      // and RPC server used on the remote path.
      GuiSANBridge guisb = (GuiSANBridge)m_xsc.getSANBridge().getUserObject();
 	  SANHost sanHost = guisb.getHost();
      // If beginTransaction does not return 0, the method returns false before the device node is
      // touched.
      ret = guisb.beginTransaction(0, true, Global.findTopMostActiveWindow(), m_strTitle);
      if( ret != 0 )
      {
    	  return false;
      }
      
      // Apply the selected WWPN pair and the new SCSI ID / LUN
      wwpnPair = getSelectedWWPNPair();
      // The device node is changed before the save. Whether the save succeeded is settled only
      // afterwards, by commit or abort. With no selected pair the device keeps its current one.
      if(wwpnPair != null)
        m_xfcd.setWWPN(wwpnPair);
      // Same packing as in validateValues: LUN in the high four bits, SCSI ID in the low four.
      m_xfcd.setLun( (Integer.parseInt(numFldLun.getText()) << 4) + Integer.parseInt(numFldSCSI.getText()) );
      ret = -1;
      // With remote XML the whole bridge configuration is sent to the server by RPC; otherwise it
      // is saved through GuiUtil.
      if(Global.isRemoteXML)
      {
    	  try
    	  {
    		  String xml = guisb.getEntireXML();
    		  // A null XML is turned into an exception so that the catch below converts it into an
    		  // error code, like any RPC failure.
    		  if(xml == null) throw new Exception();
    		  // The XML text is encoded with String.getBytes, that is, in the platform's default
    		  // charset.
    		  AssignFCDeviceArgs args = new AssignFCDeviceArgs(sanHost.getHandle(), m_xfcd.getID(), m_xsc.getID(), xml.getBytes());
    		  ret = sanHost.getRPCServer().SANConsoleRPCAssignFCDevice_1(args);
    	  }
    	  catch(Exception ex)
    	  {
    		  ret= IPStorError.getErrorCode(ex);
    	  }
      }
      else
      {
      	ret = GuiUtil.saveServerConfiguration(guisb);
      }
      
      // The transaction is ended on both paths, before the choice between commit and abort.
      guisb.endTransaction();
	
      // A code of 0 means success; any other code is shown in an ErrorMessageDialog and the
      // transaction is aborted.
      if(ret == 0)
      {
     	 guisb.commit();
      }
      else
      {
          new ErrorMessageDialog(this, m_strTitle, ret);
     	 guisb.abort();
      }
      
      return ret == 0;
   } // updateAssignment
	
   
//	-----------------------------------------------------------------------
//	Name        : isPropertyChanged
//	Description : Return true if any property has been changed.
//	-----------------------------------------------------------------------
   private boolean isPropertyChanged()
   {
	   // Compares each spinner with its half of the stored value, then the table selection, and
	   // returns true at the first difference. With a stored 37 and spinners showing SCSI 5 and
	   // LUN 3, it returns true at the LUN check.
	   int newSCSI, newLun;
     
	   newSCSI = Integer.parseInt(numFldSCSI.getText());
	   if (newSCSI != (m_xfcd.getLun() & 0xF))
		   return true;
      
	   newLun = Integer.parseInt(numFldLun.getText());
	   if (newLun != ((m_xfcd.getLun() & 0xF0) >> 4))
		   return true;

	   if(isSCSIMapChanged() == true)
		   return true;
	   
	   return false;
   } // isPropertyChanged
	   
   // SCSI map model 
   class SCSIMapModel extends AbstractTableModel 
   {
	   /**
	    * Each row is an Object array kept by reference, so setValueAt writes into the same arrays
	    * that m_scsiMapList holds.
	    */
	   Vector content = new Vector();
	   String[] m_columnNames = null;
	   
	   public SCSIMapModel(String[] columnNames)
	   {
		   	m_columnNames = columnNames;
	   }
	   
	   /**
	    * Clears the existing rows before copying, so repeated calls do not duplicate rows; each
	    * element must be an Object array with one entry per column.
	    */
	   public void reload(Vector wwpnList) 
	   {
	       content.removeAllElements();
	       if ((wwpnList == null) || (wwpnList.size()==0))
	       	return;
	       
	       for(int i = 0; i < wwpnList.size(); i++) 
	       {
	    	    Object[] detail = (Object[])wwpnList.elementAt(i);					
	    	    content.add(detail);
	       }
	       fireTableChanged(new TableModelEvent(this));
	   }
	
	   public String getColumnName(int col) 
	   {
	       return m_columnNames[col];
	   }
	
	   public int getColumnCount() 
	   { 
	   	return m_columnNames.length; 
	   }
	
	   public int getRowCount() 
	   { 
	       // An absent content vector counts as an empty table.
	       return (content==null)? 0: content.size(); 
	   }
	
	   public Object getValueAt(int row, int col) 
	   {
	       Object[] detail =(Object[])content.elementAt(row);
	       return detail[col];
	   }
	
	   public void setValueAt(Object value, int row, int col) 
	   {
	       Object[] detail =(Object[])content.elementAt(row);
	       detail[col]=value;
	   }
	
	   public boolean isCellEditable(int row, int col) 
	   {
	       // Cells are read-only; the user can only select a row.
	       return false;
	   }
	}	// SCSIMapModel

   class SCSIMapCellRenderer extends FSContentCellRenderer
   {
	   ImageIcon m_icon = null;
	   int xPts[] = { 4, 10, 4 };   
	   int yPts[] = { 0, 5, 9};
	   Polygon pg = new Polygon(xPts, yPts, 3);
		
	   public SCSIMapCellRenderer(String iconName, int columns)
	   {
		   super(iconName, columns);
	   }
	
	   /**
	    * Colours and font are read from the font table and the accessibility package on every
	    * call, so each repaint uses the current settings.
	    */
	   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col)
	   { 
		   JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
	       
		   Font m_fontNormal = ConsoleFontTable.Dialog_Plain_12;
		   Color m_foreground = ConsoleFontTable.getFontColor();
		   Color m_background = m_accPkg.getDataTableBackgroundColor();
		   Color m_selectionBackground = m_accPkg.getTableSelectionBackgroundColor();
	         
	       // -------- show normal mode --------
	       if ( table.getRowSelectionAllowed() )
	       {
	           // With row selection enabled, as it is for this dialog's table, only selected rows
	           // get the selection background; with it disabled every cell does.
	           label.setForeground(m_foreground);
	           if (isSelected)
	               label.setBackground(m_selectionBackground);
	           else
	               label.setBackground(m_background);
	       }
	       else
	       {
	           label.setForeground(m_foreground);
	           label.setBackground(m_selectionBackground);
	       }
	       
	       label.setFont(m_fontNormal);
		   
	       return label;
	   }	// getTableCellRendererComponent	           
   }// SCSIMapCellRenderer
    
   	private void loadSCSIMapList()
   	{
		Object[] entry = null;
   		
		// The list is built only on the first call; later calls leave the table as it is.
		if(m_scsiMapList == null)
   		{
   			m_scsiMapList = new Vector();
   			XWWPNPairList wwpnPairList = m_xfcp.getWWPNPairList();
   			if(wwpnPairList != null)
   			{
		   		Enumeration enumwwpns = wwpnPairList.enumWWPNPairs();

		   		while ( enumwwpns.hasMoreElements() )
				{
					XWWPNPair wwpnPair = (XWWPNPair)enumwwpns.nextElement();
					
					// Null entries in the enumeration are skipped and produce no row.
					if ( wwpnPair != null )
					{
						// Rows hold the string forms of the derived SCSI IDs;
						// updateTableSelections, isSCSIMapChanged and getSelectedWWPNPair parse
						// them back with Integer.parseInt.
						entry = new Object[m_scsiMapModel.getColumnCount()];
						
						entry[COL_INITIATOR_SCSI] = String.valueOf(getInitiatorSCSIIDFromWWPN(wwpnPair.getInitiatorWWPN()));
						entry[COL_TARGET_SCSI] = String.valueOf(getTargetSCSIIDFromWWPN(wwpnPair.getInitiatorWWPN()));
						m_scsiMapList.add(entry);
		    	   }
	   		   }
			}
			m_scsiMapModel.reload(m_scsiMapList);
			// Row 0 is selected only when at least one row was produced; an empty table leaves
			// nothing selected, and getSelectedWWPNPair then returns null.
			if(m_tableSCSIMap.getRowCount() > 0)
				m_tableSCSIMap.setRowSelectionInterval(0,0);
   		}
   	}
   	
   	
   	/**
   	 * Builds a right-aligned numeric spinner whose maximum text length is the digit count of nMax,
   	 * so a maximum of 999 allows three digits.
   	 */
   	private FSJSpinner createFSJSpinner(String strText, int nMin, int nMax)
   	{
	    FSJSpinner txtFldNum = new FSJSpinner();
	    
	    txtFldNum.setText(strText);
	    txtFldNum.setBorder(bevelBorderLowered);
	    txtFldNum.setFont(m_font);
	    txtFldNum.setForeground(m_textColor);
	    txtFldNum.setOpaque(true);
	    txtFldNum.setHorizontalAlignment(SwingConstants.RIGHT);
	    txtFldNum.setMinValue(new Integer(nMin));
	    txtFldNum.setMaxValue(new Integer(nMax));
	    txtFldNum.setMaxLen(String.valueOf(nMax).length());
	    txtFldNum.setMinimumSize(new Dimension(NUMERICFIELD_WIDTH, NUMERICFIELD_HEIGHT));
	    
	    return txtFldNum;
   	}
   	
   	/**
   	 * Searches for the first row whose initiator and target IDs both equal those derived from the
   	 * device's current initiator WWPN; if no row matches, the existing selection is kept.
   	 */
   	void updateTableSelections()
   	{
   		int iID = getInitiatorSCSIIDFromWWPN(m_xfcd.getInitiatorWWPN());
   		int tID = getTargetSCSIIDFromWWPN(m_xfcd.getInitiatorWWPN());
   		int row = -1;

		for(int i = 0; i < m_tableSCSIMap.getRowCount(); i++)
		{
			String iValue = (String)m_tableSCSIMap.getValueAt(i, COL_INITIATOR_SCSI);
			String tValue = (String)m_tableSCSIMap.getValueAt(i, COL_TARGET_SCSI);
			if(iID == Integer.parseInt(iValue) && tID == Integer.parseInt(tValue) )
			{
				row = i;
				break;
			}
		}
		if(row >= 0)
			m_tableSCSIMap.setRowSelectionInterval(row, row);
		m_tableSCSIMap.repaint();
   	}
   	
   	/**
   	 * Returns true only when a row is selected and its IDs differ from those derived from the
   	 * device's current initiator WWPN; no selection counts as unchanged.
   	 */
   	boolean isSCSIMapChanged()
   	{
   		int nSelRow = m_tableSCSIMap.getSelectedRow();
   		
   		if ( nSelRow < 0 )
   			return false;
   		
   		int iID = getInitiatorSCSIIDFromWWPN(m_xfcd.getInitiatorWWPN());
   		int tID = getTargetSCSIIDFromWWPN(m_xfcd.getInitiatorWWPN());
   		
   		String iValue = (String)m_tableSCSIMap.getValueAt(nSelRow, COL_INITIATOR_SCSI);
   		String tValue = (String)m_tableSCSIMap.getValueAt(nSelRow, COL_TARGET_SCSI);
   		if(iID == Integer.parseInt(iValue) && tID == Integer.parseInt(tValue) )
   		{
   			// if SCSI map has the same value return false
   			return false;
   		}
   		
   		return true;
   	}
   	
   	/**
   	 * Maps the selected row back to a WWPN pair by recomputing both IDs for each pair in list
   	 * order and returning the first match, so pairs with equal IDs resolve to the earliest one.
   	 * Returns null when there is no selection, no pair list or no match.
   	 */
   	XWWPNPair getSelectedWWPNPair()
   	{
   		int nSelRow = m_tableSCSIMap.getSelectedRow();
   		
   		if ( nSelRow < 0 ) 
   			return null;

   		String iValue = (String)m_tableSCSIMap.getValueAt(nSelRow, COL_INITIATOR_SCSI);
   		String tValue = (String)m_tableSCSIMap.getValueAt(nSelRow, COL_TARGET_SCSI);
   		XWWPNPair wwpnPair = null;
   		
   		XWWPNPairList wwpnPairList = m_xfcp.getWWPNPairList();
   		if(wwpnPairList != null)
   		{
   			Enumeration enumwwpns = wwpnPairList.enumWWPNPairs();

   			while ( enumwwpns.hasMoreElements() )
			{
   				wwpnPair = (XWWPNPair)enumwwpns.nextElement();

   				if ( wwpnPair != null )
   				{
   					if(getInitiatorSCSIIDFromWWPN(wwpnPair.getInitiatorWWPN()) == Integer.parseInt(iValue) &&
   						getTargetSCSIIDFromWWPN(wwpnPair.getInitiatorWWPN()) == Integer.parseInt(tValue))
   					{
   						return wwpnPair;
   					}
   				}
			}
   		}
   		
   		return null;
   	}
   	
   	/**
   	 * Each of these three methods delegates directly to the XmlUtil method of the same name.
   	 */
   	private int getSCSIIDFromWWPN(String wwpnStr)
   	{
   		return XmlUtil.getSCSIIDFromWWPN(wwpnStr);
   	}
   	
   	private int getInitiatorSCSIIDFromWWPN(String wwpnStr)
   	{
   		return XmlUtil.getInitiatorSCSIIDFromWWPN(wwpnStr);
   	}
   	
   	private int getTargetSCSIIDFromWWPN(String wwpnStr)
   	{
   		return XmlUtil.getTargetSCSIIDFromWWPN(wwpnStr);
   	}
}
