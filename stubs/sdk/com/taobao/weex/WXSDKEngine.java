/* Stand-in for the Weex SDK (com.taobao.weex, not served; its JS engine and layout core are native): only the members the app calls. */
package com.taobao.weex;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.Destroyable;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.ComponentCreator;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The engine's registry: module names to module classes, tag names to component classes (or creators).
 * Calls from a page reach a module's or component's @JSMethod by name, with the JS values converted to
 * the parameter types the way the engine's bridge does it (fastjson).
 */
public class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> MODULES = new ConcurrentHashMap<>();
    private static final Map<String, Class<? extends WXComponent>> COMPONENTS = new ConcurrentHashMap<>();
    private static final Map<String, ComponentCreator> CREATORS = new ConcurrentHashMap<>();
    private static volatile boolean sInitialized;

    public static void initialize(Application application, InitConfig config) {
        // The application is ignored and the engine counts as ready at once; the real engine
        // starts its JS framework, and isInitialized turns true only after that loads.
        WXSDKManager.getInstance().setInitConfig(config);
        sInitialized = true;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) {
        return registerModule(moduleName, moduleClass, false);
    }

    /**
     * global is ignored here; in Weex a global module gets one shared instance rather than one per
     * page.
     */
    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass, boolean global) {
        if (moduleName == null || moduleClass == null) {
            return false;
        }
        MODULES.put(moduleName, moduleClass);
        return true;
    }

    public static boolean registerComponent(String type, Class<? extends WXComponent> clazz) {
        if (type == null || clazz == null) {
            return false;
        }
        COMPONENTS.put(type, clazz);
        return true;
    }

    public static boolean registerComponent(String type, ComponentCreator creator) {
        if (type == null || creator == null) {
            return false;
        }
        CREATORS.put(type, creator);
        return true;
    }

    public static Class<? extends WXModule> getModuleClass(String moduleName) {
        return moduleName == null ? null : MODULES.get(moduleName);
    }

    public static Class<? extends WXComponent> getComponentClass(String type) {
        return type == null ? null : COMPONENTS.get(type);
    }

    static ComponentCreator getComponentCreator(String type) {
        return type == null ? null : CREATORS.get(type);
    }

    /** The @JSMethod of that name (or alias) on the class or its super classes. */
    public static Method findJSMethod(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                JSMethod annotation = method.getAnnotation(JSMethod.class);
                if (annotation == null) {
                    continue;
                }
                String alias = annotation.alias();
                if (name.equals("_".equals(alias) ? method.getName() : alias)) {
                    method.setAccessible(true);
                    return method;
                }
            }
        }
        return null;
    }

    /** The setter marked @WXComponentProp(name) on the class or its super classes. */
    public static Method findProp(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                WXComponentProp prop = method.getAnnotation(WXComponentProp.class);
                if (prop != null && prop.name().equals(name) && method.getParameterTypes().length == 1) {
                    method.setAccessible(true);
                    return method;
                }
            }
        }
        return null;
    }

    /** Calls the method with the page's arguments, each converted to its parameter type; missing ones are null. */
    public static Object invoke(Object target, Method method, Object[] args) {
        Class<?>[] types = method.getParameterTypes();
        java.lang.reflect.Type[] generic = method.getGenericParameterTypes();
        Object[] converted = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Object arg = args != null && i < args.length ? args[i] : null;
            converted[i] = convert(arg, types[i], generic[i]);
        }
        try {
            return method.invoke(target, converted);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        }
    }

    private static Object convert(Object value, Class<?> type, java.lang.reflect.Type genericType) {
        if (type.isPrimitive()) {
            if (value == null) {
                return type == boolean.class ? Boolean.FALSE : type == float.class ? 0f : type == double.class ? 0d
                        : type == long.class ? 0L : 0;
            }
            return TypeUtilsHolder.cast(value, type);
        }
        boolean typedList = List.class.isAssignableFrom(type) && genericType instanceof java.lang.reflect.ParameterizedType;
        if (value == null || type.isInstance(value) && !(value instanceof Map && type == String.class) && !typedList) {
            return value;
        }
        if (type == String.class) {
            return value instanceof Map || value instanceof List ? JSON.toJSONString(value) : value.toString();
        }
        if (type == JSCallback.class) {
            // A JSCallback parameter always gets null here, while the real bridge passes a
            // callback that reaches the page.
            return null;
        }
        if (value instanceof String && (type == JSONObject.class || Map.class.isAssignableFrom(type))) {
            return JSON.parseObject((String) value);
        }
        if (value instanceof String && (type == JSONArray.class || List.class.isAssignableFrom(type) && !typedList)) {
            return JSON.parseArray((String) value);
        }
        if (Number.class.isAssignableFrom(type) || type == Boolean.class) {
            return TypeUtilsHolder.cast(value, type);
        }
        String json = value instanceof String ? (String) value : JSON.toJSONString(value);
        return JSON.parseObject(json, genericType);
    }

    private static class TypeUtilsHolder {
        static Object cast(Object value, Class<?> type) {
            return com.alibaba.fastjson.util.TypeUtils.cast(value, type, null);
        }
    }

    /** A module that the engine destroys with its page instance. */
    public abstract static class DestroyableModule extends WXModule implements Destroyable {
    }
}
