/*
 * A panel lists the NetBIOS alias names from a NAS configuration's Windows properties and lets the
 * user add and delete entries. Add prompts for a name and rejects an empty one or a
 * case-insensitive duplicate. Delete removes the selected entry and moves the selection to a
 * neighbour. Edits stay in the panel's own list model, and getNetBiosAliasArray returns them in
 * display order.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNetBiosAlias;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class NASNetBiosAliasPanel extends JPanel {

    /**
     * Holds alias names as Strings; the duplicate check in the add handler casts elements on that
     * basis.
     */
    private DefaultListModel aliasListModel = new DefaultListModel();
    private JList nbAliasList;
    JButton addAliasB = new JButton(XmlNodeStr.NMP_addNetBiosAliasButton);
    JButton delAliasB = new JButton(XmlNodeStr.NMP_deleteNetBiosAliasButton);

    Dialog m_parent = null;
    
	public NASNetBiosAliasPanel(Dialog parent, NNASConfig nas) {
		m_parent = parent;

		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);

        // Only the names are copied, so edits in this panel never touch the configuration objects.
        Enumeration enum1 = nas.getWindowsProperties().getNetBiosAliasList().enumnetNetBiosAlias();
        while (enum1.hasMoreElements()) {
        	NNetBiosAlias bla = (NNetBiosAlias) enum1.nextElement();
        	aliasListModel.addElement(bla.getName());
        }

        nbAliasList = new JList(aliasListModel);
        nbAliasList.setBorder(BorderFactory.createEtchedBorder());
        nbAliasList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        nbAliasList.setVisibleRowCount(5);
        // Selecting the first entry lets Delete act at once without a click in the list.
        if( aliasListModel.getSize() > 0 )
        	nbAliasList.setSelectedIndex(0);

        // Delete is enabled only while the list has entries, and each handler below recomputes
        // this after changing the list.
        delAliasB.setEnabled(aliasListModel.getSize() > 0);

        GBUtil.addControl(this, gbl, new JScrollPane(nbAliasList), 0, 0, 1, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, null);

        addAliasB.setMnemonic(XmlNodeStr.NASNetBiosAliasPanel_Mnemonic_addAliasB.charAt(0));
        addAliasB.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
                String newAlias = JOptionPane.showInputDialog(
        				m_parent,
                        XmlNodeStr.NMP_enterNewNetBiosAlias,
                        XmlNodeStr.NMP_newBiosAliasDialogTitle,
                        JOptionPane.PLAIN_MESSAGE);
                // Null means the input dialog was cancelled; only a zero-length name is rejected,
                // so a name of spaces is kept as entered.
                if (newAlias == null || newAlias.length() == 0) return;
                for (int i = 0; i < aliasListModel.getSize(); i++) {
                    // Matching ignores case, so "Sales" conflicts with an existing "SALES" and
                    // nothing is added.
                    if (newAlias.compareToIgnoreCase((String) aliasListModel.getElementAt(i)) == 0) {
                        JOptionPane.showMessageDialog(
                        		m_parent,
                                XmlNodeStr.NMP_netBiosAliasConflict,
                                XmlNodeStr.NMP_errMessageDialogTitle,
                                JOptionPane.ERROR_MESSAGE);
                                return;
                    }
                }
                
                aliasListModel.addElement(newAlias);
                // The new alias is always last, so it is the entry selected.
                nbAliasList.setSelectedIndex(aliasListModel.getSize() - 1);
                delAliasB.setEnabled(aliasListModel.getSize() > 0);
        	}
        });

        delAliasB.setMnemonic(XmlNodeStr.NASNetBiosAliasPanel_Mnemonic_delAliasB.charAt(0));
        delAliasB.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		int selectedNdx = nbAliasList.getSelectedIndex();
        		// -1 means nothing is selected, so there is nothing to remove.
        		if (selectedNdx == -1) return;
                if (aliasListModel.getSize() == 0) return;

                aliasListModel.remove(selectedNdx);
        			        			
                // Keeping the index selects the entry that slid into its place: deleting index 1
                // of 3 selects index 1 (the old third). Deleting index 2 of 3 fails this test and
                // selects the new last index, 1.
                if (selectedNdx < aliasListModel.getSize()) {
                    nbAliasList.setSelectedIndex(selectedNdx);
                }
                else if (aliasListModel.getSize() > 0) {
                    nbAliasList.setSelectedIndex(aliasListModel.getSize() - 1);
                }
                delAliasB.setEnabled(aliasListModel.getSize() > 0);
        	}
        });

        GBUtil.addControl(this, gbl, addAliasB, 1, 0, 1, 1, 0, 0,
                          GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0));

        GBUtil.addControl(this, gbl, delAliasB, 1, 1, 1, 1, 0, 1,
        		GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 0));
	}
	/**
	 * The names come back as Objects that are all Strings, in list order.
	 */
	public Object [] getNetBiosAliasArray() { return aliasListModel.toArray(); }

    /**
     * Padding of 20 top and bottom and 10 on the sides around the list and buttons.
     */
    public Insets getInsets() { return new Insets(20, 10, 20, 10); }

}
