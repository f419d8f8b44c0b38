package com.gardevik.constructioncalculators.customformula;

/**
 * The span [start, end) of a regex match in an expression. No match is written as (0,0).
 */
public class MatcherRegion {
    private int start;
    private int end;

    public MatcherRegion(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    /**
     * True when the span holds at least one character.
     */
    public boolean isMatcher() {
        return end > start;
    }
}
