package audio;

/** Where an audio sink plays to; a routing monitor works only while its sink has one. */
public interface SinkOutput {
}
