// Stands in for APNG4Android's gif module class com.github.penfeizhou.animation.gif.decode.GifParser
// (the published gif module decodes frames in native code, which cannot load here): tells a GIF by
// its header.
package com.github.penfeizhou.animation.gif.decode;

import com.github.penfeizhou.animation.io.Reader;

import java.io.IOException;

public class GifParser {
    public static boolean isGif(Reader reader) {
        try {
            byte[] header = new byte[6];
            if (reader.read(header, 0, 6) != 6) return false;
            String s = new String(header, "US-ASCII");
            return s.equals("GIF87a") || s.equals("GIF89a");
        } catch (IOException e) {
            return false;
        }
    }
}
