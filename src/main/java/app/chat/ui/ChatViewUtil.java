/*
 * Static helpers for chat screens, with no fields and no shared state beyond the views, bitmaps
 * and application context passed in or fetched. They build two-part styled text, size and skin
 * voice bubbles, and pick icons, backgrounds and SVGA names by VIP level, where levels 4 to 7 each
 * have their own resource and 8 and above share one. They also set badge and status icons, slide
 * views in or out, save bitmaps, decode base64 images and copy text to the clipboard. The slide
 * methods form a chain: slideView calls slideViewAuto, which calls slideViewEdge, which calls
 * slideViewAnimated, and each step fixes more arguments. setAudioBubble gets its play icon from
 * getAudioIcon, and saveBitmapToGallery hands off to saveBitmapToMediaStore on API 29 and above.
 */
package app.chat.ui;

import app.base.ImageLoader;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.CoreApplication;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;
import com.app.svga.SVGAImageView;
import com.app.util.BaseUtil;
import com.app.util.DisplayHelper;
import com.app.util.LinearGradientFontSpan;
import com.bravatro.kiwi.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Every method is static, so callers use these helpers without creating an instance.
 */
public class ChatViewUtil {


    /**
     * Both strings share one builder: text1 covers [0, text1.length) and text2 covers the rest. With
     * "Hi" and "Bob", text1 gets 0..2 and text2 gets 2..5. Each startIndex assignment runs before
     * the end offset is read, because Java evaluates arguments left to right. color1 and color2
     * must be strings that Color.parseColor accepts, or it throws IllegalArgumentException.
     */
    public static SpannableStringBuilder buildBoldColoredText(String text1, String text2,
                                                              String color1, String color2,
                                                              int text1Size, int text2Size,
                                                              boolean text1Bold,boolean text2Bold) {
        int startIndex;
        int boldLength1 = text1.length();
        // An empty text2 gives zero-length spans for the second part, so only text1 is styled.
        int boldLength2 = TextUtils.isEmpty(text2) ? 0 : text2.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(text1+text2);
        // Both colors are parsed before any span is set, so a bad color string throws before the
        // builder holds any styling.
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor(color1));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor(color2));
        builder.setSpan(colorSpan1, startIndex = 0, startIndex + boldLength1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(colorSpan2, startIndex = boldLength1, startIndex + boldLength2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The bold spans reuse the color ranges: text1Bold affects only [0, boldLength1) and
        // text2Bold only [boldLength1, boldLength1 + boldLength2).
        if(text1Bold) builder.setSpan(new StyleSpan(Typeface.BOLD), startIndex=0, boldLength1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if(text2Bold) builder.setSpan(new StyleSpan(Typeface.BOLD), startIndex = boldLength1, boldLength2 + startIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // AbsoluteSizeSpan with dip set to true reads the size as dp, so 14 renders as 14 dp
        // scaled by screen density, not 14 raw pixels.
        builder.setSpan(new AbsoluteSizeSpan(text1Size,true),startIndex=0,boldLength1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(text2Size,true),startIndex=boldLength1,boldLength2+startIndex,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }


    /**
     * The lock is on the class, shared with the other synchronized slide methods. isLeft becomes
     * the show flag further down the chain: true slides the view in and shows it, and false slides
     * it out and hides it. Edge detection is on and the duration is 200 ms.
     */
    public synchronized static void slideView(View v, boolean isLeft) {
        slideViewAuto(v,isLeft,false);
    }

    /**
     * 根据语音时间长度，设置不同的语音气泡
     *
     * @param flVipBack 气泡父容器
     * @param second    时长，单位秒
     * @param svgaVip   会员栏
     * @param vipLevel  会员等级
     * @param vipUrl    会员url
     * @param isLeft    气泡方向
     */
    public static void setAudioBubble(View flVipBack, long second, ImageView svgaVip, int vipLevel,
                                      String vipUrl, boolean isLeft) {
        // When svgaVip is null, the method returns before the bubble's width, background or icon
        // is touched.
        if(svgaVip==null){
            return;
        }
        // 根据时间控制长度
        int width = 115;
        // Each duration band adds 8 dp. 0 to 5 s gives 123, 12 s gives 139, and 60 s gives 179.
        // Anything over 60 s also gives 179, the widest bubble.
        if (second <= 5)
            width = 123;
        else if (second > 5 && second <= 10)
            width = 131;
        else if (second > 10 && second <= 15)
            width = 139;
        else if (second > 15 && second <= 20)
            width = 147;
        else if (second > 20 && second <= 30)
            width = 155;
        else if (second > 30 && second <= 40)
            width = 163;
        else if (second > 40 && second <= 50)
            width = 171;
        else if (second > 50)
            width = 179;
        // The chosen width is in dp and is converted to pixels here. Assigning the layout params
        // back makes the container lay out at the new width. The container must already have
        // layout params.
        ViewGroup.LayoutParams params = flVipBack.getLayoutParams();
        params.width = DisplayHelper.dp2px(width);
        flVipBack.setLayoutParams(params);

        ImageLoader imageLoader = new ImageLoader(-1);
        // The time label is looked up inside the bubble container, so the bubble layout must
        // contain a view with this id.
        TextView tvTime = flVipBack.findViewById(R.id.tv_audio_time);

        // 会员的语音会有气泡和不同对比度的颜色，且级别不同有区别，8级及以上一样
        if (vipLevel == 4) {
            // Levels 4 to 7 each get their own bubble image and time color. When isLeft is true,
            // the resource whose name ends in right is used, and the other one when it is false.
            svgaVip.setVisibility(View.VISIBLE);
            imageLoader.loadImageSimple(vipUrl,svgaVip);
            flVipBack.setBackgroundResource(isLeft ? R.mipmap.icon_msg_bubble_marquis_right : R.mipmap.icon_msg_bubble_marquis_left);
            tvTime.setTextColor(0xFF00578A);

        } else if (vipLevel == 5) {
            svgaVip.setVisibility(View.VISIBLE);
            imageLoader.loadImageSimple(vipUrl,svgaVip);
            flVipBack.setBackgroundResource(isLeft ? R.mipmap.icon_msg_bubble_duke_right : R.mipmap.icon_msg_bubble_duke_left);
            tvTime.setTextColor(0xFF480971);

        } else if (vipLevel == 6) {

            svgaVip.setVisibility(View.VISIBLE);
            imageLoader.loadImageSimple(vipUrl,svgaVip);
            flVipBack.setBackgroundResource(isLeft ? R.mipmap.icon_msg_bubble_king_right : R.mipmap.icon_msg_bubble_king_left);
            tvTime.setTextColor(0xFF6D3304);

        } else if (vipLevel == 7) {

            svgaVip.setVisibility(View.VISIBLE);
            imageLoader.loadImageSimple(vipUrl,svgaVip);
            flVipBack.setBackgroundResource(isLeft ? R.mipmap.icon_msg_bubble_monarch_right : R.mipmap.icon_msg_bubble_monarch_left);
            tvTime.setTextColor(0xFFFFE396);

        } else if (vipLevel >= 8) {

            // Every level of 8 or more shares one bubble, so 8 and 12 look the same. Its time
            // color matches level 7's.
            svgaVip.setVisibility(View.VISIBLE);
            imageLoader.loadImageSimple(vipUrl,svgaVip);
            flVipBack.setBackgroundResource(isLeft ? R.mipmap.icon_msg_bubble_eight_right : R.mipmap.icon_msg_bubble_eight_left);
            tvTime.setTextColor(0xFFFFE396);

        } else {

            // Levels below 4, including 0 and negatives, hide the VIP view and use the plain
            // bubble. The time color then depends only on the side.
            svgaVip.setVisibility(View.GONE);
            flVipBack.setBackgroundResource(isLeft ? R.mipmap.icon_msg_bubble_right : R.mipmap.icon_msg_bubble_left);
            tvTime.setTextColor(isLeft ? 0xFF480971 : 0xFF333333);

        }

        // The play view must also live inside the bubble container.
        SVGAImageView svgaPlay = flVipBack.findViewById(R.id.svga_audio_play);
        // 设置播放图标
        int iconResId = getAudioIcon(vipLevel,isLeft);
        svgaPlay.setImageResource(iconResId);
        // The level is stored as the play view's tag, as a boxed Integer, next to the icon set
        // from getAudioIcon.
        svgaPlay.setTag(vipLevel);
    }

    /**
     * 生成图片放到指定路径
     * @param bmp     图片
     * @param dirPath 目录
     * @return 文件路径，失败时为null
     */
    public static String saveBitmapToDir(Bitmap bmp, String dirPath) {
        File appDir = null;
        try {
            // The file name is the current time in milliseconds. For example, dirPath "/a" at time
            // 1000 gives "/a/1000.jpg". Two saves in the same millisecond get the same name, and
            // the second write replaces the first file's contents.
            appDir = new File(dirPath + "/" + System.currentTimeMillis() + ".jpg");
            if (!appDir.exists()) {
                // mkdirs creates any missing parent directories, and its result is not checked. A
                // directory that cannot be made shows up as an IOException from createNewFile or
                // the stream, and the method returns null.
                appDir.getParentFile().mkdirs();
                appDir.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(appDir);
            // The bitmap is written as JPEG at quality 100, the highest setting.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            Log.e("tag", "saveBitmap: " + e.getMessage());
            return null;
        }
        // On success the caller gets the absolute path of the new file.
        Log.i("tag", "saveBitmap success: " + appDir.getAbsolutePath());
        return appDir.getAbsolutePath();
    }
    /**
     * 适配android10保存图片
     * @param bitmap
     */
    public static boolean saveBitmapToMediaStore(Bitmap bitmap){
        // On API 29 and above the image goes under DCIM through RELATIVE_PATH. Older releases put
        // a directory path in DATA instead. Every exception is logged and gives false.
        String displayName=System.currentTimeMillis()+".jpg";
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // RELATIVE_PATH places the entry under DCIM on shared storage, so no direct file
                // path is needed.
                values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
            } else {
                // Before API 29 the Pictures directory path goes into the DATA column instead.
                values.put(MediaStore.Images.Media.DATA, Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES).getPath());
            }
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG");

            // The insert goes through the application's content resolver into the external images
            // collection. It returns the URI of the new, still empty entry.
            Uri uri = CoreApplication.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // A null URI or a null stream skips writing and gives false.
            if (uri != null) {
                OutputStream outputStream = CoreApplication.getApplication().getContentResolver().openOutputStream(uri);
                if (outputStream != null) {
                    try {
                        // The result is the compress return value. The finally block closes the
                        // stream even when compress or flush throws, and that exception then
                        // reaches the outer catch, which gives false.
                        boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                        outputStream.flush();
                        return saved;
                    } finally {
                        outputStream.close();
                    }
                }
            }
        }catch (Exception e){
            Log.e("tag", "saveBitmapToMediaStore: " + e.getMessage());
        }
        return false;
    }


    /**
     * 根据会员等级获取对应的播放图标
     *
     * @param vipLevel 会员等级
     * @param isLeft   气泡方向
     * @return 图标资源id
     */
    public static int getAudioIcon(int vipLevel,boolean isLeft) {
        int iconResId = -1;
        // The bands match setAudioBubble's. Below level 4 the side decides the icon: level 2 with
        // isLeft true gives the duke icon, and with isLeft false the left icon.
        if (vipLevel == 4) {
            iconResId = R.mipmap.icon_audio_marquis;
        } else if (vipLevel == 5) {
            iconResId = R.mipmap.icon_audio_duke;
        } else if (vipLevel == 6) {
            iconResId = R.mipmap.icon_audio_king;
        } else if (vipLevel == 7) {
            iconResId = R.mipmap.icon_audio_monarch;
        } else if (vipLevel >= 8) {
            iconResId = R.mipmap.icon_audio_eight;
        } else {
            iconResId= isLeft ? R.mipmap.icon_audio_duke:R.mipmap.icon_audio_left;
        }

        return iconResId;
    }
    /**
     * 获取播放的SVGA图片名称
     * @param vipLevel
     * @param isLeft
     * @return
     */
    public static String getAudioSvgaName(int vipLevel, boolean isLeft){
        String defaultName="chat_audio_duke.svga";
        // The side sets the default first, and levels 4 and above then override it. For example,
        // level 3 with isLeft false gives "chat_audio_left.svga", and level 9 gives
        // "chat_audio_eight.svga".
        if(isLeft){
            defaultName="chat_audio_duke.svga";
        }else{
            defaultName="chat_audio_left.svga";
        }
        if (vipLevel == 4) {
            defaultName="chat_audio_marqui.svga";
        } else if (vipLevel == 5) {
            defaultName="chat_audio_duke.svga";
        } else if (vipLevel == 6) {
            defaultName="chat_audio_king.svga";
        } else if (vipLevel == 7) {
            defaultName="chat_audio_monarch.svga";
        } else if (vipLevel >= 8) {
            defaultName="chat_audio_eight.svga";
        }
        return defaultName;
    }
	 /**
     * 根据会员等级设置房间聊天背景
     * @param vipLevel
     */
    public static void setRoomChatBackground(int vipLevel,View view){
        // Below level 4 no background is set, so the view keeps whatever background it already
        // had, including one left from a recycled view.
        if (vipLevel == 4) {
            view.setBackgroundResource(R.mipmap.bg_room_chat_four);
        } else if (vipLevel == 5) {
            view.setBackgroundResource(R.mipmap.bg_room_chat_five);
        } else if (vipLevel == 6) {
            view.setBackgroundResource(R.mipmap.bg_room_chat_six);
        } else if (vipLevel == 7) {
            view.setBackgroundResource(R.mipmap.bg_room_chat_seven);
        } else if (vipLevel >= 8) {
            view.setBackgroundResource(R.mipmap.bg_room_chat_eight);
        }
    }
	
    /**
     * 设置用户认证标识
     * @param authImg
     * @param user
     */
    public static void setAuthBadge(ImageView authImg, User user){
        // A null view or user leaves everything unchanged. A user with ID verification but no
        // real-person verification falls to the last branch and the badge is hidden.
        if(authImg!=null&&user!=null){
            if (user.isRealAuthPerson() && user.isAuthIdCard()) {//认证真人以及身份证
                authImg.setVisibility(View.VISIBLE);
                authImg.setImageResource(R.mipmap.icon_real_name_person);
            } else if (user.isRealAuthPerson()) {//认证真人
                authImg.setVisibility(View.VISIBLE);
                authImg.setImageResource(R.mipmap.icon_main_auth);
            } else {//普通用户
                authImg.setVisibility(View.GONE);
            }
        }
    }


    public static boolean saveBitmapToGallery(Bitmap bitmap) { //保存图片到相册
        boolean isOk = true;
        String pbd = null;
        String brand = Build.BRAND;
        // Two brand strings get a DCIM/Camera path and every other brand gets a DCIM path. The
        // first comparison is case-sensitive and the second ignores case. On API 29 and above this
        // path is built but never used.
        if (brand.equals("xiaomi")) {///小米手机
            pbd = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + System.currentTimeMillis() + ".jpg";
        } else if (brand.equalsIgnoreCase("Huawei")) {//华为手机
            pbd = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + System.currentTimeMillis() + ".jpg";
        } else {//其它手机
            pbd = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + System.currentTimeMillis() + ".jpg";
        }
       // On API 29 and above the result is saveBitmapToMediaStore's.
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
           return saveBitmapToMediaStore(bitmap);
       }else{
           Log.v("saveBitmap brand", "" + brand);
           File file = new File(pbd);
           // A file with the same millisecond name is deleted first, so the new image fully
           // replaces it.
           if (file.exists()) {
               file.delete();
           }
           FileOutputStream out;
           try {
               // The output file's directory must already exist, because nothing here creates it.
               // A missing directory gives FileNotFoundException and false.
               out = new FileOutputStream(file);
               // If compress returns false, the stream is closed, the gallery insert is
               // skipped and the method returns false.
               if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                   out.flush();
                   out.close();
                   //插入图库
                   MediaStore.Images.Media.insertImage(CoreApplication.getApplication().getContentResolver(), file.getAbsolutePath(), pbd, null);
               } else {
                   out.close();
                   isOk = false;
                   return isOk;
               }
           } catch (FileNotFoundException e) {
               isOk = false;
               Log.e("FileNotFoundException", "FileNotFoundException:" + e.getMessage());
               e.printStackTrace();
               return isOk;
           } catch (IOException e) {
               isOk = false;
               Log.e("IOException", "IOException:" + e.getMessage());
               e.printStackTrace();
               return isOk;
           }catch (Exception e){
               isOk = false;
               Log.e("IOException", "IOException:" + e.getMessage());
               e.printStackTrace();
               return isOk;
           }
           //通知图库更新
           CoreApplication.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + pbd)));
       }
        return isOk;
    }
    /**
     * A null view is ignored. Only when isDrawLeft is true does the view change at all.
     */
    public static void setOnlineStatusIcon( TextView distanceTv, int onlineStatus,boolean isDrawLeft) {
        if(distanceTv==null){
            return;
        }
        // Status 1 is online, 2 is busy and 3 is do-not-disturb. Any other value, including 0,
        // keeps the leave icon.
        int drawable = R.mipmap.icon_status_leave;
        // 离开
        if (onlineStatus == 1)
            // 在线
            drawable = R.mipmap.icon_status_online;
        else if (onlineStatus == 2)
            // 忙碌
            drawable = R.mipmap.icon_status_busy;
        else if (onlineStatus == 3)
            // 勿扰
            drawable = R.mipmap.icon_status_not_disturb;
        if(isDrawLeft) {
            setLeftDrawable(distanceTv, drawable);
        }
    }
    /**
     * 在TextView的左方显示一个图片
     *
     * @param drawableResId
     */
    public static void setLeftDrawable(TextView tv, int drawableResId) {
        // A where value of 3 puts the drawable on the left, following the rule in
        // setCompoundDrawable.
        setCompoundDrawable(tv, drawableResId, 3);
    }

    /**
     * 构建纯色混合文字
     * @param text1
     * @param text2
     * @param color1
     * @param color2
     * @param text1Size
     * @param text2Size
     * @return
     */
    public static SpannableStringBuilder buildPlainColoredText(String text1, String text2,
                                                              String color1, String color2,
                                                              int text1Size, int text2Size) {
        int startIndex;
        int boldLength1 = text1.length();
        int boldLength2 = TextUtils.isEmpty(text2) ? 0 : text2.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(text1+text2);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor(color1));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor(color2));
        // The spans split the concatenated text at text1's length. For "A" and "BC", the first
        // color covers 0..1 and the second covers 1..3.
        builder.setSpan(colorSpan1, startIndex = 0, startIndex + boldLength1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(colorSpan2, startIndex = boldLength1, startIndex + boldLength2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.setSpan(new AbsoluteSizeSpan(text1Size,true),startIndex=0,boldLength1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(text2Size,true),startIndex=boldLength1,boldLength2+startIndex,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }


    /**
     * isReffer is not passed on. The call fixes byAuto to false and turns edge detection on.
     */
    public synchronized static void slideViewAuto(final View view,final boolean isLeft,boolean isReffer) {
        slideViewEdge(view,isLeft,false,true);
    }

    /**
     * 根据用户类别设置图标
     *
     * @param category
     * @param imageView
     */
    public static void setUserCategoryIcon(int category, ImageView imageView) {
        // A null view is ignored, so callers can pass an optional view directly.
        if(imageView==null){
            return;
        }
        // Valid categories set the image and make the view visible again.
        if (category > 0) {
            imageView.setVisibility(View.VISIBLE);
            if (category == 1) {
                imageView.setImageResource(R.mipmap.bg_user_category_one);
            } else if (category == 2) {
                imageView.setImageResource(R.mipmap.bg_user_category_two);
            } else if (category == 3) {
                imageView.setImageResource(R.mipmap.bg_user_category_three);
            } else if (category == 4) {
                imageView.setImageResource(R.mipmap.bg_user_category_four);
            } else if (category == 5) {
                imageView.setImageResource(R.mipmap.bg_user_category_five);
            } else if (category == 6) {
                imageView.setImageResource(R.mipmap.bg_user_category_six);
            } else if (category == 7) {
                imageView.setImageResource(R.mipmap.bg_user_category_seven);
            } else if (category >= 8) {
                imageView.setImageResource(R.mipmap.bg_user_category_eight);
            }else{
                imageView.setVisibility(View.INVISIBLE);
            }
        }else{
            // Zero or negative categories use INVISIBLE rather than GONE, so the icon keeps its
            // space in the layout.
            imageView.setVisibility(View.INVISIBLE);
        }
    }
    public static float parseFloatSafe(String secondTime){
        // Null or empty input gives 0 without attempting a parse.
        if(TextUtils.isEmpty(secondTime)){
            return 0;
        }
        float m = 0;
        try{
            // Any parse failure is swallowed and gives 0. For example, "1.5" gives 1.5f and "abc"
            // gives 0. Float.parseFloat ignores surrounding whitespace and accepts "NaN", which
            // comes back as NaN, not 0.
            m = Float.parseFloat(secondTime);
        }catch (Exception e){
            m=0;
        }
        return m;
    }
    // where: 0上方，2下方，3左方，其它右方
    public static void setCompoundDrawable(TextView tv, int drawableResId, int where) {
        if (tv == null) {
            return;
        }
        // A value of -1 clears all four sides, not just the side named by where.
        if (drawableResId == -1) {
            tv.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = tv.getContext().getResources().getDrawable(drawableResId);
            // setCompoundDrawables uses the drawable's own bounds, which start empty. Without
            // these bounds the drawable would take no space and not be seen. The bounds use its
            // minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            if (where == 2)
                tv.setCompoundDrawables(null, null, null, drawable);
            else if (where == 0)
                tv.setCompoundDrawables(null, drawable, null, null);

            else if (where == 3)
                tv.setCompoundDrawables(drawable, null, null, null);
            else
                tv.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * 设置聊天SVGA属性
     * @param svgaMsg
     * @param applyUrl
     */
    public static void loadChatMedia(SVGAImageView svgaMsg,String applyUrl){
        // A new loader is created on each call, before the null check.
        ImageLoader imageLoader = new ImageLoader(-1);
        // 排除为null的情况
        if(svgaMsg==null){
            return;
        }
        // 获取尺寸
        Size size = BaseUtil.getImageSizeByUrl(applyUrl);
        // When a size is known, its width and height are read as dp and applied. Otherwise the
        // view keeps its previous layout size.
        if (null != size) {
            ViewGroup.LayoutParams layoutParams = svgaMsg.getLayoutParams();
            layoutParams.width = DisplayHelper.dp2px(size.getWidth());
            layoutParams.height = DisplayHelper.dp2px(size.getHeight());
            svgaMsg.setLayoutParams(layoutParams);
        }
        // 停止播放
        svgaMsg.stopped(true);
        if (TextUtils.isEmpty(applyUrl)) {
            svgaMsg.setVisibility(View.GONE);
        } else {
            svgaMsg.setVisibility(View.VISIBLE);
            // Any URL containing ".svga" anywhere goes to the SVGA player. Every other URL is
            // loaded as a plain image into the same view.
            if (applyUrl.contains(".svga")) {
                svgaMsg.applySource(applyUrl);
            } else {
                imageLoader.loadImageSimple(applyUrl, svgaMsg);
            }
        }
    }

    @SuppressLint("NewApi")
    public static void copyToClipboard(String text) {
        // Every exception is swallowed, so this method never throws. When copying fails, nothing
        // is reported to the caller.
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                ClipboardManager clipboard = (ClipboardManager) RuntimeData.getInstance().getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                ClipData clip = ClipData.newPlainText(text, text);
                clipboard.setPrimaryClip(clip);
            } else {
                // At API level 10 or lower, the older text clipboard service takes the text
                // directly.
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) RuntimeData.getInstance().getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(text);
            }
        } catch (Exception e) {

        }
    }

    public static synchronized void slideViewAnimated(final View view,final boolean isLeft,boolean isReffer, boolean edge ,int duration) {

        // view为空，不执行播放动画
        if (view == null) {
            return;
        }

        // 靠近左边缘时反向滑动
        int toXDelta = view.getMeasuredWidth();
        if(edge) {
            int left = view.getLeft();
            // A left position under 100 px counts as near the left edge, and the direction flips.
            // With width 300 and left 40, toXDelta becomes -300, so the view slides in from and
            // out to the left side.
            boolean isEdge = left < 100;
            if(isEdge) {
                toXDelta= -toXDelta;
            }
        }
        if (isLeft) {
            // 滑入并显示
            TranslateAnimation translateAnimation = new TranslateAnimation(toXDelta, 0, 0, 0);
            translateAnimation.setDuration(duration);

            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The view becomes visible when the animation starts, so it is seen for the
                    // whole slide-in.
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            view.startAnimation(translateAnimation);
        } else {
            // 滑出并隐藏
            TranslateAnimation translateAnimation = new TranslateAnimation(0, toXDelta, 0, 0);

            translateAnimation.setDuration(duration);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The view is set to GONE only after the slide-out ends, so it stays visible
                    // while it moves away.
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            view.startAnimation(translateAnimation);
        }

    }

    public synchronized static void slideViewEdge(View view, boolean isShow, boolean byAuto, boolean edge) {
        // byAuto is not passed on. Every call through this path uses a 200 ms duration.
        slideViewAnimated(view,isShow,false,edge,200);
    }

    /**
     * 设置渐变色聊天文本
     *
     * @param text1
     * @param text2
     * @return
     */
    public static SpannableStringBuilder buildGradientText(String text1, String text2,
                                                           String color1,String gradientColor1, String gradientColor2,
                                                           int text1Size, int text2Size) {
        int startIndex;
        int boldLength1 = text1.length();
        int boldLength2 = TextUtils.isEmpty(text2) ? 0 : text2.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(text1+text2);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor(color1));
        // The gradient runs from gradientColor1 to gradientColor2 over text2. text2 is always bold
        // here, and text1 keeps a flat color.
        LinearGradientFontSpan colorSpan2 = new LinearGradientFontSpan(Color.parseColor(gradientColor1), Color.parseColor(gradientColor2),true);
        // The first color covers text1 and the gradient covers text2, with the same split at
        // text1's length as in the other builders.
        builder.setSpan(colorSpan1, startIndex = 0, startIndex + boldLength1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(colorSpan2, startIndex = boldLength1, startIndex + boldLength2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 文字加粗
        builder.setSpan(new StyleSpan(Typeface.BOLD), startIndex = boldLength1, boldLength2 + startIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 文字大小
        builder.setSpan(new AbsoluteSizeSpan(text1Size,true),startIndex=0,boldLength1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(text2Size,true),startIndex=boldLength1,boldLength2+startIndex,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * base64转为bitmap
     * @param base64Data
     * @return
     */
    public static Bitmap decodeBase64Bitmap(String base64Data) {
        Bitmap bitmap = null;
        try {
            // Base64.decode throws IllegalArgumentException on malformed input. That exception is
            // caught here, printed, and null is returned.
            byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
            // decodeByteArray returns null when the bytes are not a decodable image, so callers
            // must handle a null result even without an exception.
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }catch (Exception e){
            e.printStackTrace();
        }
        return bitmap;
    }


}
