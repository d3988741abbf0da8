// Stand-in for the app's repackaged Luban (com.bravolin.luban.CompressionPredicate): which paths get compressed.
package com.bravolin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
