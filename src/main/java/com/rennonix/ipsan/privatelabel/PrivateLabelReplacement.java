/*
 * Rewrites text by swapping a fixed set of tilde-marked tags for fixed labels, using a literal
 * search and replace without regular expressions.
 */
package com.rennonix.ipsan.privatelabel;

public class PrivateLabelReplacement
{
	/**
	 * Replace all the String contained the special tag in the string.
	 */
	
	public static String LabelReplace(String str)
	{
		// The tags wrapped in '@' are replaced first, because replacing the bare tilde tags first
		// would leave stray '@' signs around the label.
		str = replace(str, "@~IPStor@", "VTL");
		str = replace(str, "@IPStor~@", "VTL");
		str = replace(str, "@an ~IPStor@", "a VTL");
		str = replace(str, "@an IPStor~@", "a VTL");
		str = replace(str, "@~FalconStor@", "RennoNix");
		str = replace(str, "@FalconStor~@", "RennoNix");
		str = replace(str, "~IPStor", "VTL");
		str = replace(str, "IPStor~", "VTL");
		str = replace(str, "~RennoNix", "RennoNix");
		str = replace(str, "RennoNix~", "RennoNix");
		
		return str;
	}

	public static String replace(String str, String pattern, String replace)
	{
		int s = 0;
		int e = 0;
		// Null input gives an empty string. With no match the same string is returned; otherwise
		// matches are replaced left to right without overlap.
		if (str == null)
			return "";
		if ((e = str.indexOf(pattern, 0)) == -1)
		{
			return str;
		}
		else
		{
			StringBuffer result = new StringBuffer();
			while (e >= 0)
			{
				result.append(str.substring(s, e));
				result.append(replace);
				s = e + pattern.length();
				e = str.indexOf(pattern, s);
			}
			result.append(str.substring(s));
			return result.toString();
		}
	}
}
