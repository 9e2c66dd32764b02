/*
 * Builds the opening page of the join-snapshot-group wizard by handing its heading, subheading,
 * info text and image file to the welcome base panel, and names SelSnapshotGroupPanel as the page
 * that follows.
 */
package com.rennonix.ipsan.console.wizard.snapshotgroup;

import com.rennonix.ipsan.console.wizard.base.WelcomePanel;
import com.rennonix.ipsan.console.wizard.base.WizardController;

public class JoinSnapshotGroupWelcomePanel extends WelcomePanel {

	public JoinSnapshotGroupWelcomePanel() {
        super(SnapshotGroupStr.lblWelcomeJoinSnapshotGroup_text, 
        	SnapshotGroupStr.lblWelcome2JoinSnapshotGroup_text, 
        	SnapshotGroupStr.txtpaneInfoJoinSnapshotGroup_text, 
        	"JoinSnapshotGroupWelcome.gif");
	}
	
	public void init(WizardController theController) {
		super.init(theController);				
	}
	
	/**
	 * This fixed string is the name other panels use to refer to this page.
	 */
	public String getName() {
		return "JoinSnapshotGroupWelcomePanel";
	}

	public String goBack() {
		return "";
	}
	
	public String goNext() {
		return "SelSnapshotGroupPanel";
	}
}
