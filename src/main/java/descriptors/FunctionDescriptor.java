/*
 * Declares flag queries for a function's external, infix, inline, operator and suspend modifiers.
 */
package descriptors;

import declarations.Declaration;

public interface FunctionDescriptor extends Descriptor, Declaration {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();
}
