/*
 * Plain holder for one map tile: its layer and label, grid cell, screen position, scale, size,
 * offsets, vertex coordinate arrays and a generic payload. Fields are public and set directly by
 * callers. Two tiles are equal when their payloads are equal and they share a grid cell.
 */
package org.pelrirel.android.v6.custom.view.isometricMap;

public class MapTile<T>  {
    public int layer;
    public String label;

    public int screenX;
    public int screenY;
    public int gridX;
    public int gridY;
    public float scaleX;
    public float scaleY;

    public int tileWidth;
    public int tileHeight;
    public int offsetX;
    public int offsetY;

    public float[] vertexXs;
    public float[] vertexYs;
    public T data;

    public String getLabel() {
        return label;
    }

    @Override
    public boolean equals(Object o) {
        if (null == o || !(o instanceof MapTile)) {
            return false;
        }
        final MapTile other = (MapTile) o;
        // This tile's data must be non-null, or equals throws NullPointerException; the other
        // tile's payload is passed to data.equals, so its type parameter is not checked.
        return data.equals(other.data) && gridX == other.gridX
                && gridY == other.gridY;

    }

    @Override
    public int hashCode() {
        // Only the grid cell feeds the hash, so tiles that equals treats as equal always hash
        // alike; e.g. cell (2,1) gives 2*3 + 1*7 = 13.
        return (gridX * 3) + (gridY * 7);
    }
}
