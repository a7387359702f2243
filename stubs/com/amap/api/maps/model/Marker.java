// Stand-in for the map SDK's Marker: a marker on the map that can be taken off again.
package com.amap.api.maps.model;

public class Marker {
    private final Runnable remover;

    public Marker(Runnable remover) {
        this.remover = remover;
    }

    public void remove() {
        remover.run();
    }
}
