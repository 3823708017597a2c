/*
 * Abstract TextElement subtype whose constructor only passes its string content up.
 */
package app.json;

import text.TextElement;

public abstract class JsonStringElement extends TextElement {
    public JsonStringElement(String content) {
        super(content);
    }
}
