package com.gallemex.sdk.parsers;

import com.gallemex.sdk.utils.AnalyticsReporter;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.GroupMatcher;
import unnamed.GroupPattern;

public final class RegexGroups
{

	/**
	 * Generates a JsonObject with key-value pairs based on matches in delimited (with <> to be exact) regex variables against parts the input string.
	 *
	 * @param input message that can be tested with regular expressions
	 * @param regex regular expression
	 * @return JsonObject containing extracted information from the input message
	 */
	public static JSONObject groupsToJson(String input, String regex)
	{
		// Names come from a textual scan of the pattern. Only names that start with a letter and
		// contain letters and digits are found, so "(?<amount>" is found and "(?<first_name>" is
		// not.
		Set<String> groups = namedGroupNames(regex);
		GroupMatcher m = GroupPattern.compile(regex).matcher(input);
		try
		{
			// Only the first match is used. No match, or a JSONException, gives an empty object.
			if (m.find())
			{
				JSONObject result = new JSONObject();
				Iterator<String> it = groups.iterator();
				// The scan can list names the compiled pattern does not accept. namedGroup throws
				// IllegalArgumentException for those, so they are removed before values are read.
				while (it.hasNext())
				{
					try
					{
						m.namedGroup(it.next());
					}
					catch (IllegalArgumentException e)
					{
						it.remove();
					}
				}
				for (String group : groups)
				{
					String match = m.namedGroup(group);
					// Groups that took no part in the match return null and are left out of the
					// result.
					if (match != null)
						result.put(group, match);
				}
				return result;
			}
		}
		catch (JSONException e)
		{
			AnalyticsReporter.init();
		}
		return new JSONObject();
	}

	/**
	 * Returns a set of group names
	 *
	 * @param input the string to be searched for named groups
	 * @return Set of group names that are present in the input string
	 */
	public static Set<String> namedGroupNames(String input)
	{
		TreeSet<String> groupNames = new TreeSet<>();
		GroupMatcher groupNameMatcher = GroupPattern.forRegex("\\(\\?<([a-zA-Z][a-zA-Z0-9]*)>").matcher(input);
		while (groupNameMatcher.find())
			groupNames.add(groupNameMatcher.group(1));
		return groupNames;
	}

	/**
	 * Returns a set of words.
	 *
	 * @param input the string to be searched for words
	 * @return Set of words that are present in the input string
	 */
	public static Set<String> wordsIn(String input)
	{
		// Collects sorted, case-sensitive runs of ASCII letters. For example "Ksh1,000 sent" gives
		// {Ksh, sent}.
		TreeSet<String> words = new TreeSet<>();
		GroupMatcher wordMatcher = GroupPattern.forRegex("([a-zA-Z]+)").matcher(input);
		while (wordMatcher.find())
			words.add(wordMatcher.group(1));
		return words;
	}
}
