/*
 * Checks strings against regular expressions for e-mail and phone formats, both through isValid,
 * which trims input and rejects null or blank text.
 */
package com.torberel.bongda24h.Utils;

import java.util.regex.Pattern;

public class Validation {
	public static boolean isEmail(String input) {
		String expr = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		return isValid(input, expr);
	}

	public static boolean isPhoneNumber(String phone) {
		// Optional 0, +84 or 84 prefix, then one listed two-character group, then exactly seven
		// digits.
		String expr = "^(0|\\+84|84)?(12[0-9]{1}|16[^0]{1}|18[68]{1}|9[0-9]{1}|8[689]{1})[0-9]{7}$";
		return isValid(phone, expr);
	}

	public static boolean isValid(String input, String expr) {
		try {
			if (input != null && input.length() > 0) {
				input = input.trim();
				return input.length() > 0 && Pattern.matches(expr, input);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
