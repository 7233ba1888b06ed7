package com.dalvitro.mobile_sdk.models;

import java.util.Comparator;

public final class ScoreComparator implements Comparator<TokenEntry> {
    /**
     * The argument is not stored; ordering depends only on the entries.
     */
    public ScoreComparator(SessionPolicyState sessionPolicyState) {
    }

    // Orders entries by the score of their parsed token; unparsable tokens count as 0.
    @Override
    public final int compare(TokenEntry first, TokenEntry second) {
        ParsedToken parsedFirst = TokenParser.parse(first.token);
        int firstScore = parsedFirst != null ? parsedFirst.getScore() : 0;
        ParsedToken parsedSecond = TokenParser.parse(second.token);
        // Ascending, so an unparsable token (0) sorts before score 5; tokens are parsed again on
        // every comparison.
        return Integer.compare(firstScore, parsedSecond != null ? parsedSecond.getScore() : 0);
    }
}
