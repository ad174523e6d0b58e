/*
 * Exposes one shared ActionFunction instance; the static block, run after INSTANCE is created,
 * passes a deeply nested call chain built from RegistrationMarker class literals into
 * RecorderSupport.freezeMap.
 */
package app.support;

import app.functions.ActionContext;
import app.functions.ActionFunction;
import org.telegram.ui.xa_2;

public final class AnnotationRegistrarSix implements ActionFunction {
    public static final AnnotationRegistrarSix INSTANCE = new AnnotationRegistrarSix();

    static {
        Class<RegistrationMarker> first = RegistrationMarker.class;
        Class<RegistrationMarker> second = RegistrationMarker.class;
        Class<RegistrationMarker> third = RegistrationMarker.class;
        Class<RegistrationMarker> fourth = RegistrationMarker.class;
        Class<RegistrationMarker> fifth = RegistrationMarker.class;
        Class<RegistrationMarker> sixth = RegistrationMarker.class;
        Class<RegistrationMarker> seventh = RegistrationMarker.class;
        Class<RegistrationMarker> eighth = RegistrationMarker.class;
        Class<RegistrationMarker> ninth = RegistrationMarker.class;
        // Built inside out from IndexedKey(1): createOne runs nine times with counts 2 to 10; all
        // nine locals hold the same RegistrationMarker class, so their order does not change the
        // values passed.
        RecorderSupport.freezeMap(xa_2.r(first, RecorderSupport.createOne(xa_2.r(ninth, RecorderSupport.createOne(xa_2.r(eighth, RecorderSupport.createOne(xa_2.r(seventh, RecorderSupport.createOne(xa_2.r(sixth, RecorderSupport.createOne(xa_2.r(fifth, RecorderSupport.createOne(xa_2.r(fourth, RecorderSupport.createOne(xa_2.r(third, RecorderSupport.createOne(xa_2.r(second, RecorderSupport.createOne(xa_2.r(first, new IndexedKey(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)));
    }

    @Override
    public final void apply(Object value, Object target) {
        // Every path throws: a null value gives NullPointerException after the target cast, any
        // other value gives ClassCastException.
        if(value == null) {
            ActionContext context = (ActionContext) target;
            throw null;
        }

        throw new ClassCastException();
    }
}
