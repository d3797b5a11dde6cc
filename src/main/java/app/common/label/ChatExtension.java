/*
 * Holds a text string with an integer width and height, readable as public fields or through
 * getters; the no-argument constructor leaves text null and both sizes zero.
 */
package app.common.label;

public class ChatExtension {
    public String text;
    public int width;
    public int height;

    public String getText() {
        return text;
    }

    public ChatExtension() {
    }

    public ChatExtension(String text, int width, int height) {
        this.text = text;
        this.width = width;
        this.height = height;
    }


    public int getHeight() {
        return height;
    }


    public int getWidth() {
        return width;
    }

}
