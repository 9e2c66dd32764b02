/*
 * Pairs a share with an access right, defaulting to "ReadWrite"; getShareName returns the share's
 * Windows name.
 */
package com.rennonix.ipsan.console.wizard.shareassign;

import com.rennonix.ipsan.xmlconfig.NNASShare;

class ShareWithPermission
{
	public NNASShare nns;
	public String right;

	public ShareWithPermission( NNASShare nns )
	{
		this( nns, "ReadWrite" );
	}

	public ShareWithPermission( NNASShare nns, String right )
	{
		this.nns = nns;
		this.right = right;
	}

	public String getShareName()
	{
		return nns.getWindowsShareName();
	}
}
