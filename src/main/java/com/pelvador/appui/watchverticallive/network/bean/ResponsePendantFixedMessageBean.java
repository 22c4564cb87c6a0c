/*
 * Serializable holder for the room's fixed pendant, with one int type and three strings for icon,
 * name and picture; the fields are read and written only through the plain getters and setters,
 * and nothing here checks or converts a value.
 */
package com.pelvador.appui.watchverticallive.network.bean;

import java.io.Serializable;

/**
 * Fixed pendant of the room: type 2 means it is shown, with icon, name and picture.
 */
public class ResponsePendantFixedMessageBean implements Serializable {
    private int type;
    private String icon;
    private String name;
    private String pic;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
