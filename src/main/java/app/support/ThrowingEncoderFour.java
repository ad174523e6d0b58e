/*
 * Holds one encoder instance that throws on every call, like ThrowingEncoder. Its initializer
 * registers a single map holding e_2(1) under i_2.class, with no createTag levels.
 */
package app.support;

import org.telegram.ui.MapUtils;

public final class ThrowingEncoderFour implements w9.d {

    public static final ThrowingEncoderFour INSTANCE;

    static {
        INSTANCE = new ThrowingEncoderFour();
        RecorderSupport.freezeMap(
                MapUtils.singletonMap(
                        i_2.class,
                        new e_2(1)
                )
        );
    }

    @Override
    public final void a(final Object o, final Object o2) {
        if (o == null) {
            final w9.e_2 context = (w9.e_2) o2;
            // A null object gives NullPointerException; anything else gives ClassCastException
            // below.
            throw null;
        }
        throw new ClassCastException();
    }
}
