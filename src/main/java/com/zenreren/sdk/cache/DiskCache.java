/*
 * Stores string values as one file per key and trims the directory by least recent access. init
 * picks a directory under the app's files dir, then one under its cache dir, and falls back to
 * FallbackCache, so getInstance returns null until init has run. put writes the file and hands it
 * to DiskLruStore.recordFile, which evicts the least recently touched files until the total fits
 * under 50,000,000 bytes. get refreshes the file's access time, reads it, and uses ExpiryUtils to
 * drop an expired entry or strip the header that putWithExpiry prepends.
 */
package com.zenreren.sdk.cache;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class DiskCache implements Cache {

    public static Cache instance;

    public static Cache getInstance() {
        return instance;
    }

    public static void init(Context context) {
        File filesDir = new File(context.getFilesDir(), "stt_chehlper");
        File cacheDir = new File(context.getCacheDir(), "stt_chehlper");
        File[] files = {filesDir, cacheDir};
        for (File file : files) {
            // A directory that neither exists nor can be created is skipped; the constructor can
            // also throw, and catching here moves on to the next candidate.
            if (file.exists() || file.mkdirs()) {
                try {
                    instance = new DiskCache(file);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when neither directory yields a DiskCache; entries then go through
        // FallbackCache's PrefsStore instead of files.
        if (instance == null )
            instance = new FallbackCache(context);

    }

    public DiskLruStore diskStore;

    public DiskCache(File dir) {
        super();
        if (!dir.exists() && !dir.mkdirs()) {
            throw new RuntimeException("can't make dirs in " + dir.getAbsolutePath());
        }
        diskStore = new DiskLruStore(dir);
    }

    @Override
    public final void clear() {
        diskStore.clearAll();
    }

    @Override
    public final boolean remove(String key) {
        return diskStore.deleteEntry(key);
    }

    @Override
    public final void put(String key, String value) {
        File file = diskStore.fileFor(key);
        // Overwriting a key first subtracts the old file's size and count, because recordFile adds
        // them back for the new content; without this step the totals would count the file twice.
        if (file.exists()) {
            diskStore.totalSize.addAndGet(-file.length());
            diskStore.fileCount.addAndGet(-1);
        }
        BufferedWriter bufferedWriter = null;
        try {
            // FileWriter truncates an existing file, so the old content is replaced rather than
            // appended; the buffer holds 1024 chars.
            bufferedWriter = new BufferedWriter(
                    new FileWriter(file),
                    1024
            );
            bufferedWriter.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.flush();
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // This runs in finally, so accounting and eviction happen even when the write failed
            // partway.
            diskStore.recordFile(file);
        }
    }

    @Override
    public final String get(String key) {
        // Touching the file before the existence check records an access time even for a missing
        // key; evictOldest later drops such an entry because its file does not exist.
        File file = diskStore.touchFile(key);
        if (!file.exists())
            return null;
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(
                    new FileReader(file)
            );
            String res = "";
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                res = res + line;
            }
            // An expired entry is closed, deleted and reported as absent; setting the reader to
            // null keeps the finally block from closing it a second time.
            if (ExpiryUtils.isExpired(res.getBytes())) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                bufferedReader = null;
                remove(key);
                return null;
            }
            if (res != null && ExpiryUtils.hasExpiryHeader(res.getBytes())) {
                // Strips everything up to and including the first space, so "1000000000000-60
                // hello" returns "hello".
                res = res.substring(1 + res.indexOf(' '), res.length());
            }
            return res;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (bufferedReader != null)
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    @Override
    public final void putWithExpiry(String key, String value, int expiryStamp) {
        put(key, ExpiryUtils.timestampPrefix(expiryStamp) + value);
    }

    public static final class ExpiryUtils {

        /**
         * Copies bytes from startIndex up to endIndex. If endIndex runs past the array, only the
         * available bytes are copied and the rest of the result stays zero; a start beyond the end
         * throws.
         */
        public static byte[] substring(byte[] bytes, int startIndex, int endIndex) {
            int i = endIndex - startIndex;
            if (i < 0)
                throw new IllegalArgumentException(startIndex + " > " + endIndex);
            byte[] arrayOfByte = new byte[i];
            System.arraycopy(bytes, startIndex, arrayOfByte, 0, Math.min(i, bytes.length - startIndex));
            return arrayOfByte;
        }

        /**
         * A header needs more than 15 bytes, byte 13 equal to 45 (ASCII '-'), and its first space
         * after index 14, which leaves at least one seconds digit in between. Any stored value of
         * that shape, even one written by plain put, is read as having a header.
         */
        public static boolean hasExpiryHeader(byte[] bytes) {
            boolean bool = false;
            if (bytes != null && bytes.length > 15) {
                byte b = bytes[13];
                int i = 45;
                if (b == i && indexOfSpace(bytes) > 14)
                    bool = true;
            }
            return bool;
        }

        public static int indexOfSpace(byte[] bytes) {
            int res = -1;
            for (int i = 0; i < bytes.length; ++i) {
                if (bytes[i] == (byte) 32) {
                    res = i;
                    return res;
                }
            }
            return res;
        }

        // 头部格式: 13位写入时间(毫秒)-有效秒数 + 空格
        public static String timestampPrefix(int timestamp) {
            String str;
            // Left-pads the current milliseconds with zeros to 13 digits so the '-' always sits at
            // index 13; for example, 1000000000000 with 60 seconds gives "1000000000000-60 ".
            for (str = "" + System.currentTimeMillis(); str.length() < 13; str = "0" + str) ;
            return str + "-" + timestamp + " ";
        }

        public static boolean isExpired(byte[] bytes) {
            boolean bool = false;
            String[] arrayOfString = null;
            if (hasExpiryHeader(bytes))
                arrayOfString = new String[]{
                        new String(substring(bytes, 0, 13)),
                        new String(substring(bytes, 14, indexOfSpace(bytes)))
                };

            if (arrayOfString != null) {
                String timeStamp = arrayOfString[0];
                while (timeStamp.startsWith("0"))
                    timeStamp = timeStamp.substring(1, timeStamp.length());
                long timeStampLong = Long.valueOf(timeStamp);
                long expiryStampLong = Long.valueOf(arrayOfString[1]);
                long expiryStamped = System.currentTimeMillis();
                // An entry expires once the current time passes its write time plus seconds times
                // 1000: written at 1000000000000 with 60 seconds, it expires after 1000000060000.
                if (expiryStamped > expiryStampLong * 1000L + timeStampLong)
                    bool = true;
            }
            return bool;
        }
    }


    public final class DiskLruStore {

        public File dir;
        public final long maxSize;
        public final int maxCount;
        public final Map<File, Long> fileTimes = Collections.synchronizedMap(new HashMap<>());  // 访问时间记录
        public final AtomicLong totalSize; // 记录文件占用的总空间
        public final AtomicInteger fileCount;  // 记录文件数量

        public DiskLruStore(File dir) {
            // The limits are 50,000,000 bytes in total and a count cap of Integer.MAX_VALUE, so in
            // practice only the size limit triggers eviction.
            maxSize = 50000000L;
            maxCount = Integer.MAX_VALUE;
            totalSize = new AtomicLong();
            fileCount = new AtomicInteger();
            this.dir = dir;
            // The startup scan runs on its own thread: it sets totalSize and fileCount and seeds
            // each file's access time from lastModified, so the totals are filled in only after
            // the constructor returns.
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    File[] files = DiskLruStore.this.dir.listFiles();
                    if (files != null) {
                        int size = 0;
                        int length = 0;
                        for (File file : files) {
                            size = (int) (size + file.length());
                            ++length;
                            fileTimes.put(file, file.lastModified());
                        }
                        totalSize.set(size);
                        fileCount.set(length);
                    }
                }
            }).start();
        }

        private boolean deleteEntry(String key) {
            return fileFor(key).delete();
        }

        /**
         * The file name is the key followed by "_" and its hashCode; for example, "abc" maps to
         * "abc_96354". The key text goes into the name unchanged.
         */
        public final File fileFor(String key) {
            return new File(dir, key + "_" + key.hashCode());
        }

        // 移除最老的缓存记录
        private long evictOldest() {
            // Scans all tracked access times for the smallest, keeping the first one seen on ties.
            // It deletes that file and returns its former size for the caller to subtract; an
            // empty map returns 0.
            File oldestFile = null;
            Long lastModified = null;
            if (fileTimes.isEmpty())
                return 0L;
            Set<Map.Entry<File, Long>> entrySet = fileTimes.entrySet();
            // Iterating the entry set of a synchronizedMap requires holding a lock on the map
            // itself, as Collections.synchronizedMap specifies.
            synchronized (fileTimes) {
                Iterator<Map.Entry<File, Long>> lastModifiedIterator = entrySet.iterator();
                while (lastModifiedIterator.hasNext()) {
                    Map.Entry<File, Long> next = lastModifiedIterator.next();
                    if (null == oldestFile) {
                        oldestFile = next.getKey();
                        lastModified = next.getValue();
                        continue;
                    }
                    Long nextModified = next.getValue();
                    if (nextModified < lastModified) {
                        oldestFile = next.getKey();
                        lastModified = nextModified;
                    }
                }
            }
            // The size is read before the delete.
            long oldestSize = oldestFile.length();
            // An entry whose file is already gone leaves tracking too, or it would stay the
            // oldest forever and the size loop in recordFile would never end.
            if (oldestFile.delete() || !oldestFile.exists())
                fileTimes.remove(oldestFile);
            return oldestSize;
        }

        private void recordFile(File file) {
            long deltaSize;
            // Makes room for one more file under maxCount, lowering fileCount and totalSize for
            // each eviction, before the new file is counted.
            for (int count = fileCount.get(); count + 1 > maxCount; count = fileCount.addAndGet(-1)) {
                deltaSize = 0L - evictOldest();
                totalSize.addAndGet(deltaSize);
            }
            fileCount.addAndGet(1);
            long fileSize = file.length();
            // Evicts until the new file fits. With totalSize 49,999,000 and a 2,000-byte file,
            // 50,001,000 exceeds the cap; removing a 5,000-byte oldest file leaves 49,994,000, and
            // the loop stops before the 2,000 is added. Each evictOldest call sets deltaSize
            // before the update step adds it.
            for (long tempSize = totalSize.get(); fileSize + tempSize > maxSize; tempSize = totalSize.addAndGet(deltaSize)) {
                deltaSize = 0L - evictOldest();
            }
            totalSize.addAndGet(fileSize);
            Long timeStamp = System.currentTimeMillis();
            // The file's timestamp and its map entry get the same value, matching how the startup
            // scan seeds the map from lastModified.
            file.setLastModified(timeStamp);
            fileTimes.put(file, timeStamp);
        }

        public final File touchFile(String key) {
            File file = fileFor(key);
            Long timeStamp = System.currentTimeMillis();
            file.setLastModified(timeStamp);
            fileTimes.put(file, timeStamp);
            return file;
        }

        public final void clearAll() {
            fileTimes.clear();
            totalSize.set(0L);
            File[] listFiles = dir.listFiles();
            if (listFiles != null) {
                for (File file : listFiles) {
                    file.delete();
                }
            }
        }
    }

}
