/*
 * Guards a provider lookup: a null object throws NullPointerException whose message names the
 * given class, so missing routing fails at once.
 */
package com.bravolin.app.pack_age.router.module.base;

/**
 * <pre>
 *     desc   : 参数检查空工具类
 * </pre>
 */
public final class CheckProvider {
    public static <T> void checkIsNull(T obj, Class<?> clazz) {
        if (obj == null) throw new NullPointerException(clazz.getName() + " 的实现类路由配置有问题 或者 （login 模块被从主工程拔出）");
    }
}
