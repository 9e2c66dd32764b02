/*
 * Modal dialog for editing a space-separated list of aliases. initUI splits the string given to
 * the constructor into list entries. Add asks for a new entry through an input box and rejects
 * exact duplicates. Delete removes the selected entry and moves the selection to one that remains.
 * OK joins the entries with single spaces into m_alias, while Cancel or closing the window hides
 * the dialog and leaves m_alias as passed in; getValue returns whichever applies.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;

class NASCIFSNetBiosAliasDialog extends FSJDialog implements ActionListener
{
	int wid = 360;
	int hgt = 240;

	String  m_alias = null;
    /**
     * The owning dialog; the input box and error box shown by Add are parented to it rather than
     * to this dialog.
     */
    Dialog	m_parent = null;
    
	FSJButton btnOk = new FSJButton(XmlNodeStr.btnOk_text);
	FSJButton btnCancel = new FSJButton(XmlNodeStr.btnCancel_text);
	DefaultListModel mdlAlias = new DefaultListModel();
    JList	lstAlias;
	JButton btnAdd = new FSJButton(XmlNodeStr.NMP_addNetBiosAliasButton);
	JButton btnDelete = new FSJButton(XmlNodeStr.NMP_deleteNetBiosAliasButton);

	/**
	 * Constructor
	 */
	NASCIFSNetBiosAliasDialog(Dialog parent, String alias)
	{        
		super(parent, XmlNodeStr.NASCIFS_NetBiosAlias_title, true);

		m_parent = parent;
		m_alias = alias;
		
		initUI();
		
		btnOk.addActionListener(this);
		btnCancel.addActionListener(this);

		pack();
		setSize(wid, hgt);
		Util.centerWindow(parent, this);
		getRootPane().setDefaultButton(btnOk);
		// Hiding instead of disposing keeps m_alias available to getValue once the modal dialog
		// closes.
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
	}

    /**
	 * Init UI for property dialog.
	 */
	private void initUI()
	{
		GridBagLayout   gbl = new GridBagLayout();
		JPanel container = new JPanel()
			{
				public Insets getInsets()
				{
					return new Insets(5, 10, 5, 10);
				}
			};
		container.setBorder(BorderFactory.createEtchedBorder());
		container.setLayout(gbl);
		this.getContentPane().add(container, BorderLayout.CENTER);
		
        JLabel	lblDescription = new JLabel(XmlNodeStr.NASCIFS_AddDeleteNetBiosAlias);
        GBUtil.addControl(container, gbl, lblDescription, 0, 0, 0, 1, 0, 0, 
                    GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 10, 5, 10));

        // Tokens are split on spaces only and then trimmed, so other whitespace at a token's ends
        // is dropped. The alias string must be non-null, since the tokenizer receives it directly;
        // an empty string yields an empty list.
        StringTokenizer st = new StringTokenizer(m_alias, " ");
        while(st.hasMoreTokens())
        {
			mdlAlias.addElement(st.nextToken().trim());        	
        }
        lstAlias = new JList(mdlAlias);
        lstAlias.setBorder(BorderFactory.createEtchedBorder());
        lstAlias.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        lstAlias.setVisibleRowCount(4);
        // An empty list gets no selection, and Delete starts disabled because there is nothing to
        // remove.
        if(mdlAlias.getSize()>0)
			lstAlias.setSelectedIndex(0);
        btnDelete.setEnabled(mdlAlias.getSize()>0);
        // The list sits in a scroll pane, so a long alias list scrolls, and actionPerformed can
        // bring the current selection into view.
        GBUtil.addControl(container, gbl, new JScrollPane(lstAlias), 0, 1, 0, 1, 1.0, 1.0, 
                    GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 10, 5, 10));
                    
		btnAdd.setMnemonic(XmlNodeStr.NASCIFSNetBiosAliasDialog_Mnemonic_btnAdd.charAt(0));
		btnAdd.addActionListener(this);
		btnDelete.setMnemonic(XmlNodeStr.NASCIFSNetBiosAliasDialog_Mnemonic_btnDelete.charAt(0));
		btnDelete.addActionListener(this);
        GBUtil.addControl(container, gbl, btnAdd, 0, 2, 1, 1, 0.5, 0,
		                  GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10));
        GBUtil.addControl(container, gbl, btnDelete, 1, 2, 1, 1, 0.5, 0,
		                  GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10));

		/* Buttons */
		JPanel buttonPanel = new JPanel()
		{
			public Insets getInsets()
			{
				return new Insets(15, 0, 15, 0);
			}
		};

		buttonPanel.setLayout(gbl);
		/* Buttons */
		btnOk.setBorder(new BevelBorder(BevelBorder.RAISED));
		btnOk.setMnemonic(XmlNodeStr.NASCIFSNetBiosAliasDialog_Mnemonic_btnOk.charAt(0));
		GBUtil.addControl(buttonPanel, gbl, btnOk, 0, 0, 1, 1, 1.0, 0, 
		                  GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0));

		btnCancel.setBorder(new BevelBorder(BevelBorder.RAISED));
		btnCancel.setMnemonic(XmlNodeStr.NASCIFSNetBiosAliasDialog_Mnemonic_btnCancel.charAt(0));
		GBUtil.addControl(buttonPanel, gbl, btnCancel, 1, 0, 1, 1, 0, 0, 
		                  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 20));

		this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}

    //********************************************************************************************
	// ActionListener interface
	//********************************************************************************************
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();

        if(source==btnAdd)
        {
			String newAlias = JOptionPane.showInputDialog(m_parent, 
				XmlNodeStr.NASCIFS_InputNewAlias_text,
				XmlNodeStr.NASCIFS_NetBiosAlias_title,
				JOptionPane.PLAIN_MESSAGE);
			// A null result means the input box was cancelled; neither that nor empty text adds
			// anything.
			if(newAlias==null || newAlias.length()==0)
				return;
			// The comparison is exact and case-sensitive, so "Srv" and "srv" can both be added. A
			// match shows an error and leaves the list unchanged.
			for(int i=0;i<mdlAlias.getSize();i++)
			{
				if(newAlias.equals((String)mdlAlias.getElementAt(i)))
				{
					JOptionPane.showMessageDialog(m_parent, 
						XmlNodeStr.NASCIFS_ConflictWithExistingAlias_text,
						XmlNodeStr.NASCIFS_NetBiosAlias_title,
						JOptionPane.ERROR_MESSAGE);
					return;
				}
			}
			mdlAlias.addElement(newAlias);
			// The new entry goes to the end and becomes the selection, which also makes Delete
			// usable.
			lstAlias.setSelectedIndex(mdlAlias.getSize()-1);
			btnDelete.setEnabled(mdlAlias.getSize()>0);
        }
        else if(source==btnDelete)
        {
        	int selected = lstAlias.getSelectedIndex();
        	// Nothing is removed when no entry is selected.
        	if(selected<0)
        		return;
        	mdlAlias.remove(selected);
            // Keeps the selection at the same position when an entry follows it, and otherwise
            // moves it to the new last entry. Example: in [a, b, c], deleting b selects c at index
            // 1, and deleting c selects b. Deleting the only entry leaves no selection and
            // disables Delete.
            if(selected<mdlAlias.getSize())
	        	lstAlias.setSelectedIndex(selected);
	        else  if(mdlAlias.getSize()>0)
	        	lstAlias.setSelectedIndex(mdlAlias.getSize()-1);
			btnDelete.setEnabled(mdlAlias.getSize()>0);
        }
        else if (source == btnOk) 
        {
        	String newAlias = getNetBiosAlias();
            // The joined text can differ from the input even without edits, because tokens were
            // trimmed and are rejoined with single spaces.
            if(!m_alias.equals(newAlias))
				m_alias = newAlias;
            this.setVisible(false);
            // OK and Cancel return early, because the dialog is now hidden and needs no scrolling.
            return;
        } 
        else if (source == btnCancel) 
        {
			this.setVisible(false);
			return;
        }                
        
        // Reached only after Add or Delete; it scrolls the list so the new selection is visible.
        if(lstAlias.getSelectedIndex()>=0)
        	lstAlias.ensureIndexIsVisible(lstAlias.getSelectedIndex());
    }

	/**
	 * Joins the entries in list order with one space between them: [a, b] gives "a b", and an
	 * empty list gives "".
	 */
	private String getNetBiosAlias()
	{
		StringBuffer alias = new StringBuffer();
		for(int i=0;i<mdlAlias.getSize();i++)
		{
			if(i!=0)
				alias.append(" ");
			alias.append((String)mdlAlias.getElementAt(i));
		}
		return alias.toString();
	}

	public String getValue()
	{
        return m_alias;
	}
}
