/*
 * Named, identified item with an optional drawable icon; the two-argument constructor leaves icon
 * at 0, and Serializable lets it travel in extras.
 */
package com.velrodex.peisu.peiy;

import java.io.Serializable;

public class IconType implements Serializable {
    public String name;
    public int icon;
    public String id;

    public IconType(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public IconType(String name, int icon, String id) {
        this.name = name;
        this.icon = icon;
        this.id = id;
    }
}
