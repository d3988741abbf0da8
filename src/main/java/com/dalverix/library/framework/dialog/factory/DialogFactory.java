/*
 * Process-wide singleton that loads the dialog theme matching the current app from the
 * dialog_theme.json asset, plus static helpers that create new instances of four dialog types. The
 * theme is read once, on the first getInstance call. getDcDialogTheme returns it, or null when no
 * entry matched or loading failed. The static creators don't touch the singleton.
 */
package com.dalverix.library.framework.dialog.factory;

import android.content.Context;
import android.content.res.AssetManager;

import com.dalverix.library.framework.base.bean.BaseDialogTheme;
import com.dalverix.library.framework.dialog.DoubleBtnDialog;
import com.dalverix.library.framework.dialog.DoubleBtnOnlyTitleDialog;
import com.dalverix.library.framework.dialog.OneBtnDialog;
import com.dalverix.library.framework.dialog.ThreeBtnDialog;
import com.dalverix.library.framework.utils.PackageUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class DialogFactory {
    private static volatile DialogFactory dcDialogFactory;
    private BaseDialogTheme dcDialogTheme;

    public static DialogFactory getInstance(Context context) {
        if (dcDialogFactory == null) {
            synchronized (DialogFactory.class) {
                if (dcDialogFactory == null) {
                    // Only the first caller's context is used; later contexts are ignored. The
                    // volatile field makes this double-checked lock publish a fully built
                    // instance.
                    dcDialogFactory = new DialogFactory(context);
                }
            }
        }
        return dcDialogFactory;
    }

    private DialogFactory(Context context) {
        String info = null;
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assets;
        BufferedReader bf = null;
        try {
            assets = context.getAssets();
            bf = new BufferedReader(new InputStreamReader(assets.open("dialog_theme.json")));
            while ((info = bf.readLine()) != null) {
                // Lines are joined without separators; JSON treats line breaks between tokens as
                // whitespace, so the parse is unaffected.
                stringBuilder.append(info);
            }
            Gson gson = new Gson();
            List<BaseDialogTheme> theme = gson.fromJson(stringBuilder.toString(), new TypeToken<List<BaseDialogTheme>>() {}.getType());
            if (theme != null && !theme.isEmpty()) {
                for (BaseDialogTheme t : theme) {
                    // Entries are matched by prefix in list order: with entries named "Ab" then
                    // "Abc" and app name "Abcd", "Ab" wins even though "Abc" is the longer match.
                    if (PackageUtil.getAppName(context).startsWith(t.getName())) {
                        dcDialogTheme = t;  //解析dialog_theme.json对应当前app的第一个对象
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // A missing asset, an unreadable file or malformed JSON is only printed, leaving
            // dcDialogTheme null.
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public BaseDialogTheme getDcDialogTheme() {
        return dcDialogTheme;
    }

    public static OneBtnDialog getOneBtnDialog(Context context) {
        return new OneBtnDialog(context);
    }

    public static DoubleBtnOnlyTitleDialog getDoubleBtnOnlyTitleDialog(Context context) {
        return new DoubleBtnOnlyTitleDialog(context);
    }

    public static DoubleBtnDialog getDoubleBtnDialog(Context context) {
        return new DoubleBtnDialog(context);
    }

    public static ThreeBtnDialog getThreeBtnDialog(Context context) {
        return new ThreeBtnDialog(context);
    }

}
