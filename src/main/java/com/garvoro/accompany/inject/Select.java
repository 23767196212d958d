/*
 * Marks fields, readable by reflection at run time, with a required selected string and an
 * optional noSelected string.
 */
package com.garvoro.accompany.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * annoutation of selecting conditions
 */
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = {ElementType.FIELD})
public @interface Select {
	String selected();
	
	String noSelected() default "";
}
