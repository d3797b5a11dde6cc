/*
 * Loads the emoticon catalogue and its images from the default plugin's folder once that plugin is
 * loaded, or from the app's assets otherwise. getEmoticonList picks the source, records its folder
 * in filePath and parses the XML into Emoticon items. getEmoticonMap indexes those items by tag.
 * getBitmapByFile later decodes an image from the same source and relies on the filePath set by
 * the list call. The plugin counts as a source only once isFinished returns true.
 */
package com.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.plugin.manager.PluginManager;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.Emoticon;
import com.app.plugin.PluginB;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class EmoticonUtil {
    private static List<Emoticon> emoticons;
    /**
     * Tag-to-emoticon index built by getEmoticonMap; it is rebuilt whenever it is still empty.
     */
    private static Map<String, Emoticon> emoticonMap;
    /**
     * Folder of the current source, written by getEmoticonList and read by getBitmapByFile.
     */
    private static String filePath = "";

    public static Bitmap getBitmapByFile(Context context, String fileName) {
        Bitmap bitmap = null;
        try {
            InputStream inputStream;
            // filePath is set only by getEmoticonList, so this must run after that call or the
            // path starts with "/". The default plugin's folder holds files only once it is loaded.
            PluginB defaultPlugin = PluginManager.getInstance().getDefaultPlugin();
            if (defaultPlugin != null && defaultPlugin.isFinished()) {
                File file = new File(filePath + "/" + fileName);
                if (!file.exists()) {
                    return null;
                }
                inputStream = new FileInputStream(file);
            } else {
                // Without a loaded plugin, fileName is an asset path, such as the
                // "emoji/default/..." paths stored in each Emoticon.
                inputStream = context.getAssets().open(fileName);
            }
            // decodeStream gives null for data it cannot decode, and that null is returned.
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static List<Emoticon> getEmoticonList(Context context, String fileName) {
        if (emoticons != null && emoticons.size() > 0) {
            return emoticons;
        }
        Context appContext = RuntimeData.getInstance().getContext();

        PluginB defaultPlugin = PluginManager.getInstance().getDefaultPlugin();
        // a plugin not loaded yet has no files: the app's own assets stand in for it
        if (defaultPlugin != null && !defaultPlugin.isFinished()) {
            defaultPlugin = null;
        }

        if (defaultPlugin == null) {
            // For assets, filePath only records the asset URL form; the asset branch below opens
            // fileName directly.
            filePath = "file:///android_asset";
        } else {
            filePath = defaultPlugin.getFilePath();
        }

        String stringBuilder = filePath + "/" + fileName;
        List arrayList = new ArrayList();
        InputStream inputStream = null;
        try {
            if (defaultPlugin != null) {
                File file = new File(stringBuilder);
                if (!file.exists()) {
                    // A loaded plugin without the catalogue file yields an empty list.
                    return arrayList;
                }
                inputStream = new FileInputStream(file);
            } else {
                // Assets are read through the RuntimeData context, not the context argument.
                inputStream = appContext.getAssets().open(fileName);
            }
            // getElementsByTagName matches Emoticon elements at any depth under the root, in
            // document order.
            NodeList elementsByTagName = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream).getDocumentElement().getElementsByTagName("Emoticon");
            for (int i = 0; i < elementsByTagName.getLength(); i++) {
                Element element = (Element) elementsByTagName.item(i);
                String id = element.getAttribute("ID");
                String tag = element.getAttribute("Tag");
                // getAttribute returns "" for a missing attribute, so such items get empty fields.
                // File="smile.png" becomes "emoji/default/smile.png".
                String imageFile = element.getAttribute("File");
                StringBuilder sb = new StringBuilder();
                sb.append("emoji/default/");
                sb.append(imageFile);
                arrayList.add(new Emoticon(id, tag, sb.toString()));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // Any failure partway through parsing returns the items read so far, possibly none.
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return arrayList;
    }

    public static Map<String, Emoticon> getEmoticonMap(Context context) {
        if (emoticonMap != null && emoticonMap.size() > 0) {
            return emoticonMap;
        }
        emoticonMap = new HashMap();
        // The catalogue name is fixed here. If a tag appears twice, the later emoticon is the one
        // kept.
        Iterator it = getEmoticonList(context, "emoji/emoji.xml").iterator();
        while (it.hasNext()) {
            Emoticon emoticon = (Emoticon) it.next();
            emoticonMap.put(emoticon.getTag(), emoticon);
        }
        return emoticonMap;
    }
}
