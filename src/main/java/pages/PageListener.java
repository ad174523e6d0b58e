package pages;

import app.websocket.ConnectRacer;
import dispatch.DispatchContext;
import media.BatchBuilder;
import media.SectionReader;

/** Reads the payload of a transport stream's sections: set up once, then given each whole section. */
public interface PageListener {
    void onMetadata(BatchBuilder builder, DispatchContext context, ConnectRacer racer);

    void parseSections(SectionReader stream);
}
