package com.landelin.hippo.service.annotation;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/** Handles each method of an object that carries the processor's annotation. */
public interface MethodProcessor {

    void escapeMethod(Object target, Method method);

    Class<? extends Annotation> getAnnotationClass();
}
