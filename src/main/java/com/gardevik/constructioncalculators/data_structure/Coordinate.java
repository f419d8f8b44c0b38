package com.gardevik.constructioncalculators.data_structure;

/**
 * A point of the plane (survey coordinates x, y). Unchangeable once made.
 */
public class Coordinate {

    private double x;
    private double y;

    public Coordinate(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double x() {
        return x;
    }

    public double y() {
        return y;
    }
}
