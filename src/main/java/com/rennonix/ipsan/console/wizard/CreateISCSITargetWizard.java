/*
 * Runs the iSCSI target creation wizard for a SAN client entirely from its constructor.
 * startController builds a CreateISCSITargetDataSource and registers four panels in page order:
 * target info, SAN resource selection, LUN assignment and creation. It then shows the wizard and
 * afterwards offers to open ISCSIAssignResourceWizard on the new target. actionAllowed makes
 * wizard actions depend on the server configuration check, and getCreatedISCSITarget exposes the
 * result held by the data source.
 */
package com.rennonix.ipsan.console.wizard;

import com.rennonix.ipsan.console.wizard.base.WizardController;
import com.rennonix.ipsan.console.wizard.common.IPStorServerList;
import com.rennonix.ipsan.console.wizard.createtarget.AssignLunsPanel;
import com.rennonix.ipsan.console.wizard.createtarget.CreateISCSITargetDataSource;
import com.rennonix.ipsan.console.wizard.createtarget.CreateISCSITargetPanel;
import com.rennonix.ipsan.console.wizard.createtarget.ISCSITargetStr;
import com.rennonix.ipsan.console.wizard.createtarget.SelSANResPanel;
import com.rennonix.ipsan.console.wizard.createtarget.SetTargetInfoPanel;
import com.rennonix.ipsan.console.xmlnode.GuiISCSITarget;
import com.rennonix.ipsan.console.xmlnode.GuiSANBridge;
import com.rennonix.ipsan.console.xmlnode.GuiSANClient;
import com.rennonix.ipsan.xmlconfig.XISCSITarget;
import com.rennonix.ipsan.xmlconfig.XSANBridge;
import com.rennonix.ipsan.xmlconfig.XSANClient;

import java.awt.Frame;
import java.awt.Point;

import javax.swing.JOptionPane;

public class CreateISCSITargetWizard extends WizardController {

  final int DEFAULT_X = 40;
  final int DEFAULT_Y = 40;

  static final String DEFAULT_ICONNAME = "WizardSnapshotGroupIcon.gif"; //$NON-NLS-1$

  CreateISCSITargetDataSource m_DataSource = null;

  /**
   * Set from the user object of the client's SAN bridge; it stays null when no client was given,
   * and then actionAllowed permits every action.
   */
  GuiSANBridge m_guisb = null;
  public CreateISCSITargetWizard(Frame parentFrame, XSANClient xsc) {

    Point ptLocation = new Point(DEFAULT_X, DEFAULT_Y);
    startController(parentFrame, xsc, ptLocation);
  }

  private void startController(Frame parentFrame, XSANClient xsc,
      Point ptLocation) {
    // With no client nothing is built or shown, and m_DataSource stays null, so
    // getCreatedISCSITarget returns null.
    if (xsc == null)
      return;

    XSANBridge xsb = xsc.getSANBridge();
    m_guisb = (GuiSANBridge) xsb.getUserObject();
    m_DataSource = new CreateISCSITargetDataSource(xsc);

    setDataSource(m_DataSource);

    this.addActionPanel(new SetTargetInfoPanel());
    this.addActionPanel(new SelSANResPanel());
    this.addActionPanel(new AssignLunsPanel());
    this.addActionPanel(new CreateISCSITargetPanel());

    showWizard(parentFrame, ISCSITargetStr.CreateISCSITargetWizard_title, true,
        ptLocation, DEFAULT_ICONNAME);
    setCompletionFlag(true);
    // The follow-up prompt appears only when the data source reports a created target and that
    // target's GUI node can be found under the client.
    if (m_DataSource.isTargetCreated()) {
    	//ask user to map the resource to newly created iSCSI target
    	
    	GuiSANClient gsc = (GuiSANClient)xsc.getUserObject();
    	GuiISCSITarget guiist = gsc.findGuiISCITarget(m_DataSource.getCreatedTarget());
    	if(guiist!=null){
	    	int reply = JOptionPane.showConfirmDialog(parentFrame, 
	    			ISCSITargetStr.AskUser_text, 
					ISCSITargetStr.CreateISCSITargetWizard_title,
					  JOptionPane.YES_NO_OPTION,
	                  JOptionPane.QUESTION_MESSAGE);
	
			if(reply == JOptionPane.YES_OPTION){
				new ISCSIAssignResourceWizard(parentFrame, guiist);
			}
    	}
    	
    }
    
  }

  @Override
  public boolean actionAllowed(int nActionType)
  {
	  if (m_guisb != null) {
			// The wizard dialog and its title are passed so the check can report against the
			// wizard window, and its boolean result becomes the permission.
			return IPStorServerList.validateServerConfig(m_guisb, null, 0,
					getWizardDialog(), getWizardDialog().getTitle());
		}
	  
	  return true;
  }
  public XISCSITarget getCreatedISCSITarget(){
  	if(m_DataSource!=null){
  		return m_DataSource.getCreatedISCSITarget();
  	}
  	return null;
  }
}
