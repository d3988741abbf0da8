/*
 * Gson adapter for BaseWeexBean, picked up through FACTORY. Writing emits an object with event,
 * page, business and other, each serialized by Gson's generic Object adapter. Reading first parses
 * the whole JSON value into plain maps, lists, strings, numbers and booleans. It then turns the
 * event and page maps into EventBean and PageBean by reflection, and keeps business and other as
 * the raw parsed structures.
 */
package com.dalverix.library.bigdata.buriedpoint.adapter;

import com.dalverix.library.bigdata.buriedpoint.bean.EventBean;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.bigdata.buriedpoint.bean.weex.base.BaseWeexBean;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * BaseWeexBean 的 json 读写适配器
 */
public class DataTypeAdapter extends TypeAdapter<BaseWeexBean> {
    private final static String FILED_BUSINESS = "business";
    private final static String FILED_PAGE = "page";
    private final static String FILED_EVENT = "event";
    private final static String FILED_OTHER = "other";
    private final Gson gson;

    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // The check is on the exact raw type, so subclasses of BaseWeexBean get null here and
            // Gson moves on to its other factories.
            return type.getRawType() == BaseWeexBean.class
                    ? (TypeAdapter<T>) new DataTypeAdapter(gson)
                    : null;
        }
    };

    DataTypeAdapter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public void write(JsonWriter out, BaseWeexBean baseWeexBean) throws IOException {
        if (baseWeexBean == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        out.name(FILED_EVENT);
        // Gson's Object adapter writes each value by its runtime type and writes a null value as
        // JSON null.
        gson.getAdapter(Object.class).write(out, baseWeexBean.getEvent());
        out.name(FILED_PAGE);
        gson.getAdapter(Object.class).write(out, baseWeexBean.getPage());
        out.name(FILED_BUSINESS);
        gson.getAdapter(Object.class).write(out, baseWeexBean.getBusiness());
        out.name(FILED_OTHER);
        gson.getAdapter(Object.class).write(out, baseWeexBean.getOther());
        out.endObject();
    }

    /**
     * Requires a no-arg constructor the caller can reach. It copies each field declared on the
     * class itself, but not inherited fields, whose name is a map key. A value is copied only when
     * its class fits the field type: a JSON integer parsed as Long is skipped for an int or String
     * field, and a nested map lands only in a Map-typed field. Any reflection failure is printed,
     * and the result may be null or only partly filled.
     */
    private <T> T mapToBean(Map<String, Object> map, Class<T> clzss) {
        T bean = null;
        try {
            bean = clzss.newInstance();
            Field[] fields = clzss.getDeclaredFields();
            for (Field field : fields) {
                if (map.containsKey(field.getName())) {
                    boolean accessibleBefore = field.isAccessible();
                    field.setAccessible(true);
                    Object value = map.get(field.getName());
                    if (value != null && field.getType().isAssignableFrom(value.getClass())) {
                        field.set(bean, value);
                    }
                    // Restoring the previous accessibility flag leaves the Field object as it was
                    // found.
                    field.setAccessible(accessibleBefore);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    @Override
    public BaseWeexBean read(JsonReader in) throws IOException {
        BaseWeexBean baseWeexBean = new BaseWeexBean();
        // The top-level value must be a JSON object. A top-level array or string fails this cast
        // with ClassCastException, and a JSON null gives a null map, so the following get throws
        // NullPointerException.
        Map linkedTreeMap = (Map) readInternal(in);
        Object event = linkedTreeMap.get(FILED_EVENT);
        // Event and page stay unset unless their values are JSON objects; a missing key or a
        // non-object value leaves the bean's default.
        if (event != null && event instanceof Map) {
            baseWeexBean.setEvent(mapToBean((Map<String, Object>) event, EventBean.class));
        }
        Object page = linkedTreeMap.get(FILED_PAGE);
        if (page != null && page instanceof Map) {
            baseWeexBean.setPage(mapToBean((Map<String, Object>) page, PageBean.class));
        }
        baseWeexBean.setBusiness(linkedTreeMap.get(FILED_BUSINESS));
        baseWeexBean.setOther(linkedTreeMap.get(FILED_OTHER));
        return baseWeexBean;
    }

    private Object readInternal(JsonReader in) throws IOException {
        switch (in.peek()) {
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<>();
                in.beginArray();
                while (in.hasNext()) {
                    list.add(readInternal(in));
                }
                in.endArray();
                return list;
            case BEGIN_OBJECT:
                // LinkedTreeMap keeps the keys in the order they appear in the input.
                Map<String, Object> map = new LinkedTreeMap<>();
                in.beginObject();
                while (in.hasNext()) {
                    map.put(in.nextName(), readInternal(in));
                }
                in.endObject();
                return map;
            case STRING:
                return in.nextString();
            case NUMBER:
                // Numbers are read as text so integers keep full precision. "42" becomes Long 42,
                // while "4.2" and "1e3" become Double 4.2 and 1000.0. An integer beyond the long
                // range makes parseLong throw NumberFormatException.
                String s = in.nextString();
                if (s.contains(".") || s.contains("e") || s.contains("E")) {
                    return Double.parseDouble(s);
                }
                return Long.parseLong(s);
            case BOOLEAN:
                return in.nextBoolean();
            case NULL:
                in.nextNull();
                return null;
            default:
                throw new IllegalStateException();
        }
    }
}
