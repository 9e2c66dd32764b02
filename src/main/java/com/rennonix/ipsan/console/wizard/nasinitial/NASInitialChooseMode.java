/*
 * Collects the NAS access authentication settings in one wizard step: server comment,
 * authentication mode, primary and backup authentication servers, workgroup or domain name, client
 * code page and, for code page "932" only, a coding system. The constructor lays out one GridBag
 * row per setting and wires listeners that turn fields and the wizard's Next button on or off as
 * the user types. init must run first, because it stores the data source that the listeners,
 * refreshData and goNext all read. refreshData loads the stored values only when called with
 * bForward false. goNext validates the input, writes it back to the data source and names the next
 * panel.
 */
package com.rennonix.ipsan.console.wizard.nasinitial;

import com.rennonix.ipsan.console.nas.NASData;
import com.rennonix.ipsan.console.widget.FSLimitedTextField;
import com.rennonix.ipsan.console.wizard.base.ActionPanel;
import com.rennonix.ipsan.console.wizard.base.WizardBaseStr;
import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.xmlconfig.NClientCodePage;
import com.rennonix.ipsan.xmlconfig.NWindowsProperties;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Enumeration;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * This class is used to setup nas access authentication mode.
 */
public class NASInitialChooseMode extends ActionPanel implements ActionListener 
{
  /**
   * Set by init from the controller's data source; null until then, so the code page listener and
   * refreshData need init to have run.
   */
  NASInitialDataSource m_nasInitDataSource = null;
  private JLabel m_labServerNameValue;
  private JComboBox m_svrmodeCB;
  FSLimitedTextField m_domainTF;
  JTextField m_pwdserverTF;
  JTextField m_bdcTF; // Secondary PDC
  JTextField m_commentTF;
  private JLabel m_pwdserverL, m_bdcL, m_domainL;
  private JLabel labCodingSystem = null;
  private JComboBox m_codePageListCB;
  private JComboBox m_codingSystemListCB;
  /**
   * Trimmed copies of the text fields taken at the start of goNext; the check helpers read these
   * rather than the fields, so they are valid only after goNext has filled them.
   */
  private String m_domain;
  /**
   * m_backAuthServer is forced to "" when the primary server is empty, so a backup is never saved
   * without a primary.
   */
  private String m_authServer, m_backAuthServer;
  /**
   * Selected index of the mode combo at goNext time; it indexes MODE_NAMES in the helper checks.
   */
  private int m_nasMode;
  // the data source's mode names, in the order of NASData.Modes (the combo's indexes)
  private static final String[] MODE_NAMES = {NWindowsProperties.SECURITY_SHARE,
      NWindowsProperties.SECURITY_DOMAIN, NWindowsProperties.SECURITY_SERVER};


  /**
   * Default constructor.
   */
  public NASInitialChooseMode() 
  {
    super();
    // Rows are added top to bottom by bumping nRowCounter after each value column, so the label
    // and its field share one row.
    setPanelDefault();


    int nRowCounter = 0;


    JLabel labServerName = new JLabel(NasInitialStr.CM_ServerName);
    add(labServerName, new GridBagConstraints(0, nRowCounter, 1, 1, 0, 0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
            10, 30, 0, 5), 0, 0));
    labServerName.setForeground(getInstructionColor());
    labServerName.setFont(getInstructionFont());
    labServerName.setOpaque(false);

    m_labServerNameValue = new JLabel();
    add(m_labServerNameValue,
        new GridBagConstraints(1, nRowCounter++, 1, 1, 1, 0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(10, 5, 0, 50), 0, 0));
    m_labServerNameValue.setForeground(getInstructionColor());
    m_labServerNameValue.setFont(getInfoFont());
    m_labServerNameValue.setOpaque(false);

    JLabel labComment = new JLabel(NasInitialStr.CM_serverComment);
    add(labComment, new GridBagConstraints(0, nRowCounter, 1, 1, 0, 0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
            10, 30, 10, 5), 0, 0));
    labComment.setForeground(getInstructionColor());
    labComment.setFont(getInstructionFont());
    labComment.setOpaque(false);
    m_commentTF = new JTextField();
    add(m_commentTF, new GridBagConstraints(1, nRowCounter++, 1, 1, 1, 0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(10, 5, 10, 50), 0, 0));
    m_commentTF.addFocusListener(new FocusAdapter() {
          public void focusGained(FocusEvent e) {
            m_commentTF.selectAll();
          }
    });
    m_commentTF.addActionListener(this);

    JLabel labAuthMode = new JLabel(NasInitialStr.CM_AuthMode);
    add(labAuthMode, new GridBagConstraints(0, nRowCounter, 1, 1, 0, 0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
            10, 30, 0, 5), 0, 0));
    labAuthMode.setForeground(getInstructionColor());
    labAuthMode.setFont(getInstructionFont());
    labAuthMode.setOpaque(false);
    m_svrmodeCB = new JComboBox(NASData.Modes);
    add(m_svrmodeCB, new GridBagConstraints(1, nRowCounter++, 1, 1, 1, 0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
            10, 5, 0, 50), 0, 0));
    // Keeps the server fields and the Next button consistent with the chosen mode; it also fires
    // when refreshData calls setSelectedIndex.
    m_svrmodeCB.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent ae) {
            // Index 0 needs no authentication server, so both server rows are disabled and Next is
            // allowed at once.
            if (m_svrmodeCB.getSelectedIndex() == 0) {
              m_pwdserverL.setEnabled(false);
              m_pwdserverTF.setEnabled(false);
              m_pwdserverTF.setOpaque(false);
              m_bdcL.setEnabled(false);
              m_bdcTF.setEnabled(false);
              m_bdcTF.setOpaque(false);
              m_domainL.setText(NasInitialStr.CM_shareModeWorkgrop);
              m_controller.getWizardDialog().enableNext(true);
            } else {
              // Index 2 keeps the workgroup label, while index 1 switches the label to domain
              // wording.
              if (m_svrmodeCB.getSelectedIndex() == 2) {
                m_domainL.setText(NasInitialStr.CM_shareModeWorkgrop);
              } else {
                m_domainL.setText(NasInitialStr.CM_domainModeDomain);
              }
              m_pwdserverL.setEnabled(true);
              m_pwdserverTF.setEnabled(true);
              m_pwdserverTF.setOpaque(true);
              // The backup server row and Next only become usable once a primary server is typed;
              // e.g. an empty primary field disables both.
              boolean bEnable = m_pwdserverTF.getText().length() != 0;
              m_bdcL.setEnabled(bEnable);
              m_bdcTF.setEnabled(bEnable);
              m_bdcTF.setOpaque(bEnable);

              m_controller.getWizardDialog().enableNext(bEnable);
            }
          }
        });
    // Enter on the mode combo advances the wizard, matching the Enter behaviour of the text
    // fields.
    m_svrmodeCB.addKeyListener(new KeyAdapter() {
          public void keyPressed(KeyEvent keyEvent) {
            if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
              m_controller.getWizardDialog().activateNext();
            }
          }
        });

    m_pwdserverL = new JLabel(NasInitialStr.CM_AuthServer);
    add(m_pwdserverL, new GridBagConstraints(0, nRowCounter, 1, 1, 0, 0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
            10, 30, 0, 5), 0, 0));
    m_pwdserverL.setForeground(getInstructionColor());
    m_pwdserverL.setFont(getInstructionFont());
    m_pwdserverL.setOpaque(false);
    m_pwdserverL.setEnabled(false);
    m_pwdserverTF = new JTextField();
    add(m_pwdserverTF, new GridBagConstraints(1, nRowCounter++, 1, 1, 1.0,
        0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(10, 5, 0, 50), 0, 0));
    m_pwdserverTF.setEnabled(false);
    m_pwdserverTF.setOpaque(false);
    m_pwdserverTF.addFocusListener(new FocusAdapter() {
          public void focusGained(FocusEvent e) {
            m_pwdserverTF.selectAll();
          }
        });
    m_pwdserverTF.addActionListener(this);
    // Re-evaluated on every insert, remove or attribute change of the primary server text.
    m_pwdserverTF.getDocument().addDocumentListener(new DocumentListener() {
          private void checkLength(DocumentEvent e) {
            Document doc = e.getDocument();
            String sSvrTF = m_pwdserverTF.getText();
            // Next is allowed only if the primary server is non-empty and differs, ignoring case,
            // from the shown server name; e.g. typing the NAS's own name disables Next.
            boolean bEnable = doc.getLength() != 0;
            bEnable = bEnable
                && sSvrTF.compareToIgnoreCase(m_labServerNameValue.getText()) != 0;
            // In mode index 0 the server fields are disabled, so their edits must not change Next.
            if (m_svrmodeCB.getSelectedIndex() != 0) {
              m_controller.getWizardDialog().enableNext(bEnable);
              m_bdcL.setEnabled(bEnable);
              m_bdcTF.setEnabled(bEnable);
              m_bdcTF.setOpaque(bEnable);
            }
          }

          public void changedUpdate(DocumentEvent e) {
            checkLength(e);
          }

          public void removeUpdate(DocumentEvent e) {
            checkLength(e);
          }

          public void insertUpdate(DocumentEvent e) {
            checkLength(e);
          }
        });
    m_bdcL = new JLabel(NasInitialStr.CM_AuthBackServer);
    add(m_bdcL, new GridBagConstraints(0, nRowCounter, 1, 1, 0, 0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
            10, 30, 0, 5), 0, 0));
    m_bdcL.setForeground(getInstructionColor());
    m_bdcL.setFont(getInstructionFont());
    m_bdcL.setOpaque(false);
    m_bdcL.setEnabled(false);
    m_bdcTF = new JTextField();
    add(m_bdcTF, new GridBagConstraints(1, nRowCounter++, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(10, 5, 0, 50), 0, 0));
    m_bdcTF.setEnabled(false);
    m_bdcTF.setOpaque(false);
    m_bdcTF.addFocusListener(new FocusAdapter() {
          public void focusGained(FocusEvent e) {
            m_bdcTF.selectAll();
          }
        });
    m_bdcTF.addActionListener(this);
    m_bdcTF.getDocument().addDocumentListener(new DocumentListener() {
          private void checkLength(DocumentEvent e) {
            Document doc = e.getDocument();
            String sBacupTF = m_bdcTF.getText();
            // An empty backup is accepted as long as the server name and primary server are
            // non-empty, since "" then differs from both; a backup equal to either, ignoring case,
            // disables Next.
            boolean bEnable = sBacupTF.compareToIgnoreCase(m_labServerNameValue
                .getText()) != 0;
            bEnable = bEnable
                && sBacupTF.compareToIgnoreCase(m_pwdserverTF.getText()) != 0;
            if (m_svrmodeCB.getSelectedIndex() != 0) {
              m_controller.getWizardDialog().enableNext(bEnable);
            }
          }

          public void changedUpdate(DocumentEvent e) {
            checkLength(e);
          }

          public void removeUpdate(DocumentEvent e) {
            checkLength(e);
          }

          public void insertUpdate(DocumentEvent e) {
            checkLength(e);
          }
        });
    m_domainL = new JLabel(NasInitialStr.CM_shareModeWorkgrop);
    add(m_domainL, new GridBagConstraints(0, nRowCounter, 1, 1, 0, 0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
            10, 30, 10, 5), 0, 0));
    m_domainL.setForeground(getInstructionColor());
    m_domainL.setFont(getInstructionFont());
    m_domainL.setOpaque(false);

    m_domainTF = new FSLimitedTextField(15);
    add(m_domainTF, new GridBagConstraints(1, nRowCounter++, 1, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        new Insets(10, 5, 10, 50), 0, 0));
    m_domainTF.addFocusListener(new FocusAdapter() {
          public void focusGained(FocusEvent e) {
            m_domainTF.selectAll();
          }
        });
    m_domainTF.addActionListener(this);
    m_domainTF.getDocument().addDocumentListener(new DocumentListener() {
          private void checkLength(DocumentEvent e) {
            Document doc = e.getDocument();
            // Unlike the server listeners, this one updates Next in every mode: an empty workgroup
            // or domain always disables it.
            boolean bEnable = doc.getLength() != 0;

            // Outside mode index 0 a primary server is also required, so clearing the domain field
            // cannot re-enable Next without one.
            if (m_svrmodeCB.getSelectedIndex() != 0)
              bEnable = bEnable && m_pwdserverTF.getText().length() != 0;

            m_controller.getWizardDialog().enableNext(bEnable);
          }

          public void changedUpdate(DocumentEvent e) {
            checkLength(e);
          }

          public void removeUpdate(DocumentEvent e) {
            checkLength(e);
          }

          public void insertUpdate(DocumentEvent e) {
            checkLength(e);
          }
        });

    add(new JLabel(NasInitialStr.CM_clientCodePage), new GridBagConstraints(
        0, nRowCounter, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE, new Insets(10, 30, 0, 5), 0, 0));

    m_codePageListCB = new JComboBox();
    add(m_codePageListCB, new GridBagConstraints(1, nRowCounter++, 1, 1, 1.0, 0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 5, 0,
            50), 0, 0));
    // Shows the coding system row only when the chosen code page maps to code "932"; the
    // name-to-code lookup goes through the data source set in init.
    m_codePageListCB.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent ae) {
            String sCodePageName = (String) m_codePageListCB.getSelectedItem();
            String sCodePageVal = m_nasInitDataSource
                .getCodePageCode(sCodePageName);
            boolean bShow = sCodePageVal.compareToIgnoreCase("932") == 0;
            labCodingSystem.setVisible(bShow);
            m_codingSystemListCB.setVisible(bShow);
          }
        });

    labCodingSystem = new JLabel(NasInitialStr.CM_codingSystem);
    add(labCodingSystem, new GridBagConstraints(0, nRowCounter, 1, 1, 1.0,
        0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
            10, 30, 0, 5), 0, 0));

    // Preselects the last entry equal to "EUC", ignoring case, or index 0 when no entry matches,
    // because the loop does not stop at the first match.
    m_codingSystemListCB = new JComboBox(NASData.CODING_SYSTEM);
    int nDefaultCodingSystem = 0;
    for (int i = 0; i < NASData.CODING_SYSTEM.length; i++) {
      if (NASData.CODING_SYSTEM[i].compareToIgnoreCase("EUC") == 0)
        nDefaultCodingSystem = i;
    }
    m_codingSystemListCB.setSelectedIndex(nDefaultCodingSystem);
    add(m_codingSystemListCB, new GridBagConstraints(1, nRowCounter++, 1, 1, 1.0,
        0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 5,
            0, 50), 0, 0));

    // Gridwidth 0 is GridBagConstraints.REMAINDER and weighty 1 lets this empty label take all
    // spare height, which keeps the real rows packed at the top.
    add(new JLabel(""), // dummy item, just for taking extra space
        new GridBagConstraints(0, nRowCounter++, 0, 1, 1, 1,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 0), 0, 0));

  }

  /**
   * Shared by the comment, server and domain fields, so pressing Enter in any of them advances the
   * wizard.
   */
  public void actionPerformed(ActionEvent ae) {
    m_controller.getWizardDialog().activateNext();
  }

  public boolean hasHeader() {
    return true;
  }

  /**
   * The heading depends on whether the data source is in initial configuration or in change mode.
   */
  public String getHeading() {
    if (m_nasInitDataSource.isInitialConfig())
      return NasInitialStr.CM_HeadintText;
    else
      return NasInitialStr.CM_HeadintText_change;
  }

  public String getSubHeading() {
    return NasInitialStr.CM_subHeadingText;
  }

  public String getIconName() {
    return null;
  }

  /**
   * The controller's data source is cast to NASInitialDataSource; every later data access in this
   * panel goes through it.
   */
  public void init(WizardController controller) {
    super.init(controller);
    m_nasInitDataSource = (NASInitialDataSource) m_controller.getDataSource();
  }

  /**
   * Back is disabled on every visit, and the stored values are loaded only when bForward is false.
   */
  public void refreshData(boolean bForward) {
    super.refreshData(bForward);

    m_controller.getWizardDialog().enableBack(false);
    if (!bForward) {
      m_labServerNameValue.setText(m_nasInitDataSource.getServerName());

      m_commentTF.setText(m_nasInitDataSource.getOriginalComment());

      // The stored mode name is mapped to a combo index through MODE_NAMES; an unknown or null
      // name gives -1 and falls back to index 0.
      int authMode = Arrays.asList(MODE_NAMES).indexOf(m_nasInitDataSource.getOriginalAuthMode());
      if (authMode == -1) {
        m_svrmodeCB.setSelectedIndex(0);
        m_domainL.setText(NasInitialStr.CM_shareModeWorkgrop);
      } else {
        if (authMode == 0)
          m_domainL.setText(NasInitialStr.CM_shareModeWorkgrop);
        else if (authMode == 2)
          m_domainL.setText(NasInitialStr.CM_shareModeWorkgrop);
        else if (authMode == 1)
          m_domainL.setText(NasInitialStr.CM_domainModeDomain);
        m_svrmodeCB.setSelectedIndex(authMode);
      }
      // Saved servers are restored only for modes other than index 0; null values leave the fields
      // as they were.
      if (authMode > 0) {
        String str = m_nasInitDataSource.getOriginnalAuthServer();
        if (str != null)
          m_pwdserverTF.setText(str);

        str = m_nasInitDataSource.getOriginalBackupAuthServer();
        if (str != null)
          m_bdcTF.setText(str);
      }

      // A missing or empty stored workgroup is replaced by the default workgroup text.
      String strWorkgrop = m_nasInitDataSource.getOriginalWorkgroup();
      if (strWorkgrop == null || strWorkgrop.length() == 0)
        m_domainTF.setText(NasInitialStr.CM_shareModeDefaultWorkgroup);
      else
        m_domainTF.setText(strWorkgrop);

      NWindowsProperties windowsProperties = m_nasInitDataSource
          .getNNASConfig().getWindowsProperties();
      String strClientCodePageFromDB = m_nasInitDataSource
          .getOriginalCodePage();

      // The combo is rebuilt from the client code pages in the NAS configuration's Windows
      // properties, listing names while matching the stored code.
      String[] codePageNameArray = new String[windowsProperties
          .getClientCodePageCount()];
      int nActivatedCodePage = 0;
      Enumeration codePageEnumeration = windowsProperties
          .enumerateClientCodePage();
      NClientCodePage codePageObj = null;
      int nCodePageCounter = 0;
      while (codePageEnumeration.hasMoreElements()) {
        codePageObj = (NClientCodePage) (codePageEnumeration.nextElement());
        codePageNameArray[nCodePageCounter] = new String(codePageObj.getName());

        // The code match is case-sensitive and does not stop early, so the last matching entry
        // wins; with no match index 0 stays selected.
        if (strClientCodePageFromDB != null
            && strClientCodePageFromDB.compareTo(codePageObj.getCode()) == 0)
          nActivatedCodePage = nCodePageCounter;

        nCodePageCounter++;
      }

      // Replacing the model drops whatever list this combo showed on an earlier visit.
      m_codePageListCB.setModel(new DefaultComboBoxModel(codePageNameArray));

      // When no code page is stored, the code page selection and the coding-system restore below
      // are skipped.
      if (strClientCodePageFromDB != null) {

      // Selecting an index on an empty combo would throw, so the count is checked first.
      if (m_codePageListCB.getItemCount() != 0)
        m_codePageListCB.setSelectedIndex(nActivatedCodePage);

      // The stored code is compared ignoring case here, while the match in the loop above is
      // case-sensitive.
      if (strClientCodePageFromDB.compareToIgnoreCase("932") == 0) {
        labCodingSystem.setVisible(true);
        m_codingSystemListCB.setVisible(true);
        String strCodingSystemFromDB = m_nasInitDataSource
            .getOriginalCodingSystem();
        // The stored coding system is matched ignoring case; an empty value or no match keeps the
        // current selection.
        if (strCodingSystemFromDB != null
            && strCodingSystemFromDB.length() != 0) {
          for (int i = 0; i < NASData.CODING_SYSTEM.length; i++) {
            if (strCodingSystemFromDB
                .compareToIgnoreCase(NASData.CODING_SYSTEM[i]) == 0) {
              m_codingSystemListCB.setSelectedIndex(i);
              break;
            }
          }
        }
      }

      }

      // When hasFaiolver() is true and isFaiolverSyncServer() is false, only the comment stays
      // editable, and goNext then skips the server checks for the same condition.
      if (m_nasInitDataSource.hasFaiolver()
          && !m_nasInitDataSource.isFaiolverSyncServer()) {
        m_commentTF.requestFocus();

        m_svrmodeCB.setEnabled(false);
        m_svrmodeCB.setOpaque(false);
        
        m_domainTF.setEnabled(false);
        m_domainTF.setOpaque(false);
        
        m_pwdserverTF.setEnabled(false);
        m_pwdserverTF.setOpaque(false);
        m_bdcTF.setEnabled(false);
        m_bdcTF.setOpaque(false);

      } else {
        m_svrmodeCB.requestFocus();
      }
    }
  }

  public String getName() {
    return "NASInitialChooseMode";
  }

  public String goBack() {
    return "";
  }

  public String goNext() {
    // check input data.
    m_domain = m_domainTF.getText().trim();
    m_authServer = m_pwdserverTF.getText().trim();
    if (m_authServer.length() != 0)
      m_backAuthServer = m_bdcTF.getText().trim();
    else
      m_backAuthServer = "";
    // A null return keeps the wizard on this panel; nothing has been written to the data source
    // yet at this point.
    if (!checkDomainText()) {
      m_domainTF.requestFocus();
      return null;
    }

    String serverComment = m_commentTF.getText();
    if (serverComment == null)
      m_nasInitDataSource.setServerComment("");
    else
      m_nasInitDataSource.setServerComment(serverComment);

    // save the authentication mode
    m_nasMode = m_svrmodeCB.getSelectedIndex();
    // Mode and workgroup are written before the server checks below, so a later null return leaves
    // them already stored.
    m_nasInitDataSource.setSecurityMode(MODE_NAMES[m_nasMode]);
    m_nasInitDataSource.setWorkgroup(m_domain);

    // Mode index 0 stores no primary or backup server at all.
    if (m_nasMode != 0) {

      // The same condition that disabled the fields in refreshData skips the server checks here;
      // the server text is then stored unchecked.
      if (!m_nasInitDataSource.hasFaiolver()
          || m_nasInitDataSource.isFaiolverSyncServer()) {
        // Check the servername valid.
        if (!checkAuthSerevr()) {
          m_pwdserverTF.requestFocus();
          return null;
        }
      }
      m_nasInitDataSource.setAuthServer(m_authServer);

      if (!m_nasInitDataSource.hasFaiolver()
          || m_nasInitDataSource.isFaiolverSyncServer()) {
        // An empty backup skips its checks and the pair check, and is stored as "".
        if (m_backAuthServer.length() != 0) {
          if (!checkBackAuthSerevr()) {
            m_bdcTF.requestFocus();
            return null;
          }

          // The pair check runs only after the backup passed its own checks, so it sees two
          // plausible names.
          if (!checkAuthServerPair()) {
            m_pwdserverTF.requestFocus();
            return null;
          }
        }
      }
      m_nasInitDataSource.setBackupAuthServer(m_backAuthServer);
    }

    String sCodePage = "";
    String sCodingSystem = "";
    // With an empty code page combo no code page is written, and the coding system below is saved
    // as "".
    String sCodePageName = (String) m_codePageListCB.getSelectedItem();
    if (sCodePageName != null) {
      sCodePage = m_nasInitDataSource.getCodePageCode(sCodePageName);
      m_nasInitDataSource.setCodePage(sCodePage);
      // A coding system is kept only for code "932"; any other code page stores "".
      if (sCodePage.compareToIgnoreCase("932") == 0) {
        sCodingSystem = (String) m_codingSystemListCB.getSelectedItem();
      }
    }

    m_nasInitDataSource.setCodingSystem(sCodingSystem);

    // Change mode turns on the advanced UID setting and goes to the advanced UID panel, while
    // initial configuration goes to the UID range panel.
    if (!m_nasInitDataSource.isInitialConfig()) {
      m_nasInitDataSource.setAdvancedUIDSetting(true);
      return "AdvancedUIDSetPanel";
    } else
      return "SetUIDRangePanel";
  }

  public String getText4Back() {
    return WizardBaseStr.btnBack_text;
  }

  public String getText4Next() {
    return WizardBaseStr.btnNext_text;
  }

  public String getText4Final() {
    return WizardBaseStr.btnCancel_text;
  }

  /**
   * Empty input is an error; otherwise the name is scanned for any listed character.
   */
  private boolean checkDomainText() {
    if (m_domain.length() == 0) {
      JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
          NasInitialStr.CM_warnDomainEmpty, NasInitialStr.DialogTitle,
          JOptionPane.ERROR_MESSAGE);
      m_domainTF.requestFocus();
      return false;
    }

    // Any of these characters rejects the name, e.g. "my.group" fails on '.'.
    char[] aryChars = { '*', '+', '=', '[', ']', '|', 92, ':', ';', '"', ',',
        '.', '/', '<', '>', '?' };
    int nIndex = -1;
    // The scan stops at the first listed character found, so nIndex != -1 exactly when at least
    // one is present.
    for (int i = 0; i < aryChars.length; ++i) {
      nIndex = m_domain.indexOf(aryChars[i]);
      if (nIndex != -1)
        break;
    }

    if (nIndex != -1) {
      JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
          NasInitialStr.CM_warnInvalidWorkgroupName,
          NasInitialStr.DialogTitle, JOptionPane.WARNING_MESSAGE);
      m_domainTF.requestFocus();
      return false;
    }

    return true;
  }

  /**
   * Runs three checks in order, each showing its own message: IP form, equality with this NAS's
   * name, then a validity check by the data source for the current mode and domain.
   */
  private boolean checkAuthSerevr() {
    if (!checkAuthServerText(m_authServer))
      return false;

    if (!checkWithSelf(m_authServer))
      return false;

    // The mode is passed as its MODE_NAMES string, e.g. index 1 passes the domain security name.
    if (!m_nasInitDataSource
        .checkAuthServerValid(MODE_NAMES[m_nasMode], m_authServer, m_domain)) {
      JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
          NasInitialStr.CM_warnFailedCheckServer, NasInitialStr.DialogTitle,
          JOptionPane.WARNING_MESSAGE);
      m_pwdserverTF.requestFocus();
      return false;
    }

    return true;
  }

  /**
   * Same three checks as for the primary server, applied to the backup text and with the backup
   * server's failure message.
   */
  private boolean checkBackAuthSerevr() {
    if (!checkAuthServerText(m_backAuthServer))
      return false;

    if (!checkWithSelf(m_backAuthServer))
      return false;

    if (!m_nasInitDataSource.checkAuthServerValid(MODE_NAMES[m_nasMode], m_backAuthServer,
        m_domain)) {
      JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
          NasInitialStr.CM_warnFailedCheckBackupServer,
          NasInitialStr.DialogTitle, JOptionPane.WARNING_MESSAGE);
      m_bdcTF.requestFocus();
      return false;
    }
    return true;
  }

  private boolean checkWithSelf(String sAuthServer) {
    // Compares with the data source's server name ignoring case, so "NAS1" and "nas1" count as the
    // same host.
    if (m_nasInitDataSource.getServerName().compareToIgnoreCase(sAuthServer) == 0) {
      JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
          NasInitialStr.CM_warnServerNotBeAuth, NasInitialStr.DialogTitle,
          JOptionPane.ERROR_MESSAGE);
      return false;
    }
    return true;
  }

  /**
   * Whether the two servers form a valid pair is decided by the data source; on failure focus goes
   * to the primary server field.
   */
  private boolean checkAuthServerPair() {
    if (!m_nasInitDataSource.checkAuthServerPair(m_authServer, m_backAuthServer)) {
      JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
          NasInitialStr.CM_warnPDCandBDCnotPair, NasInitialStr.DialogTitle,
          JOptionPane.WARNING_MESSAGE);

      m_pwdserverTF.requestFocus();
      return false;
    }
    return true;
  }

  private boolean checkAuthServerText(String sAuthServer) {
    // Is IP address ?
    int nDot1 = sAuthServer.indexOf('.');
    // Fewer than three dots cannot be a dotted IPv4 address, so the text is accepted as a host
    // name.
    if (nDot1 == -1)
      return true;

    int nDot2 = sAuthServer.indexOf('.', nDot1 + 1);
    if (nDot2 == -1)
      return true;

    int nDot3 = sAuthServer.indexOf('.', nDot2 + 1);
    if (nDot3 == -1)
      return true;

    int nValue;
    String str;

    str = sAuthServer.substring(0, nDot1);
    try {
      nValue = Integer.parseInt(str);
      if (nValue < 0 || nValue > 255)
        return true;
    } catch (NumberFormatException e) {
      return true;
    }

    str = sAuthServer.substring(nDot1 + 1, nDot2);
    try {
      nValue = Integer.parseInt(str);
      if (nValue < 0 || nValue > 255)
        return true;
    } catch (NumberFormatException e) {
      return true;
    }

    str = sAuthServer.substring(nDot2 + 1, nDot3);
    try {
      nValue = Integer.parseInt(str);
      if (nValue < 0 || nValue > 255)
        return true;
    } catch (NumberFormatException e) {
      return true;
    }

    // The last part runs to the end of the string, so "1.2.3.4.5" yields "4.5", which fails to
    // parse and the text is accepted.
    str = sAuthServer.substring(nDot3 + 1);
    try {
      nValue = Integer.parseInt(str);
      if (nValue < 0 || nValue > 255)
        return true;
    } catch (NumberFormatException e) {
      return true;
    }

    // It is an IP address
    JOptionPane.showMessageDialog(m_controller.getWizardDialog(),
        NasInitialStr.CM_warnAuthServerisIP, NasInitialStr.DialogTitle,
        JOptionPane.WARNING_MESSAGE);
    return false;
  }
}
