// Stand-in for the map SDK's Polyline: a line on the map that can be taken off again.
package com.amap.api.maps.model;

public class Polyline {
    private final Runnable remover;

    public Polyline(Runnable remover) {
        this.remover = remover;
    }

    public void remove() {
        remover.run();
    }
}
