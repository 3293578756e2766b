package com.greedygame.android.utilities;

import java.util.ArrayList;

/**
 * Keeps only the last MAX_SIZE elements added; the oldest is dropped first
 */
public class SizeBoundArrayList<E> extends ArrayList<E> {

    private static final int MAX_SIZE = 3;

    @Override
    public boolean add(E element) {
        super.add(element);
        if (size() > MAX_SIZE) {
            remove(0);
        }
        return true;
    }
}
