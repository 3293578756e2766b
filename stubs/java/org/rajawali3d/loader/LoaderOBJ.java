// Stand-in for the engine's LoaderOBJ: opens the raw model and gives an empty object.
package org.rajawali3d.loader;

import java.io.IOException;

import org.rajawali3d.Object3D;
import org.rajawali3d.renderer.RajawaliRenderer;

public class LoaderOBJ {
    private final RajawaliRenderer renderer;
    private final int rawId;
    private Object3D object;

    public LoaderOBJ(RajawaliRenderer renderer, int rawId) {
        this.renderer = renderer;
        this.rawId = rawId;
    }

    public LoaderOBJ parse() throws ParsingException {
        try {
            renderer.getContext().getResources().openRawResource(rawId).close();
        } catch (IOException e) {
            throw new ParsingException(e);
        }
        object = new Object3D();
        return this;
    }

    public Object3D getParsedObject() {
        return object;
    }

    // Not in the engine's public loader API: the game calls it once it has taken the object.
    public void clearParsedObject() {
        object = null;
    }
}
