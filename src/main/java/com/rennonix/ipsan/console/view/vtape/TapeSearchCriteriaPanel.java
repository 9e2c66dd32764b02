/*
 * Collects tape search criteria through general, range, time and SIR sub-panels laid out as tabs.
 * loadSearchCriteria fills the sub-panels from a saved criteria object. performSearch validates
 * the sub-panels, merges their criteria into one TapeSearchCriteria, stores it on the tree node
 * and reloads the split view for that node. The SIR panel is always built and takes part in
 * loading, clearing, validation and collection, even when its tab is not added.
 */
package com.rennonix.ipsan.console.view.vtape;

import com.rennonix.ipsan.console.iface.ISearchNode;
import com.rennonix.ipsan.console.view.SearchCriteria;
import com.rennonix.ipsan.console.view.SplitViewPanel;
import com.rennonix.ipsan.console.view.ViewStr;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class TapeSearchCriteriaPanel extends JPanel {
    private TapeGeneralCriteriaPanel m_pnlGeneral = null;
    private TapeRangeCriteriaPanel m_pnlRange = null;
    private TapeTimeCriteriaPanel m_pnlTime = null;
    private TapeSIRCriteriaPanel m_pnlSIR = null;
    private JTabbedPane m_tbPanel = null;

    private ISearchNode m_treeNode;
    private SplitViewPanel m_splitView;
    private GuiSANBridge m_guisb;
    private JDialog m_parentDlg;

    public TapeSearchCriteriaPanel(ISearchNode node, SplitViewPanel splitPanel, JDialog parentDlg) {
        m_treeNode = node;
        m_splitView = splitPanel;
        m_parentDlg = parentDlg;
        // The node must also be a GuiNode or this cast throws. The bridge has to be set before
        // initPanel runs, because initPanel reads the host from it.
        m_guisb = GuiUtil.getGuiSANBridge((GuiNode)m_treeNode);

        setLayout(new GridBagLayout());
        setOpaque(false);

        initPanel();
    }

    public void loadSearchCriteria(SearchCriteria tsc) {
        TapeSearchCriteria sc = (TapeSearchCriteria)tsc;

        // Clearing first means a null argument leaves every sub-panel empty rather than keeping
        // old values. Casting null succeeds, so the null check after it is reached.
        clearAllCriteria();
        if ( sc == null )
            return;

        m_pnlGeneral.loadSearchCriteria(sc);
        m_pnlRange.loadSearchCriteria(sc);
        m_pnlTime.loadSearchCriteria(sc);
        m_pnlSIR.loadSearchCriteria(sc);
    }

    private SearchCriteria getSearchCriteria() {
        TapeSearchCriteria sc = new TapeSearchCriteria();
        // Sub-panel criteria are appended in tab order: general, range, time, then SIR.
        sc.append( m_pnlGeneral.getSearchCriteria() );
        sc.append( m_pnlRange.getSearchCriteria() );
        sc.append( m_pnlTime.getSearchCriteria() );
        sc.append( m_pnlSIR.getSearchCriteria() );
        return sc;
    }

    public boolean performSearch() {
        // On invalid input the node's criteria and the view are left unchanged.
        if (!isValidInput())
            return false;

        m_treeNode.setSearchCriteria(getSearchCriteria() );
        m_splitView.load((GuiNode)m_treeNode);
        return true;
    }

    public void clearAllCriteria() {
        m_pnlGeneral.clearAllCriteria();
        m_pnlRange.clearAllCriteria();
        m_pnlTime.clearAllCriteria();
        m_pnlSIR.clearAllCriteria();
    }

    private boolean isValidInput() {
        // Checks stop at the first failing sub-panel, so later panels are not validated.
        if( m_pnlGeneral.isValidInput() == false)
            return false;

        if( m_pnlRange.isValidInput() == false)
            return false;

        if( m_pnlTime.isValidInput() == false)
            return false;

        if( m_pnlSIR.isValidInput() == false)
            return false;


        return true;
    }

    private void initPanel() {
        m_pnlGeneral = new TapeGeneralCriteriaPanel(m_treeNode);
        m_pnlRange = new TapeRangeCriteriaPanel(m_treeNode);
        // Only the time panel is given the parent dialog.
        m_pnlTime = new TapeTimeCriteriaPanel(m_treeNode,m_parentDlg);
        m_pnlSIR = new TapeSIRCriteriaPanel(m_treeNode);

        m_tbPanel = new JTabbedPane();
        m_tbPanel.setOpaque(false);

        m_tbPanel.add(ViewStr.SearchCriteriaPanel_GeneralTab_text, m_pnlGeneral);
        m_tbPanel.add(ViewStr.SearchCriteriaPanel_RangeTab_text, m_pnlRange);
        m_tbPanel.add(ViewStr.SearchCriteriaPanel_TimeTab_text, m_pnlTime);
        // the SIR tab is only shown when SIR is enabled on the host
        if (m_guisb.getHost().isSIREnabled(true))
            m_tbPanel.add(ViewStr.SearchCriteriaPanel_SIRTab_text, m_pnlSIR);

        // The tabs fill the whole panel, with weight 1.0 in both directions and BOTH fill.
        add(m_tbPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0,0,0,0), 0, 0));
    }
}
