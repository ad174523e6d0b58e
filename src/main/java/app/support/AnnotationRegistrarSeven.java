/*
 * Exposes one shared ActionFunction instance; its static block runs once after INSTANCE is created
 * and passes RegistrationMarker with IndexedKey(1) to RecorderSupport.freezeMap, while apply
 * throws on every call.
 */
package app.support;

import app.functions.ActionContext;
import app.functions.ActionFunction;
import org.telegram.ui.xa_2;

public final class AnnotationRegistrarSeven implements ActionFunction {
    public static final AnnotationRegistrarSeven INSTANCE = new AnnotationRegistrarSeven();

    static {
        RecorderSupport.freezeMap(xa_2.r(RegistrationMarker.class, new IndexedKey(1)));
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
