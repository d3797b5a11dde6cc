/*
 * The constructor accepts text, index and length but stores none of them.
 */
package app.ui.label;

public class ChatExtension {

	public ChatExtension(String text, int index, int length) {
		super();
	}

}
