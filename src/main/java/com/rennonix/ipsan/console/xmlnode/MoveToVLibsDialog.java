/*
 * Shows a modal dialog that moves virtual tapes from the selected node into a virtual tape library
 * that has free slots. The constructor first fills the library combo (initVLibCombo), then loads
 * the source tapes (getAvailTapeList), builds the check-box table, adds rows (getDataTable) and
 * wires the listeners. The three library collections share one index, and the source tape vector
 * shares its index with the table rows. The counters m_nSelected and m_allSelectable are shared by
 * the cell editor, the Select All and Deselect All buttons, and setButtonStatus. OK gathers the
 * checked tape IDs and checks free slots, then multiMoveTapeToVLib runs a task dialog whose
 * processor sends one assign RPC per tape and records the outcome for getOperationStatus.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.ConsoleFrame;
import com.rennonix.ipsan.console.accessiblity.AccessibilityPackage;
import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.help.SupportContextHelp;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.FSFocusTraversalPolicy;
import com.rennonix.ipsan.console.util.FSVidsWrap;
import com.rennonix.ipsan.console.util.Gallery;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.DataTable;
import com.rennonix.ipsan.console.widget.DataTableColumns;
import com.rennonix.ipsan.console.widget.DataTableInfo;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJDialog;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.InfoDialog;
import com.rennonix.ipsan.console.widget.LoadVTapesTaskProcessor;
import com.rennonix.ipsan.console.widget.MultiSelectionCheckBox;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.rpc.TLEAssignVTapeArgs;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.BVirtualTape;
import com.rennonix.ipsan.xmlconfig.BVirtualTapes;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XTapeProperties;
import com.rennonix.ipsan.xmlconfig.XVirtualDev;
import com.rennonix.ipsan.xmlconfig.XmlConfigConst;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumnModel;

public class MoveToVLibsDialog
  extends FSJDialog implements SupportContextHelp
{
  final static int SMALL_ICON_WIDTH  = 8;
  final static int SMALL_ICON_HEIGHT = 8;

  /**
   * Margin value; it is not read anywhere in this class.
   */
  int DEFAULT_MARGIN = 30;

  Frame m_parent = null;

  JButton okButton     = new JButton(XmlNodeStr.btnOk_text);
  JButton cancelButton = new JButton(XmlNodeStr.btnCancel_text);
  JButton btnSelectAll   = new JButton();
  JButton btnDeSelectAll = new JButton();

  DataTable dataTable = null;
  SelectionCellEditor cellEditorSelection = null;
  DataTable.SelectionCellRenderer cellRendererSelection = null;
  MultiSelectionCheckBox m_chkboxSelection = null;
  Color selectionBk_hasFocus = null;
  Color selectionBk_hasNoFocus = null;
  JScrollPane scrollPane = null;

  BevelBorder  bevelBorderLowered = new BevelBorder(BevelBorder.LOWERED);
  EtchedBorder etchedBorderLowered = new EtchedBorder(EtchedBorder.LOWERED);

  /**
   * Progress dialog for the move; the processor's moveTapeToVLib updates its text on each
   * iteration.
   */
  TaskProcessDialog m_moveToLibProcessDlg = null;
  /**
   * Holds a single task entry; the processor writes each RPC result into its m_nStatus, and
   * multiMoveTapeToVLib reads it back after the progress dialog returns.
   */
  TaskInfo[]        m_moveTapeTaskInfoList = null;

  /**
   * Starts as canceled, so closing or cancelling the dialog reports OP_CANCELED; only
   * multiMoveTapeToVLib changes it.
   */
  int m_lastOperation = Global.OP_CANCELED;
  /**
   * Incremented once for every table row in getDataTable, whatever the media type; Select All
   * stays enabled while m_nSelected is below this.
   */
  int m_allSelectable = 0;
  /**
   * Number of checked rows, kept in step by the cell editor and both select buttons; OK is enabled
   * only while it is above zero.
   */
  int m_nSelected = 0;
  /**
   * Last combo index that passed the media check in VLibComboBoxListener, used to revert a
   * rejected library choice.
   */
  int m_currentSelectedVLibIndex = 0;

  Vector      m_sourceVLibVec;            /* Vector for all source virtual tape libraries */
  Vector m_selectableSourceVLibVec;    /* Vector for selectable source virtual tape libraries */
  Vector      m_sourceTapeVec;            /* Vector for source tapes to be moved */
  /**
   * One row per selectable library, in the same order as the combo items and
   * m_selectableSourceVLibVec; each row holds [library ID, free slot count] as Integers.
   */
  Vector      m_sourceVLibSlotVec;
  JComboBox<String>   m_sourceVLibComboBox   = new JComboBox<String>();
  /**
   * IDs of the checked tapes in table order, filled by the OK handler and indexed by task
   * iteration in moveTapeToVLib.
   */
  Vector  m_sourceTapeIdVec;

  GuiNode       m_guiNode = null;
  /**
   * Set after OK finds too few free slots, so that the next over-limit check in
   * SelectionCellEditor skips its message once and clears the flag.
   */
  boolean       m_unselect = false;
  /**
   * True when any source tape has a time-to-delete above zero; it decides whether the
   * schedule-delete column is shown and whether OK checks that column.
   */
  private boolean hasTapeInScheduleDel = false;
  GuiSANBridge    m_guisb   = null;
  /**
   * Used only by LoadVTapesTaskProcessor when loading vault tapes with 64K tape support; the
   * two-argument constructor leaves it null.
   */
  FSVidsWrap    m_vidsWrap = null;

  AccessibilityPackage m_accPkg;	// local copy for easy access

	public MoveToVLibsDialog(Frame parentFrame, GuiNode guiNode)
	{
    // Delegates with no vids wrapper, which is fine for device and tape nodes because only the 64K
    // vault path reads it.
    this(parentFrame, guiNode, null);
	}

	public MoveToVLibsDialog(Frame parentFrame, GuiNode guiNode, FSVidsWrap vidsWrap)
	{
		super(parentFrame, XmlNodeStr.MoveToVLibTitle, true);
		m_accPkg=( (ConsoleFrame)Global.frame ).getAccessibilityPackage();
        m_vidsWrap = vidsWrap;
		m_parent = parentFrame;
		m_guiNode = guiNode;
		m_guisb = GuiUtil.getGuiSANBridge(m_guiNode);

		// The combo must be filled before the tape table is built, because getDataTable and the
		// selection checks index m_selectableSourceVLibVec through the combo's selected index.
		initVLibCombo();
		// When no library has a free slot, the constructor returns before the layout and
		// setVisible, so the dialog is never shown and getOperationStatus stays OP_CANCELED.
		if (m_selectableSourceVLibVec == null || m_selectableSourceVLibVec.size() < 1)
		{
			JOptionPane.
			showMessageDialog(Global.findTopMostActiveWindow(),
					XmlNodeStr.NoMatchedVLibAvailableForMoveTape,
					XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
			return;
		}

		// Each mnemonic is the first character of its localized string.
		okButton.setMnemonic((int)(XmlNodeStr.MoveToVLibsDialog_Mnemonic_okButton.charAt(0)));
		// OK stays disabled until a row is checked; setButtonStatus later recomputes it from
		// m_nSelected.
		okButton.setEnabled(false);

		cancelButton.setMnemonic((int)(XmlNodeStr.MoveToVLibsDialog_Mnemonic_cancelButton.charAt(0)));

		JPanel titlePanel = new JPanel()
		{
			public Insets getInsets()
			{
				return new Insets(10, 5, 10, 5);
			}
		};
		JPanel tablePanel = new JPanel();
		JPanel btnPanel = new JPanel();
		JPanel optPanel = new JPanel();
		JPanel tableAndComboPanel = new JPanel();
		JPanel comboPanel = new JPanel();

		titlePanel.setLayout(new BorderLayout());
		titlePanel.setOpaque(true);
		titlePanel.setBackground(m_accPkg.getDialogTitleBackgroundColor());
		titlePanel.setBorder(BorderFactory.createEtchedBorder());
		JLabel title = new JLabel(XmlNodeStr.MoveToVLibTitle);
		title.setIcon(Gallery.getImageIcon("tree_virtual_tape.gif"));
		titlePanel.add(title, BorderLayout.CENTER);

		btnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		btnPanel.add(okButton);
		btnPanel.add(cancelButton);

		/* Select VTL combo box */
		m_sourceVLibComboBox.addActionListener(new VLibComboBoxListener());

		comboPanel.setLayout(new GridBagLayout());
		JLabel lblSelectLib = new JLabel();
		lblSelectLib.setText(XmlNodeStr.MoveToVLibSelectVLib);
		comboPanel.add(lblSelectLib,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
						GridBagConstraints.BOTH, new Insets(8, 10, 0, 10), 0, 0));
		comboPanel.add(m_sourceVLibComboBox,
				new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
						GridBagConstraints.BOTH, new Insets(8, 10, 0, 10), 0, 0));

		/* Data Table */
		getAvailTapeList();
		// Must run before initDataTable, because the visible column count depends on this flag.
		hasTapeInScheduleDel = hasTapeInDelList();
		// initDataTable has to come before getDataTable, because getDataTable may call
		// setSelectedIndex, which fires VLibComboBoxListener, and that listener reads dataTable.
		initDataTable();
		Vector tapeList = getDataTable();
		dataTable.initDataTable(tapeList);

		/* Panel */
		tablePanel.setLayout(new GridBagLayout());
		JLabel lblSelectTape = new JLabel();
		lblSelectTape.setText(XmlNodeStr.MoveToVLibSelectTape);
		tablePanel.add(lblSelectTape,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
						GridBagConstraints.BOTH, new Insets(8, 10, 0, 10), 0, 0));
		tablePanel.add(scrollPane,
				new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
						GridBagConstraints.BOTH, new Insets(8, 10, 0, 10), 0, 0));

		tablePanel.add(optPanel,
				new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.BOTH, new Insets(8, 10, 10, 10), 0, 0));

		tableAndComboPanel.setLayout(new BorderLayout());
		tableAndComboPanel.add(comboPanel, BorderLayout.NORTH);
		tableAndComboPanel.add(tablePanel, BorderLayout.CENTER);
		tableAndComboPanel.setBorder(etchedBorderLowered);

		btnSelectAll.setText(CommonStr.Select_All_text);

		btnDeSelectAll.setText(CommonStr.Deselect_All_text);

		optPanel.setLayout(new GridBagLayout());

		optPanel.add(btnSelectAll,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		optPanel.add(btnDeSelectAll,
				new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));

		/* Dialog layout */
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(titlePanel, BorderLayout.NORTH);
		getContentPane().add(tableAndComboPanel, BorderLayout.CENTER);
		getContentPane().add(btnPanel, BorderLayout.SOUTH);

	    cancelButton.addActionListener(new ActionListener()
	    {
	      public void actionPerformed(ActionEvent e)
	      {
	        // Cancel only hides the dialog, so m_lastOperation keeps its initial canceled value.
	        setVisible(false);
	      }
	    });

	    /* Select All button listener */
	    btnSelectAll.addActionListener(new ActionListener()
	    {
	      public void actionPerformed(ActionEvent e)
	      {
	        int count = dataTable.getRowCount();

	        // Points the combo back at the parent library of the first source tape, when that
	        // library is in the selectable list, before any checking is done.
	        int parentLibVid = ((XVirtualDev)
	          m_sourceTapeVec.elementAt(0)).getTapeParentLibVID();
	        int index = findParentVLibIndex(m_selectableSourceVLibVec, parentLibVid);
            if (index >= 0)
              m_sourceVLibComboBox.setSelectedIndex(index);
	        int selectedVLib = m_sourceVLibComboBox.getSelectedIndex();

	        // Check whether the destination vLib has enough free slots. If not,
	        // prompt the user for further selection.
            XVirtualDev destVLib = (XVirtualDev) m_selectableSourceVLibVec.elementAt(selectedVLib);
	        Vector rowVec = (Vector) m_sourceVLibSlotVec.elementAt(selectedVLib);
	        int freeSlotSize = ((Integer)rowVec.elementAt(1)).intValue();
	        // If the table has more rows than the library has free slots, the user must confirm,
	        // knowing that only the first freeSlotSize matching rows will be checked.
	        if (freeSlotSize < count)
	        {
	          String confirmMsg = Util.formatMessage(
                XmlNodeStr.exceedFreeSlotsInLib_text,
	            freeSlotSize + "\t" + freeSlotSize, "\t");
	          int reply = JOptionPane.showConfirmDialog(
	            Global.findTopMostActiveWindow(), confirmMsg,
	            XmlNodeStr.GuiVirtualDev_title, JOptionPane.OK_CANCEL_OPTION);
	          if (reply != JOptionPane.OK_OPTION)
	            return;
	        }

	        // Rebuilds the count from zero, checking selectable rows in table order until
	        // freeSlotSize is reached. For example, with 5 matching rows and 3 free slots, rows 0
	        // to 2 are checked and rows 3 and 4 are unchecked and listed.
	        m_nSelected = 0;
	        String unSelectedList = "";
	        for (int i = 0; i < count; i++)
	        {
            if (m_chkboxSelection.isSelectable(i) &&
                 m_nSelected < freeSlotSize)
            {
              m_nSelected ++;
              dataTable.setValueAt(Boolean.TRUE, i, dataTable.getColumnIndex("*"));
            }
            else
            {
              dataTable.setValueAt(Boolean.FALSE, i, dataTable.getColumnIndex("*"));
              XVirtualDev sourceTape = (XVirtualDev) m_sourceTapeVec.elementAt(i);
              // Collects names of rows left unchecked, whether because of a media mismatch or
              // because the slots ran out, one per line for the info dialog.
              unSelectedList += sourceTape.getName() + "\n";
            }
	        }

	        okButton.setEnabled(m_nSelected > 0);

	        // The info list is shown only when at least one row stayed unchecked.
	        if (m_nSelected < count)
	        {
	          String subTitle = Util.formatMessage(XmlNodeStr.NotMatchedMediaTapeList, destVLib.getName(), "\t");
        	  InfoDialog.InfoList infoList = InfoDialog.createInfoList(subTitle, null, unSelectedList, 1);
        	  InfoDialog infoDialog = new InfoDialog(Global.frame, XmlNodeStr.MoveToVLibTitle, infoList, InfoDialog.CLOSE_OPTION, 1);
        	  infoDialog.show();
	        }
	        setButtonStatus();
	      }
	    });

	    /* Deselect All button listener */
	    btnDeSelectAll.addActionListener(new ActionListener()
	    {
	      public void actionPerformed(ActionEvent e)
	      {
	        // Clears every checked box and then zeroes the counter, so Deselect All and OK become
	        // disabled and Select All becomes enabled again.
	        int count = dataTable.getRowCount();
	        for (int i=0; i<count; i++)
	        {
	          boolean value = ((Boolean) dataTable.getValueAt(i,dataTable.getColumnIndex("*"))).booleanValue();
	          if (value == true)
	          {
	            dataTable.setValueAt(Boolean.FALSE, i, dataTable.getColumnIndex("*"));
	          }
	        }

	        m_nSelected = 0;
	        okButton.setEnabled(m_nSelected > 0);
	        setButtonStatus();
	      }
	    });

	    /* OK button listener */
	    okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
              // A fresh ID list on each OK press, so an earlier attempt that was refused for lack
              // of slots leaves no stale IDs behind.
              m_sourceTapeIdVec = new Vector();
              int nRows = dataTable.getRowCount();
              int vLibId = 0;
              int[] freeSlots = null;
              Vector scheDelTapeList = new Vector();
              for (int i=0; i<nRows; i++)
              {
                Boolean bSelected = (Boolean) dataTable.getValueAt(i, dataTable.getColumnIndex("*"));
                if (bSelected.booleanValue())
                {
                	// Table rows and m_sourceTapeVec share their order, so the row index gives the
                	// tape directly.
                	int tapeId = getTapeId(i);
                	m_sourceTapeIdVec.add(new Integer(tapeId));
                	// Check whether tape will be deleted in a schedule.
                	if (hasTapeInScheduleDel)
                	{
	                    // The schedule-delete column is checked only when the flag says such a
	                    // column was built and filled.
	                    String status = (String) dataTable.getValueAt(i, dataTable.getColumnIndex(XmlNodeStr.MoveToVLibScheduleDelete));
	                    if (status.equals(CommonStr.yes_text))
	                    {
	                        String name = (String) dataTable.getValueAt(i, dataTable.getColumnIndex(XmlNodeStr.MoveToDrivesTapeName));
	                        scheDelTapeList.add(name);
	                    }
                	}
                }
              }

              // Prompt if to-move tapes belong a scheduled deletion.
              if (scheDelTapeList.size() > 0)
              {
                // Lists the checked tapes that have a scheduled deletion, so the user can confirm
                // or back out.
                JList<String> tapeList = new JList<String>(scheDelTapeList);
                tapeList.setBackground(SystemColor.control);
                tapeList.setVisibleRowCount(3);
                tapeList.setRequestFocusEnabled(false);
                JScrollPane tapePane = new JScrollPane(tapeList)
                {
                  public Insets getInsets()
                  {
                    return new Insets(5, 5, 5, 5);
                  }
                };
                JPanel warningPanel = new JPanel();
                warningPanel.setLayout(new BorderLayout());
                JTextArea infoMsg = new JTextArea(XmlNodeStr.warningScheduleDelTapes);
                infoMsg.setOpaque(false);
                warningPanel.add(infoMsg, BorderLayout.NORTH);
                warningPanel.add(tapePane, BorderLayout.CENTER);
                Object[] options = {CommonStr.btnOk_text, CommonStr.btnCancel_text};
                int ret = JOptionPane.showOptionDialog(Global.findTopMostActiveWindow(),
                  warningPanel, XmlNodeStr.GuiVirtualDev_title, JOptionPane.DEFAULT_OPTION,
                  JOptionPane.WARNING_MESSAGE, null, options, options[0]);
                // showOptionDialog returns the index of the chosen option, and YES_OPTION is 0, so
                // only the first option, OK, goes on; Cancel or closing the window aborts.
                if (ret != JOptionPane.YES_OPTION)
                  return;
              }

              // Library ID and slot array are taken from the combo selection as it stands when OK
              // is pressed.
              vLibId = getVLibId();
              freeSlots = getVLibFreeSlots();
              // Checks the checked count against the free slots again. For example, 2 free slots
              // and 3 checked tapes give the message arguments "2", "3" and "1", and the dialog
              // stays open.
              if (freeSlots.length < m_sourceTapeIdVec.size())
              {
            	String[] formatArgs = {Integer.toString(freeSlots.length), Integer.toString(m_sourceTapeIdVec.size()), Integer.toString((m_sourceTapeIdVec.size()-freeSlots.length))};
                String errMsg = Util.formatMessage(XmlNodeStr.DesLibNoFreeSlot, formatArgs);
                JOptionPane.
                showMessageDialog(Global.findTopMostActiveWindow(),
                errMsg, XmlNodeStr.GuiVirtualDev_title,
                JOptionPane.ERROR_MESSAGE);
                m_unselect = true;
              }
              else
              {
                  // The dialog is hidden before the move starts, so the progress dialog appears in
                  // its place.
                  setVisible(false);
                  multiMoveTapeToVLib(vLibId, freeSlots);
              }
            }
      });

      // Sets the initial button state from the counts that getDataTable produced, including rows
      // it checked in advance for a single-device node.
      setButtonStatus();

      getRootPane().setDefaultButton(okButton);
      dataTable.requestFocus();

      // Tab order runs from the table to OK to Cancel.
      FSFocusTraversalPolicy focusPolicy = new FSFocusTraversalPolicy();
      focusPolicy.setFirstCustomFocusableComponent(dataTable);
      focusPolicy.setNextCustomFocusableComponent(okButton);
      focusPolicy.setNextCustomFocusableComponent(cancelButton);

      setResizable(true);
      pack();
      Util.centerWindow(parentFrame, this);
      setVisible(true);
	}

    /**
     * Derives all three button states from the two counters: Select All while fewer than all rows
     * are checked, and Deselect All and OK while any row is checked.
     */
    private void setButtonStatus()
    {
        int count = dataTable.getRowCount();
        btnSelectAll.setEnabled((m_nSelected < m_allSelectable) ? true : false);
        btnDeSelectAll.setEnabled((m_nSelected > 0) ? true : false);
        okButton.setEnabled((m_nSelected>0) ? true : false);
    }

    /**
     * Reads the library ID back from the combo text, which initVLibCombo ends with "ID:" and the
     * number. For example, an item ending "ID:12" gives 12.
     */
    private int getVLibId()
    {
      int id = 0;

      String content = (String) m_sourceVLibComboBox.getSelectedItem();
      int index = content.indexOf("ID:");

      content = content.substring(index+3, content.length()).trim();
      id = Integer.parseInt(content);

      return id;
    }

    /**
     * Returns an array whose length equals the selected library's free slot count from
     * m_sourceVLibSlotVec; its entries are not filled here and keep Java's default value.
     * moveTapeToVLib takes one entry per tape by iteration index.
     */
    private int[] getVLibFreeSlots()
    {
      int[] freeSlots = null;
      int index = m_sourceVLibComboBox.getSelectedIndex();
      Vector row = (Vector) m_sourceVLibSlotVec.elementAt(index);

      int freeSlotSize = ((Integer) row.elementAt(1)).intValue();
      freeSlots = new int[freeSlotSize];
      return freeSlots;
    }

    /**
     * Maps a table row to its tape ID through m_sourceTapeVec, which shares its order with the
     * table.
     */
    private int getTapeId(int row)
    {
      int id = 0;
      int index = 0;
      XVirtualDev xvt = (XVirtualDev) m_sourceTapeVec.elementAt(row);
      id = xvt.getID();
      return id;
    }

  /**
   * Fills the combo and its two parallel collections with libraries that have at least one free
   * slot. If there is no SAN bridge or no libraries, it leaves m_selectableSourceVLibVec null, and
   * the constructor treats that as no destination.
   */
  public void initVLibCombo()
  {
    int i = 0;   /* for loop index number */
    Vector row = null;
    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guiNode);
    if ( guisb == null )
      return;

    XSANBridge xsb = guisb.xsb;
    m_sourceVLibVec = xsb.getVirtualTapeLibraries();

    if ( m_sourceVLibVec == null || m_sourceVLibVec.size() == 0 )
      return;
    m_sourceVLibSlotVec = new Vector();
    m_selectableSourceVLibVec = new Vector();

    XVirtualDev xvtl = null;
    XVirtualDev xvt  = null;
    String content = null;
    int[] freeSlots = null;

    int              freeSlotSize = 0;

    for (i = 0; i < m_sourceVLibVec.size(); i++)
    {
      xvtl = (XVirtualDev)m_sourceVLibVec.elementAt(i);
      // Free slots are the library's slot count minus the tape count the server reports. For
      // example, 10 slots and 7 tapes give 3 free; a library whose tape properties are missing
      // keeps 0.
      freeSlotSize = 0;

      if (xvtl.getTapeProperties() != null)
        freeSlotSize = xvtl.getTapeLibraryProperties().getSlots() -
                       GuiUtil.getVLibTapeCountFromServer(guisb, xvtl.getID());

      // Libraries with zero or negative free slots are left out, so the combo index, the slot row
      // index and the library index always refer to the same library.
      if (freeSlotSize > 0)
      {
        row = new Vector();

        XTapeProperties xtp = xvtl.getTapeProperties();
        String mediaTypeStr = XmlNodeStr.Unknown_text;
        if (xtp != null)
          mediaTypeStr = Util.getMediaTypeDisplayStr(xtp.getMediaType());
        // The text ends with "ID:" and the library ID, because getVLibId parses the number after
        // that marker.
        content = xvtl.getName() + "    " + XmlNodeStr.MoveToVLibFreeSlots + freeSlotSize + "    " +
        XmlNodeStr.LibraryMediaType_text + mediaTypeStr + "    " +
        "ID:" + xvtl.getID();

        m_sourceVLibComboBox.addItem(content);

        row.add(new Integer(xvtl.getID()));
        row.add(new Integer(freeSlotSize));
        m_sourceVLibSlotVec.add(row);
        m_selectableSourceVLibVec.add(xvtl);
      }
    }
  }

  /**
   * Builds m_sourceTapeVec from the node type: the vault's tapes that are still in the vault, or
   * the single tape of a device or tape node. It then sorts, loads tape details and drops tapes
   * being shredded; for any other node type the vector stays empty.
   */
  private void getAvailTapeList()
  {
    int i   = 0;         /* for loop index number */

    XVirtualDev xvt        = null;  /* Virtual tape */
    BVirtualTape bvt       = null;
    Vector sourceTapeVec = null;
    m_sourceTapeVec = new Vector();

    if ( m_guiNode instanceof GuiVirtualVault )
    {
      // With 64K tape support the tape list is loaded through a task processor, converted to
      // XVirtualDev, and only tapes this server owns are kept.
      if ( m_guisb.is64KTapeSupport() )
      {
        LoadVTapesTaskProcessor loadProc = new LoadVTapesTaskProcessor(m_vidsWrap,m_guiNode);
        loadProc.start();
        BVirtualTapes btapes = loadProc.result();
        Vector<BVirtualTape> bTapeVec = btapes.getVirtualTapes();
        sourceTapeVec = new Vector();
        for ( int j = 0; j < bTapeVec.size(); j++ )
        {
          BVirtualTape btape = bTapeVec.elementAt( j );
          XVirtualDev xtape = BVTapeUtil.convertBVTtoXVD( btape, m_guiNode );
          if ( GuiUtil.isTapeOwner( btape ) )
            sourceTapeVec.add( xtape );
        }
        // The temporary B-tape containers are cleared once their tapes have been converted.
        bTapeVec.clear();
        btapes.clear();
      }
      else
        sourceTapeVec =((GuiVirtualVault)m_guiNode).xvts.getVirtualTapes();

      if (sourceTapeVec != null && sourceTapeVec.size() > 0)
      {
        m_sourceTapeVec = new Vector();
        for (i = 0; i < sourceTapeVec.size(); i++)
        {
          xvt = (XVirtualDev)sourceTapeVec.elementAt(i);
          // Vault tapes are kept only if they are still in the virtual vault.
          if (xvt.isInVirtualVault())
            m_sourceTapeVec.add(xvt);
        }
      }
     }
     else

     if ( m_guiNode instanceof GuiVirtualDev )
     {
       m_sourceTapeVec = new Vector();
       xvt = ((GuiVirtualDev)m_guiNode).xvd;
       m_sourceTapeVec.add(xvt);
     }
     else if ( m_guiNode instanceof GuiBVTape )
     {
       m_sourceTapeVec = new Vector();
       bvt = ( (GuiBVTape)m_guiNode ).bvt();
       xvt = BVTapeUtil.convertBVTtoXVD(bvt, m_guiNode);
       m_sourceTapeVec.add(xvt);
     }

    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guiNode);
    // Without a SAN bridge, the sorting, detail loading and shredding filter are skipped and the
    // unfiltered list is kept.
    if ( guisb == null )
      return;

    // Sorting by barcode happens here, before the table is built, so the rows appear in barcode
    // order.
    if ( m_guisb != null && m_guisb.xsb.supportSortTapeByBarcode() ) {
	    sortSourceTapeVector(m_sourceTapeVec);
    }
    // Loads the server-side tape details before the shredding-status filter below, which reads
    // them.
    GuiUtil.getVTapesInfo(guisb, m_sourceTapeVec);

	// Leave out tapes whose shredding status is 2
	Vector<XVirtualDev> removeVec = new Vector<XVirtualDev>();
    for ( i = 0; i < m_sourceTapeVec.size(); i++ )
    {
      XVirtualDev xvd = (XVirtualDev)m_sourceTapeVec.elementAt(i);
      if (xvd.getShreddingStatus() == XmlConfigConst.TAPE_SHRED_STATUS_SHREDDING) {
		removeVec.add(xvd);
      }
    }
	// Removal is done after the index loop, so elements are not shifted while the loop is still
	// indexing them.
	m_sourceTapeVec.removeAll(removeVec);
  }

  /**
   * Returns true as soon as any source tape has a time-to-delete above zero, and false for an
   * empty list.
   */
  private boolean hasTapeInDelList()
  {
	int i = 0;
	XVirtualDev xvt = null;
    for (i = 0; i < m_sourceTapeVec.size(); i++)
    {
      xvt = (XVirtualDev)m_sourceTapeVec.elementAt(i);
      if (xvt.getTapeTime2Del() > 0)
        return true;
    }
    return false;
  }

   /**
    * Returns one row per source tape with columns in the order initDataTable defines: check box,
    * display name, media type, parent library ID and schedule-delete yes/no. It returns null when
    * there is no SAN bridge.
    */
   public Vector getDataTable()
   {
     int i     = 0;   /* for loop index number */

     Vector tableList = new Vector();
     Vector row = null;
     XVirtualDev xvt = null;

     GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guiNode);
     if ( guisb == null )
       return null;

     if (m_sourceTapeVec.size() > 0)
     {
       // Points the combo at the parent library of the first tape when that library is selectable;
       // otherwise the first combo item stays selected.
       int parentLibVid = ((XVirtualDev)m_sourceTapeVec.elementAt(0)).getTapeParentLibVID();
       int index = findParentVLibIndex(m_selectableSourceVLibVec, parentLibVid);
       if (index >= 0)
         m_sourceVLibComboBox.setSelectedIndex(index);
     }
     int selectedVLib = m_sourceVLibComboBox.getSelectedIndex();
     XVirtualDev destVLib = (XVirtualDev) m_selectableSourceVLibVec.elementAt(selectedVLib);

     for (i = 0; i < m_sourceTapeVec.size(); i++)
     {
       xvt = (XVirtualDev)m_sourceTapeVec.elementAt(i);
       m_allSelectable ++;
       row = new Vector();
       // Rows start checked only for a single-device node whose media matches the selected
       // library, and m_nSelected counts them; mismatches are not reported here because the
       // message flag is false.
       if ((m_guiNode instanceof GuiVirtualDev) && isMediaTypeMatch(xvt, destVLib, false))
       {
         row.add(new Boolean(true));
         m_nSelected++;
       }
       else
         row.add(new Boolean(false));
       String barCode = xvt.getTapeBarcode();

       // When sorting by barcode is supported the barcode leads, for example "[B001] tape1";
       // otherwise it follows, as in "tape1 [B001]". With no barcode only the name is shown.
       if (barCode != null && barCode.length() > 0) {
    	   if (guisb != null && guisb.xsb.supportSortTapeByBarcode()){
    		   row.add("[" + barCode + "] " + xvt.getName());
    	   }else{
    		   row.add(xvt.getName() + " [" + barCode + "]");
    	   }
       } else
    	   row.add(xvt.getName());

       XTapeProperties xtp = xvt.getTapeProperties();
       if (xtp != null)
         row.add(Util.getMediaTypeDisplayStr(xtp.getMediaType()));
       else
         row.add(XmlNodeStr.Unknown_text);

       int parentLibVid = xvt.getTapeParentLibVID();
       if (parentLibVid > 0)
         row.add(parentLibVid + "");
       else
         row.add(XmlNodeStr.Unknown_text);

       if (xvt.getTapeTime2Del() > 0)
       {
    	 hasTapeInScheduleDel = true;
         row.add(CommonStr.yes_text);
       }
       else
         row.add(CommonStr.no_text);

       tableList.add(row);
     }

     return tableList;
  }

  /**
   * Sorts the vector in place by barcode, ignoring case and treating a null barcode as empty, and
   * returns the same vector. Vectors with fewer than two elements are returned unchanged;
   * Arrays.sort on objects is stable, so equal barcodes keep their order.
   */
  public static Vector sortSourceTapeVector(Vector m_sourceTapeVec){
	  if ( m_sourceTapeVec == null  || m_sourceTapeVec.size() < 2)
	      return m_sourceTapeVec;

	  Object[] arrayContent = m_sourceTapeVec.toArray();
	  if(arrayContent == null )
		  return m_sourceTapeVec;

	  Arrays.sort(arrayContent, new Comparator()
	  {
		    public int compare(Object obj1, Object obj2) {
		      XVirtualDev xvd1 = (XVirtualDev)obj1;
		      XVirtualDev xvd2 = (XVirtualDev)obj2;
		      String name1 = xvd1.getTapeBarcode() == null ? "" : xvd1.getTapeBarcode();
		      String name2 = xvd2.getTapeBarcode() == null ? "" : xvd2.getTapeBarcode();
		      return name1.compareToIgnoreCase(name2);
		    }
	  });

	  // The sorted array is copied back into the caller's own vector, so callers that ignore the
	  // return value still see it sorted.
	  m_sourceTapeVec.clear();
	  for (int i =0; i < arrayContent.length; i++)
	    m_sourceTapeVec.add(arrayContent[i]);

	  return m_sourceTapeVec;
  }

  public void  initDataTable()
  {
    DataTableColumns dataColumn = new DataTableColumns();
    dataColumn.addColumn("*", Boolean.class,  2,                   15, 15);
    dataColumn.addColumn(XmlNodeStr.MoveToDrivesTapeName,   String.class, 0,   150, 150);
    dataColumn.addColumn(XmlNodeStr.MoveToDrivesTapeMedia,   String.class, 0,   80, 80); // MediaType
    dataColumn.addColumn(XmlNodeStr.TapeParentLibVID,   String.class, 0,   50, 50); // Library ID
    dataColumn.addColumn(XmlNodeStr.MoveToVLibScheduleDelete,   String.class, 0,   50, 50); // Schedule del
    // With no tape scheduled for deletion only the first four columns are shown, which hides the
    // schedule-delete column.
    dataColumn.setVisibleColumns( hasTapeInScheduleDel ? 5 : 4);

    DataTableInfo tableInfo4Devices = new DataTableInfo(new Dimension(512,118), 4, 1, dataColumn, ListSelectionModel.SINGLE_SELECTION);
    dataTable = new DataTable(tableInfo4Devices);
    dataTable.setIsManagingFocus(false);
    dataTable.setBorder(bevelBorderLowered);
    scrollPane = new JScrollPane(dataTable);

    selectionBk_hasFocus   = dataTable.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(),true);
    selectionBk_hasNoFocus = dataTable.setSelectionBackground(m_accPkg.getDataTableNoHighlightColor(),false);

    // A row counts as selectable only if its tape's media type matches the library now selected in
    // the combo; the check is silent so Select All can run over every row without pop-ups.
    m_chkboxSelection = new MultiSelectionCheckBox(dataTable, dataTable.getColumnIndex("*"))
    {
      public boolean isSelectable(int row)
      {
        int selectedVLib = m_sourceVLibComboBox.getSelectedIndex();
        XVirtualDev destVLib = (XVirtualDev) m_selectableSourceVLibVec.elementAt(selectedVLib);
        XVirtualDev sourceTape = (XVirtualDev) m_sourceTapeVec.elementAt(row);
        Vector rowVec = (Vector) m_sourceVLibSlotVec.elementAt(selectedVLib);
        int freeSlotSize = ((Integer)rowVec.elementAt(1)).intValue();

        if (isMediaTypeMatch(sourceTape, destVLib, false))
        	return true;
        return false;
      }
     };

    // The check-box column uses SelectionCellEditor, so every toggle goes through its media and
    // free-slot checks and updates m_nSelected.
    cellEditorSelection = new SelectionCellEditor(m_chkboxSelection);
    dataTable.setColumnCellEditor(dataTable.getColumnIndex("*"), cellEditorSelection);
    m_chkboxSelection.addMultiSelectionListener();

    cellRendererSelection = dataTable.createSelectionCellRenderer(new JCheckBox());
    dataTable.setColumnRenderer(dataTable.getColumnIndex("*"), cellRendererSelection);
    // A single click starts editing, so one click toggles the check box.
    cellEditorSelection.setClickCountToStart(1);

    TableColumnModel tcm = dataTable.getColumnModel();
    // Fixed at 18 pixels wide so the check-box column cannot be resized.
    tcm.getColumn(dataTable.getColumnIndex("*")).setMinWidth(18);
    tcm.getColumn(dataTable.getColumnIndex("*")).setMaxWidth(18);

    // Row selection uses the table's normal colors, so selecting a row does not change its look;
    // the check-box renderer gets the separate selection backgrounds captured above.
    dataTable.setSelectionForeground(dataTable.getForeground());
    dataTable.setSelectionBackground(dataTable.getBackground());
    cellRendererSelection.setSelectionBackgrounds(selectionBk_hasFocus, selectionBk_hasNoFocus);
  }

  /**
   * Same check, but it shows an error dialog on a mismatch; the cell editor and the combo listener
   * use this form.
   */
  private boolean isMediaTypeMatch(XVirtualDev sourceVDev, XVirtualDev destVDev) {
	  return isMediaTypeMatch(sourceVDev, destVDev, true);
  }

  /**
   * Compares media types ignoring case. A device without tape properties never matches.
   */
  private boolean isMediaTypeMatch(XVirtualDev sourceVDev, XVirtualDev destVDev, boolean dispMsg)
  {
    XTapeProperties sourceProps = sourceVDev.getTapeProperties();
    XTapeProperties destProps = destVDev.getTapeProperties();
    String sourceMediaType = sourceProps == null ? null : sourceProps.getMediaType();
    String destMediaType = destProps == null ? null : destProps.getMediaType();
    // A source tape with no media type never matches. The comparison ignores case, so "LTO3" and
    // "lto3" match, and a null destination type gives false.
    if (sourceMediaType == null || !sourceMediaType.equalsIgnoreCase(destMediaType))
    {
    	if (dispMsg) {
    		String errMsg = Util.formatMessage(XmlNodeStr.TapeMediaType_NotMatch, sourceVDev.getName() + "\t" + destVDev.getName(), "\t");
    		JOptionPane.
    		showMessageDialog(Global.findTopMostActiveWindow(),
    				errMsg, XmlNodeStr.GuiVirtualDev_title, JOptionPane.ERROR_MESSAGE);
    	}
        return false;
    }
    return true;
  }

  /**
   * When Global.isRemoteXML is false, it only saves the configuration and then commits or aborts,
   * without sending the assign RPCs. Otherwise it opens a transaction, runs one task with one
   * iteration per checked tape, and ends the transaction whether the task succeeds or fails.
   */
  public void multiMoveTapeToVLib(int vLibId, int[] freeSlots)
  {

    GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guiNode);
    if( ! Global.isRemoteXML)
    {
        	if (GuiUtil.saveConfiguration(guisb))
        	{
        		guisb.commit();
        		m_lastOperation = Global.OP_SUCCEEDED;
        		return;
        	}
        	else
        	{
        		guisb.abort();
        		m_lastOperation = Global.OP_FAILED;
        		Global.addStatusInfo(m_guiNode,
                       XmlNodeStr.StatusMsg_FailToMultiDeleteSAN_text,
                       0);
        		new ErrorMessageDialog(Global.frame, XmlNodeStr.IPStorConsole_title, -1);
        		return;
        	}
    }
    // A nonzero return means the transaction did not begin; the method reports the failure and
    // returns before any tape is moved.
    int ret = RPC.call.TaskDlgBeginTransaction(guisb, 0, false, null, XmlNodeStr.GuiVirtualDev_title, true);

    if (ret != 0)
    {
      m_lastOperation = Global.OP_FAILED;
      Global.addStatusInfo(m_guiNode,
                           XmlNodeStr.StatusMsg_FailToMultiDeleteSAN_text,
                           0);
      new ErrorMessageDialog(Global.frame, XmlNodeStr.IPStorConsole_title, -1);
      return;
    }

    m_moveTapeTaskInfoList    = new TaskInfo[1];

    // The last argument is the iteration count, so the processor is called once for each tape ID
    // in m_sourceTapeIdVec.
    m_moveTapeTaskInfoList[0] = new TaskInfo(0, null, XmlNodeStr.MoveToVLibProcess, m_sourceTapeIdVec.size());

    m_moveToLibProcessDlg   = new TaskProcessDialog(Global.frame, XmlNodeStr.GuiSANBridge_title, new MultiMoveTapeToVLibProcessor(vLibId, freeSlots), m_moveTapeTaskInfoList, 1000, true);

    m_moveToLibProcessDlg.show();

    // Status 0 after the progress dialog returns means the stored RPC result was success, and the
    // node's view is refreshed.
    if (m_moveTapeTaskInfoList[0].m_nStatus == 0)
    {
      m_lastOperation = Global.OP_SUCCEEDED;
      m_guiNode.refreshViewPanel();
    }
    else if (m_moveTapeTaskInfoList[0].m_nStatus != 0)
    {
      guisb.endTransaction();
      m_lastOperation = Global.OP_FAILED;
      Global.addStatusInfo(m_guiNode,
                           XmlNodeStr.StatusMsg_FailToMultiDeleteSAN_text,
                           0);
      new ErrorMessageDialog(Global.frame, XmlNodeStr.IPStorConsole_title, m_moveTapeTaskInfoList[0].m_nStatus);
      return;
    }
    guisb.endTransaction();
  }

  /**
   * Task processor driven by TaskProcessDialog. Each call uses the current iteration as an index
   * into both m_sourceTapeIdVec and m_freeSlots, so the slot array must be at least as long as the
   * tape list, which the OK handler checks before starting.
   */
  private class MultiMoveTapeToVLibProcessor
    implements ITaskProcessor
  {
    int m_vLibId = 0;
    int[] m_freeSlots = null;

    /** Constructor */
    public MultiMoveTapeToVLibProcessor(int vLibId, int[] freeSlots)
    {
      m_vLibId = vLibId;
      m_freeSlots = freeSlots;
    }

    /** Process the task. */
    public int processTask(TaskInfo currentTaskInfo)
    {
      // The result is stored in the shared task entry as well as returned, so multiMoveTapeToVLib
      // can read the outcome after the dialog closes.
      m_moveTapeTaskInfoList[currentTaskInfo.m_nTaskID].m_nStatus = moveTapeToVLib(currentTaskInfo.m_currentIteration);
      return m_moveTapeTaskInfoList[currentTaskInfo.m_nTaskID].m_nStatus;
    }

    public String getErrorMessage(int errorCode)
    {
      return "";
    }

    /** Move tape to vLib. */
    private int moveTapeToVLib(int currentIteration)
    {
      XVirtualDev xvd = null;
      int ret = 0;
      GuiSANBridge guisb = GuiUtil.getGuiSANBridge(m_guiNode);
      SANHost sanHost = guisb.getHost();
      int size = 0;

      // The tape for this iteration comes from the ID list built by the OK handler, in table
      // order.
      int tapeId = ((Integer)m_sourceTapeIdVec.elementAt(currentIteration)).intValue();
      m_moveToLibProcessDlg.setDialogText(Util.formatMessage(XmlNodeStr.MoveToVLibProcess, tapeId + "\t", "\t"));

      try
       {
         /* Call RPC to assign the tape to the library */
         TLEAssignVTapeArgs args = new TLEAssignVTapeArgs(sanHost.getHandle(), tapeId, m_vLibId, m_freeSlots[currentIteration]);
         ret = sanHost.getRPCServer().SANConsoleRPCTLEAssignVTape_1(args);
       }
       catch (Exception ex)
       {
         // Exceptions from the RPC become error codes through IPStorError, so a failed call shows
         // up as a nonzero task status and no exception leaves the processor.
         ret = IPStorError.getErrorCode(ex);
       }

      return ret;
    }
  }

  /**
   * Returns the position of the library with the given ID, or -1 for a negative ID, a null or
   * empty list, or no match. For example, a list with IDs [4, 7, 9] and libID 7 gives 1, which is
   * also the combo index when the list is m_selectableSourceVLibVec.
   */
  protected int findParentVLibIndex(Vector vlibList, int libID)
  {
    if (libID < 0 || vlibList == null || vlibList.size() < 1)
      return -1;

    XVirtualDev vlib = null;

    for (int i = 0; i < vlibList.size(); i++)
    {
      vlib = (XVirtualDev) vlibList.elementAt(i);
      if (vlib.getID() == libID)
        return i;
    }
    return -1;
  }

  class SelectionCellEditor extends DefaultCellEditor
  {
    JCheckBox m_chkbox = null;

    public SelectionCellEditor(JCheckBox chkbox)
    {
      super(chkbox);
      addCellEditorListener(new SelectionEditorListener());
      m_chkbox = chkbox;
    }

    /**
     * Runs when a check-box edit ends, with m_chkbox holding the new state, and returns the value
     * that is actually stored. It may switch the combo to a tape's parent library, rejects a media
     * mismatch, refuses to check past the free slot count, and otherwise adjusts m_nSelected by
     * one.
     */
    public Object getCellEditorValue()
    {
      int row = dataTable.getEditingRow();
      XVirtualDev sourceTape = (XVirtualDev) m_sourceTapeVec.elementAt(row);
      int parentVLibID = -1;
      int[] selectedRows = dataTable.getSelectedRows();

      // When the first box is being checked, the combo follows that tape's parent library. When
      // the first row of a multi-row selection is unchecked, the combo follows the second selected
      // row's parent library instead.
      if (m_nSelected < 1 && m_chkbox.isSelected())
      {
        parentVLibID = sourceTape.getTapeParentLibVID();
      }
      else if (selectedRows != null && selectedRows[0] == row &&
          selectedRows.length > 1 && !m_chkbox.isSelected())
      {
        parentVLibID = ((XVirtualDev)
          m_sourceTapeVec.elementAt(selectedRows[1])).getTapeParentLibVID();
      }

      if (parentVLibID >= 0)
      {
        int index = findParentVLibIndex(m_selectableSourceVLibVec, parentVLibID);
        // setSelectedIndex fires VLibComboBoxListener, which may refuse the change if checked rows
        // do not match the new library.
        if (index >= 0)
          m_sourceVLibComboBox.setSelectedIndex(index);
      }

      row = m_sourceVLibComboBox.getSelectedIndex();
      XVirtualDev destVLib = (XVirtualDev) m_selectableSourceVLibVec.elementAt(row);

      // A mismatch returns FALSE and leaves m_nSelected unchanged; the two-argument form shows the
      // error.
      if (!isMediaTypeMatch(sourceTape, destVLib))
      {
        return Boolean.FALSE;
      }

	  row = m_sourceVLibComboBox.getSelectedIndex();
	  Vector rowVec = (Vector) m_sourceVLibSlotVec.elementAt(row);

	  int freeSlotSize = ((Integer)rowVec.elementAt(1)).intValue();
	  // Checking a box must leave room in the library. For example, with 2 free slots and 2
	  // already checked, 2 < 3 refuses the third, unless m_unselect is set; in that case the flag
	  // is cleared and the check is allowed.
	  if (m_chkbox.isSelected() && freeSlotSize < m_nSelected+1)
	  {
        if (!m_unselect)
        {
          JOptionPane.
          showMessageDialog(Global.findTopMostActiveWindow(),
          XmlNodeStr.MoveToVLibNoFreeSlots + sourceTape.getName(), XmlNodeStr.GuiVirtualDev_title,
          JOptionPane.ERROR_MESSAGE);
          return Boolean.FALSE;
        }
        else
          m_unselect = false;
	  }

      if (m_chkbox.isSelected())
        m_nSelected++;
      else
        m_nSelected--;
      okButton.setEnabled(m_nSelected > 0);

      setButtonStatus();
      return new Boolean(m_chkbox.isSelected());
    }
  }

  class SelectionEditorListener implements CellEditorListener
  {
    public void editingStopped(ChangeEvent e)
    {
    }

    public void editingCanceled(ChangeEvent e)
    {
    }
  }

  /**
   * Runs whenever the combo selection changes. It checks every checked row's media type against
   * the new library, and on the first mismatch it shows an error and returns to the last accepted
   * index.
   */
  class VLibComboBoxListener implements ActionListener
  {

    public VLibComboBoxListener()
    {
    }

    public void actionPerformed(ActionEvent e)
    {
      int row = m_sourceVLibComboBox.getSelectedIndex();
      XVirtualDev xvtl = (XVirtualDev) m_selectableSourceVLibVec.elementAt(row);

      int i = 0;
      for (i = 0; i < dataTable.getRowCount(); i++)
      {
        boolean value = ((Boolean)
          dataTable.getValueAt(i, dataTable.getColumnIndex("*")));
        if (value == true)
        {
          XVirtualDev xvt = (XVirtualDev) m_sourceTapeVec.elementAt(i);
          if (!isMediaTypeMatch(xvt, xvtl))
          {
            // Reverting fires this listener again, which checks the checked rows against the
            // previous library, which they already matched.
            m_sourceVLibComboBox.setSelectedIndex(m_currentSelectedVLibIndex);
            m_sourceVLibComboBox.setEditable(false);
            break;
          }
          else
          {
            m_currentSelectedVLibIndex = m_sourceVLibComboBox.getSelectedIndex();
            m_sourceVLibComboBox.setEditable(false);
          }
        }
      }
      // Records whatever selection is current after any revert, so the next rejected change goes
      // back here.
      m_currentSelectedVLibIndex = m_sourceVLibComboBox.getSelectedIndex();
    }
  }

  /**
   * Returns OP_CANCELED unless a move was attempted, in which case it returns OP_SUCCEEDED or
   * OP_FAILED from multiMoveTapeToVLib.
   */
  public int getOperationStatus()
  {
    return m_lastOperation;
  }

    public String contextHelpURL()
    {
        // Joins the help directory and the library help file, adding the anchor for this dialog's
        // topic.
        return Global.contextSensitiveHelpDirectory + "/" + Global.vtlHelpFile + "#1086549";
    }
}
