package org.pelrirel.android.v6.mvc.service.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The controller class ControllerFactory instantiates for the annotated view or dialog, in place of
 * its fixed mapping. A forked subclass of the view (the view that ViewForked names) inherits it.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ControllerForked {
	Class<?> value();
}
