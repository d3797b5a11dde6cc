/*
 * Base for compress sources that keep at most one open stream at a time. The subclass's
 * createStream builds each stream, and close releases it.
 */
package app.image;

import java.io.IOException;
import java.io.InputStream;

public abstract class BaseCompressSource implements CompressSource {
    private InputStream stream;

    @Override
    public void close() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignore) {
            } finally {
                stream = null;
            }
        }
    }

    @Override
    public InputStream openStream() throws IOException {
        // Closes any earlier stream first, so repeated opens do not leave it open.
        close();
        return stream = createStream();
    }

    public abstract InputStream createStream() throws IOException;
}
