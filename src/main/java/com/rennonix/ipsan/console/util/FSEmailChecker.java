package com.rennonix.ipsan.console.util;

/**
 * FSEmailChecker verifies if a string is a valid email address.
 * <p>
 * An entity is a sender name or a recipient name.
 * A phrase is in the form of "entity0;entity1;...;entityN" or like it.
 * Each entity might be an word or a word followed by an email address,
 * and might be surrounded by brackets.  The phrase cannot be empty string,
 * and every entity cannot be empty string, too.
 */
public class FSEmailChecker {

	/**
	 * Check if a string is in the format of "email0;email1;...;emailN".
	 * This checker treats "," and ";" the same.
	 *
	 * @param emailList The string input.
	 * @return If the parameter is empty string or contains invalid email address, return false.
	 */
	public static boolean isValidEmailList(String emailList) {
		if (emailList == null || emailList.length() == 0)
			return false;

		// Commas and semicolons are treated as the same separator.
		emailList = emailList.replaceAll(",", ";");
		String[] strs = emailList.split(";");
		if (strs == null)
			return false;
		boolean allEmpty = true;
		// Empty or blank entries are skipped. At least one non-empty entry must exist, so ";"
		// alone fails.
		for (int i = 0; i < strs.length; i++) {
			// Note: a string could be consider contains 0 part.
			strs[i] = strs[i].trim();
			if (strs[i].length() > 0) {
				allEmpty = false;
				if (!isValidEmail(strs[i]))
					return false;
			}
		}
		if (allEmpty)
			return false;
		return true;
	}

	private static boolean isValidEmail(String str) {
		if (str == null || str.length() == 0)
			return false;

		// Email address with no sender name
		if (str.indexOf('<') < 0)
			return isValidEmailAddress(str);

		// Email address with sender name.
		// Perform a simple pasing.
		char[] chars = str.toCharArray();
		int leftBracketPos = -1;
		int rightBracketPos = -1;
		for (int i = 0; i < chars.length; i++) {
			// A '>' before any '<' rejects the entry.
			if (chars[i] == '>')
				return false;
			if (chars[i] == '<') {
				leftBracketPos = i;
				break;
			}
		}
		// No left bracket found
		if (leftBracketPos < 0)
			return false;
		// The sender name is everything before '<', untrimmed. Any non-empty text is accepted as a
		// name.
		String phrase = str.substring(0, leftBracketPos);
		// An empty sender name is allowed
		if (phrase.length() != 0) {
			if (!isValidSenderName(phrase))
				return false;
		}

		// A second left bracket before the right one is invalid
		for (int i = leftBracketPos + 1; i < chars.length; i++) {
			if (chars[i] == '<')
				return false;
			if (chars[i] == '>') {
				rightBracketPos = i;
				break;
			}
		}
		// Missing right bracket
		if (rightBracketPos < 0)
			return false;

		// Check "js<>"
		if (leftBracketPos + 1 == rightBracketPos)
			return false;

		// Something behind the right bracket is prohibited.
		if (rightBracketPos != (chars.length - 1)) {
			// Only whitespace may follow the closing '>'.
			String residue = str.substring(rightBracketPos + 1).trim();
			if (residue.length() > 0)
				return false;
		}

		String emil = str.substring(leftBracketPos + 1, rightBracketPos);
		return isValidEmailAddress(emil);
	}

	public static boolean isValidEmailAddress(String emil) {
		emil = emil.trim();
		if (emil.length() == 0)
			return false;
		// split drops trailing empty strings, so "a@b@" would split into two parts. This check
		// rejects it first.
		if (emil.endsWith("@"))
			return false;
		String[] parts = emil.split("@");
		// Exactly one '@' is allowed.
		if (parts == null || parts.length != 2)
			return false;
		if (parts[0].length() == 0 || parts[1].length() == 0)
			return false;
		for (int i = 0; i < 2; i++) {
			// Split also hides leading and trailing dots, so they are checked here. A double dot
			// yields an empty piece, which the piece check rejects.
			if (parts[i].startsWith(".") || parts[i].endsWith("."))
				return false;
			String[] strs = parts[i].split("\\.");
			if (strs == null | strs.length == 0)
				return false;
			for (int k = 0; k < strs.length; k++) {
				if (!isValidEmailAddressPart(strs[k]))
					return false;
			}
		}
		return true;
	}

	private static boolean isValidEmailAddressPart(String word) {
		if (word == null || word.length() == 0)
			return false;
		char[] chs = word.toCharArray();
		for (int i = 0; i < chs.length; i++) {
			char c = chs[i];
			if (!Character.isLetterOrDigit(c)) {
				// Character.isLetterOrDigit also accepts non-ASCII letters. Besides those, only
				// '_', '-' and '+' pass.
				if (c != '_' && c != '-' && c != '+')
					return false;
			}
		}
		return true;
	}

	private static boolean isValidSenderName(String word) {
		if (word == null || word.length() == 0)
			return false;
		return true;
	}
}
