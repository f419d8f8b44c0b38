/*
 * Defines the single-character names allowed as formula aliases: the Latin letters a to z and A to
 * Z plus α, β and Φ. It exposes them as one string and checks whether a given string is one of
 * them.
 */
package com.gardevik.constructioncalculators.customformula;

import com.gardevik.constructioncalculators.utils.StringUtils;

public class GAlias {
	private static final String aliasString = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZαβΦ";

	public static CharSequence getAliasString(){
		return aliasString;
	}

	public static boolean contains(String sequence) {
		boolean success=false;
		
		// Accepts only strings of exactly one character. Codes 65 to 90 and 97 to 122 are the
		// ASCII letters A–Z and a–z; the three Greek symbols are compared directly.
		if (!StringUtils.isEmpty(sequence) && sequence.length()<=1)
		{
			short asc=(short)sequence.charAt(0);
			if ((asc>=65 && asc<=90) || (asc>=97 && asc<=122)) success=true;
			else{
				char s=sequence.charAt(0);
				if (s=='α' || s=='β' || s=='Φ') success=true;
			}
		}
		
		return success;
	}
}
