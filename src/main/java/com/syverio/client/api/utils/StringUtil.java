package com.syverio.client.api.utils;

public class StringUtil {

	public static String defaultString(String str, String defaultStr) {
		// Whitespace-only counts as missing, but a non-blank str is returned untrimmed.
		return str == null||str.trim().length()<=0 ? defaultStr : str;
	}

	/**
	 * // StringUtils.equals(null, "abc") = false // StringUtils.equals("abc", null) = false //
	 * StringUtils.equals("abc", "abc") = true //
	 * StringUtils.equals("abc", "ABC") = false
	 * 
	 * @param str1
	 * @param str2
	 * @return
	 */
	public static boolean equals(String str1, String str2) {
		return str1 == null ? str2 == null : str1.equals(str2);
	}

	public static boolean isEmpty(CharSequence cs) {
		// Unlike defaultString, whitespace-only counts as non-empty.
		return cs == null || cs.length() == 0;
	}

}
