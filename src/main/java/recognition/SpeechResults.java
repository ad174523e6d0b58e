package recognition;

import java.util.ArrayList;

/**
 * What a speech recognition run has collected: the finished results in order and the latest
 * partial one. The kind names the role that its creator gives it.
 */
public final class SpeechResults {
    public final int kind;
    public Object results = new ArrayList<String>();
    public Object partial;

    public SpeechResults(int kind) {
        this.kind = kind;
    }

    /** The finished results, then the partial one, joined by spaces; empty when nothing was heard. */
    @SuppressWarnings("unchecked")
    public String getTranscript() {
        StringBuilder text = new StringBuilder();
        for (String part : (ArrayList<String>) results) {
            text.append(part.trim()).append(' ');
        }
        if (partial != null) {
            text.append(((String) partial).trim());
        }
        return text.toString().trim();
    }
}
