/*
 * Holds one encoder instance that throws on every call, like ThrowingEncoder, and builds a
 * three-level chain of one-entry maps keyed by i_2.class.
 */
package app.support;

import org.telegram.ui.MapUtils;

public final class ThrowingEncoderTwo implements w9.d {

    public static final ThrowingEncoderTwo INSTANCE;

    static {
        INSTANCE = new ThrowingEncoderTwo();
        // The innermost map holds e_2(1). createTag with 2 and then with 3 each return a new e_2
        // of that number, so the map handed to freezeMap holds e_2(3).
        RecorderSupport.freezeMap(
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
                                                ),
                                                2
                                        )
                                ),
                                3
                        )
                )
        );
    }

    @Override
    public final void a(final Object o, final Object o2) {
        if (o == null) {
            final w9.e_2 context = (w9.e_2) o2;
            // Every call throws: NullPointerException for a null object, and ClassCastException
            // otherwise or when o2 is not a w9.e_2.
            throw null;
        }
        throw new ClassCastException();
    }
}
