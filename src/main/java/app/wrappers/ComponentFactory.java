package app.wrappers;

import android.os.Trace;

import app.components.ComponentInfo;
import app.components.Monitor;
import com.google.android.gms.internal.cast.w5_2;

/** Makes a named component through its own factory, inside a trace section named after it (kind 8). */
public final class ComponentFactory implements Monitor {
    public final int kind;
    public final String name;
    public final ComponentInfo info;

    public ComponentFactory(int kind, String name, ComponentInfo info) {
        this.kind = kind;
        this.name = name;
        this.info = info;
    }

    @Override
    public Object createComponent(w5_2 container) {
        Trace.beginSection(name);
        try {
            return info.factory.createComponent(container);
        } finally {
            Trace.endSection();
        }
    }
}
