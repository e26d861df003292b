package com.landelin.hippo.service.annotation;

import java.lang.reflect.Method;

/**
 * Walks the methods an object's class and its superclasses declare (private ones included) and
 * hands those carrying a processor's annotation to it.
 */
public class AnnotationProcessor {

    private final Object target;

    private AnnotationProcessor(Object target) {
        this.target = target;
    }

    public static AnnotationProcessor obtain(Object target) {
        return new AnnotationProcessor(target);
    }

    public void traverseMethod(MethodProcessor processor) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(processor.getAnnotationClass())) {
                    processor.escapeMethod(target, method);
                }
            }
        }
    }
}
