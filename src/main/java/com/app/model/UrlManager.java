/*
 * Keeps an ordered list of server base addresses and the one currently in use, and turns relative
 * paths into full URLs against it. The list starts from Base64-encoded built-in addresses, is
 * extended with the stored "new_add_urls" entries and is trimmed of the stored "discard_urls"
 * entries; updateUrls rebuilds it after those stored lists change. The current address is
 * persisted under "current_url". getNextUrl rotates it after a failure, and both replaceDomain
 * methods rewrite the stored lists before picking a new current address.
 */
package com.app.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.app.util.MLog;
import com.app.util.SPManager;
import com.app.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 服务器地址管理类，作用包括：
 * 1.获取一个可用的地址
 * 2.判读是不是我们的服务器地址
 * 3.判断传入或传出参数的地址是不是完整的地址
 * <p>
 * 可用地址依赖SharedPreferences存储的地址列表
 */
public class UrlManager {
    /**
     * Decoded addresses in rotation order; getNextUrl walks this order, so updateUrls keeps
     * insertion order rather than sorting.
     */
    private String[] urls = null;
    public String currentUrl = null;


    public UrlManager(String[] baseUrls, Context context) {
        if (baseUrls != null && baseUrls.length > 0) {
            // Copies the caller's array before decoding in place, so the array passed in keeps its
            // encoded values.
            urls = Arrays.copyOf(baseUrls, baseUrls.length);
        }
        if (urls != null && urls.length > 0) {
            for (int i = 0; i < baseUrls.length; i++) {
                urls[i] = new String(android.util.Base64.decode(urls[i], android.util.Base64.DEFAULT));
            }
        }

        updateUrls();
        currentUrl = SPManager.getInstance().getString("current_url");
        // A stored address survives only if it contains one of the known addresses; null or an
        // address no longer listed is cleared.
        if (!isOurUrl(currentUrl)) {
            currentUrl = "";
        }
        //如果此时地址是空的，则取手填的或默认的Url
        if (TextUtils.isEmpty(currentUrl)) {
            String sc = Util.getUrl(context);
            if (Util.isURL(sc)) {
                currentUrl = sc;
            } else {
                getNextUrl("");
            }
        }

        MLog.i("start", "initServerUrl currentServerUrl:" + currentUrl);
    }

    /**
     * Decodes any item Util.isBase64 accepts and appends each with the separator, then cuts at the
     * last separator: ["a","b"] with "," builds "a,b," and returns "a,b".
     */
    private String getJoinString(String[] source, String spilt) {
        if (source == null || source.length == 0) {
            return "";
        }
        String result = "";
        for (String tem : source) {
            if (Util.isBase64(tem)) {
                tem = new String(android.util.Base64.decode(tem, android.util.Base64.DEFAULT));
            }
            result = result + tem + spilt;
        }
        int index = result.lastIndexOf(spilt);
        if (index < 0) {
            return result;
        }
        return result.substring(0, index);
    }  //将数组中的数据用分隔符拼接


    private String[] getUrlsFromSp(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String tmpString = SPManager.getInstance().getString(key);
        String[] tmpUrls = null;
        if (tmpString != null) {
            // A stored "" splits into one empty entry, while a trailing comma adds none because
            // split drops trailing empty strings; updateUrls skips empty entries.
            tmpUrls = tmpString.split(",");
        }
        return tmpUrls;
    }

    private void saveUrlsToSp(String toKey, String from) {
        if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(toKey)) {
            String oldString = SPManager.getInstance().getString(toKey);
            if (!TextUtils.isEmpty(oldString)) {
                // The check is a substring match on the whole stored string, so a value already
                // contained in any stored entry is not appended again.
                if (oldString.contains(from)) {
                    return;
                }
                String newString = oldString + "," + from;
                SPManager.getInstance().putString(toKey, newString);
            } else {
                SPManager.getInstance().putString(toKey, from);
            }
        }
    }

    /**
     * Rebuilds urls in three steps: built-in addresses in their order, then stored additions not
     * yet present, then removal of every stored discard, so a discard wins even over a built-in
     * address. Example: built-in [a,b], additions [c,a], discards [b] gives [a,c].
     */
    private void updateUrls() {
        String[] tmpDiscard = getUrlsFromSp("discard_urls");
        String[] tmpNewAdd = getUrlsFromSp("new_add_urls");
        List<String> set = new ArrayList<>();
        if (urls != null && urls.length > 0) {
            for (String urlsTemp : urls) {
                if (!TextUtils.isEmpty(urlsTemp)) {
                    set.add(urlsTemp);
                }
            }
        }
        if (tmpNewAdd != null && tmpNewAdd.length > 0) {
            for (String tmpUrl : tmpNewAdd) {
                if (!TextUtils.isEmpty(tmpUrl) && !set.contains(tmpUrl)) {
                    set.add(tmpUrl);
                }
            }
        }
        if (tmpDiscard != null && tmpDiscard.length > 0) {
            for (String tmpUrl : tmpDiscard) {
                if (set.contains(tmpUrl)) {
                    set.remove(tmpUrl);
                }
            }
        }
        String[] tmpUrls = new String[set.size()];
        for (int i = 0; i < set.size(); i++) {
            tmpUrls[i] = set.get(i);
        }
        urls = Arrays.copyOf(tmpUrls, tmpUrls.length);
    }


    /**
     * 切换服务器地址
     *
     * @param failedUrl 刚使用的服务器地址, 若传入时,传入的url不是当前的url,则不发生切换</br>
     *                  <p>
     *                  该方法一般在连接服务器失败时调用,以实现自动切换到可用服务器</br>
     */
    public synchronized void getNextUrl(String failedUrl) {
        if (urls == null || urls.length == 0) {
            return;
        }
        // When failedUrl is given but is no longer part of currentUrl, the address has already
        // been switched away from it, so this call leaves the current address alone.
        if (!TextUtils.isEmpty(failedUrl) && currentUrl.indexOf(failedUrl) == -1) {
            return;
        }

        // Steps one past the current address, wrapping at the end: for [a,b,c], b gives c and c
        // gives a; an unlisted address leaves the index at 0 and gives b; an empty one skips the
        // search and gives a.
        int currentIndex = 0;
        if (!TextUtils.isEmpty(currentUrl)) {
            currentIndex = 0;
            for (int i = 0; i < urls.length; i++) {
                if (urls[i].equals(currentUrl)) {
                    currentIndex = i;
                    break;
                }
            }
            if (currentIndex < urls.length - 1) {
                currentIndex += 1;
            } else {
                currentIndex = 0;
            }
        }

        currentUrl = urls[currentIndex];

        MLog.d("http", "save current url " + currentUrl);
        SPManager.getInstance().putString("current_url", currentUrl);
    }

    /**
     * 根据参数得到完整路径
     *
     * @param temp    为了方便维护,该属性可以接收不完整路径或完整路径</br>
     * @param useHttp 是否使用http前缀
     * @return 返回处理后的以http://或https://前缀的完整id路径
     */
    public String getURL(String temp, boolean useHttp) {
        if (TextUtils.isEmpty(temp)) {
            return null;
        }
        String url = temp;
        if (url.startsWith("url://")) {
            url = url.replace("url://", "");
        } else if (url.startsWith("urls://")) {
            url = url.replace("urls://", "");
        }
        // 如果已经是完整路径,则直接返回
        if (url.contains("https://") || url.contains("http://")) {
            return url;
        } else if (Util.isUrl(url)) {
            url = (useHttp ? "http://" : "https://") + url;
        } else if (url.startsWith("/")) {
            url = currentUrl + url;
        } else {
            url = currentUrl + "/" + url;
        }
        return url;
    }

    /**
     * 判断运给定的url是否由我们的服务器提供
     *
     * @param url 待判断的URL
     * @return 若是上则返回true, 否则返回false
     */
    public boolean isOurHost(String url) {
        if (urlCount() < 1) {
            return false;
        }
        url = url.toLowerCase();
        for (String ele : urls) {
            if (ele.toLowerCase().indexOf(url) != -1) {
                return true;
            }
        }
        return false;
    }

    public boolean isOurUrl(String host) {
        if (TextUtils.isEmpty(host) || urlCount() < 1) {
            return false;
        }
        host = host.toLowerCase();
        for (String ele : urls) {
            if (host.indexOf(ele.toLowerCase()) != -1) {
                return true;
            }
        }
        return false;
    }


    public synchronized void replaceDomain(String newDomain, String discardDomain) {

        if (TextUtils.isEmpty(discardDomain) && TextUtils.isEmpty(newDomain)) {
            return;
        }

        if (TextUtils.equals(discardDomain, newDomain)) {
            return;
        }

        if (!TextUtils.isEmpty(discardDomain)) {
            if (Util.isBase64(discardDomain)) {
                if (Util.isBase64(discardDomain)) {
                    discardDomain = new String(android.util.Base64.decode(discardDomain,
                            Base64.DEFAULT));
                }
            }
        }

        if (!TextUtils.isEmpty(newDomain)) {
            if (Util.isBase64(newDomain)) {
                if (Util.isBase64(newDomain)) {
                    newDomain = new String(android.util.Base64.decode(newDomain,
                            Base64.DEFAULT));
                }
            }
        }

        // Takes discardDomain off the discard list by clearing the stored string and re-adding the
        // remaining entries one at a time through saveUrlsToSp.
        String[] tmpDiscard = getUrlsFromSp("discard_urls");
        if (tmpDiscard != null && !TextUtils.isEmpty(discardDomain)) {
            boolean changed = false;
            List<String> log = new ArrayList<>();
            for (String domain : tmpDiscard) {
                if (domain.equals(discardDomain)) {
                    changed = true;
                    continue;
                }
                log.add(domain);
            }
            if (changed) {
                SPManager.getInstance().putString("discard_urls", "");
                for (String string : log) {
                    saveUrlsToSp("discard_urls", string);
                }
            }
        }
        // 向discard_domains中添加
        saveUrlsToSp("discard_urls", newDomain);

        // 向new_add_domains中添加
        saveUrlsToSp("new_add_urls", discardDomain);


        // By now the string passed as newDomain has been appended to the discard list and
        // discardDomain to the additions, so the rebuild drops newDomain and restores
        // discardDomain.
        updateUrls();
        // 更换域名,如果当前使用的域名在discard_domains中,发生域名切换
        if (TextUtils.equals(newDomain, currentUrl)) {
            // Emptying currentUrl first makes getNextUrl start from urls[0] instead of searching
            // for the removed address.
            currentUrl = "";
            getNextUrl("");
        }

        //当前域名可用
        if (!TextUtils.isEmpty(discardDomain)) {
            // A non-empty discardDomain then overrides any rotation above and is persisted as the
            // current address.
            currentUrl = discardDomain;
            SPManager.getInstance().putString("current_url"
                    , currentUrl);
        }

    }

    public int urlCount() {
        if (urls == null) {
            return 0;
        }
        return urls.length;
    }


    public synchronized void replaceDomain(List<String> newUrls) {
        if (newUrls != null && !newUrls.isEmpty()) {
            // Both stored lists are cleared before the loop, so an empty entry, which returns at
            // once, leaves them cleared with none of the new addresses saved.
            SPManager.getInstance().putString("discard_urls", "");
            SPManager.getInstance().putString("new_add_urls", "");

            List<String> result = new ArrayList<>();
            StringBuilder mPkus = new StringBuilder();
            for (String newUrl : newUrls) {
                if (TextUtils.isEmpty(newUrl)) {
                    return;
                }
                if (Util.isBase64(newUrl)) {
                    if (Util.isBase64(newUrl)) {
                        newUrl = new String(android.util.Base64.decode(newUrl,
                                android.util.Base64.DEFAULT));

                    }
                }
                result.add(newUrl);
                mPkus.append(newUrl);
                mPkus.append(",");
            }
            // Stored as "a,b,"; the trailing comma yields no empty entry when split. The first
            // address given becomes current and is persisted.
            SPManager.getInstance().putString("new_add_urls", mPkus.toString());
            updateUrls();
            this.currentUrl = result.get(0);
            SPManager.getInstance().putString("current_url"
                    , this.currentUrl);
        }
    }
}
