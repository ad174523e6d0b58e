/*
 * Holds one encoder instance that throws on every call, like ThrowingEncoder, and builds a
 * two-level chain in its initializer. createTag wraps the inner map holding e_2(1) and yields
 * e_2(2), which the map passed to freezeMap holds.
 */
package app.support;

import org.telegram.ui.MapUtils;

public final class ThrowingEncoderThree implements w9.d {

    public static final ThrowingEncoderThree INSTANCE;

    static {
        INSTANCE = new ThrowingEncoderThree();
        RecorderSupport.freezeMap(
                MapUtils.singletonMap(
                        i_2.class,
                        RecorderSupport.createTag(
                                MapUtils.singletonMap(
                                        i_2.class,
                                        new e_2(1)
                                ),
                                2
                        )
                )
        );
    }

    @Override
    public final void a(final Object o, final Object o2) {
        if (o == null) {
            // This cast happens before throw null, so a wrong context type surfaces as
            // ClassCastException.
            final w9.e_2 context = (w9.e_2) o2;
            throw null;
        }
        throw new ClassCastException();
    }
}
