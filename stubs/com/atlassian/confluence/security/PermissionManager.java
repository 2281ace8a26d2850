// Wiki server API stand-in.
package com.atlassian.confluence.security;

public interface PermissionManager {
}
