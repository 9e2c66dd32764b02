/*
 * Runs a modal dialog that reads a key package file from disk, asks the server about it through
 * KeyManager RPCs, lets the user tick keys in a checkbox table and imports the ticked keys.
 * Clicking View reads the file and queries it with an empty password to fill the package name and
 * password hint. It then prompts for the password and queries again. A successful second query
 * stores the package description in m_keyPackageInfo, resets m_selections and fills the table. OK
 * builds one ISKey per ticked row and sends them with the package bytes to importKeysRPC. The
 * caller reads isOkClicked and getKeyInfoList once show returns. Each key's status compares its
 * name with m_keyNames, the names already in the system, and only keys not already present can be
 * ticked.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.chart.ColorTable;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.console.widget.SummaryDialog;
import com.rennonix.ipsan.rpc.GetISKeyPackageInfoRes;
import com.rennonix.ipsan.rpc.ISKey;
import com.rennonix.ipsan.rpc.ISKeyItem;
import com.rennonix.ipsan.rpc.ISKeyPackageInfo;
import com.rennonix.ipsan.rpc.ImportISKeysRes;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * Keeps the loaded package bytes, the accepted password, the server's package description and the
 * per-key tick state between the View, password and OK steps. m_selections is indexed like
 * m_keyPackageInfo.keyList, while the table holds only the rows currently shown.
 */
public class ImportKeysDialog extends FSJDialog {
	 /**
	  * Pixel size of the coloured squares used by the two legend labels and by every status cell
	  * icon.
	  */
	 static final int SMALL_ICON_WIDTH = 8;
	 static final int SMALL_ICON_HEIGHT = 8;
	 static final int DEFAULT_WIDTH =  450;
	 static final int DEFAULT_HEIGHT = 520;
	 /**
	  * These indexes follow the column order set up in createKeyTable: the tick box at 0, the key
	  * name at 1 and the status at 2. The status column is always looked up by its header text
	  * instead of by index.
	  */
	 static final int COL_SELECTION = 0;
	 static final int COL_KEYNAME = 1;
	 
	 // Default distance between components
	 int DEFAULT_MARGIN = 20;

	 // Border style
	 BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	 EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

	 JLabel	lblSubTitle	= new JLabel(XmlNodeStr.ImportKeysSubTitle_text);
	 JLabel lblFindIn	= new JLabel(XmlNodeStr.FindIn_text);
	 /**
	  * The path field. Its trimmed text is compared with m_packageFileName to decide whether View
	  * reloads the file or only reports that it is already loaded.
	  */
	 FSTextField txtFldFindIn = new FSTextField(256);
	 JButton btnFindIn = null;
	 JButton btnView = new JButton(XmlNodeStr.ViewPackage_text);

	 JLabel lblPackageNameTag	= new JLabel(XmlNodeStr.PackageName);
	 JLabel lblPackageName = new JLabel();
	 JLabel lblDecryptionHintTag = new JLabel(XmlNodeStr.DecryptionHint);
	 JLabel lblDecryptionHint = new JLabel();
	 JLabel lblPasswordHintTag	= new JLabel(XmlNodeStr.PasswordHint_text);
	 JLabel lblPasswordHint = new JLabel();
	 JButton btnPassword = new JButton(XmlNodeStr.ReenterPassword_text);

	 JLabel lblSelectKeys = new JLabel(XmlNodeStr.SelectImportKeys_text);
	 JButton btnKeyInfo	= null;
	 JLabel lblSelectKeysDetails = new JLabel(XmlNodeStr.SelectImportKeysDetails_text);
	 /**
	  * Each row is a three-element Vector built by getTableKeyNameList: a Boolean tick, the key
	  * name and the status text.
	  */
	 DataTable m_tableKeys = null;
	 JScrollPane m_spaneKeys = null;
	 JCheckBox m_chkboxSelection = new JCheckBox();
	 SelectionCellEditor cellEditorSelection = null;
	 DataTable.SelectionCellRenderer cellRendererSelection = null;
	  
	 /**
	  * Filled in createKeyTable from the values that DataTable.setSelectionBackground returns for
	  * the focused and unfocused cases, then handed to the tick-box renderer.
	  */
	 Color selectionBk_hasFocus = null;
	 Color selectionBk_hasNoFocus = null;
	 JButton btnSelectAll = new JButton(CommonStr.Select_All_text);
	 JButton btnDeSelectAll = new JButton(CommonStr.Deselect_All_text);	 
	 JCheckBox chkboxListAll = new JCheckBox(XmlNodeStr.ShowAllKeys_text);
	 JButton btnOk = new JButton(XmlNodeStr.btnOK_text);
	 JButton btnCancel = new JButton(XmlNodeStr.btnCancel_text);
	 JLabel lblErrorLegend = new JLabel();
	 JLabel lblNormalLegend = new JLabel();
	 AvailabilityCellRenderer availabilityCellRenderer = null;
	 
	 Window	m_parent = null;
	 GuiSANBridge m_guisb	= null;
	 /**
	  * Names already present in the system, used by getKeyStatusStr to flag duplicates. When the
	  * caller passes null, the constructor fills a new Vector through getKeyListRPC.
	  */
	 Vector m_keyNames = null;
	 /**
	  * Stays null until a password query succeeds. While it is null, OK fails and the table stays
	  * empty.
	  */
	 ISKeyPackageInfo m_keyPackageInfo = null;
	 /**
	  * One Boolean per entry of m_keyPackageInfo.keyList, in the same order. It is rebuilt to all
	  * false by each setPackageInfo call.
	  */
	 Boolean[] m_selections = null;
	 /**
	  * Set only when the empty-password query in View returns msgCode 0, so the password prompt
	  * and the import always use the last file that passed that check.
	  */
	 byte[]  m_keyPackage = null;
	 String m_packageFileName = null;	 
	 /**
	  * The empty string means no password has been accepted yet. It becomes the password only
	  * after a query with it returns package info, and importSelectedKeys may replace it with a
	  * fresh prompt result.
	  */
	 String m_currPwd = "";
	 /**
	  * Stays null until an import returns msgCode 0 with at least one valid status.
	  * importSelectedKeys reports success by checking that it is not null.
	  */
	 Vector m_keyInfoList = null;
	 String m_strTitle = XmlNodeStr.ImportKeysDialog_title;
	 ImageIcon m_iconKey18 = Gallery.getImageIcon("key18.gif");
	 ImageIcon m_iconOpen = Gallery.getImageIcon("openkey.gif");
	 ImageIcon m_iconOpen18 = Gallery.getImageIcon("openkey18.gif");
	 ImageIcon m_iconKeyInfo = Gallery.getImageIcon("KeyInfo.gif");
	 
	 /**
	  * Set to true only after importSelectedKeys succeeds. Cancel resets it, and closing the
	  * window leaves it as it is.
	  */
	 boolean m_isOkClicked = false;
	 
	 /**
	  * Casts Global.frame to ConsoleFrame while the fields are initialised. Provides the
	  * non-highlight background used for the table selection and for every status cell.
	  */
	 AccessibilityPackage m_accPkg = ((ConsoleFrame)Global.frame).getAccessibilityPackage();
	
	/**
	 * Builds the layout top to bottom: the subtitle in the north; in the centre the file row, the
	 * package labels, the key heading, the table and its options; OK and Cancel in the south.
	 * Closing through the window frame is routed to endDialog by the listener added in
	 * addActionListeners.
	 */
	public ImportKeysDialog(Dialog parentDlg, GuiSANBridge guisb, Vector keyNames) {
	   super(parentDlg);
	   m_parent = parentDlg;
	   m_guisb = guisb;
	   m_keyNames = keyNames;
	   setModal(true);
	   setResizable(true);
	   setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
	   getContentPane(). setLayout(new BorderLayout());	   	   	    
	   setVisible(false);
	   setTitle(m_strTitle);
	   getContentPane().setLayout(new BorderLayout());
	   
	   // The duplicate check needs the system's key names. When none are given, they are fetched
	   // here, before any table row is built.
	   if (m_keyNames == null) {
		   m_keyNames = new Vector();
		   KeyManager.getKeyListRPC(parentDlg, guisb, m_keyNames);
	   }
	   
	   JPanel subTitlePanel = new JPanel() {
		   public Insets getInsets(){
			   return new Insets(0,0,0,0);
		   }};
	  
	   lblSubTitle.setFont(ConsoleFontTable.Dialog_Bold_12);
	   lblSubTitle.setIcon(m_iconOpen);
	   
	   // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the component spans the rest of its
	   // row. The same value is used for the other full-width rows below.
	   subTitlePanel.add(lblSubTitle, new GridBagConstraints(0, 0, 0, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 5, 15, 5), 0, 0));
	   getContentPane().add("North", subTitlePanel);

	   // Each row++ closes a grid row: file row 0, package name 1, decryption hint and password
	   // button 2, password hint 3, key heading 4. createKeyTable receives 5 and places the table
	   // at 5 and its options at 6.
	   int row = 0;
	   JPanel contentPanel = new JPanel();
       contentPanel.setLayout(new GridBagLayout());
       contentPanel.setBorder(etchedBorderLowered);
       
       JPanel FindInPanel = new JPanel();
       FindInPanel.setLayout(new GridBagLayout());
       FindInPanel.add(lblFindIn,  new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));	   
       lblFindIn.setFont(ConsoleFontTable.Dialog_Bold_12);
       // The internal padding of 200 by 4 pixels widens and heightens the path field beyond its
       // preferred size.
       FindInPanel.add(txtFldFindIn, new GridBagConstraints(1, 0, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 200, 4));	   
	   
       btnFindIn = new JButton() {
    	   public Insets getInsets(){
   			return new Insets(4,4,4,4);
    	   }};
       btnFindIn.setIcon(m_iconOpen18);
	   FindInPanel.add(btnFindIn, new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	   FindInPanel.add(btnView, new GridBagConstraints(4, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 6, 0));
	   
	   contentPanel.add(FindInPanel, new GridBagConstraints(0, row++, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));	   
       
	   contentPanel.add(lblPackageNameTag, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, DEFAULT_MARGIN, 0, 2), 0, 0));
       lblPackageNameTag.setFont(ConsoleFontTable.Dialog_Bold_12);
	   contentPanel.add(lblPackageName, new GridBagConstraints(1, row++, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 2, 0, 10), 0, 0));

       contentPanel.add(lblDecryptionHintTag, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, DEFAULT_MARGIN, 0, 2), 0, 0));
       lblDecryptionHintTag.setFont(ConsoleFontTable.Dialog_Bold_12);
	   contentPanel.add(lblDecryptionHint, new GridBagConstraints(1, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 2, 0, 10), 0, 0));

	   // The weightx of 1.0 gives this column the spare width, so the EAST anchor pushes the
	   // button to the right edge.
	   contentPanel.add(btnPassword, new GridBagConstraints(4, row++, 0, 1, 1.0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, DEFAULT_MARGIN), 0, 0));	   
       // Stays disabled until the first View attempt that gets past reading the file, so there is
       // always a package to re-enter a password for.
       btnPassword.setEnabled(false);
  
       contentPanel.add(lblPasswordHintTag, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, DEFAULT_MARGIN, 0, 2), 0, 0));
       lblPasswordHintTag.setFont(ConsoleFontTable.Dialog_Bold_12);       
	   contentPanel.add(lblPasswordHint, new GridBagConstraints(1, row++, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 2, 0, 10), 0, 0));

	   JPanel selectKeysPanel = new JPanel() {
		   public Insets getInsets(){
			   return new Insets(0,0,0,0);
		   }};
	   selectKeysPanel.setLayout(new GridBagLayout());
	   contentPanel.add(selectKeysPanel, new GridBagConstraints(0, row++, 0, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, DEFAULT_MARGIN), 0, 0));
	   
       lblSelectKeys.setFont(ConsoleFontTable.Dialog_Bold_12);
 	   selectKeysPanel.add(lblSelectKeys, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, DEFAULT_MARGIN, 0, 2), 0, 0));
	   
	   btnKeyInfo	= new JButton() {
	    	   public Insets getInsets(){
	   			return new Insets(2,4,2,4);
	    	   }
	    	   public Dimension getPreferredSize(){
	    		   return new Dimension(24,24);
	    	   }
	       };
       btnKeyInfo.setIcon(m_iconKeyInfo);
	   selectKeysPanel.add(btnKeyInfo, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 0, 0, 2), 0, 0));

	   lblSelectKeysDetails.setFont(ConsoleFontTable.Dialog_Bold_12);
	   selectKeysPanel.add(lblSelectKeysDetails, new GridBagConstraints(2, 0, 0, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 5, 0, DEFAULT_MARGIN), 0, 0));

	   
	   createKeyTable(contentPanel, row);

       getContentPane().add(contentPanel, "Center");

       JPanel btnPanel = new JPanel();
       btnPanel.setLayout(new GridBagLayout());
       btnPanel.add(btnOk, new GridBagConstraints(0, 0, 1, 1, 1.0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 20, 0));	   
       btnPanel.add(btnCancel, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, DEFAULT_MARGIN), 20, 0));	   
       
       
       // Uses the first character of each button's text as its keyboard mnemonic.
       btnOk.setMnemonic((int)XmlNodeStr.btnOk_text.charAt(0));
       btnCancel.setMnemonic((int)XmlNodeStr.btnCancel_text.charAt(0));
       
       getContentPane().add(btnPanel, "South");

       // Listeners are attached before the first setButtonStatus call, so the buttons start out
       // matching the empty table: Select All and OK stay off while the selected count is 0.
       addActionListeners();
       setButtonStatus();
       // Makes Enter trigger OK, which runs the import.
       getRootPane().setDefaultButton(btnOk);       
	   pack();	   
	}
	
	/**
	 * Attaches every button, checkbox and window handler. DO_NOTHING_ON_CLOSE means the window
	 * listener here is the only thing that closes the dialog from the frame's close box.
	 */
	void addActionListeners() {
		addFindInListener();
		addViewPackageListener();
		addReenterPasswordListener();
		addKeyInfoListener();
		addListAllActionListener();
		addOkActionListener();
		addCacnelActionListener();
		addSelectAllActionListener();
		addDeSelectAllActionListener();
		addWindowListener(new WindowAdapter() {  
			public void windowClosing(WindowEvent event) {
				endDialog();
			}
		});	
	}	

	/**
	 * Only fills the path field. The chooser starts from the current text, and nothing is read or
	 * queried until View is pressed.
	 */
	void addFindInListener() {
		btnFindIn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				File f = KeyManager.selectKeyFile(ImportKeysDialog.this, m_strTitle, txtFldFindIn.getText().trim());
				if (f != null)
					txtFldFindIn.setText(f.getAbsolutePath());
			}
		});	         		 		 
	}	

	/**
	 * Shows a KeyDialog seeded with the current password and the password hint label. It returns
	 * the entered password only if that dialog reports OK once its show returns, and null
	 * otherwise.
	 */
	String getPassword() {
		String password = null;
		KeyDialog dlg = new KeyDialog(this, m_guisb, m_currPwd, lblPasswordHint.getText(), false);
		dlg.show();
		if (dlg.isOkClicked())
			password = dlg.getOldPassword();
		return password;
	}
	
	/**
	 * Does nothing when no package has been adopted or when the user cancels the prompt. The
	 * password is kept, and the labels and table refreshed, only when the server answers msgCode 0
	 * with package info; any other answer leaves the previous password and table untouched.
	 */
	void getKeyPackageInfoWithPassword() {
		if (m_keyPackage == null)
			return;
		String password = getPassword();
		if (password == null)
			return;
		GetISKeyPackageInfoRes res = KeyManager.getKeyPackageInfoRPC(this, m_guisb, password, m_keyPackage);
		if (res != null)
			Debug.out(3L, "ImportKeysDialog","getKeyPackageInfoRPC-2 res.msgCode=" + res.msgCode);
		if (res != null && res.msgCode == 0 && res.keyPackageInfo != null) {
			m_currPwd = password;
			setPackageInfo(res.keyPackageInfo);
		}			
	}
	
	/**
	 * Pressing View again for the same path, when rows are already shown, only displays a notice.
	 * Otherwise the file is read and queried with an empty password to get its name and hint. On
	 * msgCode 0 all earlier state is cleared and the new bytes are adopted. If that query fails,
	 * m_keyPackage keeps its earlier value, so the password prompt that follows works on the
	 * previously adopted package, or does nothing if there is none.
	 */
	void addViewPackageListener() {
		btnView.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				if (m_keyPackage != null && m_packageFileName != null && m_packageFileName.equals(txtFldFindIn.getText().trim())) {
					if (m_tableKeys.getRowCount() > 0) {
						JOptionPane.showMessageDialog(ImportKeysDialog.this, Util.formatMessage(XmlNodeStr.keyPackageInfoAreadyLoaded_text, m_packageFileName, "\t"), m_strTitle, JOptionPane.INFORMATION_MESSAGE);
						return;
					}
				}
				byte[] keyPackage = readSelectedKeyPackage();
				if (keyPackage == null)
					return;
				Debug.out(3L, "ImportKeysDialog","View Package - keyPackage size=" + keyPackage.length);				
				GetISKeyPackageInfoRes res = KeyManager.getKeyPackageInfoRPC(ImportKeysDialog.this, m_guisb, "", keyPackage);
				if (res != null && res.msgCode == 0) {
					lblPackageName.setText(safeStr(res.keyPackageInfo.packageName));
					lblPasswordHint.setText(safeStr(res.keyPackageInfo.passwordHint));
					m_tableKeys.initDataTable(new Vector());
					m_keyPackageInfo = null;
					m_selections = null;
					m_currPwd = "";
					m_keyPackage = keyPackage;
					m_packageFileName = txtFldFindIn.getText().trim();
				}
				if (res != null)
					Debug.out(3L, "ImportKeysDialog","getKeyPackageInfoRPC res.msgCode=" + res.msgCode);
				getKeyPackageInfoWithPassword();
				btnPassword.setEnabled(true);
				setButtonStatus();	
			}
		});	         		 		 
	}
	
	/**
	 * Lets the user retry the password for the adopted package without reading the file again. A
	 * success resets all ticks through setPackageInfo.
	 */
	void addReenterPasswordListener() {
		btnPassword.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				getKeyPackageInfoWithPassword();
			}
		});	         		 		 
	}	

	/**
	 * Shows a fixed help text about choosing keys. It does not depend on the table contents.
	 */
	void addKeyInfoListener() {
		btnKeyInfo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				SummaryDialog dlg = new SummaryDialog(ImportKeysDialog.this, m_strTitle, XmlNodeStr.SelectImportKeysInfo_text, ConsoleFontTable.Dialog_Plain_12, null, null, 0);
				dlg.show();
			}
		});	         		 		 
	}		
	/**
	 * The current ticks are copied back into m_selections before the rows are rebuilt with or
	 * without already-present keys, so toggling the filter keeps each key's tick. Before any
	 * package loads, the table is empty, so nothing is copied and the rebuilt list is empty.
	 */
	void addListAllActionListener() {
		chkboxListAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				saveSelections();
				Vector tableKeyNames = getTableKeyNameList();
				m_tableKeys.initDataTable(tableKeyNames);
				if (m_tableKeys.getRowCount() > 0)
					m_tableKeys.setRowSelectionInterval(0, 0);
				setButtonStatus();
			}
		});	         		 		 
	}
	/**
	 * Clears the OK flag so the caller sees a cancel even if the dialog is closed this way.
	 */
	void addCacnelActionListener() {
		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				m_isOkClicked = false;
				endDialog();
			}
		});	         		 		 
	}	
	/**
	 * The dialog closes only when the import succeeds. On failure it stays open behind an error
	 * message, so the user can change the ticks or password and retry.
	 */
	void addOkActionListener() {
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				Debug.out(3L, "ImportKeysDialog","OK clicked");
				if (importSelectedKeys()) {
					m_isOkClicked = true;
					endDialog();
				}
				else
					JOptionPane.showMessageDialog(ImportKeysDialog.this, XmlNodeStr.FailedImportKeys_text, getTitle(), JOptionPane.ERROR_MESSAGE); 
			}
		});	         		 		 
	}	
	
	/**
	 * Ticks every shown row whose status marks it as importable and collects the names of the
	 * other rows. Those names are listed one per line in a summary dialog. For example, with rows
	 * A (ready) and B (already in the system), only A is ticked and the summary text is a newline
	 * followed by B.
	 */
	void selectAllKeys() {
		
		int rows = m_tableKeys.getRowCount();
		Vector invalidKeys = new Vector();
		for (int i=0; i<rows; ++i)	{
			if (validateSelection(i))
				m_tableKeys.setValueAt(new Boolean(true), i, 0);
			else {
				invalidKeys.add((String)m_tableKeys.getValueAt(i, 1));
			}
		}
		
		if (invalidKeys.size() > 0) {
			String strSummary = "";    
			for (int i=0; i<invalidKeys.size(); ++i)	
				strSummary += "\n" + (String)invalidKeys.elementAt(i);
			SummaryDialog sdlg = new SummaryDialog(this, m_strTitle, XmlNodeStr.NotAllKeysValidForImport_text, XmlNodeStr.KeyListInvalidForImport_text, strSummary, 3);
			// Widens the summary to 380 pixels and makes it 10 pixels taller than its packed
			// height.
			sdlg.setSize(380, sdlg.getHeight() + 10);
			sdlg.show();
		}
		
		setButtonStatus();
	}
	
	void addSelectAllActionListener() {
		btnSelectAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				selectAllKeys();
			}
		});	         		 		 
	}	
	
	/**
	 * Clears the tick on every row through KeyManager, then refreshes the buttons, which disables
	 * OK.
	 */
	void deSelectAllKeys() {
		KeyManager.SelectAll(m_tableKeys, false);
		setButtonStatus();
	}
	
	void addDeSelectAllActionListener() {
		btnDeSelectAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				deSelectAllKeys();
			}
		});	         		 		 
	}	
	
	/**
	 * Hiding the modal dialog lets the caller's show call return, and dispose releases its window
	 * resources.
	 */
	void endDialog() {
		setVisible(false);
		dispose();
	}
	/**
	 * Sets up the three-column table (tick box, name with key icon, status with coloured square)
	 * and the options row beneath it. The table's own selection colours are then set to the normal
	 * foreground and background, so highlighted rows look plain. The colours captured before that
	 * are given only to the tick-box renderer.
	 */
	void createKeyTable(JPanel  tablePanel, int nextRow) {
	        DataTableColumns columnsKeys = new DataTableColumns();
	         
	        columnsKeys.addColumn(XmlNodeStr.KeyColumn_Selection, Boolean.class,
	                              2, 8, 8);
	        
	        columnsKeys.addColumn(XmlNodeStr.KeyColumn_Name,       String.class,
	        		0, 120, 120);
	        
	        columnsKeys.addColumn(XmlNodeStr.KeyColumn_Status,       String.class,
	        		0, 60, 60);	         
	          
	        DataTableInfo tableInfo = new DataTableInfo(new Dimension(380, 120),
	                                                    4, 1,
	                                                    columnsKeys, 0);
	        
	        m_tableKeys = new DataTable(tableInfo);
	        m_tableKeys.setIsManagingFocus(false);	        
	        m_tableKeys.setBorder(bevelBorderLowered);
	        m_spaneKeys = new JScrollPane(m_tableKeys);
	        
	        // These calls must come before the table's selection background is overwritten with
	        // its plain background, because their return values are what the tick-box renderer
	        // later uses.
	        selectionBk_hasFocus = m_tableKeys.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), true);
	        selectionBk_hasNoFocus = m_tableKeys.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), false);
	        
	        tablePanel.add(m_spaneKeys, new GridBagConstraints(0, nextRow++, 0, 1, 1.0, 2.0,
	        		GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, DEFAULT_MARGIN, 4, DEFAULT_MARGIN), 0, 0));

	        // Refreshes the buttons on every click of the editor's checkbox. The
	        // SelectionEditorListener does the same again when an edit is committed.
	        m_chkboxSelection.addActionListener(new ActionListener()
	                                             {
	                                                public void actionPerformed(ActionEvent e)
	                                                {
	                                                        setButtonStatus();
	                                                }
	                                             }
	                                            );

	        cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
	        // The tick-box editor and renderer are installed on the column found by the header
	        // text "*".
	        m_tableKeys.setColumnCellEditor(m_tableKeys.getColumnIndex("*"), cellEditorSelection);

	        cellRendererSelection = m_tableKeys.createSelectionCellRenderer(new JCheckBox());
	        m_tableKeys.setColumnRenderer(m_tableKeys.getColumnIndex("*"), cellRendererSelection);

	        // A single click starts editing, so one click toggles a tick instead of needing a
	        // double click.
	        cellEditorSelection.setClickCountToStart(1);

	        TableColumnModel tcm = m_tableKeys.getColumnModel();
	        // Setting the minimum and maximum to the same value fixes the tick column at 24
	        // pixels, whatever the widths given to addColumn.
	        tcm.getColumn(m_tableKeys.getColumnIndex("*")).setMinWidth(24);
	        tcm.getColumn(m_tableKeys.getColumnIndex("*")).setMaxWidth(24);

        	m_tableKeys.setSelectionForeground(m_tableKeys.getForeground());    
        	m_tableKeys.setSelectionBackground(m_tableKeys.getBackground());
        	cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);
        	
	        m_tableKeys.setColumnRenderer(m_tableKeys.getColumnIndex(XmlNodeStr.KeyColumn_Name), m_tableKeys.getDefaultDataTableRenderer(m_iconKey18));	        
	        
	        availabilityCellRenderer = new AvailabilityCellRenderer();
	        m_tableKeys.setColumnRenderer(m_tableKeys.getColumnIndex(XmlNodeStr.KeyColumn_Status),
	                                                   availabilityCellRenderer);	        
	        
	       	// A zero-inset panel holding Select All, Deselect All and the show-all checkbox on its
	       	// first row, then the normal and error legends on the next two rows.
	       	JPanel optPanel = new JPanel() {
				public Insets getInsets() {
					return new Insets(0, 0, 0, 0);
				}
			};
			
			optPanel.setBorder(null);
			int row = 0;
			optPanel.setLayout(new GridBagLayout());
			optPanel.add(btnSelectAll, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, DEFAULT_MARGIN, 0, 0), 0, 0));
			optPanel.add(btnDeSelectAll, new GridBagConstraints(1, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
			optPanel.add(chkboxListAll, new GridBagConstraints(2, row++, 0, 1, 1.0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,  new Insets(0, 0, 0, DEFAULT_MARGIN), 0, 0));
						
			optPanel.add(lblNormalLegend, new GridBagConstraints(0, row++, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));
			optPanel.add(lblErrorLegend, new GridBagConstraints(0, row++, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, DEFAULT_MARGIN, 0, DEFAULT_MARGIN), 0, 0));
	        
			tablePanel.add(optPanel, new GridBagConstraints(0, nextRow++, 0, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), 0, 0));
			// Unticked at start, so only keys not already in the system are listed at first.
			chkboxListAll.setSelected(false);
			
			// The legend squares use the same normal and error colours and the same 8-pixel size
			// as the icons that AvailabilityCellRenderer draws in the status column.
			lblNormalLegend.setIcon(Util.createIcon(m_parent, SMALL_ICON_WIDTH, 
	                SMALL_ICON_HEIGHT, ColorTable.getNormalColor(),
	                getBackground()));
			lblNormalLegend.setText(XmlNodeStr.SelKeysNormalInstruction_text);
			lblNormalLegend.setFont(ConsoleFontTable.Dialog_Bold_11);

			lblErrorLegend.setIcon(Util.createIcon(m_parent, SMALL_ICON_WIDTH, 
	                SMALL_ICON_HEIGHT,  ColorTable.getErrorColor(),
	                getBackground()));
			lblErrorLegend.setText(XmlNodeStr.SelKeysErrorInstruction_text);
			lblErrorLegend.setFont(ConsoleFontTable.Dialog_Bold_11);
	}
	        
	/**
	 * Returns without showing anything when there is no bridge. The pack is queued with
	 * invokeLater, so it runs on the event thread once the modal loop started by super.show is
	 * dispatching events, and re-sizes the dialog after it appears.
	 */
	public void show()
	{
		if (m_guisb == null)
			return;
	    Util.centerWindow(m_parent, this);
	    SwingUtilities.invokeLater(new Runnable() {
            public void run() {
            	pack();
            }});
		
	    super.show();
	}
	
    boolean isServerError(int err) {
    	// The mask keeps only bits 31 and up of the widened value. The test is true when all of
    	// them are set, as in a negative int widened with sign extension.
    	if ((Util.int2long(err) & ~0x7fffffffL) == -2147483648L)
    		return true;
    	return false;
    }
    
    /**
     * With show-all ticked, both Select All and Deselect All are always disabled. Otherwise, with
     * 5 rows and 2 ticked, both are enabled, since 2 is less than 5 and greater than 0. OK depends
     * only on at least one tick.
     */
    private void setButtonStatus() {
		int selectedCount = getSelectedKeyCount();
		if (chkboxListAll.isSelected()) {
			btnSelectAll.setEnabled(false);
			btnDeSelectAll.setEnabled(false);
		}
		else {
			btnSelectAll.setEnabled(selectedCount < m_tableKeys.getRowCount());
			btnDeSelectAll.setEnabled(selectedCount > 0);	
		}
		btnOk.setEnabled(selectedCount > 0);
    }

	int getSelectedKeyCount() {
		return KeyManager.getSelectedCount(m_tableKeys);
	}

	/**
	 * Uses the highlighted row, not the ticked rows, and reads the name from column 1.
	 */
	String getSelectedKeyName() {
		int row = m_tableKeys.getSelectedRow();
		return (String)m_tableKeys.getValueAt(row, COL_KEYNAME);
	}
	
	/**
	 * Returns an empty string for any row outside the table, so callers get a name instead of an
	 * exception.
	 */
	String getKeyName(int row) {
		if (row >= 0 && row < m_tableKeys.getRowCount())
			return (String)m_tableKeys.getValueAt(row, COL_KEYNAME);
		else
			return "";
	}
	/**
	 * Edits the tick column through the shared m_chkboxSelection. On commit it refuses a tick on a
	 * row that validateSelection rejects: the checkbox is unticked and false is stored.
	 */
	class SelectionCellEditor
	    extends DefaultCellEditor
	 {
	     JCheckBox m_chkbox = null;

	     public SelectionCellEditor(JCheckBox chkbox)
	     {
	         super(chkbox);
	         addCellEditorListener(new SelectionEditorListener());
	         this.m_chkbox = chkbox;
	     }

	     public Object getCellEditorValue()
	     {
	    	 // Checks the table's selected row, not an index passed in by the editor, when
	    	 // deciding whether the tick may stand.
	    	 if (m_chkbox.isSelected() == true && validateSelection(m_tableKeys.getSelectedRow()) == false)
	    		 m_chkbox.setSelected(false);
	         return new Boolean(this.m_chkbox.isSelected());
	     }
	 }

	class SelectionEditorListener
	    implements CellEditorListener
	 {
	     /**
	      * Refreshes the OK and select buttons once a tick is committed to the table. A cancelled
	      * edit changes nothing, so that handler is empty.
	      */
	     public void editingStopped(ChangeEvent e)
	     {
	         setButtonStatus();
	     }

	     public void editingCanceled(ChangeEvent e)
	     {
	     }
	 }

	 /**
	  * Paints every status cell with the plain dialog font, the console font colour and the
	  * non-highlight background, whether the row is selected or not. It prefixes a square that is
	  * normal-coloured for importable keys and error-coloured otherwise.
	  */
	 class AvailabilityCellRenderer
	     extends DefaultTableCellRenderer
	 {
	     public AvailabilityCellRenderer()
	     {
	     }

	     public Component getTableCellRendererComponent(JTable   table,
	                                                    Object   value,
	                                                    boolean  isSelected,
	                                                    boolean  hasFocus,
	                                                    int      row,
	                                                    int      col)
	     {
	         JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
	         
	         label.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));           
	         
	         Font m_fontNormal = ConsoleFontTable.Dialog_Plain_12;
	         Color m_foreground = ConsoleFontTable.getFontColor();
	         Color m_background = m_accPkg.getDataTableNoHighlightColor();
	         		 
	         label.setForeground(m_foreground);
	         
	         Color bkColor = m_background;
	         label.setBackground(bkColor);
	         
	         label.setFont(m_fontNormal);
	         
	         Color iconColor = ColorTable.getNormalColor();
	         // Reads the status from the table's status column for this row instead of using the
	         // value passed in, and compares it with the ready text.
	         String statusStr = (String)m_tableKeys.getValueAt(row, m_tableKeys.getColumnIndex(XmlNodeStr.KeyColumn_Status));
	         if (!statusStr.equals(XmlNodeStr.KeyNameReadyForImport_text))	       
	        	 iconColor = ColorTable.getErrorColor();
	         
	         ImageIcon icon = Util.createIcon(ImportKeysDialog.this, SMALL_ICON_WIDTH, 
		                SMALL_ICON_HEIGHT, iconColor, bkColor);
	         
	         label.setIcon(icon);
	         return label;
	     }
	 }
	 
	 /**
	  * Shows a message and returns null when the path is empty, names no existing file, or cannot
	  * be opened or read. The buffer is sized to the file length cast to int, and the whole file
	  * is passed on as one byte array.
	  */
	 byte[] readSelectedKeyPackage() {
		 byte[] ret = null;
		 String filename = txtFldFindIn.getText().trim();
		 if (!isValidStr(filename)) {
			 JOptionPane.showMessageDialog(this, XmlNodeStr.InputKeyPackageName_text, m_strTitle, JOptionPane.INFORMATION_MESSAGE);
			 return null;
		 }
		 
		 File f = new File(filename);
		 if (f.isFile() && f.exists()) {
	    	 byte[] keyPackage = new byte[(int)f.length()];
			 try { 
				 FileInputStream fin = new FileInputStream(f);
				 fin.read(keyPackage);
				 fin.close();
			 }
			 catch (FileNotFoundException fne) {
				 keyPackage = null;
				 JOptionPane.showMessageDialog(this, XmlNodeStr.KeyPackageNotFound_text, m_strTitle, JOptionPane.ERROR_MESSAGE);
			 } catch (IOException ioe) {
				 keyPackage = null;
				 JOptionPane.showMessageDialog(this, XmlNodeStr.KeyPackageReadErr_text, m_strTitle, JOptionPane.ERROR_MESSAGE);
			 } catch (Exception e) {
				 keyPackage = null;
				 e.printStackTrace();
				 JOptionPane.showMessageDialog(this, XmlNodeStr.ReadKeyFileFailed_text, m_strTitle, JOptionPane.ERROR_MESSAGE);
			 }
			 
			 ret = keyPackage;
		 }
		 else {
			 JOptionPane.showMessageDialog(this, Util.formatMessage(XmlNodeStr.KeyPackageNotFound_text, filename, "\t"), m_strTitle, JOptionPane.INFORMATION_MESSAGE);
		 }
		 
		 return ret;
	 }
	 
	 /**
	  * Only two results are possible: already in the system when the name is among m_keyNames, and
	  * ready for import otherwise.
	  */
	 String getKeyStatusStr(String keyName) {
		 if (KeyManager.isDuplicateKeyName(m_keyNames, keyName))
			 return XmlNodeStr.KeyNameInSystem_text;
		 else
			 return XmlNodeStr.KeyNameReadyForImport_text;
	 }
	 
	 // save current list's selection states to the whole list
	 void saveSelections() {
		 // Matches by name, so each keyList entry with a shown row's name receives that row's
		 // tick. Entries of keys that are hidden while show-all is off keep their stored values.
		 int rows = m_tableKeys.getRowCount();
		 for (int i=0; i<rows; ++i) {	
			 String keyName = (String)m_tableKeys.getValueAt(i, COL_KEYNAME);
			 Boolean selected = (Boolean)m_tableKeys.getValueAt(i, COL_SELECTION);
			 for (int j=0; j<m_keyPackageInfo.keyList.length; ++j) {
				 if (m_keyPackageInfo.keyList[j].keyName.equals(keyName)) {
					 m_selections[j] = new Boolean(selected.booleanValue());
				 }
			 }
		 }
	 }
	 
	 /**
	  * Builds rows in keyList order from the stored ticks. With keyList A, B, C where B is already
	  * in the system and show-all is off, the rows are A and C, using m_selections[0] and
	  * m_selections[2]. When no package is loaded, it returns an empty vector.
	  */
	 Vector getTableKeyNameList() {
		 Vector tableKeyNames = new Vector();
		 if (m_keyPackageInfo == null)
			 return tableKeyNames;
		 ISKeyItem[] keyItemList = m_keyPackageInfo.keyList;
		 if (keyItemList != null && keyItemList.length > 0) {
			 for (int i=0; i < keyItemList.length; ++i) {
				 String statusStr = getKeyStatusStr(keyItemList[i].keyName);
				 if (chkboxListAll.isSelected() ||  statusStr.equals(XmlNodeStr.KeyNameReadyForImport_text)) {
					 Vector row = new Vector();
					 row.add(new Boolean(m_selections[i].booleanValue()));
					 row.add(new String(keyItemList[i].keyName));
					 row.add(statusStr);
					 tableKeyNames.add(row);
				 }
			 }
		 }
		 return tableKeyNames;
	 }	 
	 
	 // hint longer than 12 chars: take the characters at positions 0, 6 and 12
	 String extractDecryptionHint(String decryptHint) {
		 // Logs any hint whose length is not 3, then still returns a value. Null gives an empty
		 // string, and lengths up to 12 are returned unchanged. For a 13-character hint, indexes
		 // 0, 6 and 12 are the first, seventh and last characters.
		 if (decryptHint == null || decryptHint.length() != 3)
			 Debug.out(3L, "ImportKeysDialog","Decyption Hint length not equal to 3");
		 
		 if (decryptHint == null)
			 return "";
		 if (decryptHint.length() <= 3)
			 return decryptHint;
		 else
			 if (decryptHint.length() > 12)
				 return "" + decryptHint.charAt(0) + decryptHint.charAt(6) + decryptHint.charAt(12);
			 else
					 return decryptHint;			 
	 }
	 
	 /**
	  * Ignores null. Otherwise it fills the three labels, adopts the info and resets every tick to
	  * false before rebuilding the table, so a successful password re-entry clears earlier ticks.
	  * The first row is highlighted when there is one.
	  */
	 void setPackageInfo(ISKeyPackageInfo keyPackageInfo) {
		 if (keyPackageInfo == null)
			 return;
		 lblPackageName.setText(safeStr(keyPackageInfo.packageName));
		 lblPasswordHint.setText(safeStr(keyPackageInfo.passwordHint));
		 lblDecryptionHint.setText(safeStr(extractDecryptionHint(keyPackageInfo.decryptionHint)));
		 m_keyPackageInfo = keyPackageInfo;
		 m_selections = new Boolean[keyPackageInfo.keyList.length];
		 for (int i=0; i<keyPackageInfo.keyList.length; ++i)
			 m_selections[i] = new Boolean(false);
		 Vector tableKeyNames = getTableKeyNameList();
		 m_tableKeys.initDataTable(tableKeyNames);
		 if (m_tableKeys.getRowCount() > 0)
			 m_tableKeys.setRowSelectionInterval(0, 0);
	 }

	 /**
	  * Returns the first keyList entry whose name matches exactly, or null for an invalid name or
	  * an empty package.
	  */
	 ISKeyItem findKeyItem(ISKeyPackageInfo keyPackageInfo, String keyName) {
		 if (!isValidStr(keyName) || keyPackageInfo == null || keyPackageInfo.keyList == null || keyPackageInfo.keyList.length == 0)
			return null; 
		 for (int i=0; i<keyPackageInfo.keyList.length; ++i) {
			 if (keyPackageInfo.keyList[i].keyName.equals(keyName))
				 return keyPackageInfo.keyList[i];
		 }
		 return null;
	 }
	 
	 int getValidStatusCount(int[] status) {
		 return KeyManager.getValidStatusCount(status);
	 }
	 
	 /**
	  * res.status is read at the same index as keyList, and a status of 0 keeps that key. For
	  * keyList A, B, C with statuses 0, 5, 0, the result holds new ISKey copies of A and C, with
	  * their names, passwords and hints.
	  */
	 Vector setKeyInfoList(ISKey[] keyList, ImportISKeysRes res) {
		 Vector keyInfoList = new Vector();
		 for (int i=0; i<keyList.length; ++i) {
			 if (res.status[i] == 0) {
				 ISKey key =  new ISKey(keyList[i].keyName, keyList[i].password, keyList[i].passwordHint);
				 keyInfoList.add(key);
			 }
		 }
		 return keyInfoList;
	 }
	 
	 /**
	  * Prompts for a password if the current one fails KeyManager's check. A cancelled prompt, no
	  * package info or no ticks all make it return false, which OK reports as a failure. Every
	  * ticked row becomes an ISKey carrying the current password and the shown password hint. If
	  * any ticked name is missing from the package, the whole import is abandoned.
	  */
	 boolean importSelectedKeys() {
		 Debug.out(3L, "ImportKeysDialog","importSelectedKeys");
		 if (!isValidPassword(m_currPwd))
			 m_currPwd = getPassword();
		 if (m_currPwd == null || m_keyPackageInfo == null || getSelectedKeyCount() == 0) { 
			 Debug.out(0L, "ImportKeysDialog","importSelectedKeys m_keyPackageInfo=" + m_keyPackageInfo + " getSelectedKeyCount()=" + getSelectedKeyCount());
			 return false;
		 }
		 // The array is sized by the selected count, and the loop fills one slot for each row that
		 // KeyManager reports as selected, tracked by count.
		 ISKey[] keyList = new ISKey[getSelectedKeyCount()];
		 int rows = m_tableKeys.getRowCount();
		 int count = 0;
		 for (int i=0; i<rows; ++i) {
			 if (KeyManager.isSelectedRow(m_tableKeys, i)) {
				 String keyName = getKeyName(i);
				 ISKeyItem keyItem = findKeyItem(m_keyPackageInfo, keyName);
				 if (keyItem == null)
					 return false;
				 keyList[count++] = new ISKey(new String(keyName), m_currPwd, lblPasswordHint.getText().trim());
			 }
		 }
		 if (count > 0) {
			 ImportISKeysRes res = KeyManager.importKeysRPC(this, m_guisb, m_currPwd, m_keyPackage, m_keyPackageInfo.decryptionHint, keyList);
			 // The key info list is set only on msgCode 0 with at least one valid per-key status.
			 // Otherwise it keeps its earlier value, which decides the result.
			 if (res != null && res.msgCode == 0 && (getValidStatusCount(res.status) > 0))
				 m_keyInfoList = setKeyInfoList(keyList, res);
			 return m_keyInfoList != null;
		 }
		 return false;
	 }
	 
	 boolean isValidStr(String str) {
		 return KeyManager.isValidStr(str);
	 }
	 	
	 String safeStr(String str) {
		 return KeyManager.safeStr(str);
	 }

	 boolean isValidPassword(String pwd) {
		return KeyManager.isValidPassword(pwd);
	 }
	 	 
	 /**
	  * A row can be ticked only when its status text equals the ready text, which getKeyStatusStr
	  * gives to names not already in the system.
	  */
	 boolean validateSelection(int row) {
		 String statusStr = (String)m_tableKeys.getValueAt(row, m_tableKeys.getColumnIndex(XmlNodeStr.KeyColumn_Status));
		 return statusStr.equals(XmlNodeStr.KeyNameReadyForImport_text);
	 }

	/**
	 * Meant to be read by the caller after show returns. It is true only when an import succeeded.
	 */
	public final boolean isOkClicked() {
		return m_isOkClicked;
	}	
	
	/**
	 * Holds the keys whose import status was 0, or null if no import succeeded.
	 */
	public final Vector getKeyInfoList() {
		return m_keyInfoList;
	}
}
