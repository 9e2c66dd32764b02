package com.rennonix.ipsan.console.xmlnode;

/**
 * SAX handler that builds the SIR policy beans (running tape scans, run history of a policy,
 * tape history of a policy) from the server's XML, the same way ScannerModelBuilder builds the
 * scanner beans.
 */
public class SIRPolicyProcessModelBuilder extends ScannerModelBuilder {
	public SIRPolicyProcessModelBuilder() {
		super(new Class[] { ScantapeStatusList.class, ScantapeStatus.class,
				ScannerHistoryForPolicy.class, PolicyStat.class, PolicyTapeHistory.class,
				TapeStat.class });
	}
}
