/*
 * Builds a modal dialog for editing search criteria on a tree node, with a title strip, a
 * TapeSearchCriteriaPanel and Search/Cancel buttons. A replica-resources node gets the replica
 * subtitle and icon, and any other node gets the tape ones. The panel is pre-filled from the
 * node's stored criteria and does the search itself. The dialog closes only when that search
 * reports success, so on failure the user can correct the criteria. The constructor builds and
 * packs the window but never makes it visible, so the caller must show it.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleStr;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleDataView;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.view.SplitViewPanel;
import com.rennonix.ipsan.console.view.TapeSearchCriteriaPanel;
import com.rennonix.ipsan.console.view.ViewStr;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TapeSearchCriteriaDialog
    extends FSJDialog {

    private IConsoleDataView    m_upperPanel    = null;
    private SplitViewPanel      m_splitView     = null;
    /**
     * Node whose search criteria are edited. initDialog casts it to GuiNode, so it must be one.
     */
    private XMLLessNode         m_treeNode      = null;
    private TapeSearchCriteriaPanel m_searchPanel = null;

    public TapeSearchCriteriaDialog(XMLLessNode treeNode,
                                    SplitViewPanel splitView,
                                    IConsoleDataView upperPanel)
    {
        super(Global.frame);
        m_treeNode = treeNode;
        m_splitView = splitView;
        m_upperPanel = upperPanel;
        initDialog();
    }

    public void initDialog()
    {
        setTitle(ConsoleStr.ConsoleActions_title);
        setLayout(new GridBagLayout());

        // Add title panel
        String subTitle = "";
        ImageIcon icon = null;
        // Only replica resources switch the subtitle and icon. Every other node type is treated as
        // tapes.
        if(m_treeNode instanceof GuiReplicaResources) {
            subTitle = ViewStr.SearchCriteriaDialog_SubTitleReplicas_text;
            icon = Gallery.getImageIcon("tree_replica_resource.gif");
        } else {
            subTitle = ViewStr.SearchCriteriaDialog_SubTitleTapes_text;
            icon = Gallery.getImageIcon("tree_virtual_tape.gif");
        }
        JLabel lblSubTitle = new JLabel(subTitle);
        lblSubTitle.setIcon(icon);
        // Overriding getInsets gives the title strip 4 pixels of vertical and 5 pixels of
        // horizontal padding.
        JPanel titlePanel = new JPanel(new BorderLayout()) {
            public Insets getInsets() {
                return new Insets(4, 5, 4, 5);
            }
        };
        titlePanel.setOpaque(true);
        titlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());
        titlePanel.setBorder(BorderFactory.createEtchedBorder());
        titlePanel.add(lblSubTitle, BorderLayout.WEST);
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the title strip spans the full row.
        add(titlePanel,
            new GridBagConstraints(0, 0, 0, 1, 1.0, 1.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 0, 0), 0, 0));

        // Add Search Criteria panel
        m_searchPanel = new TapeSearchCriteriaPanel(this, m_treeNode, m_upperPanel, m_splitView);
        m_searchPanel.setOpaque(false);
        m_searchPanel.setBorder(BorderFactory.createEtchedBorder());
        // Pre-fills the panel with the criteria already stored on the node.
        m_searchPanel.loadSearchCriteria(((GuiNode) m_treeNode).getSearchCriteria());
        add(m_searchPanel,
            new GridBagConstraints(0, 1, 0, 1, 1.0, 1.0,
            GridBagConstraints.WEST, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0), 0, 0));

        // Add buttons
        FSJButton btnSearch = new FSJButton(ViewStr.SearchCriteriaPanel_btn_Search_Text);
        FSJButton btnCancel = new FSJButton(ViewStr.btnCancel_text);
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(btnSearch);
        buttonPanel.add(btnCancel);

        add(buttonPanel,
            new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 0, 0), 0, 0));

        btnSearch.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // On a failed search the dialog stays open so the criteria can be changed.
                boolean success = m_searchPanel.performSearch();
                if(success == true)
                    dispose();
            }
            
        });
        btnCancel.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                dispose();
            }
            
        });

        Util.centerWindow(Global.frame, this);
        setResizable(false);
        // Modal is set here, but setVisible is never called in this class, so the window appears
        // only when the caller shows it.
        setModal(true);
        pack();
    }
}
