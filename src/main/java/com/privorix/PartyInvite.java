/*
 * Parses party invite lines to extract the inviter's name, and strips section-sign formatting
 * codes from text. The invite patterns are tried in order, and the first match's group 1 is
 * returned.
 */
package com.privorix;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PartyInvite {
    /**
     * An optional bracketed tag such as "[VIP] " before a name; the lazy match stops at the first
     * closing bracket.
     */
    private static final String RANK_TAG = "(?:\\[.*?\\]\\s+)?";
    private static final String NAME = "(\\w+)";

    private static final List<Pattern> INVITE_PATTERNS = List.of(
            Pattern.compile(RANK_TAG + NAME + " has invited you to join their party!"),
            Pattern.compile(RANK_TAG + NAME + " has invited you to join " + RANK_TAG + "\\w+'s? party!")
    );

    private static final Pattern FORMATTING_PATTERN = Pattern.compile("(?i)\\u00A7[0-9A-FK-ORX]");

    private PartyInvite() {
    }

    /**
     * Returns the inviter name when the text matches a party invite message.
     */
    public static String parseInviterName(String line) {
        for (Pattern pattern : INVITE_PATTERNS) {
            Matcher matcher = pattern.matcher(line);
            // find() allows text before or after the invite phrase on the same line.
            if (matcher.find()) {
                return matcher.group(1);
            }
        }
        return null;
    }

    public static String stripFormatting(String input) {
        return FORMATTING_PATTERN.matcher(input).replaceAll("");
    }
}
