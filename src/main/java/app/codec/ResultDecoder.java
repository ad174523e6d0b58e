package app.codec;

/** Names how a Cloud Tasks answer is read; kind 11: a page of task changes. */
public final class ResultDecoder {
    public final int kind;

    public ResultDecoder(int kind) {
        this.kind = kind;
    }
}
