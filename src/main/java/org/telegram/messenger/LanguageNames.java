/*
 * Turns a code block's language id into the label shown for it, using a fixed table of known ids
 * and a capitalising rule for the rest.
 */
package org.telegram.messenger;

import java.util.HashMap;

/** How a code language's id reads in a menu: "cpp" as "C++", an unknown one with a capital first letter. */
public final class LanguageNames {
    /**
     * Keys are all lower case, to match the lower-cased id that displayName looks up.
     */
    private static final HashMap<String, String> names = new HashMap<>();

    static {
        names.put("bash", "Bash");
        names.put("c", "C");
        names.put("cpp", "C++");
        names.put("csharp", "C#");
        names.put("css", "CSS");
        names.put("go", "Go");
        names.put("html", "HTML");
        names.put("java", "Java");
        names.put("javascript", "JavaScript");
        names.put("json", "JSON");
        names.put("kotlin", "Kotlin");
        names.put("php", "PHP");
        names.put("python", "Python");
        names.put("ruby", "Ruby");
        names.put("rust", "Rust");
        names.put("sql", "SQL");
        names.put("swift", "Swift");
        names.put("typescript", "TypeScript");
        names.put("xml", "XML");
    }

    private LanguageNames() {
    }

    public static String displayName(String language) {
        if (language == null || language.isEmpty()) {
            return "";
        }
        // The lookup ignores case, so "CPP" finds "C++". An unknown id only has its first letter
        // raised: "haskell" reads "Haskell" and "ZIG" stays "ZIG". Null or empty gives "".
        String name = names.get(language.toLowerCase());
        return name != null ? name : Character.toUpperCase(language.charAt(0)) + language.substring(1);
    }
}
