/*
 * RxJava combiner, reached through its single shared instance, that casts its first argument to a
 * list, passes it with the Boolean second argument to MusicScanner.applyFlag and returns that same
 * list.
 */
package com.free.music.youtube.player.nhacvang.menu;

import io.reactivex.functions.BiFunction;

import java.util.List;

public final class ListFlagFunction implements BiFunction {
    public static final ListFlagFunction instance = new ListFlagFunction();

    private ListFlagFunction() {
    }

    @Override
    public final Object apply(Object p1, Object p2) {
        List list = (List) p1;
        MusicScanner.applyFlag(list, (Boolean) p2);
        return list;
    }
}
