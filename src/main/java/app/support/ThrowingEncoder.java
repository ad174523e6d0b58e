/*
 * Holds one encoder instance whose encode call throws on every input. A class initializer builds a
 * nested chain of one-entry maps keyed by i_2.class.
 */
package app.support;

import org.telegram.ui.MapUtils;

public final class ThrowingEncoder implements w9.d {

    public static final ThrowingEncoder INSTANCE;

    static {
        INSTANCE = new ThrowingEncoder();
        // Traced through RecorderSupport, each createTag(map, n) returns new e_2(n). The innermost
        // map holds e_2(1), and each wrapping level takes the next number. The map passed to
        // freezeMap therefore holds e_2(5).
        RecorderSupport.freezeMap(
                MapUtils.singletonMap(
                        i_2.class,
                        RecorderSupport.createTag(
                                MapUtils.singletonMap(
                                        i_2.class,
                                        RecorderSupport.createTag(
                                                MapUtils.singletonMap(
                                                        i_2.class,
                                                        RecorderSupport.createTag(
                                                                MapUtils.singletonMap(
                                                                        i_2.class,
                                                                        RecorderSupport.createTag(
                                                                                MapUtils.singletonMap(
                                                                                        i_2.class,
                                                                                        new e_2(
                                                                                                1
                                                                                        )
                                                                                ), 2
                                                                        )
                                                                ), 3
                                                        )
                                                ), 4
                                        )
                                ), 5
                        )
                )
        );
    }

    @Override
    public final void a(final Object o, final Object o2) {
        if (o == null) {
            // The cast of o2 runs first, so a context that is not a w9.e_2 raises
            // ClassCastException before throw null can raise NullPointerException.
            final w9.e_2 context = (w9.e_2) o2;
            throw null;
        }
        // A non-null object also fails, so no path through this method returns normally.
        throw new ClassCastException();
    }
}
