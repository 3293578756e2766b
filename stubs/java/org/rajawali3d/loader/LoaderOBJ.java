// Stand-in for the engine's LoaderOBJ: opens the raw model and gives an empty object.
package org.rajawali3d.loader;

import java.io.IOException;

import org.rajawali3d.f_2;

public class LoaderOBJ {
    private final org.rajawali3d.h.b renderer;
    private final int rawId;
    private f_2 object;

    public LoaderOBJ(org.rajawali3d.h.b renderer, int rawId) {
        this.renderer = renderer;
        this.rawId = rawId;
    }

    public LoaderOBJ parse() throws ParsingException {
        try {
            renderer.e().getResources().openRawResource(rawId).close();
        } catch (IOException e) {
            throw new ParsingException(e);
        }
        object = new f_2();
        return this;
    }

    public f_2 getParsedObject() {
        return object;
    }

    // Not in the engine's public loader API: the game calls it once it has taken the object.
    public void clearParsedObject() {
        object = null;
    }
}
