/*
 * Modal Swing dialog that shows the storage keys as a one-column table and lets the user add,
 * delete, edit, import and export them through sub-dialogs. Two local stores are kept in step:
 * m_keyNames, a Vector of ISKeyName fetched over RPC on first use, into which new names are
 * inserted in case-insensitive order, and keyHashTbl, which maps a name to its ISKey. Every button
 * goes through KeyAction to an action method that checks the RPC connection, opens a sub-dialog
 * and, only on OK, updates m_keyNames and keyHashTbl. After each list change the table rows are
 * rebuilt from m_keyNames with loadKeys and initDataTable, and button enablement follows the table
 * selection through setButtonState.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.rpc.ISKey;
import com.rennonix.ipsan.rpc.ISKeyName;
import com.rennonix.ipsan.util.ConsoleFontTable;
import com.rennonix.ipsan.util.Debug;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dialog Class
 * 
 */
public class KeyManagerDialog extends FSJDialog 
{
    static final int DEFAULT_WIDTH = 415; 
    static final int DEFAULT_HEIGHT = 420;
    /**
     * Pixel margin used in the insets of the key table, the action button panel, the close button
     * and the header rows.
     */
    static final int DEFAULT_MARGIN = 20;
    
    /**
     * Index of the only table column; getSelectedKeyName reads the selected name from it.
     */
    static final int COL_KEYNAME	= 0;
    /* init components */
    BevelBorder bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
    BevelBorder bevelBorderRaised = new BevelBorder(BevelBorder.RAISED);
    protected EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);
    JPanel panelKeyInfo = new JPanel();
    JLabel lblSubTitle = new JLabel();
    JTextArea txtAreaDesc = new JTextArea();
    DataTable m_tableKeys = null;
    JScrollPane m_spaneKeys = null;
    JPanel panelActions = new JPanel();
    FSJButton btnNew = new FSJButton();
    FSJButton btnDelete = new FSJButton();
    FSJButton btnEdit = new FSJButton();
    FSJButton btnImport = new FSJButton();
    FSJButton btnExport = new FSJButton();
    JPanel panelDlgActions = new JPanel();
    FSJButton btnClose = new FSJButton();

    private Frame m_parentFrame = null;
    /**
     * Row data handed to the table: one inner Vector per key holding just its name, rebuilt from
     * m_keyNames by loadKeys.
     */
    Vector tableKeyNames = new Vector();
    /**
     * Null until the first loadKeys call fetches it through loadKeyList; the same Vector object is
     * passed to the add, update and import sub-dialogs.
     */
    Vector m_keyNames = null;
    String m_strTitle = XmlNodeStr.KeyManagerDialog_title; 
    /**
     * May be null; show and checkRPCConnection both test for that before any RPC work.
     */
    GuiSANBridge m_guisb = null;
    
    ImageIcon m_iconKeys = Gallery.getImageIcon("keys.gif");
    ImageIcon m_iconKey = Gallery.getImageIcon("key.gif");
    ImageIcon m_iconKey18 = Gallery.getImageIcon("key18.gif");
    
    
    /**
     * Constructor
     * 
     * @param   parentFrame	 	The parent frame
     */
    public KeyManagerDialog(Frame parentFrame, GuiSANBridge guiSANBridge) 
    {
        super(parentFrame);
        m_parentFrame = parentFrame;
        m_guisb = guiSANBridge;
        setModal(true);
        setResizable(true);
        setTitle(m_strTitle);
        // Window-close requests are left to KeyWindow, which routes them to endDialog so the
        // dialog is also disposed.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        getContentPane().setLayout(new BorderLayout());
        setVisible(false);
        // Counts rows in panelKeyInfo's GridBagLayout; it is reset later for the separate button
        // panel grid.
        int row = 0; //grid bag row
        /* init object properties */
        panelKeyInfo.setBorder(etchedBorderLowered);
        panelKeyInfo.setLayout(new GridBagLayout());
        getContentPane().add("Center", panelKeyInfo);
        lblSubTitle.setForeground(ConsoleFontTable.getFontColor());
        lblSubTitle.setFont(ConsoleFontTable.Dialog_Bold_12);
        lblSubTitle.setText(XmlNodeStr.lblKeyManagement_text);
        lblSubTitle.setIcon(m_iconKeys);
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the subtitle and the description
        // each span the whole row.
        panelKeyInfo.add(lblSubTitle, new GridBagConstraints(
				0, row++, 0/*width*/, 1/*height*/, 0.0, 0.0,
				GridBagConstraints.WEST/*anchor*/,
				GridBagConstraints.NONE/*fill*/,
				new Insets(15, 16, 0, DEFAULT_MARGIN)/*Insets*/,
				0/*iPadx*/, 0/*iPady*/
        ));
        
        Util.setTextAreaProperties(txtAreaDesc, 
        		XmlNodeStr.KeyManagementDesc_text,
        		ConsoleFontTable.Dialog_Plain_12,
        		ConsoleFontTable.getFontColor());
        panelKeyInfo.add(txtAreaDesc, new GridBagConstraints(
				0, row++, 0/*width*/, 1/*height*/, 1.0, 0.0,
				GridBagConstraints.WEST/*anchor*/,
				GridBagConstraints.HORIZONTAL/*fill*/,
				new Insets(4, 45, 15, DEFAULT_MARGIN)/*Insets*/,
				0/*iPadx*/, 0/*iPady*/
        ));
        
        DataTableColumns columnsKeys = new DataTableColumns();
        columnsKeys.addColumn(XmlNodeStr.KeyColumn_Name, String.class, 0, 184, 184);
        DataTableInfo tableInfo = new DataTableInfo(
        		new Dimension(200, 300), 
        		4, 
        		1, 
        		columnsKeys, 
        		0);
        m_tableKeys = new DataTable(tableInfo);
        m_tableKeys.setIsManagingFocus(false);
        m_tableKeys.setBorder(bevelBorderLowered);
        m_tableKeys.setColumnRenderer(m_tableKeys.getColumnIndex(XmlNodeStr.KeyColumn_Name), 
        		m_tableKeys.getDefaultDataTableRenderer(m_iconKey18));
        m_spaneKeys = new JScrollPane(m_tableKeys);     
        // The table and the action panel share one grid row (row is not advanced): the table in
        // column 0 takes the extra width through weightx 2.0, the panel in column 1 has weightx 0.
        panelKeyInfo.add(m_spaneKeys, new GridBagConstraints(
				0, row, 1, 1, 2.0, 1.0,
				GridBagConstraints.WEST/*anchor*/,
				GridBagConstraints.BOTH/*fill*/,
				new Insets(0, DEFAULT_MARGIN, DEFAULT_MARGIN, 10)/*Insets*/,
				0/*iPadx*/, 0/*iPady*/
		));
        
        panelActions.setLayout(new GridBagLayout());
        panelKeyInfo.add(panelActions,	new GridBagConstraints(
        		1, row, 1, 1, 0.0 /*weightx*/, 1.0 /*weighty*/, 
        		GridBagConstraints.WEST/*anchor*/, 
        		GridBagConstraints.VERTICAL/*fill*/,
				new Insets(0, 0, DEFAULT_MARGIN, DEFAULT_MARGIN)/*Insets*/,
				0/*iPadx*/, 0/*iPady*/
		));
        
        // panelActions has its own grid, so row numbering starts again at 0.
        row = 0;
        btnNew.setSelected(true);
        btnNew.setBorder(bevelBorderRaised);
        btnNew.setText(XmlNodeStr.btnNew_text);
        btnNew.setMnemonic((int) XmlNodeStr.btnNew_text.charAt(0));
        panelActions.add(btnNew, new GridBagConstraints(
				0, row++, 0/*width*/, 1/*height*/, 1.0, 0.0,
				GridBagConstraints.NORTHWEST/*anchor*/,
				GridBagConstraints.HORIZONTAL/*fill*/,
				new Insets(0, 0, 0, 0)/*Insets*/,
				25/*iPadx*/, 0/*iPady*/
		));
        btnDelete.setBorder(bevelBorderRaised);
        btnDelete.setText(XmlNodeStr.btnDelete_text);
        btnDelete.setMnemonic((int) XmlNodeStr.btnDelete_text.charAt(0));
        panelActions.add(btnDelete, new GridBagConstraints(
				0, row++, 0/*width*/, 1/*height*/, 1.0, 0.0,
				GridBagConstraints.NORTHWEST/*anchor*/,
				GridBagConstraints.HORIZONTAL/*fill*/,
				new Insets(0, 0, 0, 0)/*Insets*/,
				25/*iPadx*/, 0/*iPady*/
		));
        btnEdit.setBorder(bevelBorderRaised);
        btnEdit.setText(XmlNodeStr.btnEdit_text);
        btnEdit.setMnemonic((int) XmlNodeStr.btnEdit_text.charAt(0));
        // Edit is the only button with weighty 1.0, so its row takes the spare height; with
        // NORTHWEST anchors New, Delete and Edit stay at the top while Import and Export sit below
        // the gap.
        panelActions.add(btnEdit, new GridBagConstraints(
				0, row++, 0/*width*/, 1/*height*/, 1.0, 1.0,
				GridBagConstraints.NORTHWEST/*anchor*/,
				GridBagConstraints.HORIZONTAL/*fill*/,
				new Insets(0, 0, 0, 0)/*Insets*/,
				25/*iPadx*/, 0/*iPady*/
		));
        
        // Leaves one grid row empty; in GridBagLayout an empty row has no height, so the visible
        // gap comes from Edit's weight.
        row++;
        btnImport.setBorder(bevelBorderRaised);
        btnImport.setText(XmlNodeStr.btnImport_text);
        btnImport.setMnemonic((int) XmlNodeStr.btnImport_text.charAt(0));
        panelActions.add(btnImport, new GridBagConstraints(
				0, row++, 0/*width*/, 1/*height*/, 1.0, 0.0,
				GridBagConstraints.SOUTHWEST/*anchor*/,
				GridBagConstraints.HORIZONTAL/*fill*/,
				new Insets(0, 0, 0, 0)/*Insets*/,
				25/*iPadx*/, 0/*iPady*/
		));
        btnExport.setBorder(bevelBorderRaised);
        btnExport.setText(XmlNodeStr.btnExport_text);
        btnExport.setMnemonic((int) XmlNodeStr.btnExport_text.charAt(0));
        panelActions.add(btnExport, new GridBagConstraints(
				0, row++, 0/*width*/, 1/*height*/, 1.0, 0.0,
				GridBagConstraints.SOUTHWEST/*anchor*/,
				GridBagConstraints.HORIZONTAL/*fill*/,
				new Insets(0, 0, 0, 0)/*Insets*/,
				25/*iPadx*/, 0/*iPady*/
		));
        
        panelDlgActions.setLayout(new GridBagLayout());
        getContentPane().add("South", panelDlgActions); 
        btnClose.setBorder(bevelBorderRaised);
        btnClose.setText(XmlNodeStr.btnClose_text);
        btnClose.setMnemonic((int) XmlNodeStr.btnClose_text.charAt(0));
        panelDlgActions.add(btnClose, new GridBagConstraints(
				0, 0, 0/*width*/, 1/*height*/, 1.0, 0.0,
				GridBagConstraints.EAST/*anchor*/,
				GridBagConstraints.NONE/*fill*/,
				new Insets(4, 0, 4, DEFAULT_MARGIN)/*Insets*/,
				38/*iPadx*/, 0/*iPady*/
		));
        
        /* add listeners */
        KeyWindow aKeyWindow = new KeyWindow();
        addWindowListener(aKeyWindow); 
        // One KeyAction instance serves all six buttons and tells them apart by event source.
        KeyAction lKeyAction = new KeyAction(); 
        btnClose.addActionListener(lKeyAction);
        btnDelete.addActionListener(lKeyAction);
        btnNew.addActionListener(lKeyAction);
        btnEdit.addActionListener(lKeyAction);
        btnImport.addActionListener(lKeyAction);
        btnExport.addActionListener(lKeyAction);
        
        // The first loadKeys call also fetches the names over RPC, because m_keyNames is still
        // null at this point.
        loadKeys(tableKeyNames);
        // The listener is added before the first row is selected, so that selection fires
        // valueChanged and enables Delete, Edit and Export for a non-empty list.
        m_tableKeys.getSelectionModel().addListSelectionListener(new KeyListSelectionListener());

		if (tableKeyNames.size() > 0) {
	        m_tableKeys.initDataTable(tableKeyNames);
	        m_tableKeys.setRowSelectionInterval(0, 0);
		}

        pack();
    }

    /** 
     * Overrides Component.show(). Centers the dialog and shows it, or reports
     * that the server is not available when not logged in.
     */
    public void show() 
    {
    	// The key list was already requested in the constructor; this check only decides whether
    	// the dialog appears, and returning before super.show leaves it hidden.
    	if (m_guisb == null || m_guisb.isLoggedIn() == false) 
    	{
            JOptionPane.showMessageDialog(this, 
            		XmlNodeStr.RPCServerNotAvailableForKeyManagement_text,
            		m_strTitle,
            		JOptionPane.ERROR_MESSAGE);
    		return;
    	}
    	
        Util.centerWindow(m_parentFrame, this);
        super.show();
    }

    public void addNotify() 
    {
        // The size is read before super.addNotify creates the native peer, because the real insets
        // are only known after it.
        Dimension size = getSize();
        super.addNotify();
        // The adjustment is done once per dialog instance, so a later addNotify call does not
        // enlarge the window again.
        if (frameSizeAdjusted)
            return;
        frameSizeAdjusted = true;

        // Adjust size of frame according to the insets and menu bar
        JMenuBar menuBar = getRootPane().getJMenuBar();
        int menuBarHeight = 0;
        if (menuBar != null)
            menuBarHeight = menuBar.getPreferredSize().height;
        Insets insets = getInsets();
        // Example: a size of 400x300 with insets of 30 on top and 4 on each other side and no menu
        // bar becomes 408x334.
        setSize(insets.left + insets.right + size.width, insets.top
                + insets.bottom + size.height + menuBarHeight);
    }

    /** Used by addNotify to check if the frame's size has been adjusted */
    boolean frameSizeAdjusted = false;

    void endDialog() 
    {
        // Hides the dialog, then dispose releases its native window resources.
        setVisible(false);
        dispose();
    }

    class KeyWindow extends WindowAdapter 
    {
        public void windowClosing(WindowEvent event) 
        {
            Object object = event.getSource();
            // Only a closing event from this dialog itself triggers the close handler.
            if (object == KeyManagerDialog.this)
            	KeyManagerDialog.this.KeyManagerDialog_windowClosing(event);
        }
    }

    void KeyManagerDialog_windowClosing(WindowEvent event) 
    {
    	// Any exception raised while hiding or disposing is caught here, so the window event
    	// handler returns normally.
    	try
        {    		
    		endDialog();	    
        }
        catch (Exception e)
        {        	
        }
    }


    // KeyAction listens for actions: JButtons...
    class KeyAction implements ActionListener 
    {
        /**
         * Each branch acts only when its button also holds keyboard focus, so an action event from
         * a button without focus does nothing.
         */
        public void actionPerformed(ActionEvent event) 
        {
            Object object = event.getSource();
            if (object == btnClose) 
            {
                if (btnClose.hasFocus()) 
                	endDialog();
            } 
            
            else if (object == btnNew) 
            {
                if (btnNew.hasFocus()) 
               		addNewKey();
               }
            else if (object == btnDelete) 
            {
                if (btnDelete.hasFocus())
               		deleteKey();
            } 
            else if (object == btnEdit) 
            {
                if (btnEdit.hasFocus())
               		updateKey();
            } 
            else if (object == btnImport) 
            {
                if (btnImport.hasFocus())
               		importKeys();
            } 
            else if (object == btnExport) 
            {
                if (btnExport.hasFocus())
               		exportKeys();
            }
        }
    }
    
    class AddKeyDialog extends KeyDialog
    {
        /**
         * Constructor
         * 
         * @param   parentDlg	 	The parent dialog
         */
		public AddKeyDialog(Dialog parentDlg, GuiSANBridge guisb, Vector keyNames) 
		{
			// Passes the shared m_keyNames Vector on to KeyDialog together with the parent and the
			// bridge.
			super(parentDlg, guisb, keyNames);
		}
    }
    
    ISKeyName findISKeyName(String keyName)
    {
    	// Linear search with exact, case-sensitive equality; returns the first match, or null when
    	// the name is absent.
    	int i = 0;
    	ISKeyName isKeyName;
    	for (i = 0; i < m_keyNames.size(); i++) {
    		isKeyName = (ISKeyName)m_keyNames.elementAt(i);
    		if (isKeyName.keyName.equals(keyName))
    			return isKeyName;
    	}
    	return null;
    }
    
    /**
     * Add a sorted key
     * 
     * @param keyName	The keyName
     */
    int addSortedKeyName(String keyName, String passwordHint)
    {
    	// Inserts before the first entry that compares greater while ignoring case and returns the
    	// index used. Example: with [alpha, Delta], adding charlie passes alpha (less) and stops
    	// at Delta (greater), so it goes in at index 1 and 1 is returned; an equal name is placed
    	// after the existing one.
    	int i = 0;
    	ISKeyName isKeyName;
    	for (i = 0; i < m_keyNames.size(); i++) {
    		isKeyName = (ISKeyName)m_keyNames.elementAt(i);
    		if (isKeyName.keyName.compareToIgnoreCase(keyName) > 0) {
    			m_keyNames.insertElementAt(new ISKeyName(keyName, passwordHint), i);
    			return i;
    		}
    	}
    	m_keyNames.add(new ISKeyName(keyName, passwordHint));
    	return (m_keyNames.size() - 1);
    }
    
    void addKeyDispInfo(String keyName, ISKey key)
    {
    	// Adds the name in sorted position, caches the ISKey (kept as it is if the name is already
    	// cached), rebuilds the rows and selects the new entry; the returned index is valid for
    	// the table because its rows mirror m_keyNames in order.
    	Debug.out(3L, "addKeyDispInfo", "keyName=" + keyName);
    	int row = addSortedKeyName(keyName, key.passwordHint);
    	addKeyInfo(key);
    	Debug.out(3L, "addKeyDispInfo", "m_keyNames.size()=" + m_keyNames.size());
    	loadKeys(tableKeyNames);
    	m_tableKeys.initDataTable(tableKeyNames);
    	m_tableKeys.setRowSelectionInterval(row, row);    	
    }

    private void addNewKey() 
    {
    	// Nothing changes unless the dialog returns OK and a non-null ISKey; the new key is then
    	// shown and cached under its own name.
    	if (checkRPCConnection() == false) 
    		return;
    	
    	AddKeyDialog dlg = new AddKeyDialog(this, m_guisb, m_keyNames);
    	dlg.show();
    	if (dlg.isOkClicked() == false)
    		return;
    	dlg.getKeyInfo();
    	ISKey key = dlg.getISKey();
    	Debug.out(3L, "addNewKey", "key=" + key);
    	if (key != null)
    		addKeyDispInfo(key.keyName, key);    	
    }
    
    void deleteKeyDispInfo(String keyName)
    {
    	// The name is dropped from m_keyNames only when a row is selected; the selection then
    	// stays at the same index, or moves to the last row. Example: with 3 rows and row 2
    	// deleted, 2 rows remain and row 1 is selected.
    	int nSelected = m_tableKeys.getSelectedRow();
    	if (nSelected >= 0 && nSelected < m_tableKeys.getRowCount()) {
    		int i = 0;
    		ISKeyName isKeyName;
    		for (i = 0; i < m_keyNames.size(); i++) {
    			isKeyName = (ISKeyName)m_keyNames.elementAt(i);
    			if (keyName.equals(isKeyName.keyName)) {
    				m_keyNames.removeElementAt(i);
    				break;
    			}
    		}    		
    		loadKeys(tableKeyNames);
    		m_tableKeys.initDataTable(tableKeyNames);
    		if (nSelected < m_tableKeys.getRowCount())
    			m_tableKeys.setRowSelectionInterval(nSelected, nSelected);
    		else if (m_tableKeys.getRowCount() > 0) {
    			m_tableKeys.setRowSelectionInterval(m_tableKeys.getRowCount() - 1, m_tableKeys.getRowCount() - 1);
    		}
       	}
       	
    	// The cached ISKey is removed whether or not a row was selected.
    	deleteKeyInfo(keyName);
    }
    
    private void deleteKey() 
    {
    	// Stops if KeyManager reports the key as in use; otherwise the local lists change only
    	// after the delete dialog returns OK.
    	if (checkRPCConnection() == false) 
    		return;

    	String keyName = getSelectedKeyName();
    	if (keyName == null)
    		return;
    	
    	if (KeyManager.showKeyInUseMessage(this, m_guisb, keyName, 
    			XmlNodeStr.DeleteKeyError_KeyInUse, XmlNodeStr.DeleteKeyError_KeyInUse_text) == true) {
    		return;
    	}
    	
    	// A name missing from m_keyNames gives DeleteKeyDialog a null password hint.
    	ISKeyName isKeyName = findISKeyName(keyName);		// to get the passwordHint
    	DeleteKeyDialog dlg = new DeleteKeyDialog(this, m_guisb, keyName, 
    				(isKeyName != null) ? isKeyName.passwordHint : null);
    	dlg.show();
    	if (dlg.isOKClicked() == false)
    		return;
    	deleteKeyDispInfo(keyName);
    }
    
    class UpdateKeyDialog extends KeyDialog
    {
        /**
         * Constructor
         * 
         * @param   parentDlg	 	The parent dialog
         */
		public UpdateKeyDialog(Dialog parentDlg, GuiSANBridge guisb, Vector keyNames, String keyName, 
				String strOldPassword, ISKey key, String passwordHint) 
		{
			// Passes the current name, the cached old password, the key object and the password
			// hint on to KeyDialog.
			super(parentDlg, guisb, keyNames, keyName, strOldPassword, key, passwordHint);
		}
    }
    
    void updateKeyDispInfo(String keyName, String password, ISKey key)
    {
    	// On a rename with a row selected, the old name and its cache entry are removed and
    	// addKeyDispInfo inserts the new name sorted and selects it; with an unchanged name only
    	// the cache entry is replaced.
    	int nSelected = m_tableKeys.getSelectedRow();
    	if (nSelected >= 0 && nSelected < m_tableKeys.getRowCount()) {
    		if (keyName.equals(key.keyName) == false) {    		
	    		int i = 0;
	    		ISKeyName isKeyName;
	    		for (i = 0; i < m_keyNames.size(); i++) {
	    			isKeyName = (ISKeyName)m_keyNames.elementAt(i);
	    			if (keyName.equals(isKeyName.keyName)) {
	    				m_keyNames.removeElementAt(i);
	    				break;
	    			}
	    		}
	    		deleteKeyInfo(keyName);
    			addKeyDispInfo(key.keyName, key);
    		}
   		}
   		// Runs in every case; after a rename the old entry is already gone and addKeyInfo finds
   		// the new name cached, so the cache keeps the key stored by addKeyDispInfo.
   		updateKeyInfo(keyName, key);    	
    }

    private void updateKey() 
    {
    	if (checkRPCConnection() == false) 
    		return;

    	String keyName = getSelectedKeyName();
    	if (keyName == null)
    		return;
    	
    	// Both lookups can return null, for instance for a name that came from the RPC list but
    	// was never added, updated, imported or exported here, so null old password, key or hint
    	// reach the dialog.
    	ISKey key = findKeyInfo(keyName);
    	ISKeyName iskeyName = findISKeyName(keyName);
    	
    	UpdateKeyDialog dlg = new UpdateKeyDialog(this, m_guisb, m_keyNames, keyName, 
    			((key != null) ? key.password : null), key, 
    			(iskeyName != null) ? iskeyName.passwordHint : null);
    	dlg.show();
    	if (dlg.isOkClicked() == false)
    		return;
    	
    	key = dlg.getISKey();
    	if (key != null) {
    		String oldPwd = dlg.getOldPassword();
    		String newPwd = dlg.getNewPassword();
    		// The new password is passed on when KeyManager accepts it as valid; otherwise the old
    		// one is.
    		updateKeyDispInfo(keyName, KeyManager.isValidPassword(newPwd) ? newPwd : oldPwd, key);
    	}
    }
    
    private void importKeys()
    {
    	if (checkRPCConnection() == false) 
    		return;
    	
    	ImportKeysDialog dlg = new ImportKeysDialog(this, m_guisb, m_keyNames);
    	dlg.show();
    	if (dlg.isOkClicked() == false)
    		return;
    	
    	// Each imported key goes through addKeyDispInfo, so the table is rebuilt once per key and
    	// the last key imported ends up selected.
    	Vector keyList = dlg.getKeyInfoList();
    	int index = 0;
    	for (index = 0; index < keyList.size(); index++) {
    		ISKey key = (ISKey)keyList.elementAt(index);
    		addKeyDispInfo(key.keyName, key);
    	}
    }
    
    private void exportKeys()
    {
    	if (checkRPCConnection() == false) 
    		return;
    	
    	// The export dialog gets a snapshot of the cached ISKey objects built by getKeyInfoList.
    	ExportKeysDialog dlg = new ExportKeysDialog(this, m_guisb, m_keyNames, getKeyInfoList());
    	dlg.show();
    	if (dlg.isOkClicked() == false)
    		return;
    	
    	Vector keyInfoList = dlg.getKeyInfoList();

    	// Each non-null returned key replaces the cache entry under its own name; m_keyNames is
    	// left as it is.
    	for (int i = 0; i < keyInfoList.size(); i++) {
    		ISKey key = (ISKey)keyInfoList.elementAt(i);
    		if (key != null)
    			updateKeyInfo(key.keyName, key);
    	}
    }
        
    private void loadKeyList()
    {
    	// A new Vector replaces any earlier list before KeyManager.getKeyListRPC fills it.
    	m_keyNames = new Vector();
    	KeyManager.getKeyListRPC(this, m_guisb, m_keyNames);
    }
    
    private void loadKeys(Vector Keys)
    {
        // A null target leaves everything unchanged, including m_keyNames and the buttons.
        if (Keys == null)
            return;

        if (m_keyNames == null)
        	loadKeyList();
        
        // The target is cleared and refilled so its rows match m_keyNames one to one and in the
        // same order.
        Keys.removeAllElements();
        
        for (int i = 0; i < m_keyNames.size(); i++) {
        	ISKeyName isKeyName = (ISKeyName)m_keyNames.elementAt(i);
        	Vector keyRow = new Vector();
            keyRow.add(isKeyName.keyName);
            Keys.add(keyRow);
        }
        // Runs before callers call initDataTable, so it sees the table's previous contents; the
        // next selection change brings the buttons up to date.
        setButtonState();
    }
    
    private void setButtonState()
    {
    	// getSelectedRow gives -1 when nothing is selected, which disables Delete and Edit; Export
    	// needs at least one row, and New and Import are always enabled.
    	int nSelectedIndex = -1;
    	if (m_tableKeys.getRowCount() > 0)
    		nSelectedIndex = m_tableKeys.getSelectedRow();
    	btnNew.setEnabled(true);
    	btnDelete.setEnabled(nSelectedIndex >= 0);
    	btnEdit.setEnabled(nSelectedIndex >= 0);
    	btnImport.setEnabled(true);
    	btnExport.setEnabled(m_tableKeys.getRowCount() > 0);
    }

    private boolean checkRPCConnection() 
    {
    	// Only enforced when Global.isRemoteXML is set; then a missing bridge or a host handle of
    	// 0 or below counts as no connection and the action is refused after an error message.
    	if (Global.isRemoteXML && (m_guisb == null || m_guisb.getHost().getHandle() <= 0)) {
            JOptionPane.showMessageDialog(this, 
            		XmlNodeStr.RPCServerNotAvailableForKeyManagement_text,
            		m_strTitle,
            		JOptionPane.ERROR_MESSAGE);
    		return false;
    	}
    	return true;
    }
    
    String getSelectedKeyName()
    {
    	int nSelected = m_tableKeys.getSelectedRow();
    	// With no selection the user is told to pick a key, focus goes back to the table and null
    	// is returned, which every caller treats as a reason to stop.
    	if (nSelected < 0) {
            JOptionPane.showMessageDialog(this, 
            		XmlNodeStr.SelectKey_text,
            		m_strTitle,
            		JOptionPane.ERROR_MESSAGE);
            m_tableKeys.requestFocus();
    		return null;
    	}
    	String keyName = (String) m_tableKeys.getValueAt(nSelected, COL_KEYNAME);
    	return keyName;
    }
    
	class KeyListSelectionListener implements ListSelectionListener
	{
	    public void valueChanged(ListSelectionEvent e)
	    {
	    	// Runs on every selection event, including those fired while the selection is still
	    	// adjusting.
	    	setButtonState();
   	    }
	}
	
    class KeyListCellRenderer extends DefaultListCellRenderer 
    {
        public Component getListCellRendererComponent(JList list, Object value,
                int index, boolean isSelected, boolean cellHasFocus) 
        {
            Component c = super.getListCellRendererComponent(list, value,
                    index, isSelected, cellHasFocus);
            if(c instanceof JComponent) 
            {
                JComponent j = (JComponent) c;
                // Pads each list cell by 1 pixel on top, right and bottom and 2 on the left.
                j.setBorder(new EmptyBorder(new Insets(1, 2, 1, 1)));
            }
            return c;
        }
    }
    
    /**
     * Maps key name to ISKey only for keys added, updated, imported or exported in this dialog;
     * names loaded from the RPC list are not put here.
     */
    private Hashtable keyHashTbl = new Hashtable();
    
	ISKey findKeyInfo(String keyName) 
	{
		return (ISKey)keyHashTbl.get(keyName);
	}
	
	void addKeyInfo(ISKey newKey)
	{
		if (newKey == null)
			return;
		
		// The first cached key for a name wins; a later key with the same name is ignored, which
		// is why updateKeyInfo removes the old entry first.
		ISKey key = findKeyInfo(newKey.keyName);
		if (key != null)
			return;
		
		keyHashTbl.put(newKey.keyName, newKey);
	}
	
	void deleteKeyInfo(String keyName)
	{
		keyHashTbl.remove(keyName);
	}
	
	void updateKeyInfo(String oldKeyName, ISKey key)
	{
		// Deleting before adding lets the new ISKey replace the old one even when the name has not
		// changed.
		deleteKeyInfo(oldKeyName);
		addKeyInfo(key);
	}
	
	Vector getKeyInfoList()
	{
		Vector keyInfoList = new Vector();
		// Hashtable enumeration order is unspecified, so the returned list is in no sorted order.
		Enumeration enumKeys = keyHashTbl.elements();
		while (enumKeys.hasMoreElements()) {
			keyInfoList.add((ISKey)enumKeys.nextElement());
		}
		return keyInfoList;
	}
}
