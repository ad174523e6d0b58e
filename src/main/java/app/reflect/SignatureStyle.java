package app.reflect;

/** How a member signature is written: with modifiers, return and parameter types, short names. */
public final class SignatureStyle {
    public static final SignatureStyle standard = new SignatureStyle(true, true, true, true);

    public final boolean includeModifiers;
    public final boolean verbose;
    public final boolean shortTypeNames;
    public final boolean shortDeclaringTypeNames;

    public SignatureStyle(boolean includeModifiers, boolean verbose, boolean shortTypeNames, boolean shortDeclaringTypeNames) {
        this.includeModifiers = includeModifiers;
        this.verbose = verbose;
        this.shortTypeNames = shortTypeNames;
        this.shortDeclaringTypeNames = shortDeclaringTypeNames;
    }

    /** The type's name as written in source: arrays with [], nested types with dots, short without the package. */
    public static String typeName(String name, Class type, boolean shortName) {
        if (type != null && type.isArray()) {
            Class component = type.getComponentType();
            return typeName(component.getName(), component, shortName) + "[]";
        }
        String result = name.replace('$', '.');
        if (shortName) {
            result = result.substring(result.lastIndexOf('.') + 1);
            if (type != null && type.getEnclosingClass() != null) {
                result = typeName(type.getEnclosingClass().getName(), type.getEnclosingClass(), true) + "." + type.getSimpleName();
            }
        }
        return result;
    }
}
