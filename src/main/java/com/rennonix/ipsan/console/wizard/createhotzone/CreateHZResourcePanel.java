package com.rennonix.ipsan.console.wizard.createhotzone;

import com.rennonix.ipsan.console.util.Util;
import com.rennonix.ipsan.console.wizard.createres.CreateResourcePanel;
import com.rennonix.ipsan.console.wizard.createres.CreateResourceStr;

/**
 * Resource-creation panel for the hot zone wizard. Its heading names the source resource type, and
 * Back returns to the access policy panel.
 */
public class CreateHZResourcePanel extends CreateResourcePanel {
    CreateHotZoneDataSource m_dataSource = null;
    /**.
     * get heading of this panel
     * @return heading of this panel
     */
    public String getHeading() {
	// The data source is looked up on first use and kept for later calls.
	if (m_dataSource == null) {
	    m_dataSource = (CreateHotZoneDataSource)m_controller.getDataSource();
	}
	return Util.formatMessage(CreateResourceStr.lblHeadingCreateHZResource_text, m_dataSource.getSourceResourceTypeStr(), "\t");
    }
    /**.
     * get name of the panel to go back
     * @return name of the panel to  go back
     */
    public String goBack() {
	return "SetHotZoneAccessPolicyPanel";
    }
}
