/*
 * Immutable photo record whose equality and hash go by path alone, ignoring case.
 */
package com.bravolin.app.pack_age.entity;

public class PhotoInfo {
    public final String name;
    public final String path;
    public final long time;

    public PhotoInfo(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }

    @Override
    public String toString() {
        return "PhotoInfo{" +
                "name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", time=" + time +
                '}';
    }

    /**
     * Paths are compared with equalsIgnoreCase; a null argument gives false, and a non-PhotoInfo
     * argument hits the cast failure and falls back to identity equality.
     */
    @Override
    public boolean equals(Object o) {
        boolean b;
        try {
            PhotoInfo info = (PhotoInfo) o;
            b = info != null && this.path.equalsIgnoreCase(info.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
            b = super.equals(o);
        }
        return b;
    }

    /**
     * Folds each char to upper then lower case, matching equalsIgnoreCase: "Ab" and "aB" both give
     * 31*97+98 = 3105; a null path gives 0.
     */
    @Override
    public int hashCode() {
        int h = 0;
        if (path != null) {
            for (int i = 0; i < path.length(); i++) {
                h = 31 * h + Character.toLowerCase(Character.toUpperCase(path.charAt(i)));
            }
        }
        return h;
    }
}
