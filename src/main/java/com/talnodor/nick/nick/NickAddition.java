package com.talnodor.nick.nick;

import java.util.Comparator;

/**
 * A prefix or suffix part. Sorted sets hold additions by priority, then by id, so one with the same
 * priority and id counts as the same addition.
 */
public record NickAddition(String id, String value, int priority, boolean persistent) implements Comparable<NickAddition> {
    private static final Comparator<NickAddition> ORDER = Comparator.comparingInt(NickAddition::priority)
            .thenComparing(NickAddition::id);

    @Override
    public int compareTo(NickAddition other) {
        return ORDER.compare(this, other);
    }
}
