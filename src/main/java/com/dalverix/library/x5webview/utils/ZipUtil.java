/*
 * Extracts a ZIP archive from a file path, an asset or any input stream into a directory; the
 * first two overloads only open a stream for the third. Entries are read in order. Each entry name
 * is resolved against the canonical target directory, and an entry landing outside it, such as
 * ../x, is skipped. The overwrite flag decides whether existing files are replaced.
 */
package com.dalverix.library.x5webview.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {

    /**
     * @param zipFileString   --- 要解压的文件的路径
     * @param outPathString   --- 解压到的目标路径
     * @param isToOverwritten --- 是否要覆盖原来的文件
     * @throws IOException
     * @Description: 解压Zip文件, 解压出的文件名和zip包中的文件名相同.
     */
    public static void unZip(String zipFileString, String outPathString, boolean isToOverwritten) throws IOException {
        File file = new File(zipFileString);
        unZip(new FileInputStream(file), outPathString, isToOverwritten);
    }


    public static void unZip(Context context, String assetName, String outPathString, boolean isToOverwritten) throws IOException {
        unZip(context.getAssets().open(assetName), outPathString, isToOverwritten);
    }

    /**
     * 解压缩一个文件 加密的，不支持
     *
     * @param inputStream     压缩文件
     * @param outPathString   解压到的目标路径
     * @param isToOverwritten 是否覆盖原有的文件
     * @throws IOException
     */
    public static void unZip(final InputStream inputStream, String outPathString, boolean isToOverwritten) throws IOException {
        // The target directory and its parents are created before the canonical base path is
        // taken.
        File folderFile = new File(outPathString);
        if (!folderFile.exists()) {
            File tFile = new File(outPathString);
            tFile.mkdirs();
        }
        ZipInputStream inZip = null;
        try {
            File baseDir = new File(outPathString + File.separator).getCanonicalFile();
            inZip = new ZipInputStream(inputStream);

            ZipEntry zipEntry;
            String szName = "";

            zipEntry = inZip.getNextEntry();

            // One 1 MB buffer is reused for every entry.
            int buffSize = 1024 * 1024;
            byte[] buffer = new byte[buffSize];
            int n;

            while (null != zipEntry) {
                if (zipEntry.isDirectory()) {
                    szName = zipEntry.getName();
                    File folder = new File(outPathString + File.separator
                            + szName);
                    if (!isInsideDir(baseDir, folder)) {
                        zipEntry = inZip.getNextEntry();
                        continue;
                    }
                    // mkdir makes a single level, so a directory entry whose parent is missing is
                    // not created here; files inside it still get their parents from mkdirs below.
                    if (isToOverwritten || !folder.exists()) {
                        folder.mkdir();
                    }
                } else {

                    szName = zipEntry.getName();

                    File file = new File(outPathString + File.separator
                            + szName);
                    // 跳过解析后位于目标路径之外的条目
                    if (!isInsideDir(baseDir, file)) {
                        zipEntry = inZip.getNextEntry();
                        continue;
                    }
                    // Without overwrite, an existing file is kept and its data unread;
                    // getNextEntry skips past it.
                    if (!isToOverwritten && file.exists()) {
                        zipEntry = inZip.getNextEntry();
                        continue;
                    }
                    File parent = file.getParentFile();
                    if (null != parent) {
                        parent.mkdirs();
                    }
                    file.createNewFile();

                    FileOutputStream os = new FileOutputStream(file);
                    try {
                        // read returns -1 at the end of the current entry, ending the copy for
                        // that entry only.
                        while ((n = inZip.read(buffer)) > 0) {
                            os.write(buffer, 0, n);
                        }
                    } finally {
                        os.close();
                    }
                }
                zipEntry = inZip.getNextEntry();
            }
        } finally {
            // Closing the ZipInputStream also closes the stream passed in, including the ones
            // opened by the path and asset overloads.
            if (inZip != null) {
                inZip.close();
            }
        }
    }

    /**
     * The separator is appended before the prefix test so that a sibling such as /out/ab2 is not
     * taken for a child of /out/ab; the base itself counts as inside.
     */
    private static boolean isInsideDir(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    }
}
