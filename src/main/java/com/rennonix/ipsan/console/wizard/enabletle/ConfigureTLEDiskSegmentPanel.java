package com.rennonix.ipsan.console.wizard.enabletle;

import com.rennonix.ipsan.console.wizard.createres.ConfigureDiskSegmentPanel;

public class ConfigureTLEDiskSegmentPanel extends ConfigureDiskSegmentPanel {
	// Continue with SetCompressionPanel when the base panel moves on
	@Override
	public String goNext() {
		String strNextPanel = super.goNext();

		// A null from the base panel blocks the move; any other target is replaced by the
		// compression step.
		if (strNextPanel != null)
			return "SetCompressionPanel";
		else
			return null;
	}
}
