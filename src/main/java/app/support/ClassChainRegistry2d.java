/*
 * Exposes one shared ActionFunction and, once when the class initializes, hands
 * ChainBuilder.register a three-level nesting of xa_2.r calls on ItemFactoryAlt around
 * IndexedKey(1), with ChainBuilder.chain given the counts 2 then 3.
 */
package app.support;

import app.functions.ActionContext;
import app.functions.ActionFunction;
import org.telegram.ui.xa_2;

public final class ClassChainRegistry2d implements ActionFunction {

    public static final ClassChainRegistry2d INSTANCE = new ClassChainRegistry2d();

    static {
        ChainBuilder.register(xa_2.r(ItemFactoryAlt.class,
                ChainBuilder.chain(xa_2.r(ItemFactoryAlt.class,
                ChainBuilder.chain(xa_2.r(ItemFactoryAlt.class, new IndexedKey(1)), 2)), 3)));
    }

    @Override
    public void apply(Object object, Object object2) {
        if (object == null) {
            // The cast still checks the context type before failing.
            ActionContext context = (ActionContext) object2;
            throw null;
        }
        // Any non-null first argument ends here, so apply never returns normally.
        throw new ClassCastException();
    }
}
