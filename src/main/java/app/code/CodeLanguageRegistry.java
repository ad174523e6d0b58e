package app.code;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** The languages a code block can be marked as, by the id the highlighter knows them under. */
public final class CodeLanguageRegistry {
    public static final CodeLanguageRegistry instance = new CodeLanguageRegistry();

    public final Set<String> languages;

    private CodeLanguageRegistry() {
        LinkedHashSet<String> known = new LinkedHashSet<>();
        Collections.addAll(known, "bash", "c", "cpp", "csharp", "css", "go", "html", "java", "javascript", "json",
                "kotlin", "php", "python", "ruby", "rust", "sql", "swift", "typescript", "xml");
        languages = Collections.unmodifiableSet(known);
    }
}
