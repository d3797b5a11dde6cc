/*
 * A full-screen bottom dialog that scans device audio in the background, lists tracks longer than
 * 20 seconds and saves what the user picks. The constructor loads previously saved tracks into
 * existingMusic, keyed by path, and starts the first scan. The top-right view starts a rescan.
 * Confirm checks the combined count against a limit of 10, trims musicList, writes it as JSON to
 * preferences under a per-user key, and 500 ms later hands it to the SelectCallback and dismisses.
 * show and dismiss reset the per-session state: the toast flag, the adapter count and the
 * callback.
 */
package k.i.w.i.m.music_manage.activity;

import app.ui.NormalClickListener;

import permission.StoragePermissionCheck;

import app.music.local.LocalMusicAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import task.AsyncTaskRunner;
import com.luck.picture.lib.model.LocalMediaFolderLoader;
import com.app.util.JsonUtil;
import app.thread.AppExecutors;

import com.app.dialog.BaseDialog;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.LocalMusic;
import com.app.util.MusicManageUtil;
import com.app.util.SPManager;
import com.app.util.SPUtilKeyManage;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import k.i.w.i.m.music_manage.R;

public class AudioListSelectDialog extends BaseDialog {

    /**
     * Set by show and cleared once a scan result is applied, so the first scan after opening
     * finishes without the "scan finished" toast.
     */
    public boolean scanPending = true;
    public RecyclerView recyclerView;
    public LocalMusicAdapter adapter;
    /**
     * Cleared and refilled by each scan, then trimmed in place on confirm. The same list object is
     * what the scan callback and SelectCallback receive.
     */
    public List<LocalMusic> musicList;
    public SelectCallback callback;
    /**
     * Tracks saved before this dialog opened, keyed by file path. Confirm uses it to avoid
     * counting them twice, and removeUnselected keeps them.
     */
    public HashMap<String, LocalMusic> existingMusic; // 已选

    public AudioListSelectDialog(Context context) {
        super(context, R.style.bottom_dialog);
        setContentView(R.layout.dialog_music_list);

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(layoutParams);
        // Back press and outside taps do nothing, so within this class the dialog only closes
        // through the top-left view or a completed confirm.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        musicList = new ArrayList<>();
        existingMusic = new HashMap<>();
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setAdapter(adapter = new LocalMusicAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // 存一份已经添加了的在Map里 ，后面过滤时需要保留
        List<LocalMusic> list = MusicManageUtil.Companion.getInstance().getMusicFormSP();
        if (list != null) {
            for (LocalMusic music : list) {
                // Entries sharing a path collapse into one, with the later entry winning.
                existingMusic.put(music.getPath(), music);
            }
        }

        findViewById(R.id.view_top_left).setOnClickListener(clickListener);
        findViewById(R.id.view_top_right).setOnClickListener(clickListener);
        findViewById(R.id.tv_confirm).setOnClickListener(clickListener);

        // 初始化数据源
        initMusicData();
    }

    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            if (view.getId() == R.id.view_top_left) {
                dismiss();
            } else if (view.getId() == R.id.view_top_right) {
                initMusicData();
            } else if (view.getId() == R.id.tv_confirm) {
                confirmSelection();
            }
        }
    };

    /**
     * Worked count: 4 saved tracks and 8 selected, 3 of them already saved, gives 4 - 3 + 8 = 9,
     * which is saved. With only 2 overlapping the result is 10 and still passes, while 11 is
     * rejected.
     */
    public void confirmSelection() {
        // Without a callback, confirm does nothing at all, not even the save.
        if (callback == null) return;
        int selected = adapter != null ? adapter.getSelectedCount() : 0; // 看看有多少个选中了
        if (selected > 10) {
            showToast("列表最大储存10首音乐");
        } else {
            // 这里看已选的数量
            int seCount = existingMusic.size();
            int existCount = 0;
            for (LocalMusic music : musicList) {
                if (music.isSelect()) {
                    if (existingMusic.containsKey(music.getPath())) {
                        existCount++;
                    }
                }
            }
            // 要添加的数量上去扣掉重复的
            seCount = seCount - existCount + selected;
            if (seCount > 10) {
                showToast("列表最大储存10首音乐");
            } else {
                // 这里去掉没有选的
                removeUnselected();
                // Serialized after trimming, so the stored JSON holds the selected tracks plus any
                // previously saved tracks found by this scan.
                String json = JsonUtil.toJSONString(musicList);
                SPManager.getInstance().putString(SPUtilKeyManage.getUserKey("_MUSIC_DATA"), json);
                // The callback and dismiss run 500 ms later. If dismiss runs earlier it sets
                // callback to null, so the run method skips the callback in that case.
                findViewById(R.id.tv_confirm).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSelected(musicList);
                        }
                        dismiss();
                    }
                }, 500);
            }
        }
    }

    /**
     * 扫描系统存储卡的音频
     *
     * @param callback 扫描结果回调
     */
    public void scanLocalMusic(RequestDataCallback<List<LocalMusic>> callback) {
        // Cleared at once on the calling thread, before the background load starts, so the list is
        // empty while the scan runs.
        musicList.clear();
        // 查询条件
        PictureSelectionConfig config = PictureSelectionConfig.getCleanInstance();
        config.chooseMode = 3;
        // 将大部分操作步骤交于子线程, 做完了再返回到主线程
        AsyncTaskRunner.execute(new AsyncTaskRunner.TaskCallback<List<LocalMediaFolder>>() {
            @Override
            public List<LocalMediaFolder> doInBackground() {
                // 扫描器
                LocalMediaFolderLoader loader = new LocalMediaFolderLoader(RuntimeData.getInstance().getContext(), config);
               // The loader is built from the application context held by RuntimeData, not from
               // the dialog's context.
               return loader.loadFolders();
            }

            @Override
            public void onSuccess(List<LocalMediaFolder> result) {
                // Only the first folder is read. A null or empty result shows the toast and the
                // empty view without calling the callback, so the adapter keeps whatever it showed
                // before.
                if (result != null && result.size() > 0) {
                    // 文件夹结果，取第一个文件夹
                    LocalMediaFolder folder = result.get(0);
                    if (callback != null) {
                        // 过滤
                        boolean method = StoragePermissionCheck.useNewFilePath(); // 是否使用新的文件地址
                        for (LocalMedia localMedia : folder.getData()) {
                            // Durations are in milliseconds, so a track of exactly 20 s is also
                            // skipped.
                            if (localMedia.getDuration() <= 20000L) {
                                continue; // 太短的文件不要
                            }
                            // 版本区别
                            if (method) {
                                // In the new-path mode the AndroidQToPath value is preferred, with
                                // the real path as fallback. Otherwise the loader's path is kept.
                                if (!TextUtils.isEmpty(localMedia.getAndroidQToPath())) {
                                    localMedia.setPath(localMedia.getAndroidQToPath());
                                } else {
                                    localMedia.setPath(localMedia.getRealPath());
                                }        
                            }

                            LocalMusic music = new LocalMusic(localMedia.getFileName(), localMedia.getDuration(), localMedia.getPath());
                            musicList.add(music);
                        }

                        callback.dataCallback(musicList);
                        // Hidden even when the filter dropped every track, since only a null or
                        // empty folder list shows it.
                        findViewById(R.id.tv_empty).setVisibility(View.GONE); // 没有空白的提示
                    }
                } else {
                    showToast("手机上没有扫描到可以用的音乐哦～");
                    findViewById(R.id.tv_empty).setVisibility(View.VISIBLE); // 显示没有
                }
            }
        });
    }

    /**
     * 初始化列表数据
     */
    public final void initMusicData() {
        scanLocalMusic(new RequestDataCallback<List<LocalMusic>>() {
            @Override
            public void dataCallback(List<LocalMusic> data) {
                // A missing adapter or data ends the scan silently, with no toast and no list
                // update.
                if (adapter == null || data == null) return;
                // The list and toast are updated on the main thread whatever thread delivered the
                // result.
                AppExecutors.getInstance().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // scanPending is true only for the first scan after show. Every scan resets
                        // the selection count, while later manual rescans also show a toast.
                        if (!scanPending) {
                            showToast("扫描完成");
                        }
                        // Reset before the new list is set, because a rescan replaces the items
                        // the old count referred to.
                        adapter.setSelectedCount(0);
                        scanPending = false;
                        adapter.setMusicList(data);
                    }
                });
            }
        });
    }

    public final List<LocalMusic> removeUnselected() {
        Iterator<LocalMusic> iterator = musicList.iterator();
        while (iterator.hasNext()) {
            LocalMusic localMusic = iterator.next();
            // A track survives if it is selected or was saved before, so deselecting a saved track
            // does not remove it.
            if (!localMusic.isSelect() && !existingMusic.containsKey(localMusic.getPath())) {
                iterator.remove();
            }
        }
        return musicList;
    }

    @Override
    public synchronized void dismiss() {
        super.dismiss();
        // Resetting the count means the next show starts with zero selections, even if no rescan
        // has finished yet.
        if (adapter != null) {
            adapter.setSelectedCount(0);
        }
        callback = null;
    }

    @Override
    public synchronized void show() {
        super.show();
        // Set after super.show, so the scan already running from the constructor is treated as the
        // first scan and shows no toast.
        scanPending = true;
    }


    public interface SelectCallback {
        void onSelected(List<LocalMusic> list);
    }

    /**
     * Must be set again after each dismiss, which clears it. Without it, confirm does nothing.
     */
    public void setCallback(SelectCallback callback) {
        this.callback = callback;
    }
}
