package com.dalvitro.mobile_sdk.models;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ScoreComparator implements Comparator {
    /**
     * The argument is not stored; ordering depends only on the entries.
     */
    public ScoreComparator(SessionPolicyState sessionPolicyState) {
    }

    // Orders entries by the score of their parsed token; unparsable tokens count as 0.
    @Override
    public final int compare(Object first, Object second) {
        TokenEntry tokenEntry = (TokenEntry) first;
        String token = tokenEntry.token;
        ParsedToken parsedFirst = TokenParser.parse(token);
        Integer defaultScore = 0;
        Integer firstScore = parsedFirst != null ? Integer.valueOf(parsedFirst.getScore()) : defaultScore;
        ParsedToken parsedSecond = TokenParser.parse(((TokenEntry) second).token);
        // Ascending, so an unparsable token (0) sorts before score 5; tokens are parsed again on
        // every comparison.
        return ComparisonsKt.compareValues(firstScore, parsedSecond != null ? Integer.valueOf(parsedSecond.getScore()) : defaultScore);
    }
}
