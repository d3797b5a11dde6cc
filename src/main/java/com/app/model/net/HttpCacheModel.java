/*
 * Caches successful API response text on disk, keyed by a normalized request url, through one
 * shared instance. cache writes each body to a new numbered file and maps the key to that file
 * along with its expiry, deleting the file it replaces. hit reads the mapped file back as bytes. A
 * lock guards the key map, and deleteCacheDataDir clears the map and then the files.
 */
package com.app.model.net;

import android.text.TextUtils;

import com.app.model.protocol.CoreProtocol;
import com.app.util.FileUtil;
import com.app.util.LimitedAgeMemoryCache;
import com.app.util.MLog;
import com.app.util.MReentrantLock;
import com.app.util.WeexUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

public class HttpCacheModel {
    private MReentrantLock reentrantLock = new MReentrantLock(true);

    //文件序号，逐个累加
    private int                     fileIndex =0;

    private LimitedAgeMemoryCache<String> cacheModes = new LimitedAgeMemoryCache<String>();

    private String getCacheKeyByUrl(String url){
        if(TextUtils.isEmpty(url)) return "";

        int pageIndex = url.indexOf("?page=");
        if(pageIndex == -1){
            pageIndex = url.indexOf("&page=");
        }
        if(pageIndex > 0){
            return "";
        }

        //去除domain
        int domainEndIndex = url.indexOf("/",7);
        if(domainEndIndex >= 0){
            url = url.substring(domainEndIndex);
        }

        //去除net参数
        int netIndex = url.indexOf("&net=");
        if(netIndex==-1){
            netIndex = url.indexOf("?net=");
        }

        if(netIndex > 0){
            url = url.substring(0,netIndex);
        }
        return url;
    }

    //获取唯一文件名
    private synchronized String getUniqueFileName(){
        // The counter starts at 0 in each process, so names run 0.ch, 1.ch and so on in the cache
        // directory.
        String  fileName = this.getCacheDataDir() + "/" + this.fileIndex + ".ch";
        this.fileIndex++;
        return fileName;
    }

    //获取缓存目录
    private String getCacheDataDir(){
        String dir = FileUtil.getCachePath();
        if(TextUtils.isEmpty(dir)){
            return "";
        }
        String dirPath = dir + File.separator + "httpcache";
        FileUtil.makeDir(dirPath);
        return dirPath;
    }

    //将内容写入本地文件
    private boolean objectSaveToFile(String filePath,String content){
        if(TextUtils.isEmpty(content)) return false;

        File f = new File(filePath);
        // An existing file is never overwritten; the save is refused and cache stores nothing for
        // that response.
        if(f.exists()) return false;
        boolean result = false;
        try {
            result = f.createNewFile();
            if(!result){
                return false;
            }
            FileOutputStream _fos = null;
            try {
                _fos = new FileOutputStream(f);
                OutputStreamWriter out = new OutputStreamWriter(_fos, StandardCharsets.UTF_8);
                out.write(content);
                out.flush();
                out.close();
                return true;
            } finally {
                if (_fos != null) {
                    _fos.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The map is cleared under the lock before the files are removed, so hit stops finding entries
     * before their files go away.
     */
    public void deleteCacheDataDir(){
        reentrantLock.lock();
        this.cacheModes.clear();
        reentrantLock.unlock();

        String dirPath = this.getCacheDataDir();
        if(!TextUtils.isEmpty(dirPath)){
            FileUtil.deleteFilesByDirectory(dirPath);
        }
    }

    public static class Instance{
        public static HttpCacheModel httpCacheModel = new HttpCacheModel();

        private Instance(){
        }
    }

    public static HttpCacheModel getInstance(){
        return Instance.httpCacheModel;
    }

    private HttpCacheModel(){
    }

    /**
     * Returns null when the url yields no key or no file is mapped; the file is read while the
     * lock is held.
     */
    public byte[] hit(String requestUrl ){
        String cacheKey = getCacheKeyByUrl(requestUrl);
        if(TextUtils.isEmpty(cacheKey)){
            return null;
        }

        byte[] data = null;
        reentrantLock.lock();
        String fileName = this.cacheModes.get(cacheKey);
        if(!TextUtils.isEmpty(fileName)){
            if (MLog.debug) {
                MLog.i("apicache", "hit key= " + cacheKey + " file:" + fileName);
            }
            data = WeexUtil.loadLocalFileBytes(fileName);
        }
        reentrantLock.unlock();
        return data;
    }

    public <T> void cache(String requestUrl,T apiModel,String content){
        if (apiModel instanceof CoreProtocol) {
            CoreProtocol corePP = (CoreProtocol) apiModel;
            if(!corePP.isErrorNone()){
                return;
            }

            long expiredAt = corePP.getExpired_at();
            if (MLog.debug) {
                MLog.i("apicache", "Expired_at: " + expiredAt + " url:" + requestUrl);
            }
            // Expiry is in epoch seconds and must be at least one second ahead: at 1000 s an
            // expiry of 1001 is stored, while 1000 or 0 is not.
            if (expiredAt != 0 && expiredAt >= (System.currentTimeMillis() / 1000 + 1)) {
                String cacheKey = this.getCacheKeyByUrl(requestUrl);
                if(TextUtils.isEmpty(cacheKey)){
                    MLog.i("apicache", "not hit");
                    return;
                }
                // The file is written before the lock is taken, so the lock covers only the map
                // update and the deletion of the old file.
                String filePath = this.getUniqueFileName();
                if(!this.objectSaveToFile(filePath,content)){
                    return;
                }
                reentrantLock.lock();
                String oldFilePath = this.cacheModes.get(cacheKey);
                if (MLog.debug) {
                    MLog.i("apicache", "save key:" + cacheKey + " old file:"+oldFilePath+" new file:" + filePath);
                }
                if(!TextUtils.isEmpty(oldFilePath)){
                    //删除老文件
                    FileUtil.deleteFile(oldFilePath);
                }
                this.cacheModes.put(cacheKey,filePath,expiredAt);
                reentrantLock.unlock();
            }
        }
    }
}
