// Wiki server API stand-in.
package com.atlassian.plugins.rest.common.security;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface AnonymousAllowed {
}
