// Stand-in for the engine's diffuse texture.
package org.rajawali3d.e.d;

import android.graphics.Bitmap;

public class i extends Texture {
    public i(String name, Bitmap bitmap) {
        super(name, bitmap);
    }
}
