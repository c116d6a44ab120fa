package org.pelrirel.android.v6.mvc.service.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The view (or dialog) class shown instead of the annotated one while an update is pending. Read by
 * ViewRequest, ViewControllerBase, AsyncServiceCallbackForView and DialogFactory.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ViewForked {
	Class<?> value();
}
