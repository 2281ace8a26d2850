// Wiki server API stand-in.
package com.atlassian.plugins.rest.common.security;

public @interface AnonymousAllowed {
}
