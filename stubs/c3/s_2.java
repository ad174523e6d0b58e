/* STAND-IN for the media player library's seek map over a frame index under the app's shrunk name (not served under this name): the frames from firstFrameOffset on, at e frames per second. */
package c3;

public class s_2 implements a0_2 {
    public final t index;
    public final long firstFrameOffset;
    public final int flags;

    public s_2(t index, long firstFrameOffset, int flags) {
        this.index = index;
        this.firstFrameOffset = firstFrameOffset;
        this.flags = flags;
    }

    @Override
    public long getDurationUs() {
        return index.e <= 0 ? -1 : index.j * 1000000L / index.e;
    }
}
