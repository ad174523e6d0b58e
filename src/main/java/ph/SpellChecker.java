/*
 * Holds two lookup tables built once when the class loads: grammar ids mapped to their keyword
 * arrays, and lowercase aliases mapped to grammar ids. resolveLanguage turns a block's free-form
 * language name into a grammar id by trimming, lowercasing and following an alias. It accepts the
 * result only if the keyword table has that id. keywords then returns the array for that resolved
 * id, and does no normalising of its own, so callers must resolve first.
 */
package ph;

import java.util.HashMap;

/**
 * The code highlighter's grammars: which language id a block's language names (aliases such as
 * "js" or "py" included), and the keywords of each.
 */
public final class SpellChecker {
    /**
     * Alias to grammar id. Keys are lowercase because resolveLanguage lowercases the name before
     * looking it up, and every target here is a key of keywords.
     */
    private static final HashMap<String, String> aliases = new HashMap<>();
    /**
     * Grammar id to its keywords. Having a key is what makes an id known, so entries with empty
     * arrays still resolve. Both maps are written only in the static initializer, which the JVM
     * finishes before any thread can use the class.
     */
    private static final HashMap<String, String[]> keywords = new HashMap<>();

    static {
        // Shared by c and cpp; cpp extends it through concat rather than repeating the words.
        String[] cLike = {"break", "case", "char", "const", "continue", "default", "do", "double", "else", "enum", "extern", "float",
                "for", "if", "int", "long", "return", "short", "signed", "sizeof", "static", "struct", "switch", "typedef",
                "union", "unsigned", "void", "while"};
        keywords.put("c", cLike);
        // The 28 C words plus these 19 give cpp 47 keywords.
        keywords.put("cpp", concat(cLike, "auto", "bool", "class", "delete", "false", "namespace", "new", "nullptr", "private",
                "protected", "public", "template", "this", "throw", "true", "try", "catch", "using", "virtual"));
        keywords.put("java", new String[]{"abstract", "boolean", "break", "byte", "case", "catch", "char", "class", "continue",
                "default", "do", "double", "else", "enum", "extends", "false", "final", "finally", "float", "for", "if",
                "implements", "import", "instanceof", "int", "interface", "long", "new", "null", "package", "private",
                "protected", "public", "return", "short", "static", "super", "switch", "this", "throw", "throws", "true",
                "try", "var", "void", "while"});
        keywords.put("kotlin", new String[]{"as", "break", "class", "continue", "data", "do", "else", "false", "for", "fun", "if",
                "import", "in", "interface", "is", "object", "override", "package", "private", "return", "super", "this",
                "throw", "true", "try", "val", "var", "when", "while", "null"});
        keywords.put("javascript", new String[]{"async", "await", "break", "case", "catch", "class", "const", "continue",
                "default", "delete", "do", "else", "export", "extends", "false", "finally", "for", "function", "if",
                "import", "in", "instanceof", "let", "new", "null", "return", "switch", "this", "throw", "true", "try",
                "typeof", "undefined", "var", "while", "yield"});
        // Built from the javascript entry, so that put must come first: otherwise get returns null
        // and concat fails on base.length.
        keywords.put("typescript", concat(keywords.get("javascript"), "interface", "type", "enum", "implements", "private",
                "public", "readonly", "string", "number", "boolean"));
        // Python's True, False and None stay capitalised, since matching is case-sensitive for
        // every grammar except sql.
        keywords.put("python", new String[]{"and", "as", "assert", "async", "await", "break", "class", "continue", "def", "del",
                "elif", "else", "except", "False", "finally", "for", "from", "global", "if", "import", "in", "is", "lambda",
                "None", "nonlocal", "not", "or", "pass", "raise", "return", "True", "try", "while", "with", "yield"});
        keywords.put("go", new String[]{"break", "case", "chan", "const", "continue", "default", "defer", "else", "fallthrough",
                "for", "func", "go", "goto", "if", "import", "interface", "map", "package", "range", "return", "select",
                "struct", "switch", "type", "var", "nil", "true", "false"});
        keywords.put("rust", new String[]{"as", "break", "const", "continue", "crate", "else", "enum", "false", "fn", "for", "if",
                "impl", "in", "let", "loop", "match", "mod", "move", "mut", "pub", "ref", "return", "self", "static",
                "struct", "trait", "true", "type", "unsafe", "use", "where", "while"});
        // Lowercase on purpose: tokenize lowercases both these words and each sql identifier, so
        // SELECT and select both match.
        keywords.put("sql", new String[]{"select", "from", "where", "insert", "into", "values", "update", "set", "delete",
                "create", "table", "drop", "alter", "join", "left", "right", "inner", "outer", "on", "group", "by", "order",
                "having", "limit", "and", "or", "not", "null", "as", "distinct", "union"});
        keywords.put("bash", new String[]{"if", "then", "else", "elif", "fi", "for", "while", "do", "done", "case", "esac",
                "function", "in", "return", "export", "local", "echo"});
        keywords.put("swift", new String[]{"class", "struct", "enum", "func", "let", "var", "if", "else", "guard", "return",
                "for", "in", "while", "switch", "case", "default", "import", "protocol", "extension", "self", "nil", "true", "false"});
        keywords.put("csharp", new String[]{"abstract", "bool", "break", "case", "catch", "class", "const", "continue", "default",
                "do", "double", "else", "enum", "false", "finally", "for", "foreach", "if", "in", "int", "interface",
                "namespace", "new", "null", "private", "protected", "public", "return", "static", "string", "switch",
                "this", "throw", "true", "try", "using", "var", "void", "while"});
        keywords.put("php", new String[]{"function", "echo", "if", "else", "elseif", "foreach", "for", "while", "return", "class",
                "public", "private", "protected", "new", "null", "true", "false", "array", "as"});
        keywords.put("ruby", new String[]{"def", "end", "if", "elsif", "else", "unless", "while", "do", "class", "module",
                "return", "yield", "nil", "true", "false", "self", "require"});
        keywords.put("json", new String[]{"true", "false", "null"});
        // Known but keyword-free: these three resolve, so their comments, strings and numbers are
        // still tokenized.
        keywords.put("css", new String[0]);
        keywords.put("html", new String[0]);
        keywords.put("xml", new String[0]);
        aliases.put("js", "javascript");
        aliases.put("ts", "typescript");
        aliases.put("py", "python");
        aliases.put("c++", "cpp");
        aliases.put("cs", "csharp");
        aliases.put("c#", "csharp");
        aliases.put("kt", "kotlin");
        aliases.put("sh", "bash");
        aliases.put("shell", "bash");
        aliases.put("rb", "ruby");
        aliases.put("rs", "rust");
        aliases.put("golang", "go");
    }

    private SpellChecker() {
    }

    /**
     * Returns a new array of base followed by more, leaving base as it was; for cLike's 28 words
     * and 19 extras, all has length 47.
     */
    private static String[] concat(String[] base, String... more) {
        String[] all = new String[base.length + more.length];
        System.arraycopy(base, 0, all, 0, base.length);
        System.arraycopy(more, 0, all, base.length, more.length);
        return all;
    }

    /** The grammar id of the language name, or "" when no grammar knows it. */
    public static String resolveLanguage(String language) {
        // A null name resolves to no grammar instead of failing.
        if (language == null) {
            return "";
        }
        // Example: ' JS ' becomes 'js', the alias gives 'javascript', which is a key, so
        // 'javascript' is returned.
        String id = language.trim().toLowerCase();
        // Names that are not aliases pass through unchanged, so 'java' stays 'java'.
        id = aliases.getOrDefault(id, id);
        // An unknown name such as 'lua' falls through here.
        return keywords.containsKey(id) ? id : "";
    }

    /** The grammar's keywords. */
    public static String[] keywords(String language) {
        // Expects an id already returned by resolveLanguage: no trimming, lowercasing or alias
        // lookup happens here, so 'js' finds nothing. The map's own array is returned, not a copy.
        String[] words = keywords.get(language);
        return words == null ? new String[0] : words;
    }
}
