/*
 * Declares an empty class with no members in the voice package.
 */
package app.voice;

public class VoiceRecordUtils {
}
