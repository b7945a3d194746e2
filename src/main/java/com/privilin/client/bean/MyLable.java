/*
 * Annotation kept at runtime, so reflection can read a method's description text; it may be placed
 * only on methods.
 */
package com.privilin.client.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * 为属性添加Lable，用于注解属性的描述词
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD}) 
public @interface MyLable {
	String description() default "no description";
}
