/*
 * A modal dialog for exporting selected keys into a password-protected package file. The user
 * checks rows in a key table, and each check runs validateSelection, which authorizes the key
 * through KeyManager, caches it in m_keyInfoList and appends it to m_selectedKeys. setButtonStatus
 * runs after every selection change: it recomputes which controls are enabled and takes the
 * package password and hint from the first selected key. OK runs createKeyPackage, which validates
 * the fields, may ask for a new password, exports the keys through KeyManager.exportKeysRPC and
 * writes the returned bytes to disk. After the modal show returns, callers read isOkClicked and
 * getKeyInfoList.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.FSTextField;
import com.rennonix.ipsan.console.widget.SummaryDialog;
import com.rennonix.ipsan.rpc.ExportISKeysRes;
import com.rennonix.ipsan.rpc.ISKey;
import com.rennonix.ipsan.rpc.ISKeyName;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumnModel;

public class ExportKeysDialog
	extends FSJDialog
{
	/**
	 * Initial size for setSize; pack() at the end of the constructor replaces it with the layout's
	 * preferred size.
	 */
	static final int DEFAULT_WIDTH = 500;
	static final int DEFAULT_HEIGHT = 620;

	/**
	 * Left and right gap in pixels, used in most GridBag insets so the rows line up.
	 */
	int DEFAULT_MARGIN = 20;
	
	// border
	BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
	EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);
	
	// panel
	JLabel          lblSubTitle = new JLabel(XmlNodeStr.ExportKeysSubTitle_text);

	JLabel          lblPackageNameTag = new JLabel(XmlNodeStr.PackageName);
	FSTextField txtFldPackageName = new FSTextField(32);

	JLabel          lblDecryptionHintTag = new JLabel(XmlNodeStr.DecryptionHint);
	/**
	 * createKeyPackage accepts this hint only when it is exactly three characters after trimming.
	 */
	FSTextField txtFldDecryptionHint = new FSTextField(3);
	
	JLabel          lblPasswordTag = new JLabel(XmlNodeStr.PackagePassword_text);
	/**
	 * Shows m_currPwd either in clear text or as asterisks, depending on chkboxClearText;
	 * refreshCurrentPassword keeps it in sync.
	 */
	JLabel          lblPassword = new JLabel("");
	JCheckBox       chkboxClearText  = new JCheckBox(XmlNodeStr.ClearText);
	/**
	 * No listener watches this box; createKeyPackage reads it only when OK is pressed, and if it
	 * is checked it opens KeyDialog before exporting.
	 */
	JCheckBox       chkboxNewPassword  = new JCheckBox(XmlNodeStr.CreateNewPasswordForExport);
	JTextArea       txtAreaPassword = new JTextArea(XmlNodeStr.PackagePasswordDesc);
	
	JLabel          lblPasswordHintTag = new JLabel(XmlNodeStr.PasswordHint_text);
	/**
	 * The trimmed text of this label is the hint sent with the export. It is filled from the first
	 * selected key or from KeyDialog.
	 */
	JLabel          lblPasswordHint = new JLabel();
	
	JLabel          lblSelectKeys = new JLabel(XmlNodeStr.SelectExportKeys_text);
	JButton         btnKeyInfo = null;
	JLabel          lblSelectKeysDetails = new JLabel(XmlNodeStr.SelectExportKeysDetails_text);

	DataTable m_tableKeys = null;    
	JScrollPane m_spaneKeys = null;
	/**
	 * These indexes match the row vectors built in getTableKeyNameList: a Boolean check flag at 0
	 * and the key name at 1.
	 */
	static final int COL_SELECTION = 0;
	static final int COL_KEYNAME = 1;
	/**
	 * A single checkbox serves as the editor component for every selection cell; its listener
	 * refreshes the buttons on each click.
	 */
	JCheckBox m_chkboxSelection = new JCheckBox();
	SelectionCellEditor cellEditorSelection = null;
	DataTable.SelectionCellRenderer cellRendererSelection = null;
	/**
	 * Colors returned by setSelectionBackground in createKeyTable and passed on to the selection
	 * renderer.
	 */
	Color selectionBk_hasFocus = null;
	Color selectionBk_hasNoFocus = null;
	
	JButton         btnSelectAll = new JButton(CommonStr.Select_All_text);
 	JButton         btnDeSelectAll = new JButton(CommonStr.Deselect_All_text);
    
	JLabel          lblSaveIn = new JLabel(XmlNodeStr.SaveIn_text);
	FSTextField txtFldSaveIn = new FSTextField(256);
	JButton         btnSaveIn = null;
    
	JButton btnOk = new JButton(XmlNodeStr.btnOK_text);
	JButton btnCancel = new JButton(XmlNodeStr.btnCancel_text);

	Window m_parent = null;
	GuiSANBridge m_guisb = null;
	/**
	 * ISKeyName entries that fill the table. When the caller passes null, the constructor fetches
	 * them through KeyManager.getKeyListRPC.
	 */
	Vector       m_keyNames = null;
	/**
	 * Cache of authorized ISKey entries, which include passwords. validateSelection appends every
	 * key it newly authorizes, and getKeyInfoList hands the vector back to the caller.
	 */
	Vector       m_keyInfoList = null;
	/**
	 * ISKey entries in the order they were checked. Element 0 supplies the displayed package
	 * password and the first password tried for the next key.
	 */
	Vector       m_selectedKeys = new Vector();

	/**
	 * The password the export uses. It comes from the first selected key, or from KeyDialog when a
	 * new password is requested.
	 */
	String m_currPwd = "";
	String m_strTitle = XmlNodeStr.ExportKeysDialog_title;
    
	/**
	 * Set to true only after createKeyPackage succeeds; Cancel and an early return from show leave
	 * it false.
	 */
	boolean m_isOkClicked = false;

	ImageIcon m_iconKey18 = Gallery.getImageIcon("key18.gif");
	ImageIcon m_iconSave = Gallery.getImageIcon("savekey.gif");
	ImageIcon m_iconSave18 = Gallery.getImageIcon("savekey18.gif");
	ImageIcon m_iconKeyInfo = Gallery.getImageIcon("KeyInfo.gif");
	
	//-------------------------------------------------------------------------
	// ExportKeysDialog
	//-------------------------------------------------------------------------
	public ExportKeysDialog (Dialog parentDlg,      
								GuiSANBridge guisb,
								Vector keyNames,
								Vector keyInfoList)
	{
		// The constructor builds the whole window: a subtitle at the top, then a GridBag content
		// panel whose rows are numbered by the running counter row, then the OK and Cancel
		// buttons.
		super(parentDlg);
    	m_parent = parentDlg;
		m_guisb = guisb;
		m_keyNames = keyNames;
		m_keyInfoList = keyInfoList;
		// Because the dialog is modal, show blocks until endDialog hides it, so the caller can
		// check isOkClicked right afterwards.
		setModal(true);
		setResizable(true);
		// Closing the window frame has no default effect; only the OK and Cancel paths call
		// endDialog.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout());
		setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
		setVisible(false);
		setTitle(m_strTitle);
		getContentPane().setLayout(new BorderLayout());

		// Fetches the key list into a fresh vector, so m_keyNames is never null once the
		// constructor has finished.
		if (m_keyNames == null)
		{
			m_keyNames = new Vector();
			KeyManager.getKeyListRPC(parentDlg, guisb, m_keyNames);
		}
		
		//---------------------------------------------------------------------
		// Subtile is a special JPanel that sets the insets to 0 
		//---------------------------------------------------------------------
		JPanel subTitlePanel = new JPanel()
		{
			// Zero insets leave the GridBag constraint insets as the only spacing around the
			// subtitle.
			public Insets getInsets()
			{ 
				return new Insets(0, 0, 0, 0);
			}
		};

		subTitlePanel.setLayout(new GridBagLayout());
		lblSubTitle.setFont(ConsoleFontTable.Dialog_Bold_12);
		lblSubTitle.setIcon(m_iconSave);
		
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, which makes the component the last one
		// in its row; the same value is used throughout this file.
		subTitlePanel.add(lblSubTitle, new GridBagConstraints(
				0, 0, // gridx, gridy,
				0, 1, // gridwidth, gridheight,
				1.0, 0.0, //weightx, weighty,
				GridBagConstraints.WEST, // anchor,
				GridBagConstraints.NONE, //fill,  
				new Insets(10, 10, 10, DEFAULT_MARGIN), //insets,
				0,0 //ipadx, ipady
				));
		
		getContentPane().add("North", subTitlePanel);

		//----------------------------------------
		//------ main content Panel---------------
		int row = 0;
		
		// Each add that passes row++ moves the next component down one grid row; createKeyTable
		// takes row and returns the next free row.
		JPanel contentPanel = new JPanel();
		contentPanel.setLayout(new GridBagLayout());
		contentPanel.setBorder(etchedBorderLowered);
		
		contentPanel.add( lblPackageNameTag, 
								new GridBagConstraints(0, row,
           				 		1, 1,
									0.0, 0.0,
									GridBagConstraints.WEST,
									GridBagConstraints.NONE,
									new Insets(12, DEFAULT_MARGIN, 0, 2), 0, 0));
		lblPackageNameTag.setFont(ConsoleFontTable.Dialog_Bold_12);
       	// An ipadx of 180 widens the name field beyond its preferred width.
       	contentPanel.add( txtFldPackageName,  
								new GridBagConstraints(1, row++,
									2, 1,
									0.0, 0.0,
									GridBagConstraints.WEST,
									GridBagConstraints.NONE,
									new Insets(12, 2, 0, DEFAULT_MARGIN), 180, 0));

		contentPanel.add( lblDecryptionHintTag,  
								new GridBagConstraints(0, row,
           				 		1, 1,
									0.0, 0.0,
									GridBagConstraints.WEST,
									GridBagConstraints.NONE,
									new Insets(2, DEFAULT_MARGIN, 0, 2), 0, 0));
		lblDecryptionHintTag.setFont(ConsoleFontTable.Dialog_Bold_12);
       	contentPanel.add( txtFldDecryptionHint,  
								new GridBagConstraints(1, row++,
									1, 1,
									0.0, 0.0,
									GridBagConstraints.WEST,
									GridBagConstraints.NONE,
									new Insets(2, 2, 0, DEFAULT_MARGIN), 30, 0));

		//--- Select Keys info 
		JPanel selectKeysPanel = new JPanel()
		{
			public Insets getInsets()
			{ 
				return new Insets(0, 0, 0, 0);
			}
		};

		selectKeysPanel.setLayout(new GridBagLayout());
		// The nested panel spans the full row and stretches horizontally, so the label, the info
		// button and the details label stay together.
		contentPanel.add( selectKeysPanel,  
								new GridBagConstraints(0, row++,
									0, 1,
									1.0, 0.0,
									GridBagConstraints.WEST,
									GridBagConstraints.HORIZONTAL,
									new Insets(0, 0, 0, DEFAULT_MARGIN), 0, 0));
       	
       	lblSelectKeys.setFont(ConsoleFontTable.Dialog_Bold_12);
		selectKeysPanel.add( lblSelectKeys,  
								new GridBagConstraints(0, 0,
           				 		1, 1,
									0.0, 0.0,
									GridBagConstraints.WEST,
									GridBagConstraints.NONE,
									new Insets(8, DEFAULT_MARGIN, 0, 2), 0, 0));

		// A fixed 24x24 preferred size keeps the icon button small, whatever the look and feel.
		btnKeyInfo = new JButton()
		{	public Insets getInsets()
			{	return new Insets(2, 4, 2, 4);
			}
			public Dimension getPreferredSize()
			{	return new Dimension(24, 24);
			}
		};
		btnKeyInfo.setIcon(m_iconKeyInfo);
		selectKeysPanel.add( btnKeyInfo, 
								new GridBagConstraints(1, 0,
									1, 1,
									0.0, 0.0,
									GridBagConstraints.WEST,
									GridBagConstraints.NONE,
									new Insets(8, 0, 0, 2), 0, 0));
		
		lblSelectKeysDetails.setFont(ConsoleFontTable.Dialog_Bold_12);
		selectKeysPanel.add( lblSelectKeysDetails,  
								new GridBagConstraints(2, 0,
                									0, 1,
													1.0, 0.0,
													GridBagConstraints.WEST,
													GridBagConstraints.NONE,
													new Insets(8, 5, 0, DEFAULT_MARGIN), 0, 0));
													
		// Select Key Table 
		row = createKeyTable(contentPanel, row);
		
		// createKeyTable used two rows, one for the table and one for the select buttons, so the
		// password rows start after them.
		contentPanel.add( lblPasswordTag,  
								new GridBagConstraints(0, row,
									2, 1,
									0.0, 0.0,
									GridBagConstraints.WEST,
									GridBagConstraints.NONE,
									new Insets(2, DEFAULT_MARGIN, 0, 2), 0, 0));
		lblPasswordTag.setFont(ConsoleFontTable.Dialog_Bold_12);
       	contentPanel.add( lblPassword,  
								new GridBagConstraints(2, row++,
									0, 1,
									0.0, 0.0,
									GridBagConstraints.WEST,
									GridBagConstraints.NONE,
									new Insets(2, 2, 0, DEFAULT_MARGIN), 0, 0));
		// This placeholder does not last: setButtonStatus at the end of the constructor calls
		// setPasswordInfo, which clears the label while no key is selected.
		lblPassword.setText("****************");
		
       	contentPanel.add( chkboxClearText,  
										new GridBagConstraints(0, row++,
                				 		1, 1,
												0.0, 0.0,
												GridBagConstraints.WEST,
												GridBagConstraints.NONE,
												new Insets(0, DEFAULT_MARGIN-2, 0, DEFAULT_MARGIN), 0, 0));

       	contentPanel.add( chkboxNewPassword,  
										new GridBagConstraints(0, row++,
                				 		0, 1,
												0.0, 0.0,
												GridBagConstraints.WEST,
												GridBagConstraints.NONE,
												new Insets(0, DEFAULT_MARGIN-2, 0, DEFAULT_MARGIN), 0, 0));
       	
		// Description of created new password
		Util.setTextAreaProperties(txtAreaPassword, XmlNodeStr.PackagePasswordDesc,
										ConsoleFontTable.Dialog_Plain_12, Color.black); 
		// The extra 22 pixels of left inset indent the description under the checkbox text rather
		// than under the box.
		contentPanel.add( txtAreaPassword, 
								new GridBagConstraints(0, row++,
           				 		0, 1,
									1.0, 0.0,
									GridBagConstraints.WEST,
									GridBagConstraints.HORIZONTAL,
									new Insets(0, DEFAULT_MARGIN + 22, 0, DEFAULT_MARGIN), 0, 0));

		//  Save In
		JPanel saveInPanel = new JPanel()
		{
			public Insets getInsets()
			{ 
				return new Insets(0, 0, 0, 0);
			}
		};

		saveInPanel.setLayout(new GridBagLayout());
		saveInPanel.add( lblSaveIn,  
								new GridBagConstraints(0, 0,
           				 		1, 1,
									0.0, 0.0,
									GridBagConstraints.WEST,
									GridBagConstraints.NONE,
									new Insets(6, DEFAULT_MARGIN, 8, 0), 0, 0));
		lblSaveIn.setFont(ConsoleFontTable.Dialog_Bold_12);
       	// The field takes the spare width (weightx 1.0, fill HORIZONTAL), which pushes btnSaveIn
       	// to the right edge.
       	saveInPanel.add( txtFldSaveIn,  
								new GridBagConstraints(1, 0,
                							3, 1,
											1.0, 0.0,
											GridBagConstraints.WEST,
											GridBagConstraints.HORIZONTAL,
											new Insets(6, 2, 8, 0), 200, 4));

		btnSaveIn = new JButton()
		{	public Insets getInsets()
			{	return new Insets(4, 4, 4, 4);
			}
		};
		btnSaveIn.setIcon(m_iconSave18);
		saveInPanel.add( btnSaveIn, 
								new GridBagConstraints(4, 0,
									1, 1,
									0.0, 0.0,
									GridBagConstraints.WEST,
									GridBagConstraints.NONE,
									new Insets(6, 0, 8, DEFAULT_MARGIN), 0, 0));
       	
		contentPanel.add( saveInPanel,  
								new GridBagConstraints(0, row++,
                				 		0, 1,
												1.0, 0.0,
												GridBagConstraints.WEST,
												GridBagConstraints.HORIZONTAL,
												new Insets(8, 0, 0, 0), 0, 0));

		getContentPane().add(contentPanel, BorderLayout.CENTER);

		// Button panel
		JPanel btnPanel = new JPanel();
		btnPanel.setLayout(new GridBagLayout());
		btnPanel.add(btnOk, new GridBagConstraints(
				0, 0, // gridx, gridy,
				1, 1, // gridwidth, gridheight,
				1.0, 0.0, //weightx, weighty,
				GridBagConstraints.EAST,
				GridBagConstraints.NONE, //fill, 
				new Insets(5, 5, 5, 5), //insets,
				20, 0));
		btnPanel.add(btnCancel, new GridBagConstraints(
				1, 0, // gridx, gridy,
				1, 1, // gridwidth, gridheight,
				0.0, 0.0, //weightx, weighty,
				GridBagConstraints.EAST,
				GridBagConstraints.NONE, //fill, 
				new Insets(5, 5, 5, DEFAULT_MARGIN), //insets,
				20, 0));
		// Each mnemonic is the first character of its label string, so an empty string here would
		// throw StringIndexOutOfBoundsException.
		btnOk.setMnemonic((int)XmlNodeStr.btnOk_text.charAt(0));
		btnCancel.setMnemonic((int)XmlNodeStr.btnCancel_text.charAt(0));
       	

		getContentPane().add(btnPanel, BorderLayout.SOUTH);

		// These calls must follow createKeyTable: setButtonStatus reads m_tableKeys, and the
		// listeners attach to buttons created above.
		addActionListeners();
		setButtonStatus();
		// With OK as the default button, Enter triggers OK only while setButtonStatus keeps it
		// enabled.
		getRootPane().setDefaultButton(btnOk);
		pack();
	}	
    
	//-------------------------------------------------------------------------
	// panel listeners
	//-------------------------------------------------------------------------
	void addActionListeners()
	{
		// Only buttons and the clear-text box get listeners here. Table checkboxes are wired in
		// createKeyTable and SelectionCellEditor.
		addKeyInfoListener();
		addSaveInListener();
		addClearTextListener();
		
		addOkActionListener();
		addCacnelActionListener();
		addSelectAllActionListener();
		addDeSelectAllActionListener();
	}

	//----- Key Info Listener
	void addKeyInfoListener()
	{
		btnKeyInfo.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Shows the key-selection help text in a summary dialog with no table: null
				// columns and rows, and an expected row count of 0.
				SummaryDialog dlg = new SummaryDialog(ExportKeysDialog.this, m_strTitle, 
								XmlNodeStr.SelectKeysInfo_text, 
								ConsoleFontTable.Dialog_Plain_12, 
								null, // columnNames,
								null, // rowNamesVector,
								0); // expectedRowCount)
				dlg.show();
			}
		});
	}

	//----- Save In Listener
	void addSaveInListener()
	{
		btnSaveIn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Suggests "<package name>.<key extension>" as the file name; for example, a
				// package named "backup" gives "backup." followed by the extension.
				String defaultFilename = txtFldPackageName.getText().trim() + "." + 
												CommonStr.key_extension_text;
				File f = KeyManager.selectSaveLocation(ExportKeysDialog.this, m_strTitle,
									true, defaultFilename, false);
				// Only a non-null result replaces the field, so the current path stays when
				// nothing is chosen.
				if (f != null)
				{
					txtFldSaveIn.setText(f.getAbsolutePath());
				}
				// OK needs a non-empty save path, so the buttons are refreshed after every choice.
				setButtonStatus();
			}
		});
	}

	//----- Clear Text Listener
	void addClearTextListener()
	{
		chkboxClearText.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Only the display changes between clear text and asterisks; m_currPwd stays the
				// same.
				refreshCurrentPassword();
			}
		});
	}
	
	//----- Cancel Button Listener
	void addCacnelActionListener()
	{
		btnCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Cancel closes the dialog without exporting, and the caller sees isOkClicked()
				// return false.
				m_isOkClicked = false;
				endDialog();
			}
		});
	}
       
	//----- OK Button Listener
	void addOkActionListener()
	{
		btnOk.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// When createKeyPackage fails, the dialog stays open so the user can correct the
				// input and press OK again.
				if (createKeyPackage())
				{
					m_isOkClicked = true;
					endDialog();
				}
			}
		});
	}
    
	//----- Select All Listener
	void addSelectAllActionListener()
	{
		btnSelectAll.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Every row goes through validateSelection, which may call the server or ask for a
				// password. Rows that fail keep their current check state.
				int rows = m_tableKeys.getRowCount();
				Vector invalidKeys = new Vector();
				for (int i=0; i<rows; i++)
				{
					if (validateSelection(i))
					{
						// Rows already checked also pass, because validateSelection returns true
						// for keys already in m_selectedKeys without adding them again.
						m_tableKeys.setValueAt(new Boolean(true), i, COL_SELECTION);
					} else
					{
						invalidKeys.add((String)m_tableKeys.getValueAt(i, COL_KEYNAME));
					}
				}
				setButtonStatus();
			} 
		});
	}
	
	//----- Deselect All Listener
	void addDeSelectAllActionListener()
	{
		btnDeSelectAll.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Clearing m_selectedKeys as well as the checks makes setPasswordInfo reset the
				// password and hint labels to empty.
				KeyManager.SelectAll(m_tableKeys, false);
				m_selectedKeys.removeAllElements();
				setButtonStatus();
			} 
		});
	}
	/**
	 * Hiding releases the blocked modal show call; dispose then frees the window's native
	 * resources.
	 */
	void endDialog()
	{
        setVisible(false);
        dispose();
	}
	
	//-------------------------------------------------------------------------
	//------ create key name table
	Vector getTableKeyNameList(Vector keyNames)
	{
		// Builds one row vector per ISKeyName: an unchecked Boolean, then the key name. A null
		// list gives an empty vector.
		Vector tableKeyNames = new Vector();
		if (keyNames != null)
		{
			for (int i=0; i<keyNames.size(); i++)
			{
				ISKeyName keyName = (ISKeyName)keyNames.elementAt(i);
				Vector row = new Vector();
				row.add(new Boolean(false));
				row.add(new String(keyName.keyName));  
				tableKeyNames.add(row);
			}
		}
		return tableKeyNames;
	}

	//-------------------------------------------------------------------------
	//------ create key table
	int createKeyTable(JPanel tablePanel, int row)
	{
		// Column order here must match COL_SELECTION and COL_KEYNAME and the row vectors from
		// getTableKeyNameList.
		DataTableColumns columnsKeys = new DataTableColumns();
		columnsKeys.addColumn( XmlNodeStr.KeyColumn_Selection, Boolean.class, 
			2,  8,   8);
		columnsKeys.addColumn( XmlNodeStr.KeyColumn_Name, String.class, 
				0,  184,  184);
       
		DataTableInfo tableInfo = new DataTableInfo(
			new Dimension(300, 100), 4, 1, columnsKeys,
				0);

		m_tableKeys = new DataTable(tableInfo);
		m_tableKeys.setIsManagingFocus(false);
		m_tableKeys.setBorder(bevelBorderLowered);
		// A 21-pixel row height gives room for the 18-pixel key icon and the checkbox.
		m_tableKeys.setRowHeight(21);

		m_spaneKeys = new JScrollPane(m_tableKeys);
		selectionBk_hasFocus = m_tableKeys.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), true);
		selectionBk_hasNoFocus = m_tableKeys.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(), false);

		tablePanel.add( m_spaneKeys, 
								new GridBagConstraints(0, row++,
									0, 1,
									1.0, 2.0,
									GridBagConstraints.WEST,
									GridBagConstraints.BOTH,
									new Insets(2, DEFAULT_MARGIN, 4, DEFAULT_MARGIN), 0, 0));
      
		// The name column shows each key with the key icon.
		m_tableKeys.setColumnRenderer(m_tableKeys.getColumnIndex(XmlNodeStr.KeyColumn_Name), 
			m_tableKeys.getDefaultDataTableRenderer(m_iconKey18));

		m_chkboxSelection.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				setButtonStatus();
			}
		});
		
		// The editor and renderer are attached to the column whose name is "*", and that column is
		// then fixed at 24 pixels wide.
		cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
		m_tableKeys.setColumnCellEditor(m_tableKeys.getColumnIndex("*"),  
										cellEditorSelection);

		cellRendererSelection = m_tableKeys.createSelectionCellRenderer(new JCheckBox());
		m_tableKeys.setColumnRenderer(m_tableKeys.getColumnIndex("*"),   
										cellRendererSelection);
      	
		// set single click to start the editor
		cellEditorSelection.setClickCountToStart(1);

		TableColumnModel tcm = m_tableKeys.getColumnModel();
		tcm.getColumn(m_tableKeys.getColumnIndex("*")).setMinWidth(24);
		tcm.getColumn(m_tableKeys.getColumnIndex("*")).setMaxWidth(24);
	    
		// Row selection is drawn in the normal colors, so a selected row looks the same as the
		// others and the checkbox alone shows what is chosen.
		m_tableKeys.setSelectionForeground(
			m_tableKeys.getForeground());
		m_tableKeys.setSelectionBackground(
			m_tableKeys.getBackground());
		cellRendererSelection.setSelectionBackgrounds(
			selectionBk_hasFocus, selectionBk_hasNoFocus);

		// Selecting row 0 gives getSelectedRow a valid row; SelectionCellEditor and
		// getSelectedKeyName rely on it to find the row being edited.
		if (m_keyNames.size() > 0)
		{
			Vector tableKeyNames = getTableKeyNameList(m_keyNames);
			m_tableKeys.initDataTable(tableKeyNames);
			m_tableKeys.setRowSelectionInterval(0, 0);
		}

		JPanel optPanel = new JPanel();
		optPanel.setLayout( new GridBagLayout());
		// Both buttons go in the nested optPanel; the outer row counter moves on only when
		// optPanel itself is added.
		optPanel.add( btnSelectAll, 
								new GridBagConstraints(0, row,
									1, 1,
									0.0, 0.0,
									GridBagConstraints.WEST,
									GridBagConstraints.NONE,
									new Insets(0, DEFAULT_MARGIN, 0, 0), 0, 0));
       	
		optPanel.add( btnDeSelectAll, 
								new GridBagConstraints(1, row,
									0, 1,
									1.0, 0.0,
									GridBagConstraints.WEST,
									GridBagConstraints.NONE,
									new Insets(0, 2, 0, 0), 0, 0));
		tablePanel.add( optPanel,  
								new GridBagConstraints(0, row++,
									0, 1,
									1.0, 0.0,
									GridBagConstraints.WEST,
									GridBagConstraints.HORIZONTAL,
									new Insets(0, 0, 10, 0), 0, 0));

		// Returns the row after the select buttons, which is the incoming row plus 2.
		return row;
	}
	
	//========
	public void show() 
	{	
		// Without a bridge or key list the dialog never appears, and isOkClicked stays false.
		if( null == m_guisb || null == m_keyNames )
		{
			//exit !
			return;
		}
		super.show();
	}

	//--------------------
	// isServerError
	//--------------------
	boolean isServerError(int err)
	{
    	// True only when bits 31 through 63 of the widened value are all set; the result depends
    	// on how Util.int2long widens err.
    	if( (Util.int2long(err) & 0xFFFFFFFF_80000000L) == 0xFFFFFFFF_80000000L )
			return true;
    	else
			return false;
	}
	
	/**
	 * The central refresh after any selection or path change. For example, with 3 rows and 3
	 * checked, Select All is disabled. OK needs at least one checked row and a non-empty save
	 * path.
	 */
	private void setButtonStatus()
	{
		int selectedCount = getSelectedKeyCount();
		btnSelectAll.setEnabled(selectedCount < m_tableKeys.getRowCount());
		btnDeSelectAll.setEnabled(selectedCount > 0);
		chkboxClearText.setEnabled(selectedCount > 0);
		chkboxNewPassword.setEnabled(selectedCount > 0);
		setPasswordInfo();
		btnOk.setEnabled(selectedCount > 0 && !txtFldSaveIn.getText().equals(""));
	}
	
	int getSelectedKeyCount()
	{
		// Counts the checked cells through KeyManager, not the size of m_selectedKeys.
		return KeyManager.getSelectedCount(m_tableKeys);
	}
    		
	String getSelectedKeyName()
	{
		// Uses the table's selected row, which the editor code treats as the row being edited.
		int row = m_tableKeys.getSelectedRow();
		return (String)m_tableKeys.getValueAt(row, COL_KEYNAME); 
	}
    		
	String getKeyName(int row)
	{
		// An out-of-range row gives an empty string instead of an exception.
		if (row < 0 || row >= m_tableKeys.getRowCount())
			return "";
		else
			return (String)m_tableKeys.getValueAt(row, COL_KEYNAME); 
	}
    	
	//-------------------------------------------------------------------------
	// Use a checkbox as the editor to create a selection editor
	//-------------------------------------------------------------------------
	class SelectionCellEditor extends DefaultCellEditor
	{
		/**
		 * When editing stops, getCellEditorValue decides the stored value. A check is confirmed
		 * through validateSelection and undone if it fails; an uncheck removes the key from
		 * m_selectedKeys.
		 */
		JCheckBox m_chkbox = null;
	    		
		public SelectionCellEditor(JCheckBox chkbox)
		{
			super(chkbox);
			addCellEditorListener(new SelectionEditorListener());
			m_chkbox = chkbox;
		}
	    		
		//-------------------------------------------------------------------------
		// Override to return Boolean, because our cell contents are Booleans which
		// must be converted to/from Strings for editing
		//-------------------------------------------------------------------------
		public Object getCellEditorValue()
		{
			if (m_chkbox.isSelected())
			{
				if (!validateSelection(m_tableKeys.getSelectedRow()))
					m_chkbox.setSelected(false);
			} else
			{
				removeSelectedKeyName(getSelectedKeyName());
			}
			// The table stores this Boolean, so a failed validation leaves the cell unchecked.
			return new Boolean(m_chkbox.isSelected());
		}
	}
    	
	//-------------------------------------------------------------------------
	// SelectionEditorListener
	//-------------------------------------------------------------------------
	class SelectionEditorListener implements CellEditorListener
	{
		/**
		 * Runs after the new value is stored, so the counts and password labels reflect the edit.
		 * A cancelled edit changes nothing, so nothing is refreshed.
		 */
		public void editingStopped(ChangeEvent e)
		{
		 	setButtonStatus();
		}
	
		public void editingCanceled(ChangeEvent e)
		{
		}
	}

	boolean isValidStr(String str)
	{
		return KeyManager.isValidStr(str);
	}
	
	boolean isValidPassword(String pwd)
	{
		return KeyManager.isValidPassword(pwd);
	}
	
	boolean isValidDecryptionHint(String hint)
	{
		// For example, "abc" passes; "ab" and "abcd" fail, as does any string isValidStr rejects.
		return isValidStr(hint) && hint.length() == 3;
	}
	
	/**
	 * Returns the index of the first ISKey whose keyName matches exactly, or -1 for an invalid
	 * name or an empty list. It works on both m_keyInfoList and m_selectedKeys because both hold
	 * ISKey entries.
	 */
	int findKeyInfoIndex(Vector keyInfoList, String keyName)
	{
		if (!isValidStr(keyName))
			return -1;
			
		if (keyInfoList == null || keyInfoList.size() == 0)
			return -1;
			
		for (int i=0; i<keyInfoList.size(); i++)
		{
			ISKey key = (ISKey)keyInfoList.elementAt(i);
			if (key.keyName.equals(keyName))
				return i;
		}
		return -1;
	}
	
	ISKey findKeyInfo(Vector keyInfoList, String keyName)
	{
		int index = findKeyInfoIndex(keyInfoList, keyName);
		if (index >= 0)
			return (ISKey)keyInfoList.elementAt(index);
		else
			return null;
	}
	
	/**
	 * Removes only the first match; validateSelection never adds a key twice, so one removal is
	 * enough.
	 */
	void removeSelectedKeyName(String keyName)
	{
		if (m_selectedKeys == null || m_selectedKeys.size() == 0)
			return;

		int index = findKeyInfoIndex(m_selectedKeys, keyName);
		if (index >= 0)
			m_selectedKeys.removeElementAt(index);
	}
	
	/**
	 * The password of the earliest checked key, or null when nothing is selected.
	 */
	String findFirstPassword()
	{
		if (m_selectedKeys == null || m_selectedKeys.size() == 0)
			return null;

		ISKey key = (ISKey)m_selectedKeys.elementAt(0);
		return key != null ? key.password : null;
	}

	/**
	 * Caps the length at the string's size. For example, 16 asterisks with len 5 gives "*****",
	 * and with len 20 gives all 16.
	 */
	String getSubStr(String str, int len)
	{
		int l = Math.min(str.length(), len);
		return str.substring(0, l);
	}
	
	void refreshCurrentPassword()
	{
		if (chkboxClearText.isSelected())
			lblPassword.setText(m_currPwd);
		else
			lblPassword.setText( getSubStr(
									"****************", m_currPwd.length()));
	}
	
	/**
	 * Takes the password and hint from the first selected key. Because m_currPwd is compared with
	 * that key's password, any later call resets a password set by createNewPassword back to the
	 * key's own password.
	 */
	void setPasswordInfo()
	{
		ISKey key = null;
		if (m_selectedKeys != null && m_selectedKeys.size() > 0)
			key = (ISKey)m_selectedKeys.elementAt(0);
		// With no usable first key, all three values are cleared, and createKeyPackage then
		// rejects the empty password.
		if (key == null || !isValidStr(key.password))
		{
			m_currPwd = "";
			lblPassword.setText("");
			lblPasswordHint.setText("");
			return;
		}
		
		if (!isValidStr(m_currPwd) || !m_currPwd.equals(key.password))
		{
			m_currPwd = key.password;
			refreshCurrentPassword();
			lblPasswordHint.setText(
					isValidStr(key.passwordHint) ? key.passwordHint : "");
		}
	}
	
	/**
	 * Returns true if the key in this row is, or now becomes, a selected key. The key is looked up
	 * in the cache first. If it is missing, authorization is tried with the first selected key's
	 * password and the stored hint, then again with a null password. The retry happens only when
	 * that first password passed isValidPassword. Each key that succeeds is cached and appended to
	 * m_selectedKeys.
	 */
	boolean validateSelection(int row)
	{
	   	String keyName = (String)m_tableKeys.getValueAt(row, COL_KEYNAME);
		if (findKeyInfo(m_selectedKeys, keyName) != null)
		{
			// already in selected keys list
			return true;
		}

	   	// key is not in selected key name list 
		String firstPassword = findFirstPassword();
	   	
	   	ISKey key = findKeyInfo(m_keyInfoList, keyName);
	   	if (key == null)
	   	{
	   		ISKeyName keyNameEntry = KeyManager.findKeyName(m_keyNames, keyName);
	   		key = KeyManager.getAuthorizedKey(this, m_guisb, keyName, firstPassword,
	   				KeyManager.safeStr(keyNameEntry != null ? keyNameEntry.passwordHint : ""));
	   		if (key != null)
	   		{
	   			m_keyInfoList.add(key);
	   		}
	   		else
	   		{
	   			if (!isValidPassword(firstPassword))
	   				return false;
	   				
	   	   		key = KeyManager.getAuthorizedKey(this, m_guisb, keyName, null,
	   	   				KeyManager.safeStr(keyNameEntry != null ? keyNameEntry.passwordHint : ""));
	   	   		if (key == null)
	   	   			return false;
	   	   		m_keyInfoList.add(key);
	   		}
	   	}	   		

		// Appending keeps the earliest checked key at index 0, so the displayed password stays the
		// same as more keys are added.
		m_selectedKeys.add(key);
		return true;
	}
	   		
	/**
	 * Opens KeyDialog filled with the current password and hint. On OK, the new values replace
	 * m_currPwd and the hint label; on cancel it returns false, and createKeyPackage stops.
	 */
	boolean createNewPassword()
	{
		KeyDialog dlg = new KeyDialog(this, m_guisb, false, 
							m_currPwd, lblPasswordHint.getText().trim(), 
							XmlNodeStr.PackagePassword_text);
		dlg.show();

		if (dlg.isOkClicked())
		{
			String password = dlg.getNewPassword();
			String passwordHint = dlg.getPasswordHint();
		   			
			m_currPwd = password;
			refreshCurrentPassword();
			lblPasswordHint.setText(passwordHint);
			return true;
		} else
		{
			return false;
		}
	}
	
	/**
	 * Joins a directory and a file name. For example, "/tmp/k" with "a.ext" gives "/tmp/k/a.ext",
	 * "/tmp/k/" gives the same, "/tmp/k/a.ext" is returned unchanged, and an invalid path gives
	 * "a.ext".
	 */
	String getFileName(String path, String fname)
	{
		if (!isValidStr(path))
			return fname;
		
		// Treats the path as already naming the file when it equals fname or ends in "/" or "\"
		// followed by fname.
		if (path.equals(fname) 
				|| (path.length() > fname.length() 
					&& (path.substring(path.length() - fname.length() - 1, path.length()).equals("/" + fname)
						|| path.substring(path.length() - fname.length() - 1, path.length()).equals("\\" + fname))))
			return path;
			
		// Keeps a trailing separator of either kind; otherwise joins with a forward slash.
		if (path.substring(path.length() - 1, path.length()).equals("/")
			|| path.substring(path.length() - 1, path.length()).equals("\\"))
			return path + fname;
		else
			return path + "/" + fname;
	}
	
	/**
	 * Builds new ISKey entries in selection order, copying each name and replacing a null hint
	 * through KeyManager.safeStr.
	 */
	ISKey[] getSelectedKeyList()
	{
		ISKey[] keyList = new ISKey[m_selectedKeys.size()];
		for (int i=0; i<m_selectedKeys.size(); i++)
		{
			ISKey key = (ISKey)m_selectedKeys.elementAt(i);
			keyList[i] = new ISKey(
									new String(key.keyName),
									key.password,
									KeyManager.safeStr(key.passwordHint));
		}
		return keyList;
	}
	
	/**
	 * Writes the package under location and returns true on success. On empty input it returns
	 * false without a message; on a file or I/O error it shows a message and returns false.
	 */
	boolean saveKeyPackage(byte[] keyPackage, String location, String fname)
	{
		if (keyPackage == null || keyPackage.length == 0
				|| location == null || fname == null)
			return false;

		String fileName = getFileName(location, fname);
		Debug.out(3L, "ExportKeysDialog", "saveKeyPackage filename=", fileName);
		File f = new File(location);
		try
		{
			// mkdirs creates the location and any missing parents. Its result is not checked, so a
			// failure shows up when the stream is opened.
			f.mkdirs();
			FileOutputStream fout = new FileOutputStream(fileName);
			try
			{
				if (fout != null) 
					fout.write(keyPackage);
			}
			finally
			{
				// The stream is closed even when write throws; that IOException then reaches the
				// handler below.
				fout.close();
			}
			return true;
		}
		catch(FileNotFoundException fne)
		{
			JOptionPane.showMessageDialog(this,
         			Util.formatMessage(XmlNodeStr.FileNotCreated_text, 
							f.getAbsolutePath(), "\t"),
								m_strTitle, JOptionPane.ERROR_MESSAGE );
		} 
		catch(IOException ioe)
		{
			JOptionPane.showMessageDialog(this,
     			XmlNodeStr.WriteKeyFileFailed_text,
						m_strTitle, JOptionPane.ERROR_MESSAGE);
		}
		catch(Exception e)
		{
			JOptionPane.showMessageDialog(this,
					XmlNodeStr.SaveKeyFileFailed_text,
						m_strTitle, JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
		return false;
	}
	
	//-------------------------------------------------------------------------
	// create a key package
	//-------------------------------------------------------------------------
	boolean createKeyPackage()
	{
		int ret = -1;
		
		// Runs the checks in order: name, hint, password, path, overwrite, then an optional new
		// password, the RPC and the save. Each failure returns false and leaves the dialog open.
		String packageName = txtFldPackageName.getText().trim();	
		if (!isValidStr(packageName))
		{
			JOptionPane.showMessageDialog(this, XmlNodeStr.blank_PackageName_text,
						m_strTitle,
						JOptionPane.ERROR_MESSAGE);
			txtFldPackageName.requestFocus();
			return false;
		}
			
		String decryptionHint = txtFldDecryptionHint.getText().trim();	
		if (!isValidDecryptionHint(decryptionHint))
		{
			JOptionPane.showMessageDialog(this, XmlNodeStr.InvalidDecrytionHint_text,
						m_strTitle, JOptionPane.ERROR_MESSAGE);
			return false;
		}

		String password = m_currPwd;
		// The current password must be valid even when a new one will be requested, so the first
		// selected key must supply one.
		if (!isValidPassword(password))
		{
			JOptionPane.showMessageDialog(this, XmlNodeStr.InvalidPassword_text,
						m_strTitle, JOptionPane.ERROR_MESSAGE);
			return false;
		}
			
		String location = txtFldSaveIn.getText().trim();
		// An empty location gives the bare file name. This is the same name saveKeyPackage builds,
		// so the existence check covers the file that will be written.
		String fileName = getFileName(location,
		                  	packageName + "." + CommonStr.key_extension_text);
		if (!isValidStr(fileName))
			return false;
			
		File f = new File(fileName);
		if (f.exists())
		{
       int reply = JOptionPane.showConfirmDialog(this,
       			XmlNodeStr.KeyFileExist_Overwrite_Confirmation,
       				m_strTitle, JOptionPane.YES_NO_OPTION, 
						JOptionPane.QUESTION_MESSAGE);
			if (reply != JOptionPane.YES_OPTION)
				return false;
		}

		if (chkboxNewPassword.isSelected())
		{
			if (!createNewPassword())
				return false;
		}

		// Read after createNewPassword, so a hint entered in KeyDialog is the one exported.
		String passwordHint = lblPasswordHint.getText().trim();
		
		ISKey[] keyList = getSelectedKeyList();

		// Passes m_currPwd, not the local password variable, so a password chosen in KeyDialog is
		// the one used.
		ExportISKeysRes res = KeyManager.exportKeysRPC(this, m_guisb,
									m_currPwd, packageName, passwordHint, decryptionHint, keyList);
			
		// A non-zero msgCode or an empty package counts as failure, and no file is written.
		if (res == null || res.msgCode != 0
				|| res.keyPackage == null || res.keyPackage.length == 0)
		{
			return false;
		}
			
		return saveKeyPackage(res.keyPackage, location, 
											packageName + "." + CommonStr.key_extension_text);
	}
    	
	//-------------------------------------------------------------------------
	// isOkClicked
	//-------------------------------------------------------------------------
	public final boolean isOkClicked()
	{
		// Meaningful only after the modal show has returned.
		return m_isOkClicked;
	}    		
    	
	//-------------------------------------------------------------------------
	// getKeyInfoList
	//-------------------------------------------------------------------------
	public final Vector getKeyInfoList()
	{
		// Returns the same vector passed to the constructor, now holding any keys authorized
		// during this dialog.
		return m_keyInfoList;
	}    		
}
