/*
 * First page of the SAN mirror wizard: shows the welcome text, picks its instruction from the
 * controller's SANMirrorDataSource in init, and names the following panel in goNext. The fallback
 * next panel is fixed at construction from nextPanels. init must run before goNext, because goNext
 * reads the data source that init stores.
 */
package com.rennonix.ipsan.console.wizard.mirror;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;

public class SANMirrorWelcomePanel extends WelcomePanel {
  static final String DEFAULT_NEXT_PANEL = "SelSANMirrorMethodPanel";
  /**
   * Indexed by the constructor argument, so only 0, 1 and 2 are valid. The no-argument constructor
   * passes 0, giving SelSANMirrorMethodPanel; any other index throws
   * ArrayIndexOutOfBoundsException.
   */
  String[] nextPanels = {"SelSANMirrorMethodPanel", "CreateSANMirrorDiskPanel", "SelSANDisksPanel"};

  SANMirrorDataSource m_SANDataSource = null;
  
  String m_strNextPanel = DEFAULT_NEXT_PANEL;
  
  public SANMirrorWelcomePanel() {
    this(0);
  }

  public SANMirrorWelcomePanel(int panelIndex) {
    super(MirrorWizardStr.lblWelcomeMirror_text,
          MirrorWizardStr.lblWelcomeMirror2_text,
          MirrorWizardStr.txtpaneInfoMirror_text,
          "SANMirrorWelcome.gif");
    m_strNextPanel = nextPanels[panelIndex];
  }

  public void init(WizardController controller) {
    super.init(controller);
    
    m_SANDataSource = (SANMirrorDataSource)m_controller.getDataSource();
    // The superclass was given the unformatted instruction text. This replaces it with a version
    // formatted with the resource type string, using the replica text for types 3 and 4.
    if ((m_SANDataSource.getPrimaryResourceType() == 4) || (m_SANDataSource.getPrimaryResourceType() == 3))
      setInstruction(Util.formatMessage(MirrorWizardStr.txtpaneInfoMirror4Replica_text, m_SANDataSource.getPrimaryResourceTypeStr(), "\t"));
    else
      setInstruction(Util.formatMessage(MirrorWizardStr.txtpaneInfoMirror_text, m_SANDataSource.getPrimaryResourceTypeStr(), "\t"));
  }

  public String getName() {
    return "SANMirrorWelcomePanel";
  }

  public String goBack() {
    return "";
  }

  /**
   * Types 1 and 3 go to resource type selection first, but only when not expanding. Everything
   * else goes straight to the next panel chosen at construction.
   */
  public String goNext() {
    if (((m_SANDataSource.getPrimaryResourceType() == 1) || (m_SANDataSource.getPrimaryResourceType() == 3)) && 
       !m_SANDataSource.isExpanding())
      return "SelSANResTypePanel";
    else
      return m_strNextPanel;
  }
}
