/*
 * Exposes one shared ActionFunction instance whose static block, run after INSTANCE is created,
 * feeds nested RegistrationMarker-based calls into RecorderSupport.freezeMap; apply throws on
 * every call.
 */
package app.support;

import app.functions.ActionContext;
import app.functions.ActionFunction;
import org.telegram.ui.xa_2;

public final class AnnotationRegistrarTwo implements ActionFunction {
    public static final AnnotationRegistrarTwo INSTANCE = new AnnotationRegistrarTwo();

    static {
        Class<RegistrationMarker> first = RegistrationMarker.class;
        Class<RegistrationMarker> second = RegistrationMarker.class;
        // Built outward from IndexedKey(1), with createOne applied twice, using counts 2 then 3.
        RecorderSupport.freezeMap(xa_2.r(first, RecorderSupport.createOne(xa_2.r(second, RecorderSupport.createOne(xa_2.r(first, new IndexedKey(1)), 2)), 3)));
    }

    @Override
    public final void apply(Object value, Object target) {
        if(value == null) {
            ActionContext context = (ActionContext) target;
            throw null;
        }

        throw new ClassCastException();
    }
}
