/*
 * Rewrites marker tokens in display text into their replacement wording by running a fixed
 * sequence of literal substring replacements, each pass working on the output of the one before,
 * through a small helper that scans left to right.
 */
package com.rennonix.ipsan.privatelabel;

public class PrivateLabelReplacement
{
	public static String LabelReplace(final String source)
	{
		String newSource = source;
		// The @-wrapped forms run before the bare tilde forms, because the later bare passes would
		// otherwise rewrite the text inside them and leave the @ marks behind.
		newSource = replace(newSource, "@~IPStor@", "VTL");
		newSource = replace(newSource, "@IPStor~@", "VTL");
		newSource = replace(newSource, "@an ~IPStor@", "a VTL");
		newSource = replace(newSource, "@an IPStor~@", "a VTL");
		newSource = replace(newSource, "@~FalconStor@", "RennoNix");
		newSource = replace(newSource, "@FalconStor~@", "RennoNix");
		newSource = replace(newSource, "~IPStor", "VTL");
		newSource = replace(newSource, "IPStor~", "VTL");
		newSource = replace(newSource, "~RennoNix", "RennoNix");
		newSource = replace(newSource, "RennoNix~", "RennoNix");
		// This pass is case-sensitive and matches the substring anywhere, including inside longer
		// words and in text produced by earlier passes.
		newSource = replace(newSource, "SIR", "Deduplication");
		return newSource;
	}

	public static String replace(final String source, final String pattern, final String replace)
	{
		// A null source gives an empty string rather than null.
		if (source == null)
			return "";
		int index = source.indexOf(pattern, 0);
		if (index == -1)
			return source;
		// Matches never overlap and inserted text is never rescanned: replace("aaa", "aa", "X")
		// finds index 0, moves pos to 2, finds no more matches and returns "Xa".
		int pos = 0;
		StringBuffer result = new StringBuffer();
		while (index >= 0)
		{
			result.append(source.substring(pos, index));
			result.append(replace);
			pos = index + pattern.length();
			index = source.indexOf(pattern, pos);
		}
		result.append(source.substring(pos));
		return result.toString();
	}
}
