package com.caldatix.dushuwu.manager;

import com.caldatix.dushuwu.bean.StoryBookBean;
import com.caldatix.dushuwu.utils.FileUtils;
import com.caldatix.dushuwu.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Downloaded chapter texts on disk, one file per book and 1-based chapter number:
 * &lt;bid&gt;-&lt;chapter&gt;.txt in FileUtils.getBookDir(bid) (files/book/&lt;bid&gt;, which FileUtils
 * deletes). They sit outside the cache directory, so "清除缓存" keeps downloads for offline reading.
 */
public class CacheManager {

    private static CacheManager instance;

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    private File getChapterFile(String bid, int chapter) {
        return new File(FileUtils.getBookDir(bid), StringUtils.creatAcacheKey(bid, chapter) + ".txt");
    }

    public boolean isSaveChapterFile(String bid, int chapter) {
        return getChapterFile(bid, chapter).exists();
    }

    /**
     * Writes the chapter text. Runs on background threads, so it writes a temporary file and
     * renames it: a reader never sees a half-written chapter.
     */
    public boolean saveChapterFile(String bid, int chapter, StoryBookBean bean) {
        File file = getChapterFile(bid, chapter);
        File tmp = new File(file.getPath() + ".tmp");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(tmp)) {
            out.write(bean.getContent().getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return tmp.renameTo(file);
    }

    /**
     * The cached text of a chapter, or null when it is not cached or cannot be read.
     */
    public String getChapterContent(String bid, int chapter) {
        try (InputStream in = new FileInputStream(getChapterFile(bid, chapter))) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
