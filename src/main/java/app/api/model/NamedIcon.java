/*
 * Pairs a name with an int image value; the constructor sets both and the getters return them
 * unchanged.
 */
package app.api.model;

public class NamedIcon {
    public String name;
    public int img;

    public NamedIcon(String name, int img) {
        this.name = name;
        this.img = img;
    }

    public int getImg() {
        return img;
    }

    public String getName() {
        return name;
    }
}
