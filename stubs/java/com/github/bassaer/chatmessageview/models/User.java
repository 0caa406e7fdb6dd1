// Replacement of the unserved com.github.bassaer chat message view library: own small code written from
// the app's calls (module/palette/view/PaletteActivity, which calls a changed copy of it).
package com.github.bassaer.chatmessageview.models;

import android.graphics.Bitmap;

/** Who wrote a message: an id, the shown name and an icon. */
public class User {

    private final String id;
    private final String name;
    private final Bitmap icon;

    public User(String id, String name, Bitmap icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public Bitmap getIcon() {
        return icon;
    }

    @Override
    public String toString() {
        return "User{" + id + ", " + name + "}";
    }
}
