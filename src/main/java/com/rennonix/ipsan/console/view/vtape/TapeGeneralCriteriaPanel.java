/*
 * Builds a Swing panel where the user picks tape search criteria and turns it into a
 * TapeSearchCriteria, or fills the panel back from one. The constructor reads media type names
 * from the SAN bridge of the tree node and builds the sub-panels in a fixed order. It then hides
 * criteria according to license, group membership and node type, and wires every checkbox and
 * radio button to enableComps. Two maps link each checkbox and radio button to the input component
 * it governs, and enabling, clearing and validation all walk these maps. isValidInput checks the
 * numeric text that getSearchCriteria later parses with Integer.parseInt.
 */
package com.rennonix.ipsan.console.view.vtape;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.ISearchCriteriaPanel;
import com.rennonix.ipsan.console.iface.ISearchNode;
import com.rennonix.ipsan.console.view.SearchCriteria;
import com.rennonix.ipsan.console.view.ViewStr;
import com.rennonix.ipsan.console.widget.FSCheckBoxPanel;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualVault;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.HashMap;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class TapeGeneralCriteriaPanel extends JPanel implements ISearchCriteriaPanel {
/************************************************************************
 *                             Attributes                               *
 ************************************************************************/
/**
 * UI components
 */
private JCheckBox                    m_cbType;
private JCheckBox                    m_cbProps;
private JCheckBox                    m_cbParentLibVID;
private JCheckBox                    m_cbMediaType;
private JCheckBox                    m_cbNamePrefix;
private JCheckBox                    m_cbSharedTape;
private JCheckBox                    m_cbBorrowedTape;
private JCheckBox                    m_cbWriteProtected;
private JRadioButton                 m_rbEmpty;
private JRadioButton                 m_rbDATape;
private JRadioButton                 m_rbDLTape;
private JRadioButton                 m_rbRemoteCopy;
private JRadioButton                 m_rbAutoArchive;
private JRadioButton                 m_rbTapeCaching;
/**
 * Each FSCheckBoxPanel heads a group with a title checkbox; enableType and enableProperties find a
 * radio button's group by reading that checkbox's text.
 */
private FSCheckBoxPanel              m_cbpType;
private FSCheckBoxPanel              m_cbpProps;
private JPanel                       m_pnlVaultOpt;
private JPanel                       m_pnlName;
private JPanel                       m_pnlOther;
private JComboBox                    m_cboRemoteCopy;
private JComboBox                    m_cboAutoArchive;
private JComboBox                    m_cboTapeCaching;
private JComboBox                    m_cboMediaType;
private JTextField                   m_tfParentLibVID;
private JTextField                   m_tfNamePrefix;

/**
 * The component that each checkbox and radiobutton is related.
 */
private HashMap<JCheckBox, JComponent>     m_hmCBComps  = new HashMap<JCheckBox, JComponent>();
/**
 * Type radio buttons map to an empty placeholder JPanel and property radio buttons map to their
 * Enabled/Disabled combo box, so every entry has a component to enable or disable.
 */
private HashMap<JRadioButton, JComponent>  m_hmRBComps  = new HashMap<JRadioButton, JComponent>();

/**
 * Parent tree node
 */
private ISearchNode                  m_treeNode;
/**
 * Bridge resolved once from the tree node; it supplies media type names and conversions, license
 * checks and group membership.
 */
private GuiSANBridge                 m_guisb;

/**
 * Media types supported
 */
private String[]                     m_mediaTypeList;
/**
 * Read only by hideCriterias; while it is false the name-prefix panel is hidden.
 */
private boolean                      m_isSupport  = false; 

/************************************************************************
 *                             Constructors                             *
 ************************************************************************/
public TapeGeneralCriteriaPanel(ISearchNode in_node) {
    m_treeNode     = in_node;
    m_guisb        = GuiUtil.getGuiSANBridge((GuiNode)m_treeNode);
    // Each pair's second element is the display name, copied into m_mediaTypeList in the bridge's
    // order.
    Vector<String[]> typeList = m_guisb.getMediaTypeStringPairs();
    m_mediaTypeList = new String[typeList.size()];
    String[] str = null;
    
    for(int i=0; i<typeList.size(); i++) {
        str = typeList.elementAt(i);
        m_mediaTypeList[i] = new String(str[1]);        
    }
    
    setLayout(new GridBagLayout());

    // Every panel must exist before hideCriterias runs, and both maps must be filled before the
    // listener loops below walk them.
    initTypePanel();
    initPropertiesPanel();
    initVaultOptionsPanel();
    initNamePanel();
    initOtherPanel();
    
    hideCriterias();
        
    // Component listeners
    for(JRadioButton rb : m_hmRBComps.keySet()) {
        rb.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                enableComps();
            }
        });
        // Each governed component starts disabled; the enableComps call at the end then sets the
        // real state from the current selections.
        m_hmRBComps.get(rb).setEnabled(false);
    }
    for(final JCheckBox cb : m_hmCBComps.keySet()) {
        cb.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                enableComps();
            }
        });
        m_hmCBComps.get(cb).setEnabled(false);
    }
    
    enableComps();
}

private void hideCriterias() {
    
    // Criterias that are visible only based on conditions
    if(!m_isSupport) {
        m_pnlName.setVisible(false);
    }
    // Vault options apply only when the panel was opened from a virtual vault node.
    if(!(m_treeNode instanceof GuiVirtualVault)) {
        m_pnlVaultOpt.setVisible(false);
    }
    // Without the tape caching license, the direct-link tape type is hidden along with the tape
    // caching property and its combo.
    if(!GuiUtil.isTapeCachingVisibleByLicense(m_guisb)) {
        m_rbDLTape.setVisible(false);
        m_rbTapeCaching.setVisible(false);
        m_cboTapeCaching.setVisible(false);
    }
  if(!GuiUtil.isReplVisibleByLicense(m_guisb)) {
      m_rbRemoteCopy.setVisible(false);
      m_cboRemoteCopy.setVisible(false);
  }
        // Shared and borrowed tapes are offered only when the server belongs to a group.
        if(m_guisb.MNisInGroup() == false){
        	m_cbSharedTape.setVisible(false);
        	m_cbBorrowedTape.setVisible(false);
        }
}

private void initTypePanel() {
    int row = 0;
    m_cbType = new JCheckBox(ViewStr.TapeSC_Type_text);
    m_cbType.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            enableComps();
        }
    });
    // The type group sits at column 0, row 0 with no horizontal weight, so the properties group
    // beside it takes the extra width.
    m_cbpType = new FSCheckBoxPanel(m_cbType);
    m_cbpType.setCBLeftInset(5);
    m_cbpType.setTitleColor(Color.blue);
    m_cbpType.setBorderColor(Color.gray);
    JPanel typePanel = m_cbpType.getContentPane();
    typePanel.setLayout(new GridBagLayout());
    m_rbEmpty = new JRadioButton(ViewStr.SearchCriteriaPanel_cb_EmptyTapes_Text);
    // Empty tapes is the default type; clearAllCriteria restores the same default.
    m_rbEmpty.setSelected(true);
    m_hmRBComps.put(m_rbEmpty, new JPanel());
    typePanel.add(m_rbEmpty, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, 
            new Insets(0, 0, 2, 20), 0, 0));
    
    m_rbDATape = new JRadioButton(ViewStr.SearchCriteriaPanel_cb_DATapes_Text);
    m_hmRBComps.put(m_rbDATape, new JPanel());
    typePanel.add(m_rbDATape, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, 
            new Insets(0, 0, 2, 20), 0, 0));
    m_rbDLTape = new JRadioButton(ViewStr.SearchCriteriaPanel_cb_DLTapes_Text);
    m_hmRBComps.put(m_rbDLTape, new JPanel());
    typePanel.add(m_rbDLTape, new GridBagConstraints(0, row++, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, 
            new Insets(0, 0, 2, 20), 0, 0));

    // Radio group
    ButtonGroup grp = new ButtonGroup();
    grp.add(m_rbEmpty);
    grp.add(m_rbDATape);
    grp.add(m_rbDLTape);
    
    add(m_cbpType, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
            new Insets(5, 10, 5, 5), 0, 0));
}

private void initPropertiesPanel() {
    int row = 0;

    // Properties panel
    m_cbProps = new JCheckBox(ViewStr.TapeSC_Properties_text);
    m_cbProps.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            enableComps();
        }
    });
    m_cbpProps = new FSCheckBoxPanel(m_cbProps);
    m_cbpProps.setCBLeftInset(5);
    m_cbpProps.setTitleColor(Color.blue);
    m_cbpProps.setBorderColor(Color.gray);
    JPanel propsPanel = m_cbpProps.getContentPane();
    propsPanel.setLayout(new GridBagLayout());
    m_rbAutoArchive = new JRadioButton(ViewStr.SearchCriteriaPanel_cb_AutoArchive_Text);
    m_rbAutoArchive.setSelected(true);
    // Index 0 means Enabled and index 1 means Disabled; loadSearchCriteria and getSearchCriteria
    // both depend on this order for all three property combos.
    m_cboAutoArchive = new JComboBox();
    m_cboAutoArchive.addItem(ViewStr.TapeSC_Enabled_text);
    m_cboAutoArchive.addItem(ViewStr.TapeSC_Disabled_text);
    m_cboAutoArchive.setSelectedIndex(0);
    m_hmRBComps.put(m_rbAutoArchive, m_cboAutoArchive);
    propsPanel.add(m_rbAutoArchive, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, 
            new Insets(0, 0, 2, 0), 0, 0));
    propsPanel.add(m_cboAutoArchive, new GridBagConstraints(1, row++, 1, 1, 1.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.NONE, 
            new Insets(0, 5, 0, 2), 15, 0));
    m_rbRemoteCopy = new JRadioButton(ViewStr.SearchCriteriaPanel_cb_RemoteCopy_Text);
    m_cboRemoteCopy = new JComboBox();
    m_cboRemoteCopy.addItem(ViewStr.TapeSC_Enabled_text);
    m_cboRemoteCopy.addItem(ViewStr.TapeSC_Disabled_text);
    m_cboRemoteCopy.setSelectedIndex(0);
    m_hmRBComps.put(m_rbRemoteCopy, m_cboRemoteCopy);
    propsPanel.add(m_rbRemoteCopy, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, 
            new Insets(0, 0, 2, 0), 0, 0));
    propsPanel.add(m_cboRemoteCopy, new GridBagConstraints(1, row++, 1, 1, 1.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.NONE, 
            new Insets(0, 5, 0, 2), 15, 0));

    m_rbTapeCaching = new JRadioButton(ViewStr.SearchCriteriaPanel_cb_TapeCaching_Text);
    m_cboTapeCaching = new JComboBox();
    m_cboTapeCaching.addItem(ViewStr.TapeSC_Enabled_text);
    m_cboTapeCaching.addItem(ViewStr.TapeSC_Disabled_text);
    m_cboTapeCaching.setSelectedIndex(0);
    m_hmRBComps.put(m_rbTapeCaching, m_cboTapeCaching);
    propsPanel.add(m_rbTapeCaching, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, 
            new Insets(0, 0, 2, 0), 0, 0));
    propsPanel.add(m_cboTapeCaching, new GridBagConstraints(1, row++, 1, 1, 1.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.NONE, 
            new Insets(0, 5, 0, 2), 15, 0));
    
    // Radio group
    ButtonGroup grp = new ButtonGroup();
    grp.add(m_rbRemoteCopy);
    grp.add(m_rbAutoArchive);
    grp.add(m_rbTapeCaching);

    // Column 1, row 0 with weightx 1.0, so this group stretches to fill the width next to the type
    // group.
    add(m_cbpProps, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
            new Insets(5, 5, 5, 10), 0, 0));
}

private void initVaultOptionsPanel() {
    int row = 0;
    m_pnlVaultOpt = new JPanel(new GridBagLayout());
    m_pnlVaultOpt.setBorder(
            new TitledBorder(BorderFactory.createEtchedBorder(), ViewStr.TapeSC_VaultOptions_text));
    m_cbParentLibVID = new JCheckBox(ViewStr.SearchCriteriaPanel_cb_ParentLib_Text);
    m_tfParentLibVID = new JTextField(8);
    m_hmCBComps.put(m_cbParentLibVID, m_tfParentLibVID);
    m_pnlVaultOpt.add(m_cbParentLibVID, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, 
            GridBagConstraints.WEST, GridBagConstraints.NONE, 
            new Insets(0, 0, 2, 0), 0, 0));
    m_pnlVaultOpt.add(m_tfParentLibVID, new GridBagConstraints(1, row++, 1, 1, 1.0, 0.0, 
            GridBagConstraints.EAST, GridBagConstraints.NONE, 
            new Insets(0, 0, 2, 2), 40, 5));
            m_cbMediaType = new JCheckBox(ViewStr.SearchCriteriaPanel_cb_MediaType_Text);
            // The TreeSet sorts the media type names alphabetically and drops duplicates; at least
            // one name is needed, since setSelectedIndex(0) throws IllegalArgumentException on an
            // empty combo.
            m_cboMediaType = new JComboBox(
            		new TreeSet(Arrays.asList(m_mediaTypeList)).toArray());
            m_cboMediaType.setSelectedIndex(0);
            m_hmCBComps.put(m_cbMediaType, m_cboMediaType);
            m_pnlVaultOpt.add(m_cbMediaType, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, 
            new Insets(0, 0, 2, 0), 0, 0));
            m_pnlVaultOpt.add(m_cboMediaType, new GridBagConstraints(1, row++, 1, 1, 1.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.NONE, 
            new Insets(0, 0, 0, 37), 0, 0));
    // Spans both columns on row 1 under the type and properties groups.
    add(m_pnlVaultOpt, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
            new Insets(0, 10, 5, 10), 0, 0));

}

private void initNamePanel() {
    int row = 0;
    m_pnlName = new JPanel(new GridBagLayout());
    m_pnlName.setBorder(
            new TitledBorder(BorderFactory.createEtchedBorder(), ViewStr.TapeSC_Name_text));
    m_cbNamePrefix = new JCheckBox(ViewStr.TapeSC_Prefix_text);
    m_tfNamePrefix = new JTextField(8);
    m_hmCBComps.put(m_cbNamePrefix, m_tfNamePrefix);
    m_pnlName.add(m_cbNamePrefix, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, 
            GridBagConstraints.WEST, GridBagConstraints.NONE, 
            new Insets(0, 0, 2, 0), 0, 0));
    m_pnlName.add(m_tfNamePrefix, new GridBagConstraints(1, row++, 1, 1, 1.0, 0.0, 
            GridBagConstraints.EAST, GridBagConstraints.NONE, 
            new Insets(0, 0, 2, 2), 40, 5));
    // Spans both columns on row 2; it stays hidden while m_isSupport is false.
    add(m_pnlName, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
            new Insets(0, 10, 5, 10), 0, 0));
}

private void initOtherPanel() {
    int row = 0;
    m_pnlOther = new JPanel(new GridBagLayout());
    m_pnlOther.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(), ViewStr.TapeSC_Other_text));
    // The three checkboxes map to placeholder panels because they have no input value; only their
    // own selection matters.
    m_cbSharedTape = new JCheckBox(ViewStr.SearchCriteriaPanel_cb_SharedTapes_Text);
    m_hmCBComps.put(m_cbSharedTape, new JPanel());
    m_pnlOther.add(m_cbSharedTape, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, 
            new Insets(0, 0, 2, 0), 0, 0));
    m_cbBorrowedTape = new JCheckBox(ViewStr.SearchCriteriaPanel_cb_BorrowedTapes_Text);
    m_hmCBComps.put(m_cbBorrowedTape, new JPanel());
    // Borrowed tapes sits in column 1 of the first row; the row++ here puts write protected on a
    // second row.
    m_pnlOther.add(m_cbBorrowedTape, new GridBagConstraints(1, row++, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, 
            new Insets(0, 0, 0, 0), 0, 0));
    m_cbWriteProtected = new JCheckBox(ViewStr.SearchCriteriaPanel_cb_WriteProtected_Text);
    m_hmCBComps.put(m_cbWriteProtected, new JPanel());
    m_pnlOther.add(m_cbWriteProtected, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, 
            new Insets(0, 0, 2, 0), 0, 0));

    // Row 3 carries weighty 1.0, so this panel absorbs any extra vertical space.
    add(m_pnlOther, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
            new Insets(0, 10, 5, 10), 0, 0));
    
}

/************************************************************************
 *                            Public Methods                            *
 ************************************************************************/
/**
 * Loads the search criteria to its sub-panels.
 * 
 * @param in_sc    Search criteria to be loaded
 */
public void loadSearchCriteria(SearchCriteria in_sc) {
    // Any SearchCriteria other than a TapeSearchCriteria makes this cast throw ClassCastException.
    TapeSearchCriteria tsc = (TapeSearchCriteria)in_sc;
    // The three type flags are checked in order and share one ButtonGroup; if several are set, the
    // last one wins (direct-link over direct-access over empty).
    if(tsc.getEmptyTape()) {
        m_cbType.setSelected(true);
        m_rbEmpty.setSelected(true);
    }
    if(tsc.getDirectAccessTape()) {
        m_cbType.setSelected(true);
        m_rbDATape.setSelected(true);
    }
    if(tsc.getDirectLinkTape()) {
        m_cbType.setSelected(true);
        m_rbDLTape.setSelected(true);
    }
    if(tsc.getRepliEnabled()) {
        m_cbProps.setSelected(true);
        m_rbRemoteCopy.setSelected(true);
        // A true status selects index 0 (Enabled), a false status selects index 1 (Disabled).
        m_cboRemoteCopy.setSelectedIndex((tsc.getReplStatus().booleanValue() ? 0 : 1));
    }
    if(tsc.getAutoArchiveEnabled()) {
        m_cbProps.setSelected(true);
        m_rbAutoArchive.setSelected(true);
        m_cboAutoArchive.setSelectedIndex((tsc.getAutoArchiveStatus().booleanValue() ? 0 : 1));
    }
    if(tsc.getTapeCachingEnabled()) {
        m_cbProps.setSelected(true);
        m_rbTapeCaching.setSelected(true);
        m_cboTapeCaching.setSelectedIndex((tsc.getTapeCachingStatus().booleanValue() ? 0 : 1));
    }
    // Criteria missing from in_sc leave their widgets unchanged; only the three Other checkboxes
    // below are always overwritten.
    Integer parentLib = tsc.getParentLib();
    if(parentLib != null) {
        m_cbParentLibVID.setSelected(true);
        m_tfParentLibVID.setText(parentLib.toString());
    }
    Integer mediaType = tsc.getMediaType();
    if(mediaType != null) {
        m_cbMediaType.setSelected(true);
        // The stored integer is turned back into its display name by the bridge; a non-editable
        // combo keeps its selection if that name is not in the list.
        m_cboMediaType.setSelectedItem(getMediaTypeStr(mediaType));
    }
    String name = tsc.getNamePrefix();
    if(name != null) {
        m_cbNamePrefix.setSelected(true);
        m_tfNamePrefix.setText(name);
    }
    m_cbSharedTape.setSelected(tsc.getSharedTapesEnabled());
    m_cbBorrowedTape.setSelected(tsc.getBorrowedTapesEnabled());
    m_cbWriteProtected.setSelected(tsc.getWriteProtected());  

    // Re-derives enabled states, because setSelected calls made in code do not fire the action
    // listeners.
    enableComps();
}

/**
 * Returns the global search criteria.
 * 
 * @return result    The resultant search criteria
 */
public SearchCriteria getSearchCriteria() {
    // Only the selected radio button of a checked group adds a criterion; unchecked groups and
    // checkboxes add nothing.
    TapeSearchCriteria sc = new TapeSearchCriteria();
    if(m_cbType.isSelected()) {
        if(m_rbEmpty.isSelected()) {
            sc.setEmptyTape();
        }
        if(m_rbDATape.isSelected()) {
            sc.setDirectAccessTape(true);
        }
        if(m_rbDLTape.isSelected()) {
            sc.setDirectLinkTape(true);
        }
    }    
    if(m_cbProps.isSelected()) {
        if(m_rbAutoArchive.isSelected()) {
            // Index 0 (Enabled) becomes true and index 1 (Disabled) becomes false, the reverse of
            // the mapping in loadSearchCriteria.
            sc.setAutoArchive((m_cboAutoArchive.getSelectedIndex() == 0 ? true : false));
        }
        if(m_rbRemoteCopy.isSelected()) {
            sc.setReplication((m_cboRemoteCopy.getSelectedIndex() == 0 ? true : false));
        }
        if(m_rbTapeCaching.isSelected()) {
            sc.setTapeCaching((m_cboTapeCaching.getSelectedIndex() == 0 ? true : false));
        }
    }
    if(m_cbParentLibVID.isSelected()) {
        // Non-numeric text throws NumberFormatException here; isValidInput rejects such text
        // beforehand.
        sc.setParentLib(Integer.parseInt(m_tfParentLibVID.getText()));
    }
    if(m_cbMediaType.isSelected()) {
        sc.setMediaType(getMediaType());
    }
    if(m_cbNamePrefix.isSelected()) {
        // The prefix is passed as typed, without trimming.
        sc.setNamePrefix(m_tfNamePrefix.getText());
    }
    if(m_cbSharedTape.isSelected()) {
        sc.setSharedTapesEnabled();
    } 
    if(m_cbBorrowedTape.isSelected()) {
        sc.setBorrowedTapesEnabled();
    }
    if(m_cbWriteProtected.isSelected()){
    	sc.setWriteProtected();
    }

    return sc;
}

/**
 * Clear all search criteria inputs
 */
public void clearAllCriteria() {
    // Unchecking both group checkboxes makes enableComps disable all radio buttons and combos in
    // those groups.
    m_cbType.setSelected(false);
    m_cbProps.setSelected(false);
    // Text fields are emptied and combos go back to index 0 (Enabled, or the first sorted media
    // type); placeholder panels need no reset.
    for(JCheckBox cb : m_hmCBComps.keySet()) {
        cb.setSelected(false);
        JComponent comp = m_hmCBComps.get(cb);
        if(comp instanceof JTextField) {
            ((JTextField)comp).setText("");
        }
        else if(comp instanceof JComboBox) {
            ((JComboBox)comp).setSelectedIndex(0);
        }
    }
    for(JRadioButton rb : m_hmRBComps.keySet()) {
        rb.setSelected(false);
        JComponent comp = m_hmRBComps.get(rb);
        if(comp instanceof JTextField) {
            ((JTextField)comp).setText("");
        }
        else if(comp instanceof JComboBox) {
            ((JComboBox)comp).setSelectedIndex(0);
        }
    }
    // Restores the construction defaults, so re-checking a group starts from empty tapes or
    // auto-archive.
    m_rbEmpty.setSelected(true);
    m_rbAutoArchive.setSelected(true);   
    
    enableComps();
}

/**
 * Enable/Disable UI components
 */
private void enableComps() {
    // Radio-governed components get their state only from enableType and enableProperties; the
    // loop below handles only checkbox-governed components.
    enableType(m_cbType.isSelected());
    enableProperties(m_cbProps.isSelected());
    for(JCheckBox cb : m_hmCBComps.keySet()) {
        m_hmCBComps.get(cb).setEnabled(cb.isSelected());
    }
}

/**
 * Enables the type radio buttons when in_b is true, and enables each button's component only if
 * that button is also selected.
 */
private void enableType(boolean in_b) {
    for(JRadioButton rb : m_hmRBComps.keySet()) {
        // Goes up two parents from the radio button, past the content pane to the FSCheckBoxPanel,
        // and uses its title checkbox text to find the group; a radio button placed anywhere else
        // would make this cast fail.
        String title = ((FSCheckBoxPanel)(rb.getParent().getParent())).getCheckBox().getText();
        if(!title.equals(ViewStr.TapeSC_Type_text)) continue;
        rb.setEnabled(in_b);
        // With Properties checked and remote copy selected, only the remote copy combo is enabled;
        // the auto-archive and tape caching combos stay disabled.
        m_hmRBComps.get(rb).setEnabled(rb.isSelected() && in_b);
    }    
}

/**
 * Same rule as enableType, applied to the radio buttons whose group title is the Properties text.
 */
private void enableProperties(boolean in_b) {
    for(JRadioButton rb : m_hmRBComps.keySet()) {
        String title = ((FSCheckBoxPanel)(rb.getParent().getParent())).getCheckBox().getText();
        if(!title.equals(ViewStr.TapeSC_Properties_text)) continue;
        rb.setEnabled(in_b);
        m_hmRBComps.get(rb).setEnabled(rb.isSelected() && in_b);
    }    
}

/**
 * Checks if the user input is valid
 * @return  if true then the input is valid
 */
public boolean isValidInput() {
    // Only checked checkboxes whose component is a JTextField are checked; combos and placeholder
    // panels always pass.
    int value = 0;
    String errMsg = "";
    for(JCheckBox cb : m_hmCBComps.keySet()) {
        if(!cb.isSelected()) continue;
        JComponent comp = m_hmCBComps.get(cb);
        if(comp instanceof JTextField) {
            int length = ((JTextField)comp).getText().trim().length();
            // Whitespace-only text counts as empty and gives the "enter a value" message, prefixed
            // with the checkbox label.
            if(length == 0) {
                errMsg = cb.getText() + ": " + ViewStr.TapeSC_EnterAValue_text;
                break;
            }
            else if (comp != m_tfNamePrefix) {
                value = 0;
                try {
                    value = Integer.parseInt(((JTextField)comp).getText());
                }
                catch(NumberFormatException nfe) {
                    errMsg = cb.getText() + ": " + ViewStr.TapeSC_EnterValidNumber_text;
                    // Stops at the first error; HashMap order is unspecified, so with several bad
                    // fields the one reported can vary.
                    break;
                }
                if(value < 1) {
                    errMsg = cb.getText() + ": " + ViewStr.TapeSC_EnterNumGreaterZero_text;
                    break;
                }
            }
        }
    }
    
    if(!errMsg.equals("")) {
        // Shows the single error in a modal dialog over the top-most active window and reports the
        // input as invalid.
        JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(), errMsg, 
                XmlNodeStr.IPStorConsole_title, JOptionPane.ERROR_MESSAGE);
        return false;
    }
    else {
        return true;
    }
}

/**
 * Turns the selected display name back into its integer code through the bridge, the reverse of
 * getMediaTypeStr.
 */
private int getMediaType() {
    String mediaType = (String)m_cboMediaType.getSelectedItem();
    return m_guisb.getMediaTypeInt(mediaType);
}
private String getMediaTypeStr(Integer in_i) {
    return m_guisb.getMediaTypeString(in_i);
}

}
