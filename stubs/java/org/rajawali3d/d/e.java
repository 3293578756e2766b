// Stand-in for the engine's model loader: opens the raw model and gives an empty object.
package org.rajawali3d.d;

import java.io.IOException;

import org.rajawali3d.f_2;

public class e {
    private final org.rajawali3d.h.b renderer;
    private final int rawId;
    private f_2 object;

    public e(org.rajawali3d.h.b renderer, int rawId) {
        this.renderer = renderer;
        this.rawId = rawId;
    }

    public void b() throws IOException {
        renderer.e().getResources().openRawResource(rawId).close();
        object = new f_2();
    }

    public f_2 c() {
        return object;
    }

    public void e() {
        object = null;
    }
}
