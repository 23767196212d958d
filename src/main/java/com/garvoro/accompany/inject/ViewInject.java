package com.garvoro.accompany.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a view field to be found by id when its screen is set up (TopBarBaseActivity,
 * AbstractFragment).
 */
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = {ElementType.FIELD})
public @interface ViewInject {
	int id();
}
