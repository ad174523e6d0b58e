/*
 * Holds the constant DEFAULT_VALUE of 0. Its static initialiser, run once when the class is
 * loaded, creates a stack frame and looks up canonical class names. When a lookup throws, a fixed
 * Kotlin coroutine class name is used in its place.
 */
package coroutines;

import continuations.ContinuationHelper;
import failures.ThrowableWrapper;
import frames.ContinuationBase;
import results.NullCheck;

public abstract class CoroutineTrace {

    public static final int DEFAULT_VALUE;

    // Builds an artificial "_COROUTINE." frame and resolves two class names; none of the results are kept.
    static {
        DEFAULT_VALUE = 0;
        Throwable baseContinuationImplDummyException = new Exception();
        String baseContinuationImplSimpleName = ContinuationBase.class.getSimpleName();
        // Index 0 of a freshly created exception's trace is the static initialiser's own frame,
        // whose file name and line number are reused.
        StackTraceElement realFrame = baseContinuationImplDummyException.getStackTrace()[0];
        new StackTraceElement(
                "_COROUTINE." + baseContinuationImplSimpleName, "_", realFrame.getFileName(),
                realFrame.getLineNumber());

        Object canonicalName;
        try {
            canonicalName = ContinuationHelper.class.getCanonicalName();
        } catch (Throwable t) {
            canonicalName = ThrowableWrapper.wrap(t);
        }
        // A non-null NullCheck.exceptionOf result selects the fixed name instead of the looked-up
        // one.
        String currentModuleFrameClass = (String) (NullCheck.exceptionOf(canonicalName) != null
                ? "kotlin.coroutines.jvm.internal.BaseContinuationImpl" : canonicalName);
        Object canonicalName1;
        try {
            canonicalName1 = CoroutineTrace.class.getCanonicalName();
        } catch (Throwable t) {
            canonicalName1 = ThrowableWrapper.wrap(t);
        }
        String stackTraceRecoveryClass = (String) (NullCheck.exceptionOf(canonicalName1) != null
                ? "kotlinx.coroutines.internal.StackTraceRecoveryKt" : canonicalName1);
    }
}
