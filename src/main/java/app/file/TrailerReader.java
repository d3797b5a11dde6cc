/*
 * Reads a UTF-8 string stored at the end of a file, found through a fixed marker and a
 * little-endian length field just before it. readTrailerString seeks back from the file's end,
 * checks the marker with matchesMagic and decodes the length with readShortLittleEndian. It
 * returns an empty string when the marker or a positive length is absent, and null when any read
 * fails.
 */
package app.file;

import java.io.DataInput;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TrailerReader {

    // marker bytes expected at the very end of the file
    public static final byte[] MAGIC = {0x6c, 0x74, 0x6c, 0x6f, 0x76, 0x65, 0x7a, 0x68};

    public static boolean matchesMagic(byte[] bytes) {
        if (bytes.length != MAGIC.length) {
            return false;
        }

        for (int i = 0; i < MAGIC.length; i++) {
            if (bytes[i] != MAGIC[i]) {
                return false;
            }
        }

        return true;
    }

    /**
     * Reads exactly two bytes and decodes them low byte first, so bytes 0x0A, 0x00 give 10;
     * RandomAccessFile is a DataInput, so readTrailerString passes it in directly.
     */
    public static short readShortLittleEndian(DataInput in) throws IOException {
        byte shortBytes[] = new byte[2];
        in.readFully(shortBytes);
        return ByteBuffer.wrap(shortBytes).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
    }

    // file layout at the end: [string bytes][string length, 2 bytes LE][magic]
    public static String readTrailerString(File file) {
        RandomAccessFile raf = null;
        try {
            String trailerString = null;
            raf = new RandomAccessFile(file, "r");
            long fileLen = raf.length();

            byte magicBuf[] = new byte[MAGIC.length];
            // A file shorter than the marker makes this seek offset negative, which throws and
            // ends in the null return.
            raf.seek(fileLen - magicBuf.length);
            raf.readFully(magicBuf);
            if (!matchesMagic(magicBuf)) {
                return "";
            }

            // read the string length
            long stringLengthOffset = fileLen - magicBuf.length - 2;
            raf.seek(stringLengthOffset);
            short strLen = readShortLittleEndian(raf);
            // The length is a signed short, so strings of up to 32767 bytes fit; zero or a
            // negative value counts as no string.
            if (strLen <= 0) {
                return "";
            }

            // read the string
            long str_offset = stringLengthOffset - strLen;
            raf.seek(str_offset);
            byte strBuf[] = new byte[strLen];
            raf.readFully(strBuf);

            trailerString = new String(strBuf, "UTF-8");
            return trailerString;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an exception was caught and printed, so null means a read error,
        // while an empty string means there is no trailer.
        return null;
    }
}
