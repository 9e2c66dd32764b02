/*
 * Builds a modal, tabbed dialog that creates or edits an RDE policy for one virtual tape library.
 * The tabs hold the chosen server's FC or iSCSI access details, a schedule with advanced criteria,
 * tape selection and, when editing, statistics. The constructors only build widgets, and
 * loadServerInfo fills them: from IMA discovery for a new policy, or by reading an existing
 * policy's servers, schedule and criteria from the server. On OK, isInputCorrect validates the
 * form and savePolicyRPC runs inside a bridge transaction. It sends begin, tapes, criteria,
 * schedule, servers and end, stopping at the first nonzero code. The selected entry of serverList
 * is the server that validation, saving and the WWPN handlers work on.
 */
package com.rennonix.ipsan.console.rde;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.resource.ClassHierarchyLoggerFactory;
import com.rennonix.ipsan.console.resource.ResourceRetriever;
import com.rennonix.ipsan.console.schedule.ScheduleConfigDialog;
import com.rennonix.ipsan.console.util.ServerFinder;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.util.WindowLocator;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSJSpinner;
import com.rennonix.ipsan.console.widget.task.TaskCall;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiUtil;
import com.rennonix.ipsan.console.xmlnode.GuiVirtualTapeLibrary;
import com.rennonix.ipsan.console.xmlnode.SANHost;
import com.rennonix.ipsan.console.xmlnode.XmlNodeStr;
import com.rennonix.ipsan.rpc.AssignFCDeviceArgs;
import com.rennonix.ipsan.rpc.RDEGetCriteriaArgs;
import com.rennonix.ipsan.rpc.RDEGetCriteriaRes;
import com.rennonix.ipsan.rpc.RDEGetScheduleForPolicyArgs;
import com.rennonix.ipsan.rpc.RDEGetServerNamesArgs;
import com.rennonix.ipsan.rpc.RDERemoveRDEServerArgs;
import com.rennonix.ipsan.rpc.RDERemoveRDEServerRes;
import com.rennonix.ipsan.rpc.RDESetCriteriaArgs;
import com.rennonix.ipsan.rpc.RDESetPolicyForLibraryArgs;
import com.rennonix.ipsan.rpc.RDESetScheduleForPolicyArgs;
import com.rennonix.ipsan.rpc.RDESetServersArgs;
import com.rennonix.ipsan.rpc.RDESetTapesArgs;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.rpc.StringResponseWithErrCode;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.XFibreChannelDevice;
import com.rennonix.ipsan.xmlconfig.XSANClient;
import com.rennonix.ipsan.xmlconfig.XWWPNPair;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRint;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.text.JTextComponent;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class RDEPolicyEditor extends JDialog {
	/**
	 * Library the policy belongs to; it supplies the default name prefix, the policy list used by
	 * name checks, and the label endSetPolicy sends.
	 */
	private GuiVirtualTapeLibrary tapeLibrary;

	/**
	 * Stays null for a new policy until isInputCorrect accepts a name; the window-opened handler
	 * tests it for null to tell a new policy from an existing one.
	 */
	private String policyName;

	/**
	 * Parent list dialog; it is refreshed after a successful save and asked for the drive ID that
	 * belongs to this policy.
	 */
	private RDEPolicyListDialog listDialog;

	/* tabbedPane */
	private JTabbedPane tabbedPane = new JTabbedPane();

	/* Servers tab */
	private JTextComponent nameField = new JTextField(20);

	/**
	 * Backing Vector for serverList; addServer and removeServer change it and then pass it again
	 * to setListData so the list view shows the change.
	 */
	private Vector servers = new Vector();

	private JList serverList = new JList(servers);

	private JLabel lblProtocol = new JLabel(ResourceRetriever.getString("rde", "Protocol"));

	private JLabel lblProtocolValue = new JLabel();

	/**
	 * Card names; updateInitiatorPanel shows the card that matches the protocol of the selected
	 * server.
	 */
	private static final String FC = "Fibre Channel";

	private static final String ISCSI = "iSCSI";

	private CardLayout cardLayout = new CardLayout();

	private JComponent cardContainer = new JPanel(cardLayout);

	/* Criteria tab */
	private TapeTableModel tapeTableModel;

	/**
	 * Bridge taken from the library; every load and save call gets its RPC server, handle and
	 * transaction calls from it.
	 */
	private GuiSANBridge guisb;

	/**
	 * Each checkbox decides whether saveCriteria writes its element; loadCriteria ticks it when
	 * that element is present in the stored criteria.
	 */
	private JToggleButton tapeFullCheckBox = new JCheckBox(ResourceRetriever.getString("rde", "tapeFull"));

	private JToggleButton oldDataCheckBox = new JCheckBox(ResourceRetriever.getString("rde", "processOldData"));

	/**
	 * Day count for the old-data criterion; isInputCorrect rejects negative values here and in the
	 * two percentage spinners, while zero passes.
	 */
	private JSpinner oldDataField = new FSJSpinner();

	private JToggleButton cpuUsageCheckBox = new JCheckBox(ResourceRetriever.getString("rde", "cpuUsage"));

	private JSpinner cpuUsageField = new FSJSpinner();

	private JToggleButton memoryUsageCheckBox = new JCheckBox(ResourceRetriever.getString("rde", "memoryUsage"));

	private JSpinner memoryUsageField = new FSJSpinner();

	/* Statistics tab */
	private JLabel startedTimeLabel = new JLabel();

	private JLabel tapeNumberLabel = new JLabel();

	private JLabel fileNumberLabel = new JLabel();

	private JLabel processedDataLabel = new JLabel();

	private JLabel uniqueDataStoredLabel = new JLabel();

	private JLabel reductionRatioLabel = new JLabel();

	private JLabel totalTimeLabel = new JLabel();

	private Document historyDoc;

	/**
	 * FC WWPN tables with one column and single selection; selecting a row copies that WWPN into
	 * the current server.
	 */
	private DefaultTableModel initiatorWWPNTableModel = new InitiatorWWPNTableModel();

	private JTable initiatorWWPNTable = null;

	private DefaultTableModel targetWWPNTableModel = new TargetWWPNTableModel();

	private JTable targetWWPNTable = null;

	/**
	 * iSCSI identifiers of the selected server, shown as read-only labels.
	 */
	private JLabel rdeInitiatorField = new JLabel();

	private JLabel vtlTargetField = new JLabel();

	/* Schedule */
	private Document scheduleDoc = createScheduleDoc();

	/**
	 * Schedule summary labels, filled from scheduleDoc by setScheduleInfo; they stay blank while
	 * the default document from createScheduleDoc is in use.
	 */
	private JLabel startTimeLabel = new JLabel();

	private JLabel recurrenceLabel = new JLabel();

	private JLabel endTimeLabel = new JLabel();

	/**
	 * Kept as a field; the constructor puts only the description at the top and the selection
	 * buttons at the bottom, leaving the center of the BorderLayout free.
	 */
	private Container tapesSelectionTabContainer = new JPanel(new BorderLayout(0, 10));

	/**
	 * Library label and the localized default word joined by an underscore; for label L and word P
	 * this is L_P, and setUpNewPolicy appends a number such as L_P3.
	 */
	private String defaultPolicyName;

	/**
	 * Matches the default name followed by one or more digits, with nothing after, because
	 * setUpNewPolicy calls matches(); the prefix is compiled as a regex, so a dot in the label
	 * matches any character.
	 */
	private Pattern policyNamePattern;

	/**
	 * True only after the two-argument constructor. It disables both server buttons and keeps
	 * policyName unchanged on save. It also makes beginSetPolicy accept the existing-policy code,
	 * and after saving it picks the WWPN reset instead of drive assignment.
	 */
	private boolean editPolicy = false;

	/**
	 * Enabled only for a new policy: add while the list is empty, remove while it has entries; see
	 * refreshButtonState.
	 */
	private JButton serverAdditionButton = new JButton(ResourceRetriever.getString("rde", "add") + "...");

	private JButton serverDeletionButton = new JButton(ResourceRetriever.getString("rde", "remove"));

	/**
	 * The two fields hold the FC initiator and target WWPNs the client was
	 * loaded with.
	 */
	private String m_fcInitiator = "";

	/**
	 * loadServers overwrites both for every FC server it reads, so with several servers they hold
	 * the last one's values; for a new policy they stay empty.
	 */
	private String m_fcTarget = "";

	/**
	 * Builds every tab except statistics and wires every button. It loads no data; that is left to
	 * loadServerInfo. policyName is still null at this point, which the window-opened handler
	 * reads as a new policy unless the two-argument constructor has set it.
	 */
	public RDEPolicyEditor(RDEPolicyListDialog policyListDialog) {
		super(Global.frame, ResourceRetriever.getString("rde", "RDEPolicyEditorTitle"), true);
		tapeLibrary = policyListDialog.getTapeLibrary();
		defaultPolicyName = tapeLibrary.getLabel() + "_"
				+ ResourceRetriever.getString("rde", "defaultPolicyName");
		policyNamePattern = Pattern.compile(defaultPolicyName + "\\d+");
		listDialog = policyListDialog;
		guisb = GuiUtil.getGuiSANBridge(tapeLibrary);
		setSize(500, 400);
		setResizable(false);

		// Closing the window disposes it without saving. On first open, a new policy gets a
		// generated name and all free tapes ticked, while an existing policy has its name field
		// locked.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				cancel();
			}

			public void windowOpened(WindowEvent e) {
				if (policyName == null) {
					setUpNewPolicy();
				} else {
					nameField.setEditable(false);
				}
			}
		});

		getContentPane().add(tabbedPane, BorderLayout.CENTER);

		/*
		 * servers tab
		 */
		JComponent serversTabContainer = new JPanel(new BorderLayout(10, 10));
		serversTabContainer.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		tabbedPane.addTab(ResourceRetriever.getString("rde", "RDEServersTab"), serversTabContainer);

		// policy name
		Container nameContainer = new JPanel(new FlowLayout(FlowLayout.LEFT));
		nameContainer.add(new JLabel(ResourceRetriever.getString("rde", "RDEPolicyName") + ":"));
		nameContainer.add(nameField);
		serversTabContainer.add(nameContainer, BorderLayout.NORTH);

		// list of servers
		Container serverContainer = new JPanel(new BorderLayout(15, 5));
		serversTabContainer.add(serverContainer, BorderLayout.CENTER);

		serverContainer.add(new JLabel(ResourceRetriever.getString("rde", "selectServers")), BorderLayout.NORTH);
		serverContainer.add(new JScrollPane(serverList), BorderLayout.CENTER);
		// The renderer picks a live or a bad icon from RDEServer.isAlive and paints the selection
		// colors itself.
		ListCellRenderer serverListCellRenderer = new ServerListCellRenderer();
		serverList.setCellRenderer(serverListCellRenderer);

		// buttons for add/remove servers
		Container serverModificationButtonContainer = new JPanel(new GridLayout(0, 1));
		serverContainer.add(serverModificationButtonContainer, BorderLayout.EAST);

		Container serverAdditionButtonContainer = new JPanel();
		serverAdditionButtonContainer.add(serverAdditionButton);
		Container serverDeletionButtonContainer = new JPanel();
		serverDeletionButtonContainer.add(serverDeletionButton);

		serverModificationButtonContainer.add(serverAdditionButtonContainer);
		serverModificationButtonContainer.add(serverDeletionButtonContainer);

		// protocol
		JComponent protocolContainer = new JPanel(new BorderLayout(0, 5));
		protocolContainer.setBorder(BorderFactory.createTitledBorder(ResourceRetriever.getString("rde", "RDEAccessProtocol")));
		serversTabContainer.add(protocolContainer, BorderLayout.SOUTH);

		// The protocol value label has no control to change it; updateInitiatorPanel sets it from
		// the selected server.
		Container protocolSelectionContainer = new JPanel(new FlowLayout(FlowLayout.LEFT));
		protocolSelectionContainer.add(lblProtocol);
		protocolSelectionContainer.add(lblProtocolValue);
		protocolContainer.add(protocolSelectionContainer, BorderLayout.NORTH);

		protocolContainer.add(cardContainer, BorderLayout.CENTER);

		// One row with any number of columns and a 30-pixel gap, so the initiator and target
		// tables sit side by side.
		Container fcContainer = new JPanel(new GridLayout(1, 0, 30, 0));
		Container iSCSIContainer = new JPanel(new FlowLayout(FlowLayout.LEFT));

		// A CardLayout shows the first card added, FC, until updateInitiatorPanel switches it.
		cardContainer.add(fcContainer, FC);
		cardContainer.add(iSCSIContainer, ISCSI);

		// valueChanged is overridden so that, after the table updates its own selection, the
		// chosen WWPN is pushed into the current server; it also fires for the selections
		// updateInitiatorPanel makes in code.
		initiatorWWPNTable = new JTable(initiatorWWPNTableModel) {
			public void valueChanged(ListSelectionEvent e) {
                super.valueChanged(e);
                resetInitiatorWWPN();
            }
		};

		// A 48-pixel viewport height fits three rows at Swing's default 16-pixel row height,
		// keeping the box small.
		initiatorWWPNTable.setPreferredScrollableViewportSize(new Dimension(100, 48));
		fcContainer.add(new JScrollPane(initiatorWWPNTable));
		TableColumn initiatorWWPNNameColumn = initiatorWWPNTable.getColumnModel().getColumn(0);
		// Single selection keeps one WWPN per side, matching the single value resetInitiatorWWPN
		// stores in the server.
		initiatorWWPNTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		initiatorWWPNNameColumn.setPreferredWidth(185);

		// Same arrangement as the initiator table, feeding resetTargetWWPN instead.
		targetWWPNTable = new JTable(targetWWPNTableModel){
			public void valueChanged(ListSelectionEvent e) {
                super.valueChanged(e);
                resetTargetWWPN();
            }
		};
		targetWWPNTable.setPreferredScrollableViewportSize(new Dimension(100, 48));
		fcContainer.add(new JScrollPane(targetWWPNTable));
		TableColumn targetWWPNNameColumn = targetWWPNTable.getColumnModel().getColumn(0);
		targetWWPNTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION );
		targetWWPNNameColumn.setPreferredWidth(167);

		// iSCSI
		Container iSCSIFieldContainer = new JPanel(new GridBagLayout());
		iSCSIContainer.add(iSCSIFieldContainer);

		GridBagConstraints gbc = new GridBagConstraints();

		// iSCSI initiator id
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(0, 5, 0, 15);
		gbc.anchor = GridBagConstraints.FIRST_LINE_START;
		iSCSIFieldContainer.add(new JLabel(ResourceRetriever.getString("rde", "rdeInitiatorID")), gbc);
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.insets = new Insets(0, 0, 0, 0);
		gbc.anchor = GridBagConstraints.PAGE_START;
		iSCSIFieldContainer.add(rdeInitiatorField, gbc);

		// iSCSI target id
		gbc.gridx = 0;
		gbc.gridy = 1;
		// A 7-pixel top inset spaces the target row below the initiator row.
		gbc.insets = new Insets(7, 5, 0, 15);
		gbc.anchor = GridBagConstraints.LINE_START;
		iSCSIFieldContainer.add(new JLabel(ResourceRetriever.getString("rde", "vtlTargetID")), gbc);
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.insets = new Insets(7, 0, 0, 0);
		gbc.anchor = GridBagConstraints.CENTER;
		iSCSIFieldContainer.add(vtlTargetField, gbc);

		/*
		 * criteria tab
		 */
		Container criteriaTabContainer = new JPanel(new BorderLayout(0, 20));
		tabbedPane.addTab(ResourceRetriever.getString("rde", "criteriaTab"), criteriaTabContainer);

		// schedule for policy
		JComponent scheduleContainer = new JPanel(new BorderLayout());

		// An outer empty border, then the titled border, then inner padding: the title is inset
		// from the tab edge and the content from the title line.
		Border scheduleOutsideEmptyBorder = BorderFactory.createEmptyBorder(10, 20, 0, 20);
		Border scheduleInsideEmptyBorder = BorderFactory.createEmptyBorder(10, 10, 10, 10);
		Border scheduleTitledBorder = BorderFactory.createTitledBorder(ResourceRetriever.getString("rde", "scheduleForPolicy"));
		Border scheduleCompoundBorder = BorderFactory.createCompoundBorder(scheduleTitledBorder, scheduleInsideEmptyBorder);
		scheduleContainer.setBorder(BorderFactory.createCompoundBorder(scheduleOutsideEmptyBorder,
				scheduleCompoundBorder));

		// advanced criteria
		JComponent criteriaContainer = new JPanel(new FlowLayout(FlowLayout.LEFT));

		Border criteriaEmptyBorder = BorderFactory.createEmptyBorder(0, 20, 15, 20);
		Border criteriaTitledBorder = BorderFactory.createTitledBorder(ResourceRetriever.getString("rde", "advancedCriteria"));
		criteriaContainer.setBorder(BorderFactory.createCompoundBorder(criteriaEmptyBorder, criteriaTitledBorder));

		criteriaTabContainer.add(scheduleContainer, BorderLayout.NORTH);
		criteriaTabContainer.add(criteriaContainer, BorderLayout.CENTER);

		// now for the schedule content
		Container scheduleContentContainer = new JPanel(new GridLayout(0, 2, 0, 7));
		Container scheduleButtonContainer = new JPanel();

		scheduleContainer.add(scheduleContentContainer, BorderLayout.CENTER);
		scheduleContainer.add(scheduleButtonContainer, BorderLayout.EAST);

		// schedule details
		scheduleContentContainer.add(new JLabel(ResourceRetriever.getString("rde", "startTime")));
		scheduleContentContainer.add(startTimeLabel);

		scheduleContentContainer.add(new JLabel(ResourceRetriever.getString("rde", "recurrence")));
		scheduleContentContainer.add(recurrenceLabel);

		scheduleContentContainer.add(new JLabel(ResourceRetriever.getString("rde", "endTime")));
		scheduleContentContainer.add(endTimeLabel);

		// details button
		JButton scheduleButton = new JButton(ResourceRetriever.getString("rde", "scheduleButton"));
		scheduleButtonContainer.add(scheduleButton);

		// advanced criteria content
		Container criteriaSelectionContainer = new JPanel(new GridBagLayout());
		criteriaContainer.add(criteriaSelectionContainer);

		gbc = new GridBagConstraints();

		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.LINE_START;
		criteriaSelectionContainer.add(tapeFullCheckBox, gbc);

		gbc.gridx = 0;
		gbc.gridy = 1;
		criteriaSelectionContainer.add(oldDataCheckBox, gbc);
		gbc.gridx = 1;
		gbc.gridy = 1;
		Container oldDataContainer = new JPanel();
		criteriaSelectionContainer.add(oldDataContainer, gbc);
		oldDataContainer.add(oldDataField);
		oldDataContainer.add(new JLabel(ResourceRetriever.getString("rde", "days")));

		gbc.gridx = 0;
		gbc.gridy = 2;
		criteriaSelectionContainer.add(cpuUsageCheckBox, gbc);
		gbc.gridx = 1;
		gbc.gridy = 2;
		Container cpuContainer = new JPanel();
		criteriaSelectionContainer.add(cpuContainer, gbc);
		cpuContainer.add(cpuUsageField);
		cpuContainer.add(new JLabel("%"));

		gbc.gridx = 0;
		gbc.gridy = 3;
		criteriaSelectionContainer.add(memoryUsageCheckBox, gbc);
		gbc.gridx = 1;
		gbc.gridy = 3;
		Container memoryContainer = new JPanel();
		criteriaSelectionContainer.add(memoryContainer, gbc);
		memoryContainer.add(memoryUsageField);
		memoryContainer.add(new JLabel("%"));

		/*
		 * tapes tab
		 */
		tabbedPane.addTab(ResourceRetriever.getString("rde", "tapesSelectionTab"), tapesSelectionTabContainer);

		// A non-editable, word-wrapped text area with the dialog background and label font reads
		// as a multi-line label.
		JTextArea tapeDescriptionArea = new JTextArea(ResourceRetriever.getString("rde", "tapeDescription"));
		tapeDescriptionArea.setBorder(BorderFactory.createEmptyBorder(10, 17, 0, 17));
		tapeDescriptionArea.setLineWrap(true);
		tapeDescriptionArea.setWrapStyleWord(true);
		tapeDescriptionArea.setEditable(false);
		tapeDescriptionArea.setBackground(getBackground());
		tapeDescriptionArea.setFont(new JLabel().getFont());
		tapesSelectionTabContainer.add(tapeDescriptionArea, BorderLayout.NORTH);

		// "select all" and "deselect all" buttons
		JComponent selectionButtonContainer = new JPanel(new FlowLayout(FlowLayout.LEFT, 15, 0));
		selectionButtonContainer.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
		tapesSelectionTabContainer.add(selectionButtonContainer, BorderLayout.SOUTH);

		JButton selectAllButton = new JButton(ResourceRetriever.getString("rde", "selectAll"));
		JButton deselectAllButton = new JButton(ResourceRetriever.getString("rde", "deselectAll"));
		selectionButtonContainer.add(selectAllButton);
		selectionButtonContainer.add(deselectAllButton);

		/*
		 * buttons
		 */
		Container buttonContainer = new JPanel();
		getContentPane().add(buttonContainer, BorderLayout.SOUTH);

		JButton okButton = new JButton(ResourceRetriever.getString("rde", "ok"));
		JButton cancelButton = new JButton(ResourceRetriever.getString("rde", "cancel"));

		buttonContainer.add(okButton);
		buttonContainer.add(cancelButton);

		/*
		 * actions
		 */
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!isInputCorrect()) {
					return;
				}
				if (guisb.beginTransaction(0) != 0) {
					return;
				}
				// TaskCall is given the method name as a string, so renaming savePolicyRPC breaks
				// the OK button.
				int ret = TaskCall.call(RDEPolicyEditor.this,
						"savePolicyRPC",
						XmlNodeStr.GuiSANBridge_title,
						ResourceRetriever.getString("rde", "SavePolicy"));

				guisb.endTransaction();

				if (ret != 0) {
					new ErrorMessageDialog(Global.findTopMostActiveWindow(),
							XmlNodeStr.GuiSANBridge_title, ret);
				}
				dispose();
			}
		});

		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

		// After the addition dialog is shown, the buttons are refreshed and, if any server is
		// listed, the first one is selected and its access details shown.
		serverAdditionButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Window w = new ServerAdditionDialog(RDEPolicyEditor.this);
				WindowLocator.center(w);
				w.setVisible(true);
				refreshButtonState();
				if (serverList.getModel().getSize() > 0) {
					serverList.setSelectedIndex(0);
					updateInitiatorPanel((RDEServer) servers.get(0));
				}
			}
		});

		serverDeletionButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Asks for confirmation, then removes the server on the server side first; the
				// local list changes only when that call returns 0, otherwise the error code is
				// shown and the list stays as it was.
				int reply = JOptionPane.showConfirmDialog(
						Global.findTopMostActiveWindow(),
						ResourceRetriever.getString("rde", "ConfirmToDeleteServer"),
						XmlNodeStr.GuiSANBridge_title,
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE);

				if (reply != JOptionPane.YES_OPTION)
					return;

				// Needs a selected entry, because getName is called on the value
				// getCurrentRDEServer returns.
				RDEServer svr = getCurrentRDEServer();
				RDERemoveRDEServerArgs args = new RDERemoveRDEServerArgs(
						guisb.getHandle(),
						svr.getName());

				int ret = 0;
				try {
					RDERemoveRDEServerRes res = ((SANConsoleRPC) guisb.getRPCServer())
							.SANConsoleRPCRDERemoveRDEServer_1(args);
					ret = res.msgCode;
				} catch (Exception ex) {
					// Any exception from the call is turned into an error code, so it reaches the
					// same error dialog as a nonzero reply.
					ret = IPStorError.getErrorCode(ex);
				}
				if (ret == 0) {
					removeServer(svr);
				} else {
					new ErrorMessageDialog(
							Global.findTopMostActiveWindow(),
							XmlNodeStr.GuiSANBridge_title,
							ret);
				}

			}
		});

		// The schedule dialog is handed the scheduleDoc object itself, not a copy made here;
		// saveSchedule later serializes that same object.
		scheduleButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Window w = new ScheduleConfigDialog(RDEPolicyEditor.this, scheduleDoc);
				WindowLocator.center(w);
				w.setVisible(true);
			}
		});

		selectAllButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectAllAvailableTapes();
			}
		});

		// Deselect all clears every row, including rows used by other policies, while select all
		// skips those rows.
		deselectAllButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				for (int i = 0; i < tapeTableModel.getRowCount(); i++) {
					tapeTableModel.setValueAt(new Boolean(false), i, 0);
				}
			}
		});

		// Events that arrive while the selection is still adjusting are ignored. A cleared
		// selection passes null, which just empties the access panel.
		serverList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				if (e.getValueIsAdjusting())
					return;
				RDEServer server = getCurrentRDEServer();

				updateInitiatorPanel(server);
			}
		});
	}

	/**
	 * Edit constructor. It runs the base constructor, then sets the name and the edit flag,
	 * refreshes the buttons so both are disabled, and builds the statistics panel.
	 */
	public RDEPolicyEditor(RDEPolicyListDialog listDialog, String policyName) {
		this(listDialog);
		this.policyName = policyName;
		editPolicy = true;
		refreshButtonState();
		nameField.setText(policyName);

		/* the statistics tab */
		Container statisticsTabContainer = new JPanel(new BorderLayout(0, 20));

		JComponent lastProcessStatisticsContainer = new JPanel(new GridLayout(0, 2, 10,
				10));

		Border statisticsOutsideEmptyBorder = BorderFactory.createEmptyBorder(25, 20, 0,
				20);
		Border statisticsInsideEmptyBorder = BorderFactory.createEmptyBorder(10, 10, 10,
				10);
		Border statisticsTitledBorder = BorderFactory.createTitledBorder(ResourceRetriever
				.getString("rde", "lastProcessStatistics"));
		Border compoundBorder = BorderFactory.createCompoundBorder(
				statisticsOutsideEmptyBorder,
				statisticsTitledBorder);
		Border compoundBorder2 = BorderFactory.createCompoundBorder(compoundBorder,
				statisticsInsideEmptyBorder);

		lastProcessStatisticsContainer.setBorder(compoundBorder2);

		statisticsTabContainer.add(lastProcessStatisticsContainer, BorderLayout.NORTH);

		// Each statistic is a caption with a trailing colon followed by its value label in the
		// two-column grid.
		lastProcessStatisticsContainer.add(new JLabel(ResourceRetriever.getString("rde",
				"startedTime")
				+ ":"));
		lastProcessStatisticsContainer.add(startedTimeLabel);

		lastProcessStatisticsContainer.add(new JLabel(ResourceRetriever.getString("rde",
				"tapeNumber")
				+ ":"));
		lastProcessStatisticsContainer.add(tapeNumberLabel);

		lastProcessStatisticsContainer.add(new JLabel(ResourceRetriever.getString("rde",
				"fileNumber")
				+ ":"));
		lastProcessStatisticsContainer.add(fileNumberLabel);

		lastProcessStatisticsContainer.add(new JLabel(ResourceRetriever.getString("rde",
				"processedData")
				+ ":"));
		lastProcessStatisticsContainer.add(processedDataLabel);

		lastProcessStatisticsContainer.add(new JLabel(ResourceRetriever.getString("rde",
				"uniqueDataStored")
				+ ":"));
		lastProcessStatisticsContainer.add(uniqueDataStoredLabel);

		lastProcessStatisticsContainer.add(new JLabel(ResourceRetriever.getString("rde",
				"reductionRatio")
				+ ":"));
		lastProcessStatisticsContainer.add(reductionRatioLabel);

		lastProcessStatisticsContainer.add(new JLabel(ResourceRetriever.getString("rde",
				"totalTime")
				+ ":"));
		lastProcessStatisticsContainer.add(totalTimeLabel);

		Container historyButtonContainer = new JPanel(new FlowLayout(FlowLayout.RIGHT,
				25, 20));
		statisticsTabContainer.add(historyButtonContainer, BorderLayout.SOUTH);
		JButton historyButton = new JButton(ResourceRetriever
				.getString("rde", "history"));
		historyButtonContainer.add(historyButton);

		historyButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

	}

	/**
	 * Fills the form from the server side. A new policy takes servers from IMA discovery; that
	 * result code is not kept, and ret stays 0. An existing policy loads servers, schedule and
	 * criteria in that order and stops at the first nonzero code. A criteria failure still falls
	 * through to select the first server.
	 */
	public int loadServerInfo(boolean newPolicy) {
		int ret = 0;

		if (newPolicy) {
			loadIMAServers();
		} else {
			ret = loadServers();
			if (ret != 0)
				return ret;

			ret = loadSchedule();
			if (ret != 0)
				return ret;

			ret = loadCriteria();

		}

		// Selecting index 0 fires the list listener, and the panel is also updated directly with
		// the first server.
		if (serverList.getModel().getSize() > 0) {
			serverList.setSelectedIndex(0);
			updateInitiatorPanel((RDEServer) servers.get(0));
		}
		return ret;
	}

	/**
	 * Runs through TaskCall from the OK button, so it needs isInputCorrect to have set policyName
	 * and selected a server. Each step runs only while every earlier one returned 0, so the first
	 * failing code is the result. After success the list is refreshed, then the FC WWPNs are reset
	 * when editing or a drive is assigned when new.
	 */
	public int savePolicyRPC() {
		int ret = beginSetPolicy();

		if (ret == 0) {
			ret = saveTapes();
		}

		if (ret == 0) {
			ret = saveCriteria();
		}

		if (ret == 0) {
			ret = saveSchedule();
		}

		if (ret == 0) {
			ret = saveServers();
		}

		if (ret == 0) {
			ret = endSetPolicy();
		}

		if (ret == 0) {
			// A failure to refresh the list is swallowed so it cannot change the save result.
			try {
				listDialog.refresh();
			} catch (Exception ex) {
			}

			if (editPolicy) {
				// If the Initiator or Target WWPN is changed,
				// we should also change the properties of the client with
				// resetFCWWPNProperties(client, initiator, target).
				RDEServer server = getCurrentRDEServer();
				// Runs only for an FC server whose chosen WWPNs differ from those loadServers
				// recorded. For example, loaded with initiator A and target B, picking initiator C
				// makes the first test true, so the reset runs with the hex forms of C and B.
				if (server.isFCProtocol()
						&& (!server.getInitiatorWWPNForFC().equals(m_fcInitiator) || !server
								.getTargetWWPNForFC()
								.equals(m_fcTarget))) {
					ret = resetFCWWPNProperties(server.getName(),
							Util.toHexString(server.getInitiatorWWPNForFC()),
							Util.toHexString(server.getTargetWWPNForFC()));
				}
			} else {
				ret = assignDriveToClient();
			}

			try {
				// Waits three seconds on the calling thread after any successful save, whatever
				// the follow-up step returned.
				Thread.sleep(3000);
			} catch (Exception ex) {
			}
		}

		return ret;
	}


	/**
	 * Finds the FC device of the named client whose ID equals the policy's drive ID, replaces its
	 * WWPN pair with the given strings, and sends an assign call to the host. Returns -1 without a
	 * drive ID, -2 without the client, -3 without a matching device, otherwise the RPC result. The
	 * transaction is ended here and then committed on 0 or aborted otherwise.
	 */
	private int resetFCWWPNProperties(String client, String initiator, String target) {
		int ret = 0;
		int driveID = listDialog.getDriveID(policyName);
		if (driveID <= 0) {
			System.out.println("Cannot get drive ID");
			return -1;
		}
		XSANClient xsc = guisb.xsb.getClient(client);
		if (xsc == null) {
			System.out.println("Cannot get client");
			return -2;
		}

		Enumeration enumFCD = xsc.enumFibreChannelDevices();
		XFibreChannelDevice xfcd = null;
		// xfcd is reset to null for each device that does not match, so after the loop it is
		// non-null only if a match broke out; an empty enumeration also leaves it null.
		while (enumFCD.hasMoreElements()) {
			xfcd = (XFibreChannelDevice) enumFCD.nextElement();
			if (xfcd.getID() != driveID) {
				xfcd = null;
				continue;
			}
			XWWPNPair xwwpn = new XWWPNPair();
			xwwpn.setInitiatorWWPN(initiator);
			xwwpn.setTargetWWPN(target);
			xfcd.setWWPN(xwwpn);
			break;
		}

		if (xfcd == null) {
			System.out.println("Cannot find FibreChannelDeviceConnection");
			return -3;
		}
		SANHost sanHost = guisb.getHost();
		// The device and client IDs identify the assignment; the bridge XML string is sent as
		// bytes in the platform default charset.
		AssignFCDeviceArgs args = new AssignFCDeviceArgs(
				sanHost.getHandle(),
				xfcd.getID(),
				xsc.getID(),
				guisb.getEntireXML().getBytes());

		try {
			ret = sanHost.getRPCServer().SANConsoleRPCAssignFCDevice_1(args);
		} catch (Exception ex) {
			ret = IPStorError.getErrorCode(ex);
		}
		guisb.endTransaction();
		if (ret == 0) {
			guisb.commit();
		} else {
			guisb.abort();
		}
		return ret;
	}

	/**
	 * Used for a new policy. It fetches the policy's server names with the same call loadServers
	 * uses and builds an RDEServer from the first one. It then runs two CLI lines: one assigning
	 * the drive to that client, one running discovery for the policy. Returns the server's error
	 * code, -1 when the server object could not be built, -2 without a drive ID.
	 */
	private int assignDriveToClient() {
		SANConsoleRPC rpc = (SANConsoleRPC) guisb.getRPCServer();
		RDEGetServerNamesArgs args = new RDEGetServerNamesArgs(
				guisb.getHandle(),
				policyName);
		StringResponseWithErrCode res = new StringResponseWithErrCode();
		RDEServer server = null;
		String[] serverNames = null;
		try {
			// An exception here is only printed; server stays null and the method returns -1.
			rpc.call(1212, args, res);
			if (res.errCode != 0) {
				return res.errCode;
			}
			// Only the first comma-separated name is used; for a response a,b the drive goes to a.
			serverNames = res.response.split(",");
			server = new RDEServer(serverNames[0], policyName);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (server == null) {
			return -1;
		}
		int driveID = listDialog.getDriveID(policyName);
		if (driveID <= 0) {
			return -2;
		}

		/******* Command 1 **********/
		String cmd1 = guisb.getISHOME() + "/bin/iscon assignvdev -s 127.0.0.1 -a N -v "
				+ driveID + " -c " + serverNames[0];
		String cmd2 = guisb.getISHOME() + "/bin/rdecli discover -p " + policyName;

		// For FC, each selected initiator WWPN adds an -I option and each selected target WWPN a
		// -T option, in hex, to the first line; one of each yields a line ending in -c name -I
		// hex1 -T hex2.
		if (server.isFCProtocol()) {
			Collection coll = server.getInitiatorWWPNsForFC();
			Iterator iter = coll.iterator();
			while (iter.hasNext()) {
				FibreChannelWWPN wwpn = (FibreChannelWWPN) iter.next();
				if (wwpn.isSelected()) {
					cmd1 += " -I " + Util.toHexString(wwpn.getWWPN());
				}
			}
			coll = server.getTargetWWPNsForFC();
			iter = coll.iterator();
			while (iter.hasNext()) {
				FibreChannelWWPN wwpn = (FibreChannelWWPN) iter.next();
				if (wwpn.isSelected()) {
					cmd1 += " -T " + Util.toHexString(wwpn.getWWPN());
				}
			}
		} else if (server.isISCSIProtocol()) {
		}
		// The two lines are passed together, assignment first and discovery second.
		String[] cmds = new String[] { cmd1, cmd2 };
		return GuiUtil.runCLICommand(guisb, cmds, false);
	}

	/**
	 * Copies the selected target row's WWPN string into the current server; does nothing while no
	 * row is selected. Called from the table's selection override and from updateInitiatorPanel
	 * when it picks row 0.
	 */
	private void resetTargetWWPN() {
		RDEServer server = getCurrentRDEServer();
		int row = targetWWPNTable.getSelectedRow();
		if (row >= 0){
			String wwpn = (String)targetWWPNTableModel.getValueAt(row, 0);
			server.setTargetWWPNForFC(wwpn);
		}
	}

	/**
	 * Initiator twin of resetTargetWWPN, writing the selected initiator row into the current
	 * server.
	 */
	private void resetInitiatorWWPN() {
		RDEServer server = getCurrentRDEServer();
		int row = initiatorWWPNTable.getSelectedRow();
		if (row >= 0){
			String wwpn = (String)initiatorWWPNTableModel.getValueAt(row, 0);
			server.setInitiatorWWPNForFC(wwpn);
		}
	}

	/**
	 * While editing, both buttons stay disabled. For a new policy, add is offered only while the
	 * list is empty and remove only while it has at least one server.
	 */
	private void refreshButtonState() {
		int count = serverList.getModel().getSize();
		serverAdditionButton.setEnabled(!editPolicy && count <= 0);
		serverDeletionButton.setEnabled(!editPolicy && count > 0);
	}

	/**
	 * Clears both tables and the iSCSI labels, then refills them for the given server; null leaves
	 * them empty. Protocol 0 lists the FC WWPNs and shows the FC card, protocol 1 shows the two
	 * iSCSI identifiers, and any other value leaves the cleared state with the previous card and
	 * label.
	 */
	private void updateInitiatorPanel(RDEServer server) {
		// Rows are removed from the front until none are left, so no stale WWPN survives a server
		// change.
		while (initiatorWWPNTableModel.getRowCount() > 0) {
			initiatorWWPNTableModel.removeRow(0);
		}
		while (targetWWPNTableModel.getRowCount() > 0) {
			targetWWPNTableModel.removeRow(0);
		}
		rdeInitiatorField.setText("");
		vtlTargetField.setText("");

		if (server == null) {
			return;
		}

		switch (server.getProtocol()) {
		case 0:
			lblProtocolValue.setText(ResourceRetriever.getString("rde", "fibreChannel"));

			Iterator initiatorIterator = server.getInitiatorWWPNsForFC().iterator();
			int index = 0;
			boolean hasSelected = false;
			while (initiatorIterator.hasNext()) {
				FibreChannelWWPN wwpn = (FibreChannelWWPN) initiatorIterator.next();
				initiatorWWPNTableModel
							.addRow(new Object[] { wwpn.getWWPN() });
				if (wwpn.isSelected()) {
					// setRowSelectionInterval triggers the overridden valueChanged, which stores
					// the WWPN; under single selection a later flagged row replaces an earlier
					// one.
					initiatorWWPNTable.setRowSelectionInterval(index, index);
					hasSelected = true;
				}
				index++;
			}
			// If no entry is flagged, row 0 is chosen and written back; for rows W1 and W2 with
			// neither flagged, W1 is selected and stored in the server.
			if (hasSelected == false && initiatorWWPNTableModel.getRowCount() > 0) {
				initiatorWWPNTable.setRowSelectionInterval(0, 0);
				resetInitiatorWWPN();
			}
			Iterator targetIterator = server.getTargetWWPNsForFC().iterator();
			index = 0;
			hasSelected = false;
			while (targetIterator.hasNext()) {
				FibreChannelWWPN wwpn = (FibreChannelWWPN) targetIterator.next();
				targetWWPNTableModel
							.addRow(new Object[] { wwpn.getWWPN() });
				if (wwpn.isSelected()) {
					targetWWPNTable.setRowSelectionInterval(index, index);
					hasSelected = true;
				}
				index++;
			}
			if (hasSelected == false && targetWWPNTableModel.getRowCount() > 0) {
				targetWWPNTable.setRowSelectionInterval(0, 0);
				resetTargetWWPN();
			}

			cardLayout.show(cardContainer, FC);
			break;
		case 1:
			lblProtocolValue.setText(ResourceRetriever.getString("rde", "iSCSI"));
			rdeInitiatorField.setText(server.getInitiatorForISCSI());
			vtlTargetField.setText(server.getTargetForISCSI());
			cardLayout.show(cardContainer, ISCSI);
			break;
		default:
			break;
		}
	}

	/**
	 * Linear match by name over the listed servers; loadIMAServers uses it to skip duplicates, and
	 * a null name would throw on equals.
	 */
	boolean containsServer(String serverName) {
		for (int i = 0; i < servers.size(); i++) {
			RDEServer server = (RDEServer) servers.get(i);
			if (serverName.equals(server.getName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Package-private wrapper that builds an RDEServer from a name and adds it; if construction
	 * throws, the server is left out and only a console line is printed.
	 */
	void addRDEServer(String serverName) {
		try {
			addServer(new RDEServer(serverName));
		} catch (Exception ex) {
			System.out.println("cannot get RDE information from server " + serverName);
		}
	}

	/**
	 * Same as the cancel button: closes the dialog without saving anything.
	 */
	private void cancel() {
		dispose();
	}

	/**
	 * No duplicate check here; setListData rebuilds the list model from the Vector so the view
	 * shows the new entry.
	 */
	public void addServer(RDEServer server) {
		servers.add(server);
		serverList.setListData(servers);
	}

	/**
	 * After removal, the first remaining server is selected and shown; with none left the panel is
	 * emptied. The buttons are refreshed last, so add becomes available again for a new policy.
	 */
	public void removeServer(RDEServer server) {
		servers.remove(server);
		serverList.setListData(servers);
		// server is reused here: set to null so that an empty list makes updateInitiatorPanel
		// clear the panel.
		server = null;

		if (serverList.getModel().getSize() > 0) {
			serverList.setSelectedIndex(0);
			server = getCurrentRDEServer();
		}
		updateInitiatorPanel(server);
		refreshButtonState();
	}

	/**
	 * Adds each server name that discovery returns, skipping names already listed. A server whose
	 * RDEServer cannot be built is skipped with a stack trace. If discovery itself fails, the
	 * mapped error code is returned before the buttons are refreshed.
	 */
	private int loadIMAServers() {
		try {
			Collection c = ServerFinder.getServersFromIMA(5);
			Iterator iterator = c.iterator();
			while (iterator.hasNext()) {
				String name = (String) iterator.next();
				if (containsServer(name))
					continue;
				try {
					addServer(new RDEServer(name));
				} catch (Exception ex) {
					ex.printStackTrace();
					System.out.println("Cannot get VTS server information: " + name);
				}
			}
		} catch (Exception ex) {
			System.out.println("Cannot get VTS servers");
			return IPStorError.getErrorCode(ex);
		}
		refreshButtonState();
		return 0;
	}

	/**
	 * Asks for the policy's server names as one comma-separated string and adds an RDEServer for
	 * each non-empty piece; for a,,b it adds a and b. The first server that cannot be built ends
	 * the load with -1 and leaves the earlier ones listed.
	 */
	private int loadServers() {
		try {
			SANConsoleRPC rpc = (SANConsoleRPC) guisb.getRPCServer();
			RDEGetServerNamesArgs args = new RDEGetServerNamesArgs(guisb.getHandle(),
					policyName);
			StringResponseWithErrCode res = new StringResponseWithErrCode();
			rpc.call(1212, args, res);
			if (res.errCode != 0)
				return res.errCode;

			String[] serverNames = res.response.split(",");
			for (int i = 0; i < serverNames.length; ++i) {
				if (!serverNames[i].equals("")) {

					try {
						RDEServer server = new RDEServer(serverNames[i], policyName);
						addServer(server);
						if (server.isFCProtocol()) {
							m_fcInitiator = server.getInitiatorWWPNForFC();
							m_fcTarget = server.getTargetWWPNForFC();

						}

					} catch (Exception ex) {
						return -1;
					}
				}
			}

			return 0;
		} catch (Exception ex) {
			return IPStorError.getErrorCode(ex);
		}
	}

	/**
	 * Reads the criteria XML of the policy and ticks each checkbox whose element is present,
	 * putting the element's text, parsed as an integer, into the matching spinner. Absent elements
	 * leave the controls untouched. Parser setup and XML errors are only logged and 0 is returned;
	 * other failures, such as non-numeric text, return a mapped error code.
	 */
	private int loadCriteria() {
		try {
			SANConsoleRPC rpc = (SANConsoleRPC) guisb.getRPCServer();
			RDEGetCriteriaArgs args = new RDEGetCriteriaArgs(guisb.getHandle(),
					policyName);
			RDEGetCriteriaRes res = new RDEGetCriteriaRes();
			rpc.call(1204, args, res);
			if (res.msgCode != 0)
				return res.msgCode;

			InputSource in = new InputSource(new StringReader(res.xmlData));
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// do not resolve external entities from the server response
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(in);

			doc.getElementsByTagName("tapeIsFull");

			// Only the first element of each name counts; an element with no text child makes
			// getFirstChild return null, and the resulting exception ends in the generic catch.
			Element tapeIsFullElement = (Element) doc.getElementsByTagName("tapeIsFull")
					.item(0);
			Element oldDataElement = (Element) doc.getElementsByTagName("oldData")
					.item(0);
			Element cpuElement = (Element) doc.getElementsByTagName("cpu").item(0);
			Element memoryElement = (Element) doc.getElementsByTagName("memory").item(0);

			if (tapeIsFullElement != null) {
				tapeFullCheckBox.setSelected(true);
			}
			if (oldDataElement != null) {
				oldDataCheckBox.setSelected(true);
				oldDataField.setValue(Integer.parseInt(oldDataElement.getFirstChild()
						.getNodeValue()));
			}
			if (cpuElement != null) {
				cpuUsageCheckBox.setSelected(true);
				cpuUsageField.setValue(Integer.parseInt(cpuElement.getFirstChild()
						.getNodeValue()));
			}
			if (memoryElement != null) {
				memoryUsageCheckBox.setSelected(true);
				memoryUsageField.setValue(Integer.parseInt(memoryElement.getFirstChild()
						.getNodeValue()));
			}
		} catch (ParserConfigurationException pce) {
			ClassHierarchyLoggerFactory.getLogger().error(pce);
		} catch (SAXException se) {
			ClassHierarchyLoggerFactory.getLogger().error(se);
		} catch (Exception ex) {
			return IPStorError.getErrorCode(ex);
		}

		return 0;
	}

	/**
	 * Fetches the policy's schedule XML and makes the parsed document the new scheduleDoc,
	 * replacing the default from createScheduleDoc, then fills the summary labels. On parser
	 * errors the previous document stays, the error is logged, and 0 is still returned.
	 */
	private int loadSchedule() {
		try {
			SANConsoleRPC rpc = (SANConsoleRPC) guisb.getRPCServer();
			RDEGetScheduleForPolicyArgs args = new RDEGetScheduleForPolicyArgs(guisb
					.getHandle(),
					policyName);
			StringResponseWithErrCode res = new StringResponseWithErrCode();
			rpc.call(1206, args, res);
			if (res.errCode != 0)
				return res.errCode;

			InputSource in = new InputSource(new StringReader(res.response));
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// do not resolve external entities from the server response
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder builder = factory.newDocumentBuilder();

			Document doc = builder.parse(in);
			scheduleDoc = doc;
		} catch (ParserConfigurationException ie) {
			ClassHierarchyLoggerFactory.getLogger().error(ie);
		} catch (SAXException se) {
			ClassHierarchyLoggerFactory.getLogger().error(se);
		} catch (Exception ex) {
			return IPStorError.getErrorCode(ex);
		}
		setScheduleInfo();

		return 0;
	}

	/**
	 * Public, so the labels can be refreshed from scheduleDoc. Start and end come from the first
	 * beginTime and endTime elements, parsed with the server format and shown in the default
	 * locale format; a missing element leaves its label as it was. Recurrence is taken from the
	 * first of hourly, daily, weekly and monthly found, in that order. A parse error is logged and
	 * leaves the remaining labels unchanged.
	 */
	public void setScheduleInfo() {
		try {
			NodeList beginTimeElements = scheduleDoc.getElementsByTagName("beginTime");
			if (beginTimeElements.getLength() > 0) {
				Element beginTimeElement = (Element) beginTimeElements.item(0);
				String beginTimeStr = beginTimeElement.getFirstChild().getNodeValue();
				Date beginTime = ScheduleConfigDialog.SERVER_DATE_TIME_FORMAT
						.parse(beginTimeStr);
				startTimeLabel.setText(DateFormat.getInstance().format(beginTime));
			}

			NodeList endTimeElements = scheduleDoc.getElementsByTagName("endTime");
			if (endTimeElements.getLength() > 0) {
				Element endTimeElement = (Element) endTimeElements.item(0);
				String endTimeStr = endTimeElement.getFirstChild().getNodeValue();
				Date endTime = ScheduleConfigDialog.SERVER_DATE_TIME_FORMAT
						.parse(endTimeStr);
				endTimeLabel.setText(DateFormat.getInstance().format(endTime));
			}

			if (scheduleDoc.getElementsByTagName("hourly").getLength() > 0) {
				recurrenceLabel.setText(ResourceRetriever.getString("rde", "hourly"));
			} else if (scheduleDoc.getElementsByTagName("daily").getLength() > 0) {
				recurrenceLabel.setText(ResourceRetriever.getString("rde", "daily"));
			} else if (scheduleDoc.getElementsByTagName("weekly").getLength() > 0) {
				recurrenceLabel.setText(ResourceRetriever.getString("rde", "weekly"));
			} else if (scheduleDoc.getElementsByTagName("monthly").getLength() > 0) {
				recurrenceLabel.setText(ResourceRetriever.getString("rde", "monthly"));
			}
		} catch (ParseException e) {
			ClassHierarchyLoggerFactory.getLogger().error(e);
		}
	}

	/**
	 * Opens the save by sending the policy name followed by a comma with nothing after it; returns
	 * the server's value or a mapped exception code.
	 */
	private int beginSetPolicy() {
		try {
			SANConsoleRPC rpc = (SANConsoleRPC) guisb.getRPCServer();
			RDESetPolicyForLibraryArgs args = new RDESetPolicyForLibraryArgs(guisb
					.getHandle(),
					policyName + ",");
			XDRint res = new XDRint();
			rpc.call(1213, args, res);
			// an already existing policy is accepted when editing
			if (editPolicy && res.value == -2130706409) {
				return 0;
			}
			return res.value;
		} catch (Exception ex) {
			ClassHierarchyLoggerFactory.getLogger().fatal(ex);
			return IPStorError.getErrorCode(ex);
		}
	}

	/**
	 * Closes the save with the same call number as beginSetPolicy, now with the library label
	 * after the comma; policy P in library L sends P,L, and no code is tolerated here.
	 */
	private int endSetPolicy() {
		try {
			SANConsoleRPC rpc = (SANConsoleRPC) guisb.getRPCServer();
			RDESetPolicyForLibraryArgs args = new RDESetPolicyForLibraryArgs(guisb
					.getHandle(),
					policyName + "," + tapeLibrary.getLabel());
			XDRint res = new XDRint();
			rpc.call(1213, args, res);
			return res.value;
		} catch (Exception ex) {
			ClassHierarchyLoggerFactory.getLogger().fatal(ex);
			return IPStorError.getErrorCode(ex);
		}
	}

	/**
	 * Builds a tapeList document from the ticked rows, one tape element each, with name, inSlot
	 * and id taken from columns 1 to 3. The document is written indented to tapes.xml and read
	 * back line by line into a string, which is sent. Any exception is logged as fatal and mapped
	 * to an error code.
	 */
	private int saveTapes() {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			org.w3c.dom.Document doc = builder.newDocument();

			Element rootElement = doc.createElement("tapeList");
			rootElement.setAttribute("policy", policyName);
			doc.appendChild(rootElement);

			for (int i = 0; i < tapeTableModel.getRowCount(); i++) {
				// Column 0 holds a Boolean tick and columns 1 to 3 hold strings; the casts rely on
				// the table model keeping those types.
				Boolean selection = (Boolean) tapeTableModel.getValueAt(i, 0);
				if (selection.booleanValue()) {
					Element tapeElement = doc.createElement("tape");
					rootElement.appendChild(tapeElement);

					String name = (String) tapeTableModel.getValueAt(i, 1);
					String inSlotNum = (String) tapeTableModel.getValueAt(i, 2);
					String id = (String) tapeTableModel.getValueAt(i, 3);
					tapeElement.setAttribute("name", name);
					tapeElement.setAttribute("inSlot", inSlotNum);
					tapeElement.setAttribute("id", id);
				}
			}

			// A relative name resolves against the process working directory, and the file is
			// overwritten on each save.
			String fileName = "tapes.xml";
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer transformer = tf.newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			DOMSource source = new DOMSource(doc);
			StreamResult result = new StreamResult(fileName);
			transformer.transform(source, result);

			// Reading back joins lines with a newline and adds one after the last line, so the
			// sent text always ends in a newline.
			BufferedReader in = new BufferedReader(new FileReader(fileName));
			String xml = "";
			String s = null;
			while ((s = in.readLine()) != null) {
				xml += s + "\n";
			}
			in.close();

			SANConsoleRPC rpc = (SANConsoleRPC) guisb.getRPCServer();
			RDESetTapesArgs args = new RDESetTapesArgs(guisb.getHandle(), xml);
			XDRint res = new XDRint();
			rpc.call(1209, args, res);
			return res.value;
		} catch (ParserConfigurationException pce) {
			ClassHierarchyLoggerFactory.getLogger().fatal(pce);
			return IPStorError.getErrorCode(pce);
		} catch (IOException ie) {
			ClassHierarchyLoggerFactory.getLogger().fatal(ie);
			return IPStorError.getErrorCode(ie);
		} catch (TransformerException te) {
			ClassHierarchyLoggerFactory.getLogger().fatal(te);
			return IPStorError.getErrorCode(te);
		} catch (Exception ex) {
			ClassHierarchyLoggerFactory.getLogger().fatal(ex);
			return IPStorError.getErrorCode(ex);
		}
	}

	/**
	 * Counterpart of loadCriteria: one element per ticked checkbox under a criteria root carrying
	 * the policy name, with tapeIsFull empty and the others holding the spinner value as text.
	 * With only cpu ticked at 80 the root has a single cpu element containing 80. The same file
	 * round trip as saveTapes is used, through criteria.xml.
	 */
	private int saveCriteria() {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			org.w3c.dom.Document doc = builder.newDocument();

			Element rootElement = doc.createElement("criteria");
			rootElement.setAttribute("policy", policyName);
			doc.appendChild(rootElement);

			if (tapeFullCheckBox.isSelected()) {
				Element tapeIsFullElement = doc.createElement("tapeIsFull");
				rootElement.appendChild(tapeIsFullElement);
			}
			if (oldDataCheckBox.isSelected()) {
				Element oldDataElement = doc.createElement("oldData");
				rootElement.appendChild(oldDataElement);
				oldDataElement.appendChild(doc.createTextNode(oldDataField.getValue()
						.toString()));
			}
			if (cpuUsageCheckBox.isSelected()) {
				Element cpuElement = doc.createElement("cpu");
				rootElement.appendChild(cpuElement);
				cpuElement.appendChild(doc
						.createTextNode(cpuUsageField.getValue().toString()));
			}
			if (memoryUsageCheckBox.isSelected()) {
				Element memoryElement = doc.createElement("memory");
				rootElement.appendChild(memoryElement);
				memoryElement.appendChild(doc.createTextNode(memoryUsageField.getValue()
						.toString()));
			}

			String fileName = "criteria.xml";
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer transformer = tf.newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			DOMSource source = new DOMSource(doc);
			StreamResult result = new StreamResult(fileName);
			transformer.transform(source, result);

			BufferedReader in = new BufferedReader(new FileReader(fileName));
			String xml = "";
			String s = null;
			while ((s = in.readLine()) != null) {
				xml += s + "\n";
			}
			in.close();

			SANConsoleRPC rpc = (SANConsoleRPC) guisb.getRPCServer();
			RDESetCriteriaArgs args = new RDESetCriteriaArgs(guisb.getHandle(), xml);
			XDRint res = new XDRint();
			rpc.call(1205, args, res);
			return res.value;
		} catch (ParserConfigurationException pce) {
			ClassHierarchyLoggerFactory.getLogger().fatal(pce);
			return IPStorError.getErrorCode(pce);
		} catch (IOException ie) {
			ClassHierarchyLoggerFactory.getLogger().fatal(ie);
			return IPStorError.getErrorCode(ie);
		} catch (TransformerException te) {
			ClassHierarchyLoggerFactory.getLogger().fatal(te);
			return IPStorError.getErrorCode(te);
		} catch (Exception ex) {
			ClassHierarchyLoggerFactory.getLogger().fatal(ex);
			return IPStorError.getErrorCode(ex);
		}
	}

	/**
	 * Stamps the policy name onto the root of scheduleDoc, which also changes the in-memory
	 * document, then serializes it through schedule.xml and sends the text. scheduleDoc always has
	 * a root here, either the default one or the parsed one.
	 */
	private int saveSchedule() {
		try {
			String fileName = "schedule.xml";
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer transformer = tf.newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			scheduleDoc.getDocumentElement().setAttribute("policy", policyName);
			DOMSource source = new DOMSource(scheduleDoc);
			StreamResult result = new StreamResult(fileName);
			transformer.transform(source, result);

			BufferedReader in = new BufferedReader(new FileReader(fileName));
			String xml = "";
			String s = null;
			while ((s = in.readLine()) != null) {
				xml += s + "\n";
			}
			in.close();

			SANConsoleRPC rpc = (SANConsoleRPC) guisb.getRPCServer();
			RDESetScheduleForPolicyArgs args = new RDESetScheduleForPolicyArgs(guisb
					.getHandle(),
					xml);
			XDRint res = new XDRint();
			rpc.call(1207, args, res);
			return res.value;
		} catch (IOException ie) {
			ClassHierarchyLoggerFactory.getLogger().fatal(ie);
			return IPStorError.getErrorCode(ie);
		} catch (TransformerException te) {
			ClassHierarchyLoggerFactory.getLogger().fatal(te);
			return IPStorError.getErrorCode(te);
		} catch (Exception ex) {
			ClassHierarchyLoggerFactory.getLogger().fatal(ex);
			return IPStorError.getErrorCode(ex);
		}
	}

	/**
	 * Writes only the selected server, not the whole list, as one server element under serverList.
	 * Protocol 0 lists each flagged initiator and target WWPN under fibreChannel; protocol 1
	 * stores the two iSCSI identifiers. Any other value leaves the server element empty. The XML
	 * goes through RDEServers.xml and is sent with the policy name.
	 */
	private int saveServers() {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			org.w3c.dom.Document doc = builder.newDocument();

			Element rootElement = doc.createElement("serverList");
			rootElement.setAttribute("policy", policyName);
			doc.appendChild(rootElement);

			// isInputCorrect calls isValid on the selected server, so on the OK path one is
			// selected by this point.
			RDEServer server = getCurrentRDEServer();

			Element serverElement = doc.createElement("server");
			rootElement.appendChild(serverElement);
			serverElement.setAttribute("name", server.getName());

			switch (server.getProtocol()) {
			case 0:
				Element fcElement = doc.createElement("fibreChannel");
				serverElement.appendChild(fcElement);

				Element initiatorForFCElement = doc.createElement("initiator");
				fcElement.appendChild(initiatorForFCElement);

				Iterator initiatorIterator = server.getInitiatorWWPNsForFC().iterator();
				while (initiatorIterator.hasNext()) {
					FibreChannelWWPN wwpn = (FibreChannelWWPN) initiatorIterator.next();
					if (!wwpn.isSelected())
						continue;

					Element wwpnElement = doc.createElement("wwpn");
					initiatorForFCElement.appendChild(wwpnElement);
					wwpnElement.appendChild(doc.createTextNode(wwpn.getWWPN()));
				}

				Element targetForFCElement = doc.createElement("target");
				fcElement.appendChild(targetForFCElement);

				Iterator targetIterator = server.getTargetWWPNsForFC().iterator();
				while (targetIterator.hasNext()) {
					FibreChannelWWPN wwpn = (FibreChannelWWPN) targetIterator.next();
					if (!wwpn.isSelected())
						continue;

					Element wwpnElement = doc.createElement("wwpn");
					targetForFCElement.appendChild(wwpnElement);
					wwpnElement.appendChild(doc.createTextNode(wwpn.getWWPN()));
				}

				break;
			case 1:
				Element iSCSIElement = doc.createElement("iSCSI");
				serverElement.appendChild(iSCSIElement);

				Element initiatorForISCSIElement = doc.createElement("initiator");
				iSCSIElement.appendChild(initiatorForISCSIElement);
				initiatorForISCSIElement.appendChild(doc.createTextNode(server
						.getInitiatorForISCSI()));

				Element targetForISCSIElement = doc.createElement("target");
				iSCSIElement.appendChild(targetForISCSIElement);
				targetForISCSIElement.appendChild(doc.createTextNode(server
						.getTargetForISCSI()));

				break;
			default:
				break;
			}

			String fileName = "RDEServers.xml";
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer transformer = tf.newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			DOMSource source = new DOMSource(doc);
			StreamResult result = new StreamResult(fileName);
			transformer.transform(source, result);

			BufferedReader in = new BufferedReader(new FileReader(fileName));
			String xml = "";
			String s = null;
			while ((s = in.readLine()) != null) {
				xml += s + "\n";
			}
			in.close();

			SANConsoleRPC rpc = (SANConsoleRPC) guisb.getRPCServer();
			RDESetServersArgs args = new RDESetServersArgs(guisb.getHandle(),
					policyName,
					xml);
			XDRint res = new XDRint();
			rpc.call(1203, args, res);
			return res.value;
		} catch (ParserConfigurationException pce) {
			ClassHierarchyLoggerFactory.getLogger().fatal(pce);
			return IPStorError.getErrorCode(pce);
		} catch (IOException ie) {
			ClassHierarchyLoggerFactory.getLogger().fatal(ie);
			return IPStorError.getErrorCode(ie);
		} catch (TransformerException te) {
			ClassHierarchyLoggerFactory.getLogger().fatal(te);
			return IPStorError.getErrorCode(te);
		} catch (Exception ex) {
			ClassHierarchyLoggerFactory.getLogger().fatal(ex);
			return IPStorError.getErrorCode(ex);
		}
	}

	/**
	 * Returns the list's selected value, or null with no selection; the cast relies on the list
	 * holding only RDEServer objects.
	 */
	private RDEServer getCurrentRDEServer() {
		return (RDEServer) serverList.getSelectedValue();
	}

	/**
	 * Checks in this order and stops at the first failure with an error box: a non-blank name, a
	 * name unused in the library for a new or renamed policy, at least one ticked tape, at least
	 * one server, a valid selected server, and no negative spinner. A new policy's name is stored
	 * before the later checks, so it stays set even when one of them fails.
	 */
	private boolean isInputCorrect() {
		String newName = nameField.getText().trim();
		if (newName.equals("")) {
			JOptionPane.showMessageDialog(this, ResourceRetriever
					.getString("rde", "noPolicyName"), ResourceRetriever
					.getString("rde", "error"), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// For a new policy the first accepted name is stored. On a later OK the else branch runs,
		// and since editPolicy is false a changed name replaces it.
		if (policyName == null) {
			if (tapeLibrary.containsPolicy(newName)) {
				JOptionPane.showMessageDialog(this, ResourceRetriever
						.getString("rde", "policyNameAlreadyExists"), ResourceRetriever
						.getString("rde", "error"), JOptionPane.ERROR_MESSAGE);
				return false;
			}
			policyName = newName;
		} else {
			// While editing, the name field is read-only from the window-opened handler; a
			// different name would still be checked for clashes but never applied, so policyName
			// keeps the original.
			if (!newName.equals(policyName)) {
				if (tapeLibrary.containsPolicy(newName)) {
					JOptionPane.showMessageDialog(this, ResourceRetriever
							.getString("rde", "policyNameAlreadyExists"),
							ResourceRetriever
									.getString("rde", "error"), JOptionPane.ERROR_MESSAGE);
					return false;
				}
				if (!editPolicy) {
					policyName = newName;
				}
			}
		}

		boolean noTapeSelected = true;
		for (int i = 0; i < tapeTableModel.getRowCount(); i++) {
			Boolean selection = (Boolean) tapeTableModel.getValueAt(i, 0);
			if (selection.booleanValue()) {
				noTapeSelected = false;
				break;
			}
		}
		if (noTapeSelected) {
			JOptionPane.showMessageDialog(this, ResourceRetriever
					.getString("rde", "noTapeSelected"), ResourceRetriever
					.getString("rde", "error"), JOptionPane.ERROR_MESSAGE);
			return false;
		}

		if (servers.size() == 0) {
			JOptionPane.showMessageDialog(this, ResourceRetriever
					.getString("rde", "noRDEServers"), ResourceRetriever
					.getString("rde", "error"), JOptionPane.ERROR_MESSAGE);
			return false;
		}

		RDEServer server = getCurrentRDEServer();
		if (!server.isValid()) {
			JOptionPane.showMessageDialog(this, ResourceRetriever
					.getString("rde", "isAnInvalidRDEServer"), ResourceRetriever
					.getString("rde", "error"), JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// The casts expect the spinners to hold Integer values; zero passes and any negative value
		// fails.
		Integer days = (Integer) oldDataField.getValue();
		Integer cpuUsagePercentage = (Integer) cpuUsageField.getValue();
		Integer memoryUsagePercentage = (Integer) memoryUsageField.getValue();
		if (days.intValue() < 0 || cpuUsagePercentage.intValue() < 0
				|| memoryUsagePercentage.intValue() < 0) {
			JOptionPane.showMessageDialog(this, ResourceRetriever
					.getString("rde", "negativeIntegerNotAllowed"), ResourceRetriever
					.getString("rde", "error"), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	public void addTapeTable() throws RPCException, IOException {
	}

	/**
	 * Runs as a field initializer, before the constructor body. It builds the default schedule: a
	 * schedule root with one empty exclusion element and no times, so setScheduleInfo leaves all
	 * three labels blank. A parser configuration failure is logged and exits the JVM with status
	 * 1.
	 */
	private Document createScheduleDoc() {
		Document doc = null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			doc = builder.newDocument();

			Element rootElement = doc.createElement("schedule");
			doc.appendChild(rootElement);

			Element exclusionElement = doc.createElement("exclusion");
			rootElement.appendChild(exclusionElement);
		} catch (ParserConfigurationException e) {
			ClassHierarchyLoggerFactory.getLogger().fatal(e);
			System.exit(1);
		}
		return doc;
	}

	/**
	 * Ticks every row not used by other policies; rows used elsewhere keep whatever state they
	 * had.
	 */
	private void selectAllAvailableTapes() {
		for (int i = 0; i < tapeTableModel.getRowCount(); i++) {
			if (!tapeTableModel.isUsedByOtherPolicies(i)) {
				tapeTableModel.setValueAt(new Boolean(true), i, 0);
			}
		}
	}

	/**
	 * Proposes the next default name by scanning the library's policies for names made of the
	 * default prefix plus digits and adding one to the largest number. With P1 and P3 present the
	 * field gets P4; with none it gets P1. It then ticks all free tapes.
	 */
	private void setUpNewPolicy() {
		Collection policies = tapeLibrary.getPolicies();
		int biggestNum = 0;
		Iterator policyIterator = policies.iterator();
		int prefixLength = defaultPolicyName.length();
		while (policyIterator.hasNext()) {
			String policy = (String) policyIterator.next();
			Matcher m = policyNamePattern.matcher(policy);
			if (m.matches()) {
				// The digits after the prefix are parsed as an int; a run too long for an int
				// throws NumberFormatException, which nothing here catches.
				int i = Integer.parseInt(policy.substring(prefixLength));
				if (i > biggestNum) {
					biggestNum = i;
				}
			}
		}
		nameField.setText(defaultPolicyName + (biggestNum + 1));

		selectAllAvailableTapes();
	}

	/**
	 * Returns the field's Vector itself; changes made through it show in the JList only after the
	 * next setListData.
	 */
	public Collection getRDEServers() {
		return servers;
	}

	/**
	 * One label is reused for every cell, as Swing renderers usually are; setOpaque lets the
	 * background colors show.
	 */
	static class ServerListCellRenderer extends JLabel implements ListCellRenderer {
		/**
		 * Icons are loaded once per class, from the classpath, when the class is first used.
		 */
		private static URL imgURL = ServerListCellRenderer.class
				.getResource("/com/rennonix/ipsan/console/images/tree_server_logged_out.gif");

		private static URL imgBad = ServerListCellRenderer.class
				.getResource("/com/rennonix/ipsan/console/images/bad_server.gif");

		public static Icon serverIcon = new ImageIcon(imgURL);

		public static Icon badIcon = new ImageIcon(imgBad);

		/**
		 * Fixed colors replace the list's own: white text on RGB 50,0,255 when selected, black on
		 * white otherwise.
		 */
		private static Color selectionColor = new Color(50, 0, 255);

		public ServerListCellRenderer() {
			setOpaque(true);
		}

		public Component getListCellRendererComponent(JList list,
				Object value,
				int index,
				boolean isSelected,
				boolean cellHasFocus) {
			// The value must be an RDEServer; the icon follows isAlive and the text comes from
			// toString.
			RDEServer server = (RDEServer) value;
			setIcon(server.isAlive() ? serverIcon : badIcon);
			setText(value.toString());
			setBackground(isSelected ? selectionColor : Color.white);
			setForeground(isSelected ? Color.white : Color.black);
			return this;
		}
	}

	/**
	 * Same pattern as ServerListCellRenderer, but every entry gets the one icon and any object is
	 * accepted, since only toString is used.
	 */
	static class WWPNListCellRenderer extends JLabel implements ListCellRenderer {
		private static URL imgURL = WWPNListCellRenderer.class
				.getResource("/com/rennonix/ipsan/console/images/infotab.gif");

		public static Icon wwpnIcon = new ImageIcon(imgURL);

		private static Color selectionColor = new Color(50, 0, 255);

		public WWPNListCellRenderer() {
			setOpaque(true);
		}

		public Component getListCellRendererComponent(JList list,
				Object value,
				int index,
				boolean isSelected,
				boolean cellHasFocus) {
			setIcon(wwpnIcon);
			setText(value.toString());
			setBackground(isSelected ? selectionColor : Color.white);
			setForeground(isSelected ? Color.white : Color.black);
			return this;
		}
	}
}
