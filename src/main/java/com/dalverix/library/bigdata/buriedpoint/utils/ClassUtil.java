/*
 * Turns a class's fully qualified name into an underscore-joined string, for example com.a.Main
 * becomes com_a_Main.
 */
package com.dalverix.library.bigdata.buriedpoint.utils;

public final class ClassUtil {

    /**
     * 获取该类的路径名称
     * @param cls
     * @return
     */
    public static String getClsPath(Class cls) {

        String pathResult = cls.getName();
        // String.replace is literal, not a regex, so only dots are replaced.
        pathResult = pathResult.replace(".", "_");
        return pathResult;

    }
}
