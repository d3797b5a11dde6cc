package app.image.options;

import java.io.File;

/**
 * An interface for writing data from some resource to some persistent data
 * store (i.e. a local File cache).
 *
 * @param <T> The type of the data contained by the resource.
 */
public interface Encoder<T> {
    /**
     * Writes the given data from the given resource to the given file
     * and returns True if the write completed successfully and should be
     * committed.
     *
     * @param data    The data from the given resource.
     * @param file    The File to write the data to.
     * @param options The set of options to apply when encoding.
     */
    boolean encode(T data, File file, Options options);
}
