/*
 * Abstract SplitViewPanel whose upper side carries a search header: a label with the item count
 * and Filter and Show All buttons above the inherited upper panel, with the lower panel below a
 * vertical divider. Subclasses supply the item noun through getSearchItemStr, which sets both the
 * label wording and the Show All button text. The tree node is treated as an ISearchNode for its
 * count, its criteria and the filter action. Show All clears the criteria and runs stateChanged,
 * which updates the superclass view and then rewrites the label.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.iface.ISearchNode;
import com.rennonix.ipsan.console.widget.FSJButton;
import com.rennonix.ipsan.console.widget.FSJSplitPane;
import com.rennonix.ipsan.util.ConsoleFontTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.plaf.basic.BasicSplitPaneDivider;

/**
 * The base class for 2 containers in a vertical position. User can adjust the border between the containers and the
 * one that goes up/down..
 */
public abstract class SearchSplitViewPanel extends SplitViewPanel
{
    private JLabel m_lblSearch = new JLabel();

    private JPanel m_pnlSearch = null;

    /**
     * Text appended at the end of the count label; starts empty and is changed only through
     * setPostSearchStr.
     */
    protected String m_postSearchStr = "";

    public abstract String getSearchItemStr();

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
     */
    @Override
    public void stateChanged(ChangeEvent ce)
    {
        // Until both the lower table panel and the tree node are set, changes are ignored and the
        // label is not updated.
        if ((m_lowerPanelHT == null) || (m_treeNode == null))
        {
            return;
        }
        super.stateChanged(ce);
        // The label update runs after the superclass handles the change, so it reads the node's
        // count after that work.
        updateSearchCountLabel();
    }

    @Override
    protected void initSplitPane()
    {
        // The split pane and its header are built only once; later calls only replace the bottom
        // component and restore the divider.
        if (m_splitPane == null)
        {
            m_splitPane = new FSJSplitPane(FSJSplitPane.VERTICAL_SPLIT, new TwoLayerPanel(getSearchButtonsPane(),
                    m_upperPanel), m_lowerPanel);

            m_splitPane.showBackgroundImage(false);
            m_splitPane.setContinuousLayout(true);

            // A weight of 0.5 splits any extra height equally between the upper and lower sides.
            m_splitPane.setResizeWeight(0.5);
            m_splitPane.setOpaque(false);

            setLayout(new BorderLayout());
            add(m_splitPane, BorderLayout.CENTER);

            setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));

            // record the divider location when user drag the divider
            for (int i = 0; i < m_splitPane.getComponentCount(); i++)
            {
                Component component = m_splitPane.getComponent(i);
                if (component instanceof BasicSplitPaneDivider)
                {
                    BasicSplitPaneDivider dividerComponent = (BasicSplitPaneDivider) component;
                    dividerComponent.addMouseMotionListener(new MouseMotionAdapter()
                    {
                        @Override
                        public void mouseDragged(MouseEvent e)
                        {
                            // Storing the location while dragging lets the setDividerLocation call
                            // below put the divider back on every later call.
                            m_dividerLoc = m_splitPane.getDividerLocation();
                        }
                    });
                }

            }
        }

        m_splitPane.setBottomComponent(m_lowerPanel);
        m_splitPane.setDividerLocation(m_dividerLoc);
    }

    public void updateSearchCountLabel()
    {
        // m_treeNode must implement ISearchNode or this cast throws.
        ISearchNode node = ((ISearchNode) m_treeNode);
        SearchCriteria sc = node.getSearchCriteria();
        int count = node.getSearchItemCount();
        // Only a count of exactly 1 uses the bare noun; 0 and 3 both get SplitView_s_text
        // appended, as in "3 " + item + SplitView_s_text.
        String itemStr = ((count == 1) ? getSearchItemStr() : getSearchItemStr() + ViewStr.SplitView_s_text);
        String text = "     " + count + " " + itemStr + " ";

        // Criteria with search content select the search text; no criteria or empty criteria
        // select the no-search text.
        if ((sc != null) && sc.hasSearchStuff())
        {
            m_lblSearch.setText(text + ViewStr.VFolderPanel_lb_Total_Search_Text + m_postSearchStr);
        }
        else
        {
            m_lblSearch.setText(text + ViewStr.VFolderPanel_lb_Total_NoSearch_Text + m_postSearchStr);
        }
    }

    private JPanel getSearchButtonsPane()
    {
        // Cached, so the label and buttons are created only on the first call.
        if (m_pnlSearch != null)
        {
            return m_pnlSearch;
        }

        JPanel pnlButtons = new JPanel();

        m_pnlSearch = new JPanel(new GridBagLayout());

        // Capitalizes the first letter of the item noun, so "tape" becomes "Tape";
        // getSearchItemStr must return at least one character.
        String capital = getSearchItemStr().substring(0, 1).toUpperCase();
        String post = getSearchItemStr().substring(1);
        String showAllStr = ViewStr.SplitViewPanel_ShowAllTapes
                + " " + capital + post + ViewStr.SplitView_s_text;

        FSJButton btnFilter = new FSJButton(ViewStr.SplitViewPanel_Filter);

        FSJButton btnShowall = new FSJButton(showAllStr);

        btnFilter.setOpaque(false);
        btnShowall.setOpaque(false);
        pnlButtons.setOpaque(false);

        btnFilter.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                ((ISearchNode) m_treeNode).performFilterSearch(SearchSplitViewPanel.this);
            }
        });
        btnShowall.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                ISearchNode node = ((ISearchNode) m_treeNode);
                SearchCriteria sc = node.getSearchCriteria();
                if (sc != null)
                {
                    sc.clearAll();
                    // The event is created with the anonymous listener as its source; nothing
                    // happens when the node has no criteria.
                    stateChanged(new ChangeEvent(this));
                }
            }
        });

        // Replaces the label made at field initialization, so updateSearchCountLabel writes to the
        // one placed in this pane.
        m_lblSearch = new JLabel();
        m_lblSearch.setOpaque(false);
        m_lblSearch.setFont(ConsoleFontTable.Dialog_Bold_12);

        pnlButtons.add(btnFilter);
        pnlButtons.add(btnShowall);

        m_pnlSearch.add(m_lblSearch, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        // Label and buttons share one row, each with weight 1.0, so the label sits at the left and
        // the buttons at the right.
        m_pnlSearch.add(pnlButtons, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        return m_pnlSearch;
    }

    public String getPostSearchStr()
    {
        return m_postSearchStr;
    }

    public void setPostSearchStr(String postSearchStr)
    {
        this.m_postSearchStr = postSearchStr;
    }

    class TwoLayerPanel extends JPanel
    {
        /**
         * The top component keeps its preferred height and stretches across; the bottom one takes
         * all extra width and height.
         */
        public TwoLayerPanel(JComponent top, JComponent bot)
        {
            setOpaque(false);
            bot.setOpaque(false);
            top.setOpaque(false);

            setLayout(new GridBagLayout());
            add(top, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
            add(bot, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        }
    }

}
