/*
 * Provides one shared Unit value and a cached Single that emits it, so Rx operators and
 * subscribers can signal completion without carrying data.
 */
package com.zaltavo.uma.util;

import io.reactivex.Single;

/**
 * Unit for use in operators and subscribers in RX.
 */
public final class Unit {

    private static final Unit UNIT = new Unit();
    private static final Single<Unit> SINGLE_UNIT = Single.just(UNIT);

    // Prevent instantiation
    private Unit() {
    }

    public static Unit unit() {
        return UNIT;
    }

    /**
     * The argument is ignored; every overload returns the same instance.
     */
    public static Unit unit(Long unused) {
        return UNIT;
    }

    public static Unit unit(Integer unused) {
        return UNIT;
    }

    public static Single<Unit> singleUnit() {
        return SINGLE_UNIT;
    }

    public static void noop(Unit unit) {
        // no-op
    }

}
