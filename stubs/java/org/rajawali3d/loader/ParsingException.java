// Stand-in for the engine's ParsingException, thrown when a model cannot be read.
package org.rajawali3d.loader;

public class ParsingException extends Exception {
    public ParsingException(Throwable cause) {
        super(cause);
    }
}
