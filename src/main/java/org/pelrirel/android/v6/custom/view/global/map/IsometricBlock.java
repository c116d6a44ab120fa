package org.pelrirel.android.v6.custom.view.global.map;

public final class IsometricBlock {
    public IsometricBlock(int x, int y) {
        this.x = x;
        this.y = y;
        // x must be between 0 and 99 inclusive and y between 0 and 100 inclusive. For example,
        // (3,2) gives id 203. Anything outside that range gets -1.
        this.id = (x >= 0 && x < 0 + 100) && (y >= 0 && y < 101) ? x + y * 100 : -1;
    }

    int id;
    int x;
    int y;

    @Override
    public String toString() {
        return "IsometricBlock{" +
                "id=" + id +
                ", x=" + x +
                ", y=" + y +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof IsometricBlock) {
            return ((IsometricBlock) obj).x == x && ((IsometricBlock) obj).y == y;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return x * 17 + y * 3;
    }
}
