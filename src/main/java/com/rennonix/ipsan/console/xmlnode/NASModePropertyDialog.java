/*
 * Provides a modal dialog for editing a NAS configuration's Windows settings: host comment,
 * authentication mode, primary and backup authentication servers, workgroup or domain, client code
 * page, coding system, and UID and GID ranges. A nested dialog edits NetBIOS aliases and LMHost IP
 * addresses. The constructor reads the config and builds the controls. OK runs done(), which
 * copies the inputs into the m_new* fields, validates them (partly by RPC), asks for confirmation,
 * and then runs NASChangeModeProcessor inside a TaskProcessDialog. The processor updates a
 * logged-in failover partner first, then the local config, and sends the whole NAS XML inside a
 * transaction that is committed on success or aborted on failure.
 */
package com.rennonix.ipsan.console.xmlnode;

import com.rennonix.ipsan.console.data.Global;
import com.rennonix.ipsan.console.nas.NASData;
import com.rennonix.ipsan.rpc.NASChkBDCArgs;
import com.rennonix.ipsan.rpc.NASChkSrvArgs;
import com.rennonix.ipsan.rpc.NASGetUnixUsedGidListRes;
import com.rennonix.ipsan.rpc.NASGetUnixUsedUidListRes;
import com.rennonix.ipsan.rpc.NASSetModeArgs;
import com.rennonix.ipsan.rpc.NASSetXMLConfigArgs;
import com.rennonix.ipsan.rpc.SANConsoleRPC;
import com.rennonix.ipsan.console.util.CommonStr;
import com.rennonix.ipsan.console.util.GBUtil;
import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.widget.ErrorMessageDialog;
import com.rennonix.ipsan.console.widget.FSLimitedTextField;
import com.rennonix.ipsan.console.widget.IPTextField;
import com.rennonix.ipsan.console.widget.ITaskProcessor;
import com.rennonix.ipsan.console.widget.TaskInfo;
import com.rennonix.ipsan.console.widget.TaskProcessDialog;
import com.rennonix.ipsan.util.IPStorError;
import com.rennonix.ipsan.xmlconfig.NClientCodePage;
import com.rennonix.ipsan.xmlconfig.NGIDRange;
import com.rennonix.ipsan.xmlconfig.NGIDRangeList;
import com.rennonix.ipsan.xmlconfig.NLMHost;
import com.rennonix.ipsan.xmlconfig.NLMHostList;
import com.rennonix.ipsan.xmlconfig.NNASConfig;
import com.rennonix.ipsan.xmlconfig.NNASProperties;
import com.rennonix.ipsan.xmlconfig.NNetBiosAlias;
import com.rennonix.ipsan.xmlconfig.NNetBiosAliasList;
import com.rennonix.ipsan.xmlconfig.NUIDRange;
import com.rennonix.ipsan.xmlconfig.NUIDRangeList;
import com.rennonix.ipsan.xmlconfig.NWindowsProperties;
import com.rennonix.ipsan.xmlconfig.XSANBridge;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * windows 帐户管理设定画面
 */
public class NASModePropertyDialog extends JDialog {
    /**
     * Root NAS config being edited. m_nnp and m_nwp are sub-objects taken from it, and all three
     * are re-read from the bridge after a failed local send.
     */
    private NNASConfig m_nnc;   // NNASConfig 构件
    private NNASProperties m_nnp;
    private NWindowsProperties m_nwp;
    private GuiNASAccount m_guina;
    // 主机器
    private XSANBridge m_xsb;
    // 副机器
    private XSANBridge m_xsbFP;
    /**
     * True only when a logged-in failover partner exists and the bridge reports NAS failover. It
     * controls both the partner update and the merging of the partner's used UIDs and GIDs.
     */
    private boolean m_hasFailover = false;
    // 更新副机器标志
    private boolean m_updatingFP;
    /**
     * Taken from the primary flag of the bridge's NAS option. When false, initUI disables the
     * mode, server and domain fields and both range panels.
     */
    private boolean m_isSyncServer;

    private JTabbedPane tabPane;

    JTextField m_commentTF;     // 群组 comment 文本框

    FSLimitedTextField m_domainTF; // 群组 文本框

    JTextField m_authServerTF;  // 主验证主机 文本框
    JTextField m_bdcTF;         // 备验证主机 文本框
    private JLabel m_domainL;
    private JComboBox m_nasModeCB;

    private JLabel m_nameValueL;
    private JLabel m_authServerL;
    private JLabel m_bdcL;

    private JButton theOKButton;
    private JButton theCancelButton;
    private JButton winAdvancedButton;

    // translation list
    private JComboBox m_codePageListCB;
    // coding system
    private JLabel m_codingSystemL;
    private JComboBox m_codingSystemListCB;

    /**
     * Mode index at the time the dialog opened. Index 0 is share mode. Decides whether user quotas
     * are reset and whether a changed auth server needs confirmation.
     */
    private int m_originalMode;

    /**
     * Both fields come from splitting the config's comma-separated auth server string. They are
     * compared case-insensitively against the edited values to detect a server change.
     */
    private String m_orgAuthServerStr = ""; //服务器设定的主验证主机
    private String m_orgBackAuthServerStr = ""; //服务器设定的备验证主机

    /**
     * Maintained by the mode combo listener: true while the selected index differs from the
     * config's mode, false once the user selects the original mode again.
     */
    private boolean m_NASModeChanged;

    /**
     * Snapshot of the edited values, filled by done() before any check runs. The RPC checks,
     * needToSaveSmbConf, needToUpdareFOPartner and the task processor read these fields rather
     * than the widgets.
     */
    private int m_newNASMode;
    private String m_newComment;
    private String m_newAuthServer;
    private String m_newBackAuthServer;
    private String m_newWorkgroup;
    private String m_newCodePage;
    private String m_newCodingSystem;

    private UIDRangePanel m_UIDRangePanel;
    private GIDRangePanel m_GIDRangePanel;

    /**
     * Range lists cached by isUGIDChanged and reused by updateUGIDRange. A null value means they
     * have not been fetched yet.
     */
    private LinkedList m_newUIDRangesList;
    private LinkedList m_newGIDRangesList;

    /**
     * Only task ID handled by NASChangeModeProcessor. The two error codes below are returned by
     * the partner update and mapped to messages by getErrorMessage.
     */
    static final int CHANGE_NAS_AUTH_MODE = 0;
    static final int ERR_FAILOVER_GET_PARTNER = 100;
    static final int ERR_FAILOVER_GET_LOCK = 101;

    // tasks
    TaskInfo[] m_nasTaskInfoList = null;
    TaskProcessDialog nasTaskProcessDlg = null;

    /**
     * Built on the first click of Advanced and then reused. Once it exists, the processor rebuilds
     * the alias and LMHost lists and always saves the config.
     */
    WindowsAdvancedConfigDialog m_winAdvancedDialog = null;

    /**
     * NASModePropertyDialog 初期化
     * @param prop NNASConfig
     * @param guina GuiNASAccount
     */
    public NASModePropertyDialog(NNASConfig prop, GuiNASAccount guina) {
        super(Global.frame, XmlNodeStr.NMP_dialogTitle, true);
        m_nnc = prop;
        m_nnp = m_nnc.getNASProperties();
        m_nwp = m_nnc.getWindowsProperties();
        m_guina = guina;
        setSize(440, 480);

        GuiSANBridge gsb = GuiUtil.getGuiSANBridge(m_guina);
        m_xsb = gsb.xsb;

        // The primary flag is read before initUI runs; initUI uses it at the end to decide whether
        // the auth controls stay editable.
        m_isSyncServer = m_xsb.getProperties().getNASOption().isPrimary();

        m_xsbFP = gsb.getLoggedInFailoverPartner();
        if (m_xsbFP != null && gsb.hasNASFO()) {
            m_hasFailover = true;
        }

        initUI();

        Util.centerWindow(Global.frame, this);

        // Enter triggers OK, but only while theOKButton is enabled. The document listeners can
        // disable it.
        this.getRootPane().setDefaultButton(theOKButton);

    }

    /**
     * Builds the Security tab, the UID tab, and a GID tab that is shown only outside share mode,
     * then the OK and Cancel buttons. Several listeners refer to theOKButton and the range panels,
     * which are created later in this method. This works because the listeners run only after the
     * method finishes.
     */
    private void initUI() {
        getContentPane().setLayout(new BorderLayout());

        tabPane = new JTabbedPane();

        // Security Tab
        JPanel panel_1 = new JPanel() {
            public Insets getInsets() {
                return new Insets(10, 10, 5, 10);
            }
        };
        JPanel windowsProPanel_1 = new JPanel() {
            public Insets getInsets() {
                return new Insets(20, 15, 10, 15);
            }
        };
        windowsProPanel_1.setBorder(new TitledBorder(
                new EtchedBorder(EtchedBorder.LOWERED),
                XmlNodeStr.NMP_borderTextWindowsExplorer,
                TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION));

        GridBagLayout gridbag_2 = new GridBagLayout();
        windowsProPanel_1.setLayout(gridbag_2);

        // Row counter for the grid. Each control in the second column post-increments it, so the
        // next label starts a new row.
        int nGLine = 0;

        // host name
        GBUtil.addControl(windowsProPanel_1, gridbag_2,
                new JLabel(XmlNodeStr.NMP_hostNameLabel), 0, nGLine, 1, 1,
                0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 10, 10));
        // The host name is shown as a fixed label; this dialog offers no way to edit it.
        GBUtil.addControl(windowsProPanel_1, gridbag_2,
                new JLabel(m_nwp.getNetBiosName()), 1, nGLine++, 0, 1, 1.0, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0));

        // Comment
        GBUtil.addControl(windowsProPanel_1, gridbag_2, new JLabel(
                XmlNodeStr.NMP_hostComment), 0, nGLine, 1, 1, 0, 1,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 0, 10, 0));
        m_commentTF = new JTextField();
        m_commentTF.setText(m_nnc.getWindowsComment());
        GBUtil.addControl(windowsProPanel_1, gridbag_2, m_commentTF, 1,
                nGLine++, 0, 1, 1.0, 1, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 40));
        m_commentTF.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent fe) {
                m_commentTF.selectAll();
            }
        });

        JPanel windowsProPanel_2 = new JPanel() {
            public Insets getInsets() {
                return new Insets(20, 15, 10, 15);
            }
        };
        windowsProPanel_2.setBorder(new TitledBorder(
                new EtchedBorder(EtchedBorder.LOWERED),
                XmlNodeStr.NMP_borderTextAuthInfo,
                TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION));

        GridBagLayout gridbag_3 = new GridBagLayout();
        windowsProPanel_2.setLayout(gridbag_3);

        nGLine = 0;
        // Mode
        GBUtil.addControl(windowsProPanel_2, gridbag_3,
                new JLabel(XmlNodeStr.NMP_authModeLabel), 0, nGLine, 1, 1, 0,
                0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 10, 10));

        // The combo index is the mode value used throughout. Index 0 is share mode (see
        // becomeShareMode), and index 2 uses the workgroup label. checkAuthServerValid maps the
        // index to a protocol number through NASData.ModesNo.
        m_nasModeCB = new JComboBox(NASData.Modes);
        GBUtil.addControl(windowsProPanel_2, gridbag_3, m_nasModeCB, 1,
                nGLine++, 0, 1, 1, 0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0));

        // The selection is set before the listener is attached, so the initial value does not fire
        // the mode-change logic.
        m_originalMode = m_nnc.getWindowsAuthMode2();
        m_nasModeCB.setSelectedIndex(m_originalMode);
        m_nasModeCB.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                // 根据选择的类型，切换相应显示
                setGUINoneShareMode(m_nasModeCB.getSelectedIndex() != 0);

                if (m_nasModeCB.getSelectedIndex() == 0) {
                    m_domainL.setText(XmlNodeStr.NMP_workgroupLabel);
                    // Tab 2 is the GID tab. If it is already absent, the exception is swallowed.
                    // Share mode needs no auth server, so OK is enabled here without checking one.
                    try {
                        tabPane.remove(2);
                    } catch (Exception e) {
                        // none process
                    }
                    theOKButton.setEnabled(true);
                } else {
                    if (m_nasModeCB.getSelectedIndex() == 2) {
                        m_domainL.setText(XmlNodeStr.NMP_workgroupLabel);
                    } else {
                        m_domainL.setText(XmlNodeStr.NMP_domainLabel);
                    }

                    // Outside share mode, OK requires a non-empty primary auth server.
                    boolean valid = (m_authServerTF.getText().length() != 0);
                    theOKButton.setEnabled(valid);

                    // GID range panel
                    if (tabPane.getTabCount() == 2) {
                        tabPane.addTab(XmlNodeStr.NMP_GIDTabName,
                                m_GIDRangePanel);
                    }
                }

                // Switching to a different mode lets the panels delete ranges freely. Switching
                // back re-fetches the used IDs and resets both panels to the ranges stored in the
                // XML, discarding edits made while another mode was selected.
                if (m_nasModeCB.getSelectedIndex() != m_nnc
                        .getWindowsAuthMode2()) {
                    m_NASModeChanged = true;
                    m_UIDRangePanel.setDeleteRangeFreely(true);
                    m_GIDRangePanel.setDeleteRangeFreely(true);
                } else {
                    m_NASModeChanged = false;

                    int[] uidList = getUsedUID();
                    m_UIDRangePanel.setAvailableUIDRange(uidList);

                    int[] gidList = getUsedGID();
                    m_GIDRangePanel.setAvailableGIDRange(gidList);

                    m_UIDRangePanel.setDeleteRangeFreely(false);
                    m_UIDRangePanel.resetUIDToBeSameAsXML();
                    m_GIDRangePanel.setDeleteRangeFreely(false);
                    m_GIDRangePanel.resetGIDToBeSameAsXML();
                }
            }
        });

        // 主验证主机
        m_authServerL = new JLabel(XmlNodeStr.NMP_authServer);
        GBUtil.addControl(windowsProPanel_2, gridbag_3, m_authServerL, 0,
                nGLine, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 10, 10));

        // Splits the stored value at its first comma. For example, "PDC1,BDC2" gives primary
        // "PDC1" and backup "BDC2", "PDC1" gives an empty backup, and null is treated as "".
        String authServerList = m_nnc.getWindowsAuthServer();
        if (authServerList == null) {
            authServerList = "";
        }
        int n = authServerList.indexOf(',');

        if (n != -1) {
            m_orgAuthServerStr = authServerList.substring(0, n);
            m_orgBackAuthServerStr = authServerList.substring(n + 1);
        } else {
            m_orgAuthServerStr = authServerList;
            m_orgBackAuthServerStr = "";
        }

        m_authServerTF = new JTextField();
        m_authServerTF.setText(m_orgAuthServerStr);
        GBUtil.addControl(windowsProPanel_2, gridbag_3, m_authServerTF, 1,
                nGLine++, 1, 1, 1, 0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0));

        m_authServerTF.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent fe) {
                m_authServerTF.selectAll();
            }
        });

        // Outside share mode, clearing the primary server disables OK and greys out the backup
        // field. Typing a name re-enables both. This listener does not look at the domain field.
        m_authServerTF.getDocument().addDocumentListener(
                new DocumentListener() {
                    public void checkLength(DocumentEvent de) {
                        Document doc = de.getDocument();
                        boolean valid = (doc.getLength() != 0);

                        if (m_nasModeCB.getSelectedIndex() != 0) {

                            theOKButton.setEnabled(valid);
                            m_bdcL.setEnabled(valid);
                            m_bdcTF.setEnabled(valid);
                            m_bdcTF.setOpaque(valid);
                        }
                    }

                    public void changedUpdate(DocumentEvent de) {
                        checkLength(de);
                    }

                    public void removeUpdate(DocumentEvent de) {
                        checkLength(de);
                    }

                    public void insertUpdate(DocumentEvent de) {
                        checkLength(de);
                    }
                });

        // 备份验证主机名
        // BDC
        m_bdcL = new JLabel(XmlNodeStr.NMP_backAuthServer);
        GBUtil.addControl(windowsProPanel_2, gridbag_3, m_bdcL, 0, nGLine, 1,
                1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 10, 10));

        m_bdcTF = new JTextField();
        m_bdcTF.setText(m_orgBackAuthServerStr);
        GBUtil.addControl(windowsProPanel_2, gridbag_3, m_bdcTF, 1, nGLine++,
                0, 1, 1, 0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0));

        m_bdcTF.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent fe) {
                m_bdcTF.selectAll();
            }
        });

        // 群组名
        if (m_nnc.isWindowsShareMode() || (m_nnc.getWindowsAuthMode2() == 2)) {
            m_domainL = new JLabel(XmlNodeStr.NMP_workgroupLabel);
        } else {
            m_domainL = new JLabel(XmlNodeStr.NMP_domainLabel);
        }

        // Initial enabling follows the config's share-mode flag rather than the combo index, and
        // needs the four server controls created above.
        setGUINoneShareMode(!m_nnc.isWindowsShareMode());

        GBUtil.addControl(windowsProPanel_2, gridbag_3, m_domainL, 0, nGLine,
                1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 0, 10, 10));
        m_domainTF = new FSLimitedTextField(15);
        m_domainTF.setText(m_nnc.getWindowsWorkgroup());
        GBUtil.addControl(windowsProPanel_2, gridbag_3, m_domainTF, 1,
                nGLine++, 1, 1, 1, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0));

        m_domainTF.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent fe) {
                m_domainTF.selectAll();
            }
        });

        // OK is enabled only when the domain is non-empty and, outside share mode, the primary
        // server is also non-empty.
        m_domainTF.getDocument().addDocumentListener(new DocumentListener() {
            public void checkLength(DocumentEvent de) {
                Document doc = de.getDocument();
                boolean valid = (doc.getLength() != 0);

                if (m_nasModeCB.getSelectedIndex() != 0) {
                    valid = valid
                            && (m_authServerTF.getText().length() != 0);
                }

                theOKButton.setEnabled(valid);
            }

            public void changedUpdate(DocumentEvent de) {
                checkLength(de);
            }

            public void removeUpdate(DocumentEvent de) {
                checkLength(de);
            }

            public void insertUpdate(DocumentEvent de) {
                checkLength(de);
            }
        });

        GridBagLayout gridbag_1 = new GridBagLayout();
        panel_1.setLayout(gridbag_1);

        GBUtil.addControl(panel_1, gridbag_1, windowsProPanel_1, 0, nGLine++,
                0, 1, 1.0, 0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(0, 0, 10, 0));
        GBUtil.addControl(panel_1, gridbag_1, windowsProPanel_2, 0, nGLine++,
                0, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0));

        // Client Code Page
        GBUtil.addControl(panel_1, gridbag_1, new JLabel(
                XmlNodeStr.NMP_clientCodePage), 0, nGLine, 1, 1, 1, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 0));

        // code page list combo box
        m_codePageListCB = new JComboBox();

        // Fills the combo with code page names in config order. The default is the entry whose
        // code equals the configured code, and it stays 0 when the code is null or nothing
        // matches.
        String[] codePageList = new String[m_nwp.getClientCodePageCount()];
        int index = 0;
        int nDefaultIndex = 0;
        Enumeration pageListEnum = m_nwp.enumerateClientCodePage();
        NClientCodePage ccp = null;
        String codePageCode = m_nnc.getWindowsClientCodePage();
        while (pageListEnum.hasMoreElements()) {
            ccp = (NClientCodePage) pageListEnum.nextElement();
            codePageList[index] = new String(ccp.getName());
            if (codePageCode != null
                    && codePageCode.compareTo(ccp.getCode()) == 0) {
                nDefaultIndex = index;
            }
            ++index;
        }
        m_codePageListCB.setModel(new DefaultComboBoxModel(codePageList));
        // An empty list would make setSelectedIndex(0) fail, so the selection is set only when
        // entries exist.
        if (m_codePageListCB.getItemCount() != 0) {
            m_codePageListCB.setSelectedIndex(nDefaultIndex);
        }

        // Maps the selected name back to its code. The coding system controls are visible only
        // when that code is "932".
        m_codePageListCB.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                String name = (String) m_codePageListCB.getSelectedItem();
                String code = m_nwp.getClientCodePageList()
                        .getCodePageCodeFromName(name);
                boolean japanCodePage = (code.compareTo("932") == 0);
                m_codingSystemL.setVisible(japanCodePage);
                m_codingSystemListCB.setVisible(japanCodePage);
            }
        });

        GBUtil.addControl(panel_1, gridbag_1, m_codePageListCB, 1, nGLine++,
                1, 1, 1, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0));

        // Coding System
        m_codingSystemL = new JLabel(XmlNodeStr.NMP_codingSystem);
        GBUtil.addControl(panel_1, gridbag_1, m_codingSystemL, 0, nGLine, 1,
                1, 1, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0));
        m_codingSystemL.setVisible(false);

        // Coding system list combo box
        m_codingSystemListCB = new JComboBox(NASData.CODING_SYSTEM);
        // With no stored coding system, the default is the entry equal to "EUC", ignoring case.
        // Otherwise it is the entry equal to the stored value. If nothing matches, the first entry
        // is used.
        nDefaultIndex = 0;
        String codingSystem = m_nwp.getCodingSystem();
        if (codingSystem == null || codingSystem.length() == 0) {
            // set default EUC
            for (int i = 0; i < NASData.CODING_SYSTEM.length; i++) {
                if ((NASData.CODING_SYSTEM[i].compareToIgnoreCase("EUC")) == 0) {
                    nDefaultIndex = i;
                    break;
                }
            }
        } else {
            for (int i = 0; i < NASData.CODING_SYSTEM.length; i++) {
                if ((NASData.CODING_SYSTEM[i].compareToIgnoreCase(codingSystem)) == 0) {
                    nDefaultIndex = i;
                    break;
                }
            }
        }
        m_codingSystemListCB.setSelectedIndex(nDefaultIndex);
        m_codingSystemListCB.setVisible(false);

        GBUtil.addControl(panel_1, gridbag_1, m_codingSystemListCB, 1,
                nGLine++, 1, 1, 1, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0));

        // Initial visibility uses a case-insensitive compare, while the combo listener and the
        // processor use compareTo.
        if (codePageCode != null && codePageCode.compareToIgnoreCase("932") == 0) { // japan
            m_codingSystemL.setVisible(true);
            m_codingSystemListCB.setVisible(true);
        }

        winAdvancedButton = new JButton("Advanced");
        GBUtil.addControl(panel_1, gridbag_1, winAdvancedButton, 1, nGLine++,
                1, 1, 0, 0, GridBagConstraints.NORTHEAST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0));

        winAdvancedButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                // The advanced dialog is created once and kept, so alias and IP edits survive
                // across openings. updateLMHostIPValue runs before each showing so the IP fields
                // match the current server names.
                if (m_winAdvancedDialog == null) {
                    m_winAdvancedDialog = new WindowsAdvancedConfigDialog(
                            NASModePropertyDialog.this,
                            NASModePropertyDialog.this);
                    m_winAdvancedDialog.pack();
                    Util.centerWindow(NASModePropertyDialog.this,
                            m_winAdvancedDialog);
                }
                m_winAdvancedDialog.updateLMHostIPValue();
                m_winAdvancedDialog.pack();
                m_winAdvancedDialog.show();
            }
        });

        tabPane.addTab(XmlNodeStr.NMP_SecurityTabName, panel_1);

        getContentPane().add(tabPane, BorderLayout.CENTER);

        // UID Tab
        m_UIDRangePanel = new UIDRangePanel(this, m_nnp.getUIDRangeList());
        m_GIDRangePanel = new GIDRangePanel(this, m_nnp.getGIDRangeList());

        tabPane.addTab(XmlNodeStr.NMP_UIDTabName, m_UIDRangePanel);
        if (!m_nnc.isWindowsShareMode()) {
            tabPane
                    .addTab(XmlNodeStr.NMP_GIDTabName, m_GIDRangePanel);
        }

        // Either array may be null when the RPC fails; it is passed to the panels as it is.
        int[] uidList = getUsedUID();
        m_UIDRangePanel.setAvailableUIDRange(uidList);

        int[] gidList = getUsedGID();
        m_GIDRangePanel.setAvailableGIDRange(gidList);

        // buttons
        JPanel buttonPanel = new JPanel();
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 3, 3, 3));
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 0));
        theOKButton = new JButton(XmlNodeStr.NMP_buttonOK);
        theOKButton
                .setMnemonic((XmlNodeStr.NASModePropertyDialog_Mnemonic_theOKButton)
                        .charAt(0));
        theCancelButton = new JButton(XmlNodeStr.NMP_buttonCancel);
        theCancelButton
                .setMnemonic((XmlNodeStr.NASModePropertyDialog_Mnemonic_theCancelButton)
                        .charAt(0));

        buttonPanel.add(theOKButton);
        buttonPanel.add(theCancelButton);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        // Both buttons are disabled while done() runs its checks and task. They are re-enabled if
        // done() fails, and the dialog closes on success.
        theOKButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                theOKButton.setEnabled(false);
                theCancelButton.setEnabled(false);

                if (!done()) {
                    theOKButton.setEnabled(true);
                    theCancelButton.setEnabled(true);
                } else {
                    setVisible(false);
                    dispose();
                }
            }
        });

        theCancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                setVisible(false);
                dispose();
            }
        });

        // The window's close control does nothing, so the dialog closes only through OK or Cancel.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

        // On a non-primary server, only the comment, code page, coding system and Advanced button
        // stay editable.
        if (!m_isSyncServer) {
            m_nasModeCB.setEnabled(false);
            m_nasModeCB.setOpaque(false);
            m_authServerTF.setEnabled(false);
            m_authServerTF.setOpaque(false);
            m_bdcTF.setEnabled(false);
            m_bdcTF.setOpaque(false);
            m_domainTF.setEnabled(false);
            m_domainTF.setOpaque(false);
            m_UIDRangePanel.setControlsEnabled(false);
            m_GIDRangePanel.setControlsEnabled(false);
        }
    }

    /**
     * Enables or disables the primary and backup server labels and fields together. An argument of
     * true enables them.
     */
    private void setGUINoneShareMode(boolean shareMode) {
        m_authServerL.setEnabled(shareMode);
        m_authServerTF.setEnabled(shareMode);
        m_authServerTF.setOpaque(shareMode);
        m_bdcL.setEnabled(shareMode);
        m_bdcTF.setEnabled(shareMode);
        m_bdcTF.setOpaque(shareMode);
    }

    /**
     * Adds 5 pixels above and below and 10 pixels on each side to the insets computed by the
     * dialog.
     */
    public Insets getInsets() {
        Insets insets = super.getInsets();
        return new Insets(insets.top + 5, insets.left + 10, insets.bottom + 5,
                insets.right + 10);
    }

    /**
     * Copies the widgets into the m_new* fields and validates them in this order: auth servers
     * (skipped for share mode), domain text, UID and GID ranges plus a confirmation when the mode
     * changed, and otherwise a confirmation when a non-share server changed. It then runs the
     * change task. Returns true only when the task status is 0.
     */
    private boolean done() {
        m_newNASMode = m_nasModeCB.getSelectedIndex();
        m_newComment = m_commentTF.getText();
        m_newAuthServer = m_authServerTF.getText();
        m_newBackAuthServer = m_bdcTF.getText();
        m_newWorkgroup = m_domainTF.getText();
        String name = (String) m_codePageListCB.getSelectedItem();
        m_newCodePage = m_nwp.getClientCodePageList()
                .getCodePageCodeFromName(name);
        m_newCodingSystem = (String) m_codingSystemListCB.getSelectedItem();

        // 如果是 share mode 不对验证主机名进行检查
        if (!becomeShareMode()) {
            if (!checkAuthSerevr()) {
                return false;
            }
            // The backup server is optional. It is validated, and checked as a pair with the
            // primary by RPC, only when non-empty.
            if ((m_newBackAuthServer != null)
                    && (m_newBackAuthServer.length() != 0)) {
                if (!checkBackAuthSerevr()) {
                    return false;
                }
                // Checking backup and master auth server pair
                if (!checkAuthServerPair()) {
                    m_bdcTF.requestFocus();
                    return false;
                }
            }
        }

        // 检查 群组字段 是否为空，或者含有非法字符
        if (!checkDomainText()) {
            m_domainTF.requestFocus();
            return false;
        }

        // A mode change requires at least one UID range and, outside share mode, one GID range.
        // The failing tab is selected so the user sees where to add it.
        if (m_NASModeChanged) {

            if (!uidAvailable()) {
                tabPane.setSelectedIndex(1);
                JOptionPane.showMessageDialog(this,
                        XmlNodeStr.NMP_warnTextSelectUID,
                        XmlNodeStr.ConfirmDialog_title,
                        JOptionPane.ERROR_MESSAGE);
                return false;
            }
            if (!gidAvailable()) {
                tabPane.setSelectedIndex(2);
                JOptionPane.showMessageDialog(this,
                        XmlNodeStr.NMP_warnTextSelectGID,
                        XmlNodeStr.ConfirmDialog_title,
                        JOptionPane.ERROR_MESSAGE);
                return false;
            }

            ConfirmDialog dialog = new ConfirmDialog(this,
                    XmlNodeStr.NMP_changeModeWarningText);
            dialog.show();
            if (!dialog.isOKClicked()) {
                return false;
            }
        } else if (m_originalMode != 0) {
            if (m_orgAuthServerStr.compareToIgnoreCase(m_newAuthServer) != 0) {
                ConfirmDialog dialog = new ConfirmDialog(this,
                        XmlNodeStr.NMP_changeServerWarningText);
                dialog.show();
                if (!dialog.isOKClicked()) {
                    return false;
                }
            }
        }

        m_nasTaskInfoList = new TaskInfo[] { new TaskInfo(
                CHANGE_NAS_AUTH_MODE, null, "") };
        NASChangeModeProcessor nasProcessor = new NASChangeModeProcessor();

        nasTaskProcessDlg = new TaskProcessDialog(this,
                XmlNodeStr.NMP_processDialogTitle, nasProcessor,
                m_nasTaskInfoList);
        nasTaskProcessDlg.show();
        // Statuses -1, 100 and 101 have fixed messages. Other failures during the partner update
        // get the RPC error text plus a partner note. All other codes go to ErrorMessageDialog.
        if (m_nasTaskInfoList[0].m_nStatus != 0) {
            String msg = nasProcessor
                    .getErrorMessage(m_nasTaskInfoList[0].m_nStatus);
            if (msg != null) {
                JOptionPane.showMessageDialog(this, msg,
                        XmlNodeStr.GuiVirtualDev_title,
                        JOptionPane.ERROR_MESSAGE);
            } else if (m_updatingFP) {
                // RPC error text for the status code
                String errMsg = IPStorError
                        .getRPCError(m_nasTaskInfoList[0].m_nStatus);
                JOptionPane.showMessageDialog(this, errMsg
                        + XmlNodeStr.NMP_failoverPartnerNote,
                        XmlNodeStr.GuiVirtualDev_title,
                        JOptionPane.ERROR_MESSAGE);
            } else {
                new ErrorMessageDialog(this,
                        XmlNodeStr.NMP_errorMsgWinPropertyTitle,
                        m_nasTaskInfoList[0].m_nStatus);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Mode index 0 is treated as share mode throughout, including when reading or updating ranges,
     * LMHosts and the auth server.
     */
    private boolean becomeShareMode() {
        return (m_newNASMode == 0);
    }

    /**
     * True when anything that is stored changed. The comment uses a case-sensitive compare, so
     * "Lab" to "lab" counts, while the workgroup ignores case, so "WG" to "wg" does not. Server
     * changes count only outside share mode. The coding system is compared even while its controls
     * are hidden.
     */
    private boolean needToSaveSmbConf() {
        if (m_NASModeChanged) {
            return true;
        }

        if (!becomeShareMode()) {
            if ((m_newAuthServer != null)
                    && m_newAuthServer.compareToIgnoreCase(m_orgAuthServerStr) != 0) {
                return true;
            }
            if ((m_orgBackAuthServerStr != null)
                    && (m_newBackAuthServer != null)
                    && m_newBackAuthServer.compareToIgnoreCase(m_orgBackAuthServerStr) != 0) {
                return true;
            }
        }

        // compareTo with a null configured comment would throw, so this relies on
        // getWindowsComment returning a string.
        if (m_newComment.compareTo(m_nnc.getWindowsComment()) != 0) {
            return true;
        }

        if (!m_newCodePage.equalsIgnoreCase(m_nnc.getWindowsClientCodePage())) {
            return true;
        }

        if (!m_newCodingSystem.equalsIgnoreCase(m_nwp.getCodingSystem())) {
            return true;
        }

        if (m_newWorkgroup.compareToIgnoreCase(m_nnc.getWindowsWorkgroup()) != 0) {
            return true;
        }

        if (isUGIDChanged()) {
            return true;
        }

        return false;
    }

    /**
     * The same tests as needToSaveSmbConf except comment, code page and coding system, which are
     * not copied to the partner. Any case that makes this true also makes needToSaveSmbConf true.
     */
    private boolean needToUpdareFOPartner() {
        if (m_NASModeChanged) {
            return true;
        }

        if (!becomeShareMode()) {
            if ((m_newAuthServer != null)
                    && m_newAuthServer.compareToIgnoreCase(m_orgAuthServerStr) != 0) {
                return true;
            }
            if ((m_orgBackAuthServerStr != null)
                    && (m_newBackAuthServer != null)
                    && m_newBackAuthServer.compareToIgnoreCase(m_orgBackAuthServerStr) != 0) {
                return true;
            }
        }

        if (m_newWorkgroup.compareToIgnoreCase(m_nnc.getWindowsWorkgroup()) != 0) {
            return true;
        }

        // isUGIDChanged also caches the new range lists that updateUGIDRange later reuses.
        if (isUGIDChanged()) {
            return true;
        }

        return false;
    }

    /**
     * Rejects an empty name and any name containing one of the 16 listed characters. The loop
     * stops at the first hit. For example, "MY.DOMAIN" fails on '.', while "MY_DOMAIN" passes.
     */
    private boolean checkDomainText() {
        if (m_newWorkgroup.length() == 0) {
            JOptionPane.showMessageDialog(this,
                    XmlNodeStr.NMP_warnTextDomainEmpty,
                    XmlNodeStr.ConfirmDialog_title,
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        char nonChar[] = { '*', '+', '=', '[', ']', '|', '\\', ':', ';',
                '\"', ',', '.', '/', '<', '>', '?' };
        int n = -1;
        for (int i = 0; i < nonChar.length; i++) {
            n = m_newWorkgroup.indexOf(nonChar[i]);
            if (n != -1) {
                break;
            }
        }

        if (n != -1) {
            JOptionPane.showMessageDialog(this,
                    XmlNodeStr.NMP_warnTextDomainIllegalChars,
                    XmlNodeStr.ConfirmDialog_title,
                    JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * Runs three checks in order: the text must not be a dotted IPv4 address, it must differ from
     * this host's NetBIOS name, and the server RPC must accept it. The first two show their own
     * messages. Each failure puts focus on the primary field.
     */
    private boolean checkAuthSerevr() {
        // 检查 主验证主机字段 是否跟当前格式不相符，或者含有非法字符
        if (!checkAuthServerText(m_newAuthServer)) {
            m_authServerTF.requestFocus();
            return false;
        }
        // 检查 主验证主机名称是否为当前 IPStor 机器名称
        if (!checkWithSelf(m_newAuthServer)) {
            m_authServerTF.requestFocus();
            return false;
        }
        // check if good or not
        if (!checkAuthServerValid(m_newAuthServer)) {
            JOptionPane.showMessageDialog(this,
                    XmlNodeStr.NMP_failedToLocateAuthServer,
                    XmlNodeStr.ConfirmDialog_title,
                    JOptionPane.WARNING_MESSAGE);
            m_authServerTF.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Mirrors checkAuthSerevr for the backup field, with the backup's own lookup message.
     */
    private boolean checkBackAuthSerevr() {
        // 检查 备验证主机字段 是否跟当前格式不相符，或者含有非法字符
        if (!checkAuthServerText(m_newBackAuthServer)) {
            m_bdcTF.requestFocus();
            return false;
        }
        // 检查 备验证主机名称是否为当前 IPStor 机器名称
        if (!checkWithSelf(m_newBackAuthServer)) {
            m_bdcTF.requestFocus();
            return false;
        }
        // check if good or not
        if (!checkAuthServerValid(m_newBackAuthServer)) {
            JOptionPane.showMessageDialog(this,
                    XmlNodeStr.NMP_failedToocateBackServer,
                    XmlNodeStr.ConfirmDialog_title,
                    JOptionPane.WARNING_MESSAGE);
            m_bdcTF.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Asks the server whether the name is a usable auth server for the selected mode's protocol
     * number and the new workgroup. Both strings are sent as bytes in the platform default
     * charset. Returns false on any exception or nonzero status. It needs m_newNASMode and
     * m_newWorkgroup, which done() sets first.
     */
    public boolean checkAuthServerValid(String name) {
        GuiSANBridge gsb = (GuiSANBridge) m_xsb.getUserObject();
        SANConsoleRPC rpc = (SANConsoleRPC) gsb.getRPCServer();

        NASChkSrvArgs chkSrvArgs = new NASChkSrvArgs(gsb.getHandle(),
                NASData.ModesNo[m_newNASMode], name.getBytes(),
                m_newWorkgroup.getBytes());
        int nStatus;
        try {
            nStatus = rpc.NASConsoleRPCChkSrv_1(chkSrvArgs);
        } catch (Exception e) {
            return false;
        }
        if (nStatus == 0) {
            return true;
        }
        return false;
    }

    /**
     * Compares against this machine's NetBIOS name, ignoring case, so the server cannot name
     * itself.
     */
    private boolean checkWithSelf(String name) {
        if (m_nwp.getNetBiosName().compareToIgnoreCase(name) == 0) {
            JOptionPane.showMessageDialog(this,
                    XmlNodeStr.NMP_illegalIPStorAuthServer,
                    XmlNodeStr.ConfirmDialog_title,
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * Asks the server whether the primary and backup names form a valid pair. A nonzero status
     * shows the not-a-pair warning. An exception returns false without a message.
     */
    private boolean checkAuthServerPair() {
        GuiSANBridge gsb = (GuiSANBridge) m_xsb.getUserObject();
        SANConsoleRPC rpc = (SANConsoleRPC) gsb.getRPCServer();

        NASChkBDCArgs chkBDCArgs = new NASChkBDCArgs(gsb.getHandle(),
                m_newAuthServer.getBytes(), m_newBackAuthServer.getBytes());
        int nStatus;
        try {
            nStatus = rpc.NASConsoleRPCChkBDC_1(chkBDCArgs);
        } catch (Exception e) {
            return false;
        }
        if (nStatus != 0) {
            JOptionPane.showMessageDialog(this,
                    XmlNodeStr.NMP_authServerNotPair,
                    XmlNodeStr.ConfirmDialog_title,
                    JOptionPane.WARNING_MESSAGE);
            return false;
        }

        return true;
    }

    // 检查 验证主机 是否为 x.x.x.x 的格式
    private boolean checkAuthServerText(String authServer) {
        int first = authServer.indexOf('.');
        if (first == -1) {
            return true;
        }

        int second = authServer.indexOf('.', first + 1);
        if (second == -1) {
            return true;
        }
        int third = authServer.indexOf('.', second + 1);
        if (third == -1) {
            return true;
        }

        String aTemp = authServer.substring(0, first);
        try {
            int n = Integer.parseInt(aTemp);
            if (n < 0 || n > 255) {
                return true;
            }
        } catch (NumberFormatException e) {
            return true;
        }

        aTemp = authServer.substring(first + 1, second);
        try {
            int n = Integer.parseInt(aTemp);
            if (n < 0 || n > 255) {
                return true;
            }
        } catch (NumberFormatException e) {
            return true;
        }

        aTemp = authServer.substring(second + 1, third);
        try {
            int n = Integer.parseInt(aTemp);
            if (n < 0 || n > 255) {
                return true;
            }
        } catch (NumberFormatException e) {
            return true;
        }

        aTemp = authServer.substring(third + 1);
        try {
            int n = Integer.parseInt(aTemp);
            if (n < 0 || n > 255) {
                return true;
            }
        } catch (NumberFormatException e) {
            return true;
        }

        JOptionPane.showMessageDialog(this,
                XmlNodeStr.NMP_authServerCannotBeIP,
                XmlNodeStr.ConfirmDialog_title,
                JOptionPane.WARNING_MESSAGE);
        return false;
    }

    /**
     * Sends the whole NAS XML as a mode change inside a transaction. It returns -1 when the
     * transaction cannot start, otherwise the RPC status. On success it commits the pending config
     * and on failure it aborts it. The transaction is ended and the RPC timeout restored in every
     * case.
     */
    public int setNASAuthMode(GuiSANBridge gsb) {

        if (gsb.beginTransaction(0) != 0) {
            return -1;
        }

        SANHost host = gsb.getHost();
        SANConsoleRPC rpc = (SANConsoleRPC) gsb.getRPCServer();

        NASSetModeArgs modeArgs = new NASSetModeArgs(gsb.getHandle(),
                GuiUtil.getEntireNASXML(gsb));
        int nStatus;
        try {
            // The host timeout is raised to 300 for this one call and set back to the global value
            // in finally.
            host.setTimeout(300);
            nStatus = rpc.NASConsoleRPCSetMode_1(modeArgs);
        } catch (Exception e) {
            // Any exception becomes this fixed nonzero status, so the abort branch below runs and
            // the caller sees a failure.
            nStatus = 150994946;
        } finally {
            host.setTimeout(Global.theRPCTimeout);
            gsb.endTransaction();
        }

        if (nStatus != 0) {
            // On failure the pending config is aborted. For the local bridge the m_nnc, m_nnp and
            // m_nwp references are re-read from gsb, so later reads see the objects held after the
            // abort.
            gsb.abortNASConfig(true);
            if (gsb == m_xsb.getUserObject()) {
                m_nnc = gsb.getNNASConfig();
                m_nnp = m_nnc.getNASProperties();
                m_nwp = m_nnc.getWindowsProperties();
            }
        } else {
            gsb.commitNASConfig();
        }

        if (nStatus != 0) {
            return nStatus;
        }
        return 0;
    }

    /**
     * Like setNASAuthMode but uses the XML-config RPC and keeps the normal timeout. Used when the
     * mode and primary server are unchanged. Returns -1 when the transaction cannot start.
     */
    public int setNASConfig(GuiSANBridge gsb) {

        if (gsb.beginTransaction(0) != 0) {
            return -1;
        }

        SANConsoleRPC rpc = (SANConsoleRPC) gsb.getRPCServer();

        // Write to Server
        NASSetXMLConfigArgs setConfigArgs = new NASSetXMLConfigArgs(gsb
                .getHandle(), GuiUtil.getEntireNASXML(gsb),
                1, 0, 0);
        int nStatus;
        try {
            nStatus = rpc.NASConsoleRPCSetXMLConfig_1(setConfigArgs);
        } catch (Exception e) {
            nStatus = 150994946;
        } finally {
            gsb.endTransaction();
        }

        if (nStatus != 0) {
            gsb.abortNASConfig(true);
            if (gsb == m_xsb.getUserObject()) {
                m_nnc = gsb.getNNASConfig();
                m_nnp = m_nnc.getNASProperties();
                m_nwp = m_nnc.getWindowsProperties();
            }
            return nStatus;
        }
        gsb.commitNASConfig();

        return 0;
    }

    /**
     * Share mode needs no GID ranges. Otherwise the panel's complete range list must not be empty.
     */
    private boolean gidAvailable() {
        if (becomeShareMode()) {
            return true;
        }

        if (m_GIDRangePanel.getWholeGIDRange().size() == 0) {
            return false;
        }

        return true;
    }

    private boolean uidAvailable() {
        if (m_UIDRangePanel.getWholeUIDRange().size() == 0) {
            return false;
        }

        return true;
    }

    /**
     * Returns this server's used UIDs, or null when the RPC throws or reports a nonzero code. With
     * failover, the partner's list is appended without removing duplicates, so local [500, 501]
     * and partner [501, 600] give [500, 501, 501, 600]. A partner exception returns null, and a
     * partner error code returns the local list alone.
     */
    private int[] getUsedUID() {
        GuiSANBridge gsb = GuiUtil.getGuiSANBridge(m_guina);
        SANConsoleRPC rpc = (SANConsoleRPC) gsb.getRPCServer();

        NASGetUnixUsedUidListRes uidListRes = null;
        try {
            uidListRes = rpc.NASConsoleRPCGetUnixUsedUidList_1(gsb
                    .getHandle());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (uidListRes.msgCode != 0) {
            return null;
        }

        int[] currentList = uidListRes.uid;

        if ((m_hasFailover == true) && (m_xsbFP != null)) {
            GuiSANBridge gsbFP = (GuiSANBridge) m_xsbFP.getUserObject();
            SANConsoleRPC rpcFP = (SANConsoleRPC) gsbFP.getRPCServer();

            NASGetUnixUsedUidListRes uidFPListRes = null;
            try {
                uidFPListRes = rpcFP.NASConsoleRPCGetUnixUsedUidList_1(gsbFP
                        .getHandle());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            if (uidFPListRes.msgCode != 0) {
                return uidListRes.uid;
            }

            int[] fpList = uidFPListRes.uid;

            int[] mergeList = new int[currentList.length + fpList.length];
            System.arraycopy(currentList, 0, mergeList, 0, currentList.length);
            System.arraycopy(fpList, 0, mergeList, currentList.length, fpList.length);

            return mergeList;
        }

        return currentList;
    }

    /**
     * Same logic as getUsedUID for group IDs.
     */
    private int[] getUsedGID() {
        GuiSANBridge gsb = GuiUtil.getGuiSANBridge(m_guina);
        SANConsoleRPC rpc = (SANConsoleRPC) gsb.getRPCServer();

        NASGetUnixUsedGidListRes gidListRes = null;
        try {
            gidListRes = rpc.NASConsoleRPCGetUnixUsedGidList_1(gsb
                    .getHandle());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (gidListRes.msgCode != 0) {
            return null;
        }

        int[] currentList = gidListRes.gid;

        if ((m_hasFailover == true) && (m_xsbFP != null)) {
            GuiSANBridge gsbFP = (GuiSANBridge) m_xsbFP.getUserObject();
            SANConsoleRPC rpcFP = (SANConsoleRPC) gsbFP.getRPCServer();

            NASGetUnixUsedGidListRes gidFPListRes = null;
            try {
                gidFPListRes = rpcFP.NASConsoleRPCGetUnixUsedGidList_1(gsbFP
                        .getHandle());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            if (gidFPListRes.msgCode != 0) {
                return gidListRes.gid;
            }

            int[] fpList = gidFPListRes.gid;

            int[] mergeList = new int[currentList.length + fpList.length];
            System.arraycopy(currentList, 0, mergeList, 0, currentList.length);
            System.arraycopy(fpList, 0, mergeList, currentList.length, fpList.length);

            return mergeList;
        }

        return currentList;
    }

    /**
     * Stores the new UID additions and, unless UIDs were added, the new GID additions. An early
     * return can leave the GID list null, which updateUGIDRange handles by fetching it. GID
     * additions do not count in share mode.
     */
    private boolean isUGIDChanged() {
        m_newUIDRangesList = m_UIDRangePanel.getNewAddedUIDRange();

        if (m_newUIDRangesList.size() != 0) {
            return true;
        }

        m_newGIDRangesList = m_GIDRangePanel.getNewAddedGIDRange();

        if (!becomeShareMode()) {
            if (m_newGIDRangesList.size() != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the edited ranges into the given config. Its mode is known only from this dialog's
     * fields, so the same lists serve both the partner and the local config. With the mode
     * unchanged, only added ranges are appended. With a changed mode, both stored lists are
     * cleared and refilled from the panels' complete ranges.
     */
    private void updateUGIDRange(NNASConfig nnc) {
        if (m_newUIDRangesList == null) {
            m_newUIDRangesList = m_UIDRangePanel.getNewAddedUIDRange();
        }
        if (m_newGIDRangesList == null) {
            m_newGIDRangesList = m_GIDRangePanel.getNewAddedGIDRange();
        }

        // Checking UIDGID Range is changed or not
        if (!m_NASModeChanged) {
            // Returns early without touching the config when the mode is unchanged and nothing
            // relevant was added. In share mode, added GID ranges are ignored.
            if (becomeShareMode()) {
                if (m_newUIDRangesList.size() == 0) {
                    return;
                }
            } else {
                if ((m_newUIDRangesList.size() == 0)
                        && (m_newGIDRangesList.size() == 0)) {
                    return;
                }
            }
        }

        NNASProperties nnp = nnc.getNASProperties();
        NUIDRangeList uidRangeList = nnp.getUIDRangeList();
        NGIDRangeList gidRangeList = nnp.getGIDRangeList();

        if (!m_NASModeChanged) {
            for (int i = 0; i < m_newUIDRangesList.size(); i++) {
                uidRangeList
                        .addUIDRange((NUIDRange) (m_newUIDRangesList.get(i)));
            }

            if (!becomeShareMode()) {
                for (int i = 0; i < m_newGIDRangesList.size(); i++) {
                    gidRangeList
                            .addGIDRange((NGIDRange) (m_newGIDRangesList.get(i)));
                }
            }
            return;
        }

        // The GID list is cleared even in share mode and then left empty, because only the
        // non-share branch refills it.
        uidRangeList.removeAllUIDRange();
        gidRangeList.removeAllGIDRange();

        // The cached UID list is replaced by the complete range, so a later call for another
        // config rebuilds from the same complete list.
        m_newUIDRangesList = m_UIDRangePanel.getWholeUIDRange();
        for (int i = 0; i < m_newUIDRangesList.size(); i++) {
            uidRangeList.addUIDRange((NUIDRange) (m_newUIDRangesList.get(i)));
        }

        if (!becomeShareMode()) {

            m_newGIDRangesList = m_GIDRangePanel.getWholeGIDRange();
            for (int i = 0; i < m_newGIDRangesList.size(); i++) {
                gidRangeList
                        .addGIDRange((NGIDRange) (m_newGIDRangesList.get(i)));
            }
        }
    }

    /**
     * Secondary modal dialog for NetBIOS aliases and LMHost IP addresses of the primary and backup
     * auth servers. It reads the outer dialog's m_nwp and its server text fields, and holds
     * results until the processor fetches them through the getters.
     */
    static class WindowsAdvancedConfigDialog extends JDialog {
        DefaultListModel aliasListModel;
        JList nbAliasList;

        IPTextField mainAuthServerIP;
        IPTextField backAuthServerIP;
        private JLabel backAuthServerLabel;

        /**
         * LMHost entries for the current primary and backup names. They start as matches from the
         * config's LMHost list and are replaced with new entries when OK is clicked.
         */
        NLMHost nlmhPrimary;
        NLMHost nlmhBackup;

        final NASModePropertyDialog dialog;

        public WindowsAdvancedConfigDialog(
                final NASModePropertyDialog dialog, Dialog parent) {
            super(parent, XmlNodeStr.NMP_winAdvncedSettingDialogTitle, true);
            this.dialog = dialog;

            aliasListModel = new DefaultListModel();

            Container cp = getContentPane();

            cp.setLayout(new BorderLayout());

            JPanel mainPanel = new JPanel();
            mainPanel.setBorder(BorderFactory.createEtchedBorder());
            GridBagLayout mainGridBag = new GridBagLayout();
            mainPanel.setLayout(mainGridBag);
            {
                // Alias Panel
                JPanel aliasPanel = new JPanel();
                GridBagLayout aliasGridBag = new GridBagLayout();
                aliasPanel.setLayout(aliasGridBag);
                GBUtil.addControl(mainPanel, mainGridBag, aliasPanel, 0,
                        0, 1, 1, 1.0, 0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.HORIZONTAL, new Insets(10, 10,
                                10, 10));

                aliasPanel
                        .setBorder(new TitledBorder(
                                new EtchedBorder(EtchedBorder.LOWERED),
                                XmlNodeStr.NMP_netBiosAliasBorderName,
                                TitledBorder.DEFAULT_JUSTIFICATION,
                                TitledBorder.DEFAULT_POSITION));

                // Fills the alias list from the configuration once, when the dialog is built.
                // Later edits live only in aliasListModel until the processor copies them back.
                Enumeration aliasEnum = dialog.m_nwp.getNetBiosAliasList()
                        .enumnetNetBiosAlias();

                while (aliasEnum.hasMoreElements()) {
                    NNetBiosAlias nna = (NNetBiosAlias) aliasEnum
                            .nextElement();
                    aliasListModel.addElement(nna.getName());
                }

                nbAliasList = new JList(aliasListModel);
                nbAliasList.setBorder(BorderFactory.createEtchedBorder());
                nbAliasList
                        .setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                nbAliasList.setVisibleRowCount(5);

                GBUtil.addControl(aliasPanel, aliasGridBag, new JScrollPane(
                        nbAliasList), 0, 0, 1, 0, 1.0, 1.0,
                        GridBagConstraints.NORTHWEST,
                        GridBagConstraints.BOTH, new Insets(5, 5, 5, 5));

                // Add Button
                JButton addAliasButton = new JButton(
                        XmlNodeStr.NMP_addNetBiosAliasButton);
                addAliasButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        String name = JOptionPane.showInputDialog(
                                dialog,
                                XmlNodeStr.NMP_enterNewNetBiosAlias,
                                XmlNodeStr.NMP_newBiosAliasDialogTitle,
                                JOptionPane.PLAIN_MESSAGE);

                        // Cancelling the prompt returns null, and an empty entry is ignored. A
                        // name equal to an existing alias ignoring case, such as "FILES" against
                        // "files", is refused.
                        if ((name == null) || (name.length() == 0)) {
                            return;
                        }

                        for (int i = 0; i < aliasListModel.getSize(); i++) {
                            String curAlias = (String) aliasListModel
                                    .getElementAt(i);
                            if (name.compareToIgnoreCase(curAlias) == 0) {
                                JOptionPane
                                        .showMessageDialog(
                                                dialog,
                                                XmlNodeStr.NMP_netBiosAliasConflict,
                                                XmlNodeStr.NMP_errMessageDialogTitle,
                                                JOptionPane.ERROR_MESSAGE);
                                return;
                            }
                        }
                        aliasListModel.addElement(name);
                    }
                });

                // Delete Button
                JButton deleteAliasButton = new JButton(
                        XmlNodeStr.NMP_deleteNetBiosAliasButton);
                // Removes the selected alias and selects the same index again, so the next entry
                // becomes selected. Nothing happens when no row is selected.
                deleteAliasButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        int index = nbAliasList.getSelectedIndex();

                        if (index == -1) {
                            return;
                        }

                        if (aliasListModel.getSize() == 0) {
                            return;
                        }

                        aliasListModel.remove(index);

                        nbAliasList.setSelectedIndex(index);
                    }
                });

                GBUtil.addControl(aliasPanel, aliasGridBag,
                        addAliasButton, 1, 0, 1, 1, 0, 0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                        new Insets(5, 5, 5, 5));
                GBUtil.addControl(aliasPanel, aliasGridBag,
                        deleteAliasButton, 1, 1, 1, 1, 0, 1.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                        new Insets(5, 5, 5, 5));

                JPanel lmhostPanel = new JPanel();
                GridBagLayout lmhastGridBag = new GridBagLayout();
                lmhostPanel.setLayout(lmhastGridBag);
                GBUtil.addControl(mainPanel, mainGridBag, lmhostPanel, 0, 1,
                        1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10));

                lmhostPanel
                        .setBorder(new TitledBorder(
                                new EtchedBorder(EtchedBorder.LOWERED),
                                XmlNodeStr.NMP_LMHostIPBorderText,
                                TitledBorder.DEFAULT_JUSTIFICATION,
                                TitledBorder.DEFAULT_POSITION));

                GBUtil.addControl(lmhostPanel, lmhastGridBag, new JLabel(
                        XmlNodeStr.NMP_primaryLMHostIP), 0, 0, 1, 1, 0, 0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                        new Insets(5, 5, 5, 5));

                mainAuthServerIP = new IPTextField(
                        XmlNodeStr.NMP_defaultIPAddress);

                GBUtil.addControl(lmhostPanel, lmhastGridBag,
                        mainAuthServerIP, 1, 0, 1, 1, 1.0, 0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                        new Insets(5, 5, 5, 5));

                backAuthServerLabel = new JLabel(
                        XmlNodeStr.NMP_backupLMHostIP);
                GBUtil.addControl(lmhostPanel, lmhastGridBag,
                        backAuthServerLabel, 0, 1, 1, 1, 0, 1.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                        new Insets(5, 5, 5, 5));
                backAuthServerIP = new IPTextField(
                        XmlNodeStr.NMP_defaultIPAddress);

                GBUtil.addControl(lmhostPanel, lmhastGridBag,
                        backAuthServerIP, 1, 1, 1, 1, 1.0, 1.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                        new Insets(5, 5, 5, 5));

                // check LMHost
                NLMHostList lmhostList = dialog.m_nwp.getLMHostList();
                String oldMainList = dialog.m_authServerTF.getText();
                String oldBackList = dialog.m_bdcTF.getText();

                NLMHost curHost;
                Enumeration lmhostEnum = lmhostList.enumnetLMHost();

                while (lmhostEnum.hasMoreElements()) {
                    curHost = (NLMHost) lmhostEnum.nextElement();
                    if (curHost.getName().compareToIgnoreCase(
                            oldMainList) == 0) {
                        nlmhPrimary = curHost;
                        mainAuthServerIP
                                .setIP(curHost.getIPAddress());
                    }

                    if (curHost.getName().compareToIgnoreCase(
                            oldBackList) == 0) {
                        nlmhBackup = curHost;
                        backAuthServerIP.setIP(curHost
                                .getIPAddress());
                    }
                }

                // The backup IP controls are usable only while a backup server name is entered.
                validateBackAuthServerLMHostIP();
            }

            cp.add(mainPanel, BorderLayout.CENTER);

            // buttons
            JPanel buttonPanel = new JPanel();
            buttonPanel.setBorder(BorderFactory
                    .createEmptyBorder(5, 3, 3, 3));
            buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 0));
            JButton okButton = new JButton(XmlNodeStr.NMP_buttonOK);
            okButton
                    .setMnemonic((XmlNodeStr.NASModePropertyDialog_Mnemonic_theOKButton)
                            .charAt(0));
            buttonPanel.add(okButton);
            cp.add(buttonPanel, BorderLayout.SOUTH);

            okButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {

                    // Names are read from the outer dialog at the moment OK is clicked, so the
                    // stored entries pair the names shown then with the IPs typed here.
                    String curMainList = dialog.m_authServerTF.getText();
                    String curBackList = dialog.m_bdcTF.getText();

                    String IP1 = mainAuthServerIP.getIP();
                    String IP2 = backAuthServerIP.getIP();

                    // A new entry is created on each OK, so an entry taken from the LMHost list is
                    // not edited in place. A backup IP is kept only when a backup
                    // name is set.
                    if ((curMainList != null)
                            && (curMainList.length() != 0)) {
                        nlmhPrimary = new NLMHost();
                        nlmhPrimary.setName(curMainList);
                        nlmhPrimary.setIPAddress(IP1);
                    }

                    if ((curBackList != null)
                            && (curBackList.length() != 0)) {
                        nlmhBackup = new NLMHost();
                        nlmhBackup.setName(curBackList);
                        nlmhBackup.setIPAddress(IP2);
                    }

                    // The dialog is only hidden so the instance, with its aliases and entries, can
                    // be shown again and read later by the processor.
                    setVisible(false);
                }
            });

            // Closing through the window control does nothing; OK is the only way out.
            setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

            getRootPane().setDefaultButton(okButton);
        }

        /**
         * Enables the backup label and IP field only when the outer dialog's backup server field
         * is non-empty.
         */
        private void validateBackAuthServerLMHostIP() {
            String curBackList = dialog.m_bdcTF.getText();
            boolean enable = (curBackList != null)
                    && (curBackList.length() != 0);

            backAuthServerLabel.setEnabled(enable);
            backAuthServerLabel.setOpaque(enable);
            backAuthServerIP.setEnabled(enable);
            backAuthServerIP.setOpaque(enable);
        }

        /**
         * Called before each showing. It resets both IP fields to the default text and restores a
         * stored IP only when the entry's name still matches the current field. For example, if
         * the primary was "PDC1" and the field now reads "PDC2", the default is shown.
         */
        public void updateLMHostIPValue() {
            validateBackAuthServerLMHostIP();
            dialog.m_nwp.getLMHostList();

            String oldMainList = dialog.m_authServerTF.getText();
            String oldBackList = dialog.m_bdcTF.getText();

            mainAuthServerIP.setIP(XmlNodeStr.NMP_defaultIPAddress);
            backAuthServerIP.setIP(XmlNodeStr.NMP_defaultIPAddress);

            if ((nlmhPrimary != null)
                    && (nlmhPrimary.getName()
                            .compareToIgnoreCase(oldMainList) == 0)) {
                mainAuthServerIP.setIP(nlmhPrimary.getIPAddress());
            }

            if ((nlmhBackup != null)
                    && (nlmhBackup.getName()
                            .compareToIgnoreCase(oldBackList) == 0)) {
                backAuthServerIP.setIP(nlmhBackup.getIPAddress());
            }
        }

        /**
         * Returns the alias names in list order; the processor sorts them before storing.
         */
        public Object[] getNetBiosAliasArray() {
            return aliasListModel.toArray();
        }

        /**
         * May be null when no matching entry was found and OK was never clicked with a primary
         * name.
         */
        public NLMHost getAuthServerIP() {
            return nlmhPrimary;
        }

        public NLMHost getBackAuthServerIP() {
            return nlmhBackup;
        }
    }

    /**
     * Inner task processor that works on the outer dialog's fields. It must be created after
     * done() has filled the m_new* values.
     */
    public class NASChangeModeProcessor implements ITaskProcessor {

        /**
         * Runs the mode change for CHANGE_NAS_AUTH_MODE and stores its status in the shared task
         * entry as well as returning it. Any other task ID returns 0.
         */
        public int processTask(TaskInfo taskInfo) {
            switch (taskInfo.m_nTaskID) {
            case CHANGE_NAS_AUTH_MODE:
                m_nasTaskInfoList[0].m_nStatus = changeNASAuthMode();
                return m_nasTaskInfoList[0].m_nStatus;
            default:
                break;
            }
            return 0;
        }

        /**
         * Returns text only for transaction-start failure (-1) and the two partner error codes.
         * Null tells done() to fall back to the generic error display.
         */
        public String getErrorMessage(int nErrorCode) {
            if (nErrorCode == -1) {
                return CommonStr.BeginTransactionFailed_text;
            }

            if (nErrorCode == ERR_FAILOVER_GET_PARTNER) {
                return XmlNodeStr.NMP_errorFailedGetLogginFP;
            }

            if (nErrorCode == ERR_FAILOVER_GET_LOCK) {
                return XmlNodeStr.NMP_errorCannotGetLockOfFP;
            }

            return null;
        }

        /**
         * Updates the failover partner first and stops before touching the local config if that
         * fails. It then rewrites aliases and LMHosts when the advanced dialog was ever opened,
         * copies the m_new* values into the local config and sends it. A mode change and a
         * non-share server change both use setNASAuthMode; any other change uses setNASConfig.
         */
        private int changeNASAuthMode() {
            nasTaskProcessDlg.setDialogText(
                    XmlNodeStr.NMP_processUpdateNASConfig, 1000);

            // 更新 Failover Partner
            if (m_hasFailover && needToUpdareFOPartner()) {
                m_updatingFP = true;
                int nStatus = updateFailoverPartnerMode();
                if (nStatus != 0) {
                    return nStatus;
                } else {
                    // ** 将 updating failover partner 置为 false
                    m_updatingFP = false;
                }
            }

            // 更新 NetBios Alias
            if (m_winAdvancedDialog != null) {
                Object[] aliasList = m_winAdvancedDialog
                        .getNetBiosAliasArray();
                NNetBiosAliasList nnabl = m_nwp.getNetBiosAliasList();

                nnabl.removeAllNetBiosAlias();

                // Sorts alias names by natural String order, which is case-sensitive, so "beta"
                // and "Alpha" are stored as "Alpha", "beta".
                Arrays.sort(aliasList);

                for (int i = 0; i < aliasList.length; i++) {
                    NNetBiosAlias nna = new NNetBiosAlias();
                    nna.setName((String) aliasList[i]);
                    nnabl.addNetBiosAlias(nna);
                }

                // 更新 LMHost
                NLMHostList nlmhl = m_nwp.getLMHostList();
                // LMHosts are cleared in every mode but rebuilt only outside share mode. An entry
                // is kept only if its name still matches the server field ignoring case, so
                // entries for renamed servers are dropped.
                nlmhl.removeAllLMHosts();

                if (!becomeShareMode()) {
                    String mainNetBios = m_authServerTF.getText();
                    String backNetBios = m_bdcTF.getText();
                    NLMHost primaryHost = null;
                    NLMHost backupHost = null;

                    primaryHost = m_winAdvancedDialog.getAuthServerIP();
                    if ((mainNetBios != null)
                            && (primaryHost != null)
                            && (mainNetBios
                                    .compareToIgnoreCase(primaryHost.getName()) == 0)) {
                        nlmhl.addLMHost(primaryHost);
                    }

                    backupHost = m_winAdvancedDialog.getBackAuthServerIP();
                    if ((backNetBios != null)
                            && (backupHost != null)
                            && (backNetBios
                                    .compareToIgnoreCase(backupHost.getName()) == 0)) {
                        nlmhl.addLMHost(backupHost);
                    }
                }
            }

            int nStatus = 0;

            // Get Current Session
            GuiSANBridge gsb = (GuiSANBridge) m_xsb.getUserObject();

            // An opened advanced dialog forces a save, because its aliases and LMHosts were
            // already written into m_nwp above.
            if (needToSaveSmbConf() || (m_winAdvancedDialog != null)) {
                // 更新 NNASConfig
                m_nnc.setWindowsAuthMode(m_newNASMode);
                m_nnc.setWindowsComment(m_newComment);
                // Stored as "primary,backup", the same form initUI splits at the first comma.
                if ((m_newBackAuthServer != null)
                        && (m_newBackAuthServer.length() != 0)) {
                    m_nnc.setWindowsAuthServer(m_newAuthServer + "," + m_newBackAuthServer);
                } else {
                    m_nnc.setWindowsAuthServer(m_newAuthServer);
                }
                m_nnc.setWindowsWorkgroup(m_newWorkgroup);
                m_nnc.setWindowsClientCodePage(m_newCodePage);
                // The coding system is kept only for code page "932"; any other code page stores
                // an empty string.
                if (m_newCodePage.compareTo("932") == 0) { // japan
                    m_nnc.setWindowsCodingSystrem(m_newCodingSystem);
                } else {
                    m_nnc.setWindowsCodingSystrem("");
                }

                // 更新 UID GID Range
                updateUGIDRange(m_nnc);

                // A mode change clears share assignments and, unless the dialog opened in share
                // mode, user quotas. A switch to share mode also clears the stored auth server.
                // After a successful send, Windows client nodes are removed and reloaded only
                // outside share mode.
                if (m_NASModeChanged) {
                    m_nnc.resetWindowsShareAssigned();
                    if (m_originalMode != 0) {
                        m_nnc.resetUserQuota();
                    }

                    if (becomeShareMode()) {
                        m_nnc.setWindowsAuthServer("");
                    }

                    nasTaskProcessDlg.setDialogText(
                            XmlNodeStr.NMP_processChangeNASMode, 1000);
                    // call XSAN bridge function to change mode
                    nStatus = setNASAuthMode(gsb);
                    if (nStatus != 0) {
                        // Status info level 2 is used for failures and 0 for successes, in this
                        // branch and the ones below.
                        Global.addStatusInfo(gsb, Util.formatMessage(
                                XmlNodeStr.NMP_msgFailedToChangeMode,
                                NASData.Modes[m_newNASMode], "\t"),
                                2);
                        return nStatus;
                    } else {
                        Global.addStatusInfo(gsb, Util.formatMessage(
                                XmlNodeStr.NMP_msgChangedModeSuccessfully,
                                NASData.Modes[m_newNASMode], "\t"), 0);
                    }

                    // clear and reload windows client
                    gsb.removeWindowsClientGuiNodes();
                    if (!becomeShareMode()) {
                        gsb.setRefreshWindowsClients(true);
                        gsb.refreshWindowsClients();
                    }

                } else if ((m_originalMode != 0)
                        && m_orgAuthServerStr
                                .compareToIgnoreCase(m_newAuthServer) != 0) {

                    m_nnc.resetWindowsShareAssigned();
                    if (m_originalMode != 0) {
                        m_nnc.resetUserQuota();
                    }

                    nasTaskProcessDlg.setDialogText(
                            XmlNodeStr.NMP_processChangeAuthServer, 1000);
                    // call XSAN bridge function to change auth server
                    nStatus = setNASAuthMode(gsb);
                    if (nStatus != 0) {
                        Global
                                .addStatusInfo(
                                        gsb,
                                        XmlNodeStr.NMP_msgFailedToChangedAuthServer,
                                        2);
                        return nStatus;
                    } else {
                        Global.addStatusInfo(
                                gsb,
                                Util
                                        .formatMessage(
                                                XmlNodeStr.NMP_msgChangeAutheServerSuccessfully,
                                                m_newAuthServer, "\t"), 0);
                    }

                    gsb.removeWindowsClientGuiNodes();
                    gsb.setRefreshWindowsClients(true);
                    gsb.refreshWindowsClients();
                } else {
                    // call XSAN bridge function set xml config
                    nasTaskProcessDlg.setDialogText(
                            XmlNodeStr.NMP_processSavNASConfig, 1000);
                    nStatus = setNASConfig(gsb);
                    if (nStatus != 0) {
                        return nStatus;
                    }
                }
            }
            return 0;
        }

        /**
         * Applies the mode, servers, workgroup and ranges to the partner's config and sends it
         * through the same three paths as the local update. The comment and code page are not
         * copied. Status -1 from a failed transaction start becomes ERR_FAILOVER_GET_LOCK, and a
         * missing partner gives ERR_FAILOVER_GET_PARTNER. Status messages are logged against the
         * local bridge.
         */
        private int updateFailoverPartnerMode() {
            GuiSANBridge gsb = (GuiSANBridge) m_xsb.getUserObject();

            XSANBridge xsb = gsb.getLoggedInFailoverPartner();
            if (xsb == null) {
                return ERR_FAILOVER_GET_PARTNER;
            }

            GuiSANBridge gsbFP = (GuiSANBridge) (xsb.getUserObject());
            NNASConfig nsbFP = gsbFP.getNNASConfig();

            int nStatus = 0;

            // The caller has already required needToUpdareFOPartner, whose conditions all imply
            // this one, so this branch runs on every path that reaches it.
            if (needToSaveSmbConf()) {
                // 更新 NNASConfig
                nsbFP.setWindowsAuthMode(m_newNASMode);

                if ((m_newBackAuthServer != null) && (m_newBackAuthServer.length() != 0)) {
                    nsbFP.setWindowsAuthServer(m_newAuthServer + "," + m_newBackAuthServer);
                } else {
                    nsbFP.setWindowsAuthServer(m_newAuthServer);
                }

                nsbFP.setWindowsWorkgroup(m_newWorkgroup);
                // 更新 UID GID Range
                updateUGIDRange(nsbFP);

                if (m_NASModeChanged) {
                    nsbFP.resetWindowsShareAssigned();
                    if (m_originalMode != 0) {
                        nsbFP.resetUserQuota();
                    }

                    if (becomeShareMode()) {
                        nsbFP.setWindowsAuthServer("");
                    }

                    nasTaskProcessDlg.setDialogText(
                            XmlNodeStr.NMP_processChangeNASMode_FP, 1000);
                    // Because gsbFP is not the local bridge, a failure here aborts the partner's
                    // pending config without re-reading the dialog's local config fields.
                    nStatus = setNASAuthMode(gsbFP);
                    if (nStatus != 0) {
                        Global.addStatusInfo(gsb, Util.formatMessage(
                                XmlNodeStr.NMP_msgFailedToChangeModeOfFP,
                                NASData.Modes[m_newNASMode], "\t"),
                                2);
                        if (nStatus == -1) {
                            return ERR_FAILOVER_GET_LOCK;
                        } else {
                            return nStatus;
                        }
                    } else {
                        Global.addStatusInfo(gsb, Util.formatMessage(
                                XmlNodeStr.NMP_msgChangedModeSuccessfullyOfFP,
                                NASData.Modes[m_newNASMode], "\t"), 0);
                    }

                    gsbFP.removeWindowsClientGuiNodes();
                    if (!becomeShareMode()) {
                        gsbFP.setRefreshWindowsClients(true);
                        gsbFP.refreshWindowsClients();
                    }

                } else if ((m_originalMode != 0)
                        && m_orgAuthServerStr
                                .compareToIgnoreCase(m_newAuthServer) != 0) {
                    nsbFP.resetWindowsShareAssigned();
                    if (m_originalMode != 0) {
                        nsbFP.resetUserQuota();
                    }
                    nasTaskProcessDlg.setDialogText(
                            XmlNodeStr.NMP_processChangeAuthServer_FP, 1000);
                    nStatus = setNASAuthMode(gsbFP);
                    if (nStatus != 0) {
                        Global.addStatusInfo(gsb,
                                XmlNodeStr.NMP_msgFailedToChangedAuthServerOfFP,
                                2);
                        if (nStatus == -1) {
                            return ERR_FAILOVER_GET_LOCK;
                        } else {
                            return nStatus;
                        }
                    } else {
                        Global.addStatusInfo(gsb, Util.formatMessage(
                                XmlNodeStr.NMP_msgChangeAutheServerSuccessfullyOfFP,
                                m_newAuthServer, "\t"), 0);
                    }

                    gsbFP.removeWindowsClientGuiNodes();
                    gsbFP.setRefreshWindowsClients(true);
                    gsbFP.refreshWindowsClients();
                } else {

                    nasTaskProcessDlg.setDialogText(
                            XmlNodeStr.NMP_provcessSaveNASConfig_FP, 1000);
                    nStatus = setNASConfig(gsbFP);

                    if (nStatus != 0) {
                        if (nStatus == -1) {
                            return ERR_FAILOVER_GET_LOCK;
                        }
                        return nStatus;
                    }
                }
            }

            return 0;

        }
    }

}
