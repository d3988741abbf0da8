package com.dalverix.library.httpcache.utils;

import com.dalverix.library.framework.utils.LogUtils;

import okhttp3.Headers;

public final class JsonUtil
{
    /**
     * Returns "" for null or empty headers. Otherwise names and values are concatenated without
     * escaping, except that a value containing a double quote has its backslashes and double
     * quotes escaped, e.g. Accept: a gives {"Accept":"a"}.
     */
    public static String jsonHeaders(Headers headers)
    {
        if (headers == null)
        {
            return "";
        }

        int len = headers.size();
        if (len <= 0)
        {
            return "";
        }

        StringBuffer sb = new StringBuffer("{");

        for (int i = 0; i < len; i++)
        {
            sb.append("\"" + headers.name(i) + "\"");
            sb.append(":");
            if (!headers.value(i).contains("\""))
            {
                sb.append("\"" + headers.value(i) + "\"");
            }
            else
            {
                sb.append("\"" + headers.value(i).replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
            }

            if (i + 1 < len)
            {
                sb.append(",");
            }
        }
        sb.append("}");
        String result = sb.toString();
        LogUtils.d("HEADER-JSON", "result = " + result);
        return result;
    }
}
