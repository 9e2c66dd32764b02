package com.rennonix.ipsan.console.wizard.createhotzone;

import com.rennonix.ipsan.console.wizard.base.WizardController;

public class SetHZPolicyPanel extends SetHotZonePolicyPanel {
    CreateHotZoneDataSource m_dataSource = null;
    public void init(WizardController controller) {
	// super.init sets m_controller, which the cast below needs.
	super.init(controller);
	m_dataSource = (CreateHotZoneDataSource) m_controller.getDataSource();
    }
    /**.
     * get name of the panel to go back
     * @return name of the panel to go back
     */
    public String goBack() {
	// A source spanning several drives returns to the drive configuration panel. Any other source
	// returns to name input.
	if (m_dataSource.isMultiDriveSource()) {
	    return "ConfigureMultiDrivesPanel";
	}
	return "InputResourceNamePanel";
    }
}
