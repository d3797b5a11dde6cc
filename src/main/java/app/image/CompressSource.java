/*
 * Defines an image input that can be reopened as a stream and that exposes its path, media info
 * and a close step.
 */
package app.image;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.IOException;
import java.io.InputStream;

public interface CompressSource {
    /*输入流*/
    InputStream openStream() throws IOException;
    /*路径*/
    String getPath();
    /*返回媒体信息*/
    LocalMedia getMedia();
    /*关闭输入流*/
    void close();
}
