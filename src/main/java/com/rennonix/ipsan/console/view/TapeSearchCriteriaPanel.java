/*
 * Builds a Swing panel of tape search criteria in which each criterion is a check box in the left
 * column, paired with an input component in the right column. One map links each box to its input
 * and drives enabling, visibility, clearing and validation. Ticking a box enables its input and,
 * through rule groups, disables competing boxes. performSearch validates the ticked inputs, turns
 * them into a SearchCriteria, hands it to the folder node and reloads the split view;
 * loadSearchCriteria goes the other way and fills the controls from a SearchCriteria. Time ranges
 * are exchanged as epoch seconds in the server's time zone, read through the folder's SAN bridge.
 */
package com.rennonix.ipsan.console.view;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.iface.IConsoleDataView;
import com.rennonix.ipsan.console.util.ServerDateTime;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DateTextField;
import com.rennonix.ipsan.console.widget.TimeTextField;
import com.rennonix.ipsan.console.xmlnode.GuiNode;
import com.rennonix.ipsan.console.xmlnode.GuiReplicaResources;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualVault;
import com.rennonix.ipsan.console.xmlnode.XMLLessNode;
import com.rennonix.ipsan.util.Debug;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

/**
 * Panel holding the criteria grid and its control bar. State lives in the check boxes and their
 * mapped inputs; there is no separate model object.
 */
public class TapeSearchCriteriaPanel extends JPanel
{
    /**
     * Criterion check boxes. Each one is a key in hashMap. cbOwner is created but never added to
     * the layout, and it stays in invisibleSet.
     */
    private JCheckBox cbEmptyTapes, cbUsedSize, cbAvailSize, cbBarcodeRange,
            cbNamePrefix, cbBarcodePrefix, cbParentLib,
            cbOwner, cbRemoteCopy, cbTapeCaching, cbAutoArchive, cbDLTapes,
            cbCreationTime, cbLastModTime, cbVidRange, cbMediaType, cbDATapes,
            cbWriteProtected, cbSharedTapes, cbBorrowedTapes;
    /**
     * From/to text pairs. Used and available size take integers where a blank bound means open.
     * The VID range takes two integers. The barcode range takes two strings.
     */
    private LabelComp lcUsedSize, lcAvailSize, lcBarcodeRange, lcVidRange;
    /**
     * Date-plus-time pickers whose values are converted to epoch seconds in the server time zone.
     */
    private TimeRangeComp trcCreationTime, trcLastModTime;
    private JTextField tfBarcodePrefix, tfParenLib, tfOwner, tfNamePrefix;
    private JComboBox<Object> comboMediaType;

    /**
     * Enabled/disabled radio pairs for the three feature-status criteria.
     */
    private RBComp rbcRemoteCopy, rbcTapeCaching, rbcAutoArchive;
    /**
     * Node whose tapes are searched. It receives the built criteria and supplies the SAN bridge
     * used for server time.
     */
    private XMLLessNode folder;
    /**
     * SAN bridge resolved from the folder at construction. It maps media type names to and from
     * their integer codes.
     */
    private GuiSANBridge guisb;
    /**
     * Error text built by isValidInput and shown by performSearch. LabelComp appends to this same
     * field, so it must be reset before each check.
     */
    private String errMsg;
    /**
     * Next free grid row in layoutPanel. A criterion row uses the current value for its box and
     * increments it when adding the input in column 1.
     */
    private int gbrow = 0;

    private JPanel layoutPanel;

    /**
     * Flipped by the advanced-mode toggle. The constructor shows the expanded layout even though
     * this starts false.
     */
    private boolean advancedMode = false;
    private IConsoleDataView tabPanel;

    /**
     * Check box to input component. Boxes without an input map to one shared invisible JLabel, so
     * every lookup returns a non-null component. HashMap iteration order is unspecified, so loops
     * over it visit criteria in no fixed order.
     */
    private HashMap<JCheckBox, JComponent> hashMap;
    /**
     * Boxes that stay visible in both simple and expanded mode.
     */
    private HashSet<JCheckBox> simpleSet;
    /**
     * Boxes hidden with their inputs regardless of mode. The set is filled from node type and
     * license checks in doMyLayout.
     */
    private Set<JCheckBox> invisibleSet;
    /**
     * Controls whether the advanced-mode toggle is shown. Nothing in this class sets it to true.
     */
    private boolean isSupport = false;
    private SplitViewPanel splitView = null;
    /**
     * Owner for the date pickers. TimeRangeComp substitutes a new JDialog when this is null.
     */
    private JDialog parentDlg = null;

    /**
     * Static display names of the media types, rebuilt from the bridge each time a panel is
     * constructed and shared by all instances.
     */
    private static String mediaTypeList[];

    public TapeSearchCriteriaPanel(JDialog parentDlg, XMLLessNode node, IConsoleDataView tabPanel, SplitViewPanel splitPanel)
    {
        this.parentDlg = parentDlg;
        folder = node;
        this.tabPanel = tabPanel;
        this.splitView = splitPanel;
        // Resolved before layout because the media type list, the license checks and the group
        // check all read it.
        this.guisb = GuiUtil.getGuiSANBridge((GuiNode) this.folder);
        // Each pair is read only at index 1, the display name used in the combo box and passed
        // back to getMediaTypeInt.
        Vector<String[]> typePairs = guisb.getMediaTypeStringPairs();
        this.mediaTypeList = new String[typePairs.size()];
        for(int i =0; i<typePairs.size(); i++)
        {
            String pair[] = typePairs.elementAt(i);
            this.mediaTypeList[i] = new String(pair[1]) ;
        }
        // A GuiVirtualVault node keeps the media type and parent library criteria visible; every
        // other node hides them.
        doMyLayout((node instanceof GuiVirtualVault));
    }

    /**
     * Converts the combo's selected display name back to the bridge's integer code. Used only when
     * cbMediaType is ticked.
     */
    private int getMediaType()
    {
        String mediaType = (String)comboMediaType.getSelectedItem();
        return guisb.getMediaTypeInt(mediaType);
    }

    /**
     * Inverse of getMediaType. Turns a stored code into the display name the combo box holds.
     */
    private String getMediaTypeString(Integer type)
    {
        return guisb.getMediaTypeString(type);
    }


    /**
     * Has an effect only if the string equals one of the combo items, which come from the same
     * bridge names.
     */
    private void setMediaType(String s)
    {
        comboMediaType.setSelectedItem(s);
    }

    /**
     * Creates every criterion row, fills hashMap, simpleSet and invisibleSet, and adds the control
     * bar. It then attaches the enable listener and the mutual-exclusion listeners and applies the
     * initial visibility. Rows appear in the grid in the order they are added here.
     */
    private void doMyLayout(boolean isVault)
    {
        setOpaque(false);
        setLayout(new GridBagLayout());

        hashMap = new HashMap<JCheckBox, JComponent>();
        simpleSet = new HashSet<JCheckBox>();
        invisibleSet = new HashSet<JCheckBox>();

        // One label stands in as the mapped input for every box that has no input of its own.
        // Enabling or disabling it has no visible effect.
        JComponent dummy = new JLabel();
        layoutPanel = new JPanel();

        layoutPanel.setOpaque(false);
        layoutPanel.setLayout(new GridBagLayout());

        // The criteria grid sits in cell 0,0 anchored top-left and does not stretch.
        add(layoutPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));


        // Invisible filler labels take up the spare width and height, which keeps the grid pinned
        // to the top-left corner when the panel grows.
        add(new DummyLabel(), new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        add(new DummyLabel(), new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        // Flag-only criteria take a whole row and advance gbrow right away, since there is no
        // column-1 input.
        cbDLTapes = new JCheckBox(ViewStr.SearchCriteriaPanel_cb_DLTapes_Text);
        layoutPanel.add(cbDLTapes, new GridBagConstraints(0, gbrow++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        hashMap.put(cbDLTapes, dummy);


        cbDATapes = new JCheckBox(ViewStr.SearchCriteriaPanel_cb_DATapes_Text);
        layoutPanel.add(cbDATapes, new GridBagConstraints(0, gbrow++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        hashMap.put(cbDATapes, dummy);


        cbEmptyTapes = new JCheckBox(ViewStr.SearchCriteriaPanel_cb_EmptyTapes_Text);
        layoutPanel.add(cbEmptyTapes, new GridBagConstraints(0, gbrow++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        hashMap.put(cbEmptyTapes, dummy);


        cbWriteProtected = new JCheckBox(ViewStr.SearchCriteriaPanel_cb_WriteProtected_Text);
        layoutPanel.add(cbWriteProtected, new GridBagConstraints(0, gbrow++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        hashMap.put(cbWriteProtected, dummy);

        cbSharedTapes = new JCheckBox(ViewStr.SearchCriteriaPanel_cb_SharedTapes_Text);
        layoutPanel.add(cbSharedTapes, new GridBagConstraints(0, gbrow++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        hashMap.put(cbSharedTapes, dummy);

        cbBorrowedTapes = new JCheckBox(ViewStr.SearchCriteriaPanel_cb_BorrowedTapes_Text);
        layoutPanel.add(cbBorrowedTapes, new GridBagConstraints(0, gbrow++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        hashMap.put(cbBorrowedTapes, dummy);
        
        // Paired rows place the box with gbrow unchanged. The input added next uses gbrow++, so
        // both sit on the same row.
        cbUsedSize = new JCheckBox(ViewStr.SearchCriteriaPanel_cb_UsedSize_Text);
        layoutPanel.add(cbUsedSize, new GridBagConstraints(0, gbrow, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        lcUsedSize = new LabelComp(ViewStr.SearchCriteriaPanel_Min_Text, ViewStr.SearchCriteriaPanel_Max_Text);
        layoutPanel.add(lcUsedSize, new GridBagConstraints(1, gbrow++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        hashMap.put(cbUsedSize, lcUsedSize);


        cbAvailSize = new JCheckBox(ViewStr.SearchCriteriaPanel_cb_AvailSize_Text);
        layoutPanel.add(cbAvailSize, new GridBagConstraints(0, gbrow, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        lcAvailSize = new LabelComp(ViewStr.SearchCriteriaPanel_Min_Text, ViewStr.SearchCriteriaPanel_Max_Text);
        layoutPanel.add(lcAvailSize, new GridBagConstraints(1, gbrow++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        hashMap.put(cbAvailSize, lcAvailSize);

        cbVidRange = new JCheckBox(ViewStr.SearchCriteriaPanel_cb_VidRange_Text);
        layoutPanel.add(cbVidRange, new GridBagConstraints(0, gbrow, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        lcVidRange = new LabelComp(ViewStr.SearchCriteriaPanel_Min_Text, ViewStr.SearchCriteriaPanel_Max_Text);
        layoutPanel.add(lcVidRange, new GridBagConstraints(1, gbrow++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        hashMap.put(cbVidRange, lcVidRange);

        cbBarcodeRange = new JCheckBox(ViewStr.SearchCriteriaPanel_cb_BarcodeRange_Text);
        layoutPanel.add(cbBarcodeRange, new GridBagConstraints(0, gbrow, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        lcBarcodeRange = new LabelComp(ViewStr.SearchCriteriaPanel_From_Text, ViewStr.SearchCriteriaPanel_To_Text);
        layoutPanel.add(lcBarcodeRange, new GridBagConstraints(1, gbrow++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        hashMap.put(cbBarcodeRange, lcBarcodeRange);


        cbBarcodePrefix = new JCheckBox(ViewStr.SearchCriteriaPanel_cb_BarcodePrefix_Text);
        layoutPanel.add(cbBarcodePrefix, new GridBagConstraints(0, gbrow, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // The 39-pixel left inset and the padding line single text fields up with the text fields
        // inside LabelComp.
        tfBarcodePrefix = new JTextField(16);
        layoutPanel.add(tfBarcodePrefix, new GridBagConstraints(1, gbrow++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 39, 0, 0), 40, 6));
        hashMap.put(cbBarcodePrefix, tfBarcodePrefix);

        cbNamePrefix = new JCheckBox(ViewStr.SearchCriteriaPanel_cb_NamePrefix_Text);
        layoutPanel.add(cbNamePrefix, new GridBagConstraints(0, gbrow, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        tfNamePrefix = new JTextField(16);
        layoutPanel.add(tfNamePrefix, new GridBagConstraints(1, gbrow++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 39, 0, 0), 40, 6));
        hashMap.put(cbNamePrefix, tfNamePrefix);

        cbParentLib = new JCheckBox(ViewStr.SearchCriteriaPanel_cb_ParentLib_Text);
        layoutPanel.add(cbParentLib, new GridBagConstraints(0, gbrow, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        tfParenLib = new JTextField(16);
        layoutPanel.add(tfParenLib, new GridBagConstraints(1, gbrow++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 39, 0, 0), 40, 6));
        hashMap.put(cbParentLib, tfParenLib);

        cbMediaType = new JCheckBox(ViewStr.SearchCriteriaPanel_cb_MediaType_Text);
        layoutPanel.add(cbMediaType, new GridBagConstraints(0, gbrow, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        
        // The TreeSet sorts the media names and drops duplicates before they fill the combo box.
        comboMediaType = new JComboBox<Object>(
                (new TreeSet<String>(Arrays.asList(mediaTypeList))).toArray());
        layoutPanel.add(comboMediaType, new GridBagConstraints(1, gbrow++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 39, 0, 0), 0, 0));

        hashMap.put(cbMediaType, comboMediaType);

        // The owner box and its field get a map entry so that clearing, validation and loading
        // treat them like the other criteria, but they are never placed in the grid.
        cbOwner = new JCheckBox(ViewStr.SearchCriteriaPanel_cb_Owner_Text);
        tfOwner = new JTextField(16);
        hashMap.put(cbOwner, tfOwner);

        cbRemoteCopy = new JCheckBox(ViewStr.SearchCriteriaPanel_cb_RemoteCopy_Text);
        layoutPanel.add(cbRemoteCopy, new GridBagConstraints(0, gbrow, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        rbcRemoteCopy = new RBComp();
        layoutPanel.add(rbcRemoteCopy, new GridBagConstraints(1, gbrow++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 8, 0, 0), 0, 0));
        hashMap.put(cbRemoteCopy, rbcRemoteCopy);

        cbTapeCaching = new JCheckBox(ViewStr.SearchCriteriaPanel_cb_TapeCaching_Text);
        layoutPanel.add(cbTapeCaching, new GridBagConstraints(0, gbrow, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        rbcTapeCaching = new RBComp();
        layoutPanel.add(rbcTapeCaching, new GridBagConstraints(1, gbrow++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 8, 0, 0), 0, 0));
        hashMap.put(cbTapeCaching, rbcTapeCaching);

        cbAutoArchive = new JCheckBox(ViewStr.SearchCriteriaPanel_cb_AutoArchive_Text);
        layoutPanel.add(cbAutoArchive, new GridBagConstraints(0, gbrow, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        rbcAutoArchive = new RBComp();
        layoutPanel.add(rbcAutoArchive, new GridBagConstraints(1, gbrow++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 8, 0, 0), 0, 0));
        hashMap.put(cbAutoArchive, rbcAutoArchive);

        cbCreationTime = new JCheckBox(ViewStr.SearchCriteriaPanel_cb_CreationTime_Text);
        layoutPanel.add(cbCreationTime, new GridBagConstraints(0, gbrow, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        trcCreationTime  = new TimeRangeComp(ViewStr.SearchCriteriaPanel_From_Text, ViewStr.SearchCriteriaPanel_Till_Text);
        layoutPanel.add(trcCreationTime, new GridBagConstraints(1, gbrow++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        hashMap.put(cbCreationTime, trcCreationTime);

        cbLastModTime = new JCheckBox(ViewStr.SearchCriteriaPanel_cb_LastModTime_Text);
        layoutPanel.add(cbLastModTime, new GridBagConstraints(0, gbrow, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        trcLastModTime  = new TimeRangeComp(ViewStr.SearchCriteriaPanel_From_Text, ViewStr.SearchCriteriaPanel_Till_Text);
        layoutPanel.add(trcLastModTime, new GridBagConstraints(1, gbrow++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        hashMap.put(cbLastModTime, trcLastModTime);

        // Must come after all criterion rows, because the control bar takes the next gbrow.
        initControlBar();

        // set simple checkbox selections
        simpleSet.add(cbBarcodeRange);
        simpleSet.add(cbVidRange);
        simpleSet.add(cbCreationTime);

        // set checkbox invisible for certain conditions

        // owner criterion is always hidden
        invisibleSet.add(cbOwner);

        // A local copy of the bridge for the license and group checks that follow.
        GuiSANBridge guisb = GuiUtil.getGuiSANBridge((GuiNode) this.folder);

        if (!isVault)
        {
        	// hide media type and parent library if not vault
        	invisibleSet.add(cbMediaType);
	        invisibleSet.add(cbParentLib);
        }

        // The license checks only hide criteria. A hidden box can still be ticked by
        // loadSearchCriteria.
        if (!GuiUtil.isTapeCachingVisibleByLicense(guisb))
        {
            invisibleSet.add(cbTapeCaching);
        }

        if (!GuiUtil.isReplVisibleByLicense(guisb))
        {
            invisibleSet.add(cbRemoteCopy);
        }

        /* replica resources */
        if (this.folder instanceof GuiReplicaResources)
        {
        	invisibleSet.add(cbBarcodeRange);
        	invisibleSet.add(cbBarcodePrefix);
        }

        // When guisb.MNisInGroup() is false, the shared and borrowed tape criteria are hidden.
        if (!guisb.MNisInGroup())
        {
            invisibleSet.add(cbSharedTapes);
            invisibleSet.add(cbBorrowedTapes);
        }

        // Every child of layoutPanel is a JComponent, so the cast holds. This also switches the
        // radio-pair panels to opaque, overriding the setting in their own constructor.
        for (int i = 0; i < layoutPanel.getComponentCount(); i++)
        {
            JComponent co = (JComponent) layoutPanel.getComponent(i);
            co.setOpaque(true);
        }

        Iterator<JCheckBox> iter = hashMap.keySet().iterator();

        // One listener serves every box. It enables the mapped input when the box is ticked and
        // disables it when the box is cleared.
        ActionListener al = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                JCheckBox cb = (JCheckBox) e.getSource();

                hashMap.get(cb).setEnabled(cb.isSelected());
                return;
            }
        };

        while(iter.hasNext())
        {
            JCheckBox cb = iter.next();

            cb.addActionListener(al);
            JComponent inputField = hashMap.get(cb);

            // Inputs start disabled to match their unticked boxes. For an RBComp this call also
            // selects the Enabled button, so each pair has a choice from the start.
            inputField.setEnabled(false);

            if (inputField instanceof JTextField)
            {
            }
            else if (inputField == comboMediaType)
            {
            }
        }

        // Shows all non-hidden criteria at startup, whatever advancedMode says.
        setExpandedMode(true);
        // Adds a second listener to the grouped boxes. A click therefore both toggles the box's
        // input and disables or re-enables its competitors.
        setMutualExclusiveRules();
    }

    @Deprecated
    private void hideIrrelevantCriterias(boolean isVault)
    {
    	// no longer in use, the invisibleSet mechanism is used instead
    	if (!isVault)
    	{
    		cbParentLib.setVisible(false);
    		this.hashMap.get(cbParentLib).setVisible(false);
            cbMediaType.setVisible(false);
            this.hashMap.get(cbMediaType).setVisible(false);
    	}
    }

    /**
     * Builds the advanced-mode toggle and the row holding the Deselect All and Clear buttons. Both
     * share the final grid row in column 0.
     */
    private void initControlBar()
    {
        final JToggleButton cbAdvancedMode = new JToggleButton(ViewStr.SearchCriteriaPanel_btn_AdvancedMode_Text, false);

        layoutPanel.add(cbAdvancedMode, new GridBagConstraints(0, gbrow, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        // Toggling switches the label, shows or hides the non-simple criteria, and unticks
        // everything so no hidden criterion stays active.
        cbAdvancedMode.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                advancedMode = !advancedMode;
                cbAdvancedMode.setText((advancedMode ? ViewStr.SearchCriteriaPanel_btn_ExpressMode_Text : ViewStr.SearchCriteriaPanel_btn_AdvancedMode_Text));
                setExpandedMode(advancedMode);
                clearAll();
            }
        });

        // Hidden unless isSupport is true, which is never the case in this class.
        cbAdvancedMode.setVisible(isSupport);

        JButton btnSearch = new JButton(ViewStr.SearchCriteriaPanel_btn_Search_Text);

        btnSearch.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                performSearch();
            }
        });

        // Deselect All unticks boxes but keeps typed values. Clear also empties them; see
        // deepClearAll.
        JButton btnDeselectAll = new JButton(ViewStr.SearchCriteriaPanel_btn_DeselectAll_Text);

        btnDeselectAll.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                clearAll();
            }
        });

        JButton btnClear = new JButton(ViewStr.SearchCriteriaPanel_btn_Clear_Text);

        btnClear.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                deepClearAll();
            }
        });

        JPanel panel = new JPanel();

        panel.setOpaque(false);
        btnSearch.setOpaque(false);
        btnDeselectAll.setOpaque(false);
        btnClear.setOpaque(false);
        panel.add(btnDeselectAll);
        panel.add(btnClear);

        layoutPanel.add(panel, new GridBagConstraints(0, gbrow++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Returns false and shows a dialog on invalid input, or when the folder rejects the criteria.
     * In the second case the view is not reloaded. On success, splitView reloads the folder, which
     * now holds the new criteria.
     */
    public boolean performSearch()
    {
        // Validation must come first, because getSearchCriteria parses text with Integer.parseInt
        // and would throw on bad input.
        if (!isValidInput())
        {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                errMsg, ViewStr.SearchCriteriaPanel_Error_Text, JOptionPane.ERROR_MESSAGE);
            return false;
        }

        if (!this.folder.setSearchCriteria(getSearchCriteria()))
        {
            JOptionPane.showMessageDialog(Global.findTopMostActiveWindow(),
                    ViewStr.SearchCriteriaPanel_EmptyListError_Text, ViewStr.SearchCriteriaPanel_Error_Text, JOptionPane.ERROR_MESSAGE);
            return false;
        }
        splitView.load((GuiNode)folder);
        return true;
    }
    /**
     * Unticks every criterion, so getSearchCriteria returns a SearchCriteria with nothing set. The
     * values typed into the inputs are left in place.
     */
    void showAllTapes()
    {
        clearAll();
        performSearch();
    }

    /**
     * Unticks and re-enables every box and resets each input: text emptied, ranges blanked, times
     * set to the server's current time. Then the input is disabled. An RBComp keeps its previous
     * radio choice, because its clear only makes sure one button is selected.
     */
    private void deepClearAll()
    {
        Iterator<JCheckBox> iter = hashMap.keySet().iterator();

        while(iter.hasNext())
        {
            JCheckBox cb = iter.next();

            cb.setSelected(false);
            cb.setEnabled(true);

            JComponent comp = hashMap.get(cb);

            if (comp instanceof JTextField)
            {
                ((JTextField) comp).setText("");
            }
            else if (comp instanceof LabelComp)
            {
                ((LabelComp) comp).clear();
            }
            else if (comp instanceof RBComp)
            {
                ((RBComp) comp).clear();
            }
            else if (comp instanceof TimeRangeComp)
            {
                ((TimeRangeComp) comp).clear();
            }

            // The reset runs before the disable, so RBComp.clear's setEnabled(true) is undone
            // here.
            comp.setEnabled(false);
        }
    }

    /**
     * Unticks every box and disables its input without touching the values. A box disabled by a
     * mutual-exclusion rule becomes usable again.
     */
    private void clearAll()
    {
        Iterator<JCheckBox> iter = hashMap.keySet().iterator();

        while(iter.hasNext())
        {
            JCheckBox cb = iter.next();

            cb.setSelected(false);
            cb.setEnabled(true);
            hashMap.get(cb).setEnabled(false);
        }
    }

    /**
     * Four groups of boxes that exclude one another. Ticking one disables the others in its group,
     * and unticking it re-enables them.
     */
    private void setMutualExclusiveRules()
    {
        JCheckBox[][] ps = new JCheckBox[][]
        {
            new JCheckBox[] { cbBarcodeRange, cbBarcodePrefix },
            new JCheckBox[] { cbRemoteCopy, cbTapeCaching, cbAutoArchive },
            new JCheckBox[] { cbDLTapes, cbDATapes, cbEmptyTapes, cbUsedSize },
            new JCheckBox[] { cbSharedTapes, cbBorrowedTapes }
        };

        for (JCheckBox[] ruleSet: ps)
        {
            setMutualExclusive4Set(ruleSet);
        }
    }

    /**
     * Recomputes enabled states from the current selections of the same four groups. It is needed
     * after code calls setSelected, because setSelected fires no ActionEvent and so none of the
     * listeners run.
     */
    private void setMutualExclusiveSelections()
    {
        JCheckBox[][] ps = new JCheckBox[][]
                {
                    new JCheckBox[] {cbBarcodeRange, cbBarcodePrefix},
                    new JCheckBox[] {cbRemoteCopy, cbTapeCaching, cbAutoArchive},
                    new JCheckBox[] {cbDLTapes, cbDATapes, cbEmptyTapes, cbUsedSize},
                    new JCheckBox[] {cbSharedTapes, cbBorrowedTapes}
                };

            for (JCheckBox[] ruleSet: ps)
            {
                for (JCheckBox cb1: ruleSet)
                {
                    boolean selected = false;

                    // A box is disabled when any other box in its group is ticked. The loop stops
                    // at the first ticked one found.
                    for (JCheckBox cb2: ruleSet)
                    {
                        if (cb1 != cb2)
                        {
                            selected = cb2.isSelected();

                            if (selected)
                            {
                                break;
                            }
                        }
                    }

                    cb1.setEnabled(!selected);
                }
            }


            // Enables every input whose box is ticked and disables the rest. This also covers the
            // radio pairs, which loadSearchCriteria ticks without enabling.
            Iterator<JCheckBox> iter = hashMap.keySet().iterator();

            while(iter.hasNext())
            {
                JCheckBox cb = iter.next();

                hashMap.get(cb).setEnabled(cb.isSelected());
            }
    }

    /**
     * One shared listener per group. It sets every other member's enabled state to the opposite of
     * the clicked box's new selection.
     */
    private void setMutualExclusive4Set(JCheckBox[] ruleSet)
    {
        ActionListener al = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                JCheckBox self = (JCheckBox) e.getSource();

                for (JCheckBox c2: ruleSet)
                {
                    if (c2 != self)
                    {
                        // Only the competing boxes are changed. Their mapped inputs keep whatever
                        // state the enable listener left them in.
                        c2.setEnabled(!self.isSelected());
                    }
                }
            }
        };

        for (JCheckBox cb: ruleSet)
        {
            cb.addActionListener(al);
        }
    }

    /**
     * Invisible boxes are always hidden, together with their inputs. Simple boxes are left
     * untouched, so they stay visible. Every other box and its input follows b.
     */
    private void setExpandedMode(boolean b)
    {
        Iterator<JCheckBox> iter = hashMap.keySet().iterator();

        while (iter.hasNext())
        {
            JCheckBox cb = iter.next();

            if (invisibleSet.contains(cb))
            {
                cb.setVisible(false);
                hashMap.get(cb).setVisible(false);
                continue;
            }

            if (simpleSet.contains(cb))
            {
                continue;
            }

            cb.setVisible(b);
            hashMap.get(cb).setVisible(b);
        }
    }

    /**
     * Swaps the searched node and resets all inputs. Time conversions pick up the new node's
     * server time on their next call, because they look up the bridge through the folder each
     * time.
     */
    void setFolder(XMLLessNode node)
    {
        this.folder = node;
        deepClearAll();
    }

    /**
     * Resets all inputs, then ticks and fills each criterion that sc carries. A null sc leaves
     * everything cleared. Enabled states are settled at the end by setMutualExclusiveSelections.
     */
    public void loadSearchCriteria(SearchCriteria sc)
    {
        deepClearAll();

        if (sc == null)
        {
            return;
        }

        cbEmptyTapes.setSelected(sc.getEmptyTape());

        int[] intRange = sc.getUsedSizeRange();

        if (intRange != null)
        {
            cbUsedSize.setSelected(true);
            lcUsedSize.setEnabled(true);

            String[] strRange = new String[2];

            // Integer.MAX_VALUE marks an open upper bound. For example, a range of 10 to MAX_VALUE
            // shows as "10" and an empty To field, which getSearchCriteria turns back into the
            // same pair.
            strRange[0] = intRange[0] + "";
            strRange[1] = "";
            if (intRange[1] != Integer.MAX_VALUE)
            {
                strRange[1] = intRange[1] + "";
            }

            lcUsedSize.setRange(strRange);
        }

        intRange = sc.getAvailSizeRange();

        if (intRange != null)
        {
            cbAvailSize.setSelected(true);
            lcAvailSize.setEnabled(true);

            String[] strRange = new String[2];

            strRange[0] = intRange[0] + "";
            strRange[1] = "";

            if (intRange[1] != Integer.MAX_VALUE)
            {
                strRange[1] = intRange[1] + "";
            }

            lcAvailSize.setRange(strRange);
        }

        String[] strRange = sc.getBarcodeRange();

        if (strRange != null)
        {
            cbBarcodeRange.setSelected(true);
            lcBarcodeRange.setEnabled(true);
            lcBarcodeRange.setRange(strRange);
        }

        String str = sc.getBarcodePrefix();

        if (str != null)
        {
            cbBarcodePrefix.setSelected(true);
            tfBarcodePrefix.setEnabled(true);
            tfBarcodePrefix.setText(str);
        }

        str = sc.getNamePrefix();

        if (str != null)
        {
            cbNamePrefix.setSelected(true);
            tfNamePrefix.setEnabled(true);
            tfNamePrefix.setText(str);
        }

        Integer it = sc.getMediaType();

        if (it != null)
        {
        	// The media type is restored only when a bridge is present, since the code-to-name
        	// lookup goes through it.
        	if(guisb != null) {
        		cbMediaType.setSelected(true);
        		comboMediaType.setEnabled(true);
        	    String mediaType = getMediaTypeString(it);
        	    setMediaType(mediaType);
        	}
        }

        it = sc.getParentLib();

        if (it != null)
        {
            cbParentLib.setSelected(true);
            tfParenLib.setEnabled(true);
            tfParenLib.setText(it + "");
        }

        it = sc.getOwner();

        if (it != null)
        {
            cbOwner.setSelected(true);
            tfOwner.setEnabled(true);
            tfOwner.setText(it + "");
        }

        // The feature criteria are ticked straight from the stored flags. Their radio choices
        // below apply only when a status is stored; otherwise the earlier choice remains.
        cbRemoteCopy.setSelected(sc.getRepliEnabled());
        cbTapeCaching.setSelected(sc.getTapeCachingEnabled());
        cbAutoArchive.setSelected(sc.getAutoArchiveEnabled());
        cbSharedTapes.setSelected(sc.getSharedTapesEnabled());
        cbBorrowedTapes.setSelected(sc.getBorrowedTapesEnabled());

        Boolean status = sc.getReplStatus();

        if (status != null)
        {
            rbcRemoteCopy.setStatus(status);
        }

        status = sc.getTapeCachingStatus();

        if (status != null)
        {
            rbcTapeCaching.setStatus(status);
        }

        status = sc.getAutoArchiveStatus();

        if (status != null)
        {
            rbcAutoArchive.setStatus(status);
        }

        cbDLTapes.setSelected(sc.getDLTape());
        cbDATapes.setSelected(sc.getDATape());
        cbWriteProtected.setSelected(sc.getWriteProtected());

        intRange = sc.getCreationTimeRange();
        if (intRange != null)
        {
            cbCreationTime.setSelected(true);
            trcCreationTime.setEnabled(true);
            trcCreationTime.setRange(intRange);
        }
        
        intRange = sc.getLastModTimeRange();
        if (intRange != null)
        {
            cbLastModTime.setSelected(true);
            trcLastModTime.setEnabled(true);
            trcLastModTime.setRange(intRange);    
        }

        /* VID range criteria */
        intRange = sc.getVidRange();

        if (intRange != null)
        {
            cbVidRange.setSelected(true);
            lcVidRange.setEnabled(true);
            lcVidRange.setRange(intRange);
        }

        // Required because none of the setSelected calls above fire listeners. Without it, grouped
        // boxes could all stay enabled and the radio pairs would stay disabled.
        setMutualExclusiveSelections();
    }

    /**
     * Builds the criteria from ticked boxes only. It expects isValidInput to have passed, because
     * each numeric field goes through Integer.parseInt without a guard.
     */
    SearchCriteria getSearchCriteria()
    {
        SearchCriteria sc = new SearchCriteria();

        if (cbEmptyTapes.isSelected())
        {
            sc.setEmptyTape();
        }

        if (cbUsedSize.isSelected())
        {
            String fromStr = lcUsedSize.getFrom();
            String toStr = lcUsedSize.getTo();
            // A blank bound becomes 0 or Integer.MAX_VALUE. For example, From "" and To "500" give
            // the range 0 to 500.
            int from = 0;
            int to = Integer.MAX_VALUE;

            if (!fromStr.equals(""))
            {
                from = Integer.parseInt(fromStr);
            }
            if (!toStr.equals(""))
            {
                to = Integer.parseInt(toStr);
            }

            sc.setUsedSize(from, to);
        }

        if (cbAvailSize.isSelected())
        {
            String fromStr = lcAvailSize.getFrom();
            String toStr = lcAvailSize.getTo();
            int from = 0;
            int to = Integer.MAX_VALUE;

            if (!fromStr.equals(""))
            {
                from = Integer.parseInt(fromStr);
            }
            if (!toStr.equals(""))
            {
                to = Integer.parseInt(toStr);
            }

            sc.setAvailSize(from, to);
        }

        if (cbBarcodeRange.isSelected())
        {
            sc.setBarcodeRange(lcBarcodeRange.getFrom(), lcBarcodeRange.getTo());
        }

        if (cbBarcodePrefix.isSelected())
        {
            sc.setBarcodePrefix(tfBarcodePrefix.getText());
        }
        if (cbNamePrefix.isSelected())
        {
            sc.setNamePrefix(tfNamePrefix.getText());
        }
        if (cbMediaType.isSelected())
        {
            sc.setMediaType(getMediaType());
        }

        if (cbParentLib.isSelected())
        {
            // The raw field text is parsed here, while validation measured the trimmed length.
            sc.setParentLib(Integer.parseInt(tfParenLib.getText()));
        }

        if (cbOwner.isSelected())
        {
            sc.setOwner(Integer.parseInt(tfOwner.getText()));
        }

        if (cbRemoteCopy.isSelected())
        {
            sc.setReplication(rbcRemoteCopy.getStatusEnabled());
        }

        if (cbTapeCaching.isSelected())
        {
            sc.setTapeCaching(rbcTapeCaching.getStatusEnabled());
        }

        if (cbAutoArchive.isSelected())
        {
            sc.setAutoArchive(rbcAutoArchive.getStatusEnabled());
        }

        if (cbDLTapes.isSelected())
        {
            sc.setDLTape();
        }
        if (cbWriteProtected.isSelected())
        {
            sc.setWriteProtected();
        }
        
        // sharedTape and borrowedTape are mutually exclusive in the UI
        if (cbSharedTapes.isSelected())
        {
        	sc.setSharedTapesEnabled();
        }
        if (cbBorrowedTapes.isSelected())
        {
        	sc.setBorrowedTapesEnabled();
        }
        
        if (cbDATapes.isSelected())
        {
            sc.setDATape();
        }
        
        if (cbCreationTime.isSelected())
        {
            // TimeRangeComp returns epoch seconds as decimal strings, so they parse back into ints
            // here.
            sc.setCreationTime(Integer.parseInt(trcCreationTime.getFrom()), Integer.parseInt(trcCreationTime.getTo()));
        }

        if (cbLastModTime.isSelected())
        {
            sc.setLastModTime(Integer.parseInt(trcLastModTime.getFrom()), Integer.parseInt(trcLastModTime.getTo()));
        }
        
        if (cbVidRange.isSelected())
        {
            sc.setVidRange(Integer.parseInt(lcVidRange.getFrom()), Integer.parseInt(lcVidRange.getTo()));
        }

        return sc;
    }

    /**
     * Checks only ticked criteria, in hashMap order, and stops at the first failure, leaving a
     * message in errMsg. Radio pairs, the combo box and flag-only boxes need no check and pass.
     */
    private boolean isValidInput()
    {
        Iterator<JCheckBox> iter = hashMap.keySet().iterator();

        while (iter.hasNext())
        {
            JCheckBox cb = iter.next();

            if (!cb.isSelected())
            {
                continue;
            }

            JComponent comp = hashMap.get(cb);

            // The reset is needed because LabelComp.isValidInput appends to this field.
            errMsg = new String();

            if (comp instanceof LabelComp)
            {
                LabelComp lc = (LabelComp) comp;

                // The barcode range is the only pair checked as strings. Used and available size
                // allow a blank bound, and the VID range needs both bounds.
                if (!lc.isValidInput(lc != lcBarcodeRange,lc == lcUsedSize || lc == lcAvailSize,
                	lc == lcBarcodeRange))
                {
                    errMsg = cb.getText() +
                        ViewStr.SearchCriteriaPanel_ErrorDelimiter_Text + errMsg +
                        ViewStr.SearchCriteriaPanel_ErrorEnd_Text;

                    return false;
                }
            }
            else if (comp instanceof JTextField)
            {
                // Text is trimmed before its length is measured, so a field holding only spaces
                // counts as empty.
                int length = ((JTextField) comp).getText().trim().length();

            	// The barcode prefix must be 1 to 12 characters after trimming. Every other text
            	// field only needs to be non-empty.
            	if (comp == tfBarcodePrefix &&
            	((length < 1) || (length > 12)))
            	{
            		errMsg = cb.getText() + ViewStr.SearchCriteriaPanel_EnterBetween6And12_Text;
            		return false;
            	}
                else if (length == 0)
                {
                    errMsg = cb.getText() + ViewStr.SearchCriteriaPanel_RequireInputError_Text;
                    return false;
                }

            	// The parent library must also parse as an int. Text that fails to parse is
            	// rejected with the integer-input message.
            	if (comp == tfParenLib)
            	{
            		int value = 0;
            		try
            		{
            			value = Integer.parseInt(tfParenLib.getText());
            		}
            		catch (NumberFormatException nfe)
            		{
            			errMsg = cb.getText() + ": " + ViewStr.SearchCriteriaPanel_InvalidIntInputError_Text;
            			return false;
            		}
            		if (value > Integer.MAX_VALUE)
            		{
            			errMsg = cb.getText() +": " + ViewStr.SearchCriteriaPanel_InvalidIntInputError_Text;
            			return false;
            		}
            	}
            }
            else if (comp instanceof TimeRangeComp)
            {
                if (!((TimeRangeComp) comp).isValidInput())
                {
                    errMsg = cb.getText() + ViewStr.SearchCriteriaPanel_InvalidTimeRangeError_Text;
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * An Enabled/Disabled radio pair in a ButtonGroup, so at most one is selected. Once selected,
     * one stays selected.
     */
    private class RBComp extends JPanel
    {
        private JRadioButton rbEnabled = new JRadioButton(ViewStr.SearchCriteriaPanel_Enabled_Text);
        private JRadioButton rbDisabled = new JRadioButton(ViewStr.SearchCriteriaPanel_Disabled_Text);

        public RBComp()
        {
            ButtonGroup bGrp = new ButtonGroup();

            bGrp.add(rbEnabled);
            bGrp.add(rbDisabled);

            setOpaque(false);
            rbEnabled.setOpaque(false);
            rbDisabled.setOpaque(false);

            setLayout(new GridBagLayout());
            add(rbEnabled, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            add(rbDisabled, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        }

        /**
         * Enabling or disabling both buttons also selects Enabled when neither is chosen yet. The
         * first call therefore fixes the default that getStatusEnabled reports.
         */
        public void setEnabled(boolean b)
        {
            super.setEnabled(b);

            rbEnabled.setEnabled(b);
            rbDisabled.setEnabled(b);

            if (!rbEnabled.isSelected() && !rbDisabled.isSelected())
            {
                rbEnabled.setSelected(true);
            }
        }

        /**
         * Sets the two buttons explicitly. The ButtonGroup would keep them consistent anyway.
         */
        public void setStatus(boolean status)
        {
            rbEnabled.setSelected(status);
            rbDisabled.setSelected(!status);
        }

        public boolean getStatusEnabled()
        {
            return rbEnabled.isSelected();
        }

        /**
         * Selects Enabled only when nothing is selected yet. It leaves the component enabled, so
         * callers disable it afterwards as needed.
         */
        public void clear()
        {
            setEnabled(true);
        }
    }

    /**
     * A labelled from/to pair of text fields. Validation results go into the outer errMsg.
     */
    private class LabelComp extends JPanel
    {
        private final JLabel labelFrom;
        private final JLabel labelTo;
        private final JTextField compFrom;
        private final JTextField compTo;
        /**
         * Lists the labels and fields so setEnabled can switch all four together.
         */
        private final Component comps[];

        public LabelComp(String from, String to)
        {
            this.labelFrom = new JLabel(from);
            this.labelTo = new JLabel(to);

            this.compFrom = new JTextField(16);
            this.compTo = new JTextField(16);

            this.comps = new Component[]
            {
                this.labelFrom, this.labelTo, this.compFrom, this.compTo
            };

            setOpaque(true);
            this.compFrom.setOpaque(true);
            this.compTo.setOpaque(true);

            setLayout(new GridBagLayout());

            labelFrom.setPreferredSize(new Dimension(36, 8));
            labelTo.setPreferredSize(new Dimension(36, 8));

            labelFrom.setHorizontalAlignment(SwingConstants.RIGHT);
            labelTo.setHorizontalAlignment(SwingConstants.RIGHT);

            add(labelFrom, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 3), 0, 5));
            add(compFrom, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 40, 6));


            add(labelTo, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 3), 0, 5));
            add(compTo, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 40, 6));
        }

        /**
         * With isIntInput, both bounds are parsed as non-negative ints with from <= to. If
         * isAvailUsedSize is also set, either bound may be blank but not both. Without isIntInput,
         * the bounds are compared as strings, and isBarcode adds a 1 to 12 character length limit.
         */
        public boolean isValidInput(boolean isIntInput, boolean isAvailUsedSize, boolean isBarcode)
        {
            // for used/avail size an empty bound means unlimited
            if (isIntInput)
            {
                try
                {
                    String fromStr = getFrom();
                    String toStr = getTo();
                    int from = 0;
                    int to = Integer.MAX_VALUE;

                    if (isAvailUsedSize)
                    {
                        if (fromStr.equals("") && toStr.equals(""))
                        {
                            errMsg += ViewStr.SearchCriteriaPanel_PleaseEnterAtLeastOnNumber_text;
                            return false;
                        }
                        if (!fromStr.equals(""))
                        {
                            // A blank bound keeps its default, so "" to "" never reaches here,
                            // while "5" to "" gives from 5 and to Integer.MAX_VALUE.
                            from = Integer.parseInt(fromStr);
                        }
                        if (!toStr.equals(""))
                        {
                            to = Integer.parseInt(toStr);
                        }
                    }
                    else
                    {
                        from = Integer.parseInt(fromStr);
                        to = Integer.parseInt(toStr);
                    }


                    if (from < 0 || to < 0)
                    {
                        errMsg += ViewStr.SearchCriteriaPanel_NegativeIntError_Text;
                        return false;
                    }

                    // Equal bounds pass. For example, "20" to "5" fails with the range message
                    // built from both numbers.
                    if (from <= to)
                    {
                        return true;
                    }

                    errMsg += Util.formatMessage(ViewStr.SearchCriteriaPanel_InvalidIntRangeError_Text, "" + from + "\t" + to, "\t");
                    return false;
                }
                catch (Exception e)
                {
                    errMsg += ViewStr.SearchCriteriaPanel_InvalidIntInputError_Text;
                    return false;
                }
            }

            String from = getFrom();
            String to = getTo();

            if (isBarcode)
            {
            	if ((from.length() < 1) || (from.length() > 12))
            	{
            		errMsg += labelFrom.getText() + ViewStr.SearchCriteriaPanel_EnterBetween6And12_Text;
            		return false;
            	}

            	if ((to.length() < 1) || (to.length() > 12))
            	{
					errMsg += labelTo.getText() + ViewStr.SearchCriteriaPanel_EnterBetween6And12_Text;
					return false;
            	}
            }

            if (from.length() == 0)
            {
                errMsg += labelFrom.getText() + ViewStr.SearchCriteriaPanel_RequireInputError_Text;
                return false;
            }

            if (to.length() == 0)
            {
                errMsg += labelTo.getText() + ViewStr.SearchCriteriaPanel_RequireInputError_Text;
                return false;
            }

            // The comparison ignores case. For example, "ab001" to "AB000" compares greater than
            // zero and is rejected.
            if (from.compareToIgnoreCase(to) > 0)
            {
                errMsg += Util.formatMessage(ViewStr.SearchCriteriaPanel_InvalidStrRangeError_Text, "" + from + "\t" + to, "\t");
                return false;
            }

            return true;
        }

        public void setEnabled(boolean b)
        {
            super.setEnabled(b);

            for (int i = 0; i < this.comps.length; i++)
            {
                this.comps[i].setEnabled(b);
            }
        }

        public String getFrom()
        {
            return compFrom.getText();
        }

        public String getTo()
        {
            return compTo.getText();
        }

        public void clear()
        {
            compFrom.setText("");
            compTo.setText("");
        }

        /**
         * Used for the VID range. The ints are written back as plain decimal text.
         */
        public void setRange(int[] r)
        {
            compFrom.setText(r[0] + "");
            compTo.setText(r[1] + "");
        }


        /**
         * Used for string bounds. An empty string leaves that bound blank.
         */
        public void setRange(String[] r)
        {
            compFrom.setText(r[0]);
            compTo.setText(r[1]);
        }

    }

    /**
     * Shared by every TimeRangeComp and reused on each conversion. The time zone and fields are
     * reset on every call, so no state carries over between calls.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * A date picker and time field for each of from and till. Values convert to and from epoch
     * seconds in the server's time zone, which is looked up through the folder on every call.
     */
    private class TimeRangeComp extends JPanel
    {
        private final JLabel labelFrom;
        private final JLabel labelTo;
        private final DateTextField dateFrom;
        private final DateTextField dateTo;
        private final TimeTextField timeFrom;
        private final TimeTextField timeTo;

        private final Component comps[];


        /**
         * Makes the inner pieces of a TimeTextField transparent so the panel background shows
         * through.
         */
        private void initTimeTextField(TimeTextField ttf)
        {
             for (Component c : ttf.getComponents())
            {

               if (c instanceof JComponent) {
                  ((JComponent) c).setOpaque(false);
               }
            }

        }

        public TimeRangeComp(String from, String to)
        {
        	// Gives the date pickers an owner dialog when none was passed. The new dialog is
        	// stored in the outer field, so later time ranges reuse it.
        	if (parentDlg == null)
        		parentDlg = new JDialog();
        	getToolkit().getScreenSize();
             this.dateFrom = new DateTextField(true, TimeZone.getDefault(), parentDlg, "");
             this.dateTo = new DateTextField(true, TimeZone.getDefault(), parentDlg, "");
            this.timeFrom = new TimeTextField("HH:MM:SS");
            this.timeTo = new TimeTextField("HH:MM:SS");


            this.labelFrom = new JLabel(from);
            this.labelTo = new JLabel(to);

            timeFrom.setOpaque(true);
            timeTo.setOpaque(true);


            this.comps = new Component[]
            {
                this.labelFrom, this.labelTo, this.dateFrom, this.dateTo, this.timeFrom, this.timeTo
            };

            // Start both ends at the server's current date and time, in the server's time zone.
            resetTimes();
            setOpaque(true);

            initTimeTextField(timeFrom);
            initTimeTextField(timeTo);


            labelFrom.setPreferredSize(new Dimension(36, 8));
            labelTo.setPreferredSize(new Dimension(36, 8));

            labelFrom.setHorizontalAlignment(SwingConstants.RIGHT);
            labelTo.setHorizontalAlignment(SwingConstants.RIGHT);

            setLayout(new GridBagLayout());
            add(labelFrom, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 3), 0, 5));
            add(dateFrom, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
            add(timeFrom, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));


            add(labelTo, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 3), 0, 5));
            add(dateTo, new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
            add(timeTo, new GridBagConstraints(5, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        }

        @Override
        public void setEnabled(boolean b)
        {
            super.setEnabled(b);

            for (int i = 0; i < this.comps.length; i++)
            {
                this.comps[i].setEnabled(b);
            }
        }

        /**
         * Returns the from moment as a decimal string of epoch seconds. The seconds are computed
         * once for the debug log and again for the result.
         */
        public String getFrom()
        {
            Date date = new Date(getSecs_(dateFrom, timeFrom) * 1000L);
            Debug.out(3L, "TapeSearchCriteriaPanel::TimeRangeComp::getFrom", "from: " + date);
            return getSecs(dateFrom, timeFrom);
        }

        public String getTo()
        {
            Date date = new Date(getSecs_(dateTo, timeTo) * 1000L);
            Debug.out(3L, "TapeSearchCriteriaPanel::TimeRangeComp::getTo", "to: " + date);
            return getSecs(dateTo, timeTo);
        }

        /**
         * Converts seconds to milliseconds before formatting. For example, a range of 60 to 120
         * becomes 60000 and 120000 ms.
         */
        public void setRange(int[] r)
        {
            setTimes(r[0] * 1000L, r[1] * 1000L);
        }

        /**
         * Formats both epoch-millisecond values with the server's date and time formatting and
         * loads them into the four fields.
         */
        private void setTimes(long from, long to)
        {
        
        	ServerDateTime sdt = (ServerDateTime) GuiUtil.getGuiSANBridge((GuiNode)folder).
                    getServerDateTime();

        	dateTo.setDate(sdt.getDateString(to));
            timeTo.setTime(sdt.getTimeString(to));
            dateFrom.setDate(sdt.getDateString(from));
            timeFrom.setTime(sdt.getTimeString(from));
        }

        /**
         * Also sets the server time zone on the date pickers, so the dates they show agree with
         * the zone getSecs_ uses.
         */
        private void resetTimes()
        {
         	ServerDateTime sdt = (ServerDateTime) GuiUtil.getGuiSANBridge((GuiNode)folder).
                    getServerDateTime();
         	
            dateTo.setTimeZone(sdt.getTimeZone());
            dateFrom.setTimeZone(sdt.getTimeZone());
            dateTo.setDate(sdt.getSystemDateString());
            timeTo.setTime(sdt.getSystemTimeString());
            dateFrom.setDate(sdt.getSystemDateString());
            timeFrom.setTime(sdt.getSystemTimeString());
        }
        private void resetTimes2()
        {
        	long time = System.currentTimeMillis();

        	ServerDateTime sdt = new ServerDateTime();
            dateTo.setDate(sdt.getDateString(time));
            timeTo.setTime(sdt.getTimeString(time));
            dateFrom.setDate(sdt.getDateString(time - 1000 * 1000));
            timeFrom.setTime(sdt.getTimeString(time - 1000 * 1000));
        }
        /**
         * Valid when the from moment is not after the till moment. Equal moments pass.
         */
        public boolean isValidInput()
        {
            int fromSecs = getSecs_(dateFrom, timeFrom);
            int toSecs = getSecs_(dateTo, timeTo);


            Debug.out(3L, "TapeSearchCriteriaPanel::TimeRangeComp::isValidInput",
            "compare: " + fromSecs + (fromSecs <= toSecs ? " <= " : " > ") + toSecs);
            return fromSecs <= toSecs;
        }

        // seconds since the epoch, interpreted in the server's time zone
        private int getSecs_(DateTextField date, TimeTextField time)
        {
            
        	ServerDateTime sdt = (ServerDateTime) GuiUtil.getGuiSANBridge((GuiNode)folder).
                    getServerDateTime();
            calendar.setTimeZone(sdt.getTimeZone());
            // Calendar months are zero-based, so the picker's month is reduced by one. The
            // millisecond field is never set, but dividing by 1000 below drops it.
            calendar.set(date.getYYYY(), date.getMM() - 1, date.getDD(), time.getHH(), time.getMM(), time.getSS());

            return (int) (calendar.getTimeInMillis() / 1000L);
        }

        private String getSecs(DateTextField date, TimeTextField time)
        {
            return "" + getSecs_(date, time);
        }

        /**
         * Clearing puts both ends back to the server's current time rather than blanking them.
         */
        public void clear()
        {
            resetTimes();
        }
    }

    /**
     * A label that is always invisible, used only to take up spare grid space.
     */
    private class DummyLabel extends JLabel
    {
        public DummyLabel()
        {
            setVisible(false);
        }
    }

    /**
     * Wraps performSearch as a Swing Action, so anything that accepts an Action can start the same
     * search, validation included.
     */
    AbstractAction searchAction = new AbstractAction()
    {
         public void actionPerformed(ActionEvent e)
         {
            performSearch();
         }
    };
}
